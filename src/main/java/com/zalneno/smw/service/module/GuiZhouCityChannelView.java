/*
 * Builds a service-group card with a title row (name plus an optional icon) above a horizontally
 * scrolling, two-row grid of image tiles. fillData casts the data to a GroupResponse and fills the
 * title through setMoBanTitle. It then passes either all contents or the first contentShowNum
 * entries to setRecyclerViewData, which installs a new GridLayoutManager and adapter on each call.
 * The adapter draws position 0 as a large tile spanning both rows and every other entry as a
 * single cell. Images go through the shared ImageLoader with options built in initViews, so
 * initViews must run before any image is shown. Tapping the large tile pushes a new
 * GuiZhouFragment built from getNewIntanceChannelInformation.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.ChannelInformation;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.fragment.GuiZhouFragment;
import com.zalneno.smw.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.z012.zjg.R;

import java.util.List;

public class GuiZhouCityChannelView extends AbsServiceView implements ServiceView {

    private ImageView guizhou_city_channel_icon;
    private TextView guizhou_city_channel_tv_title;
    private ImageView guizhou_city_channel_more;

    /**
     * Built once in initViews and reused by every showImage call, including those made from the
     * adapter.
     */
    private DisplayImageOptions options;


    /**
     * A quarter of the width passed to fillData; for example, 1080 gives 270.
     */
    private int itemWidth;
    private RecyclerView guizhou_city_channel_recyclerView;
    private LinearLayout guizhou_city_channel_title_linearLayout;

    /**
     * Both constructors call initViews after super, so the child views are bound whether the
     * layout is inflated here or a root is supplied.
     */
    public GuiZhouCityChannelView(Context context, String from) {
        super(context, from);
        initViews();
    }

    public GuiZhouCityChannelView(View root, String from) {
        super(root, from);
        initViews();
    }

    @Override
    protected void initViews() {
        // Inflates the layout by resource name only when no root view exists yet; a supplied root
        // is used as it is.
        if (root == null) {
            root = View.inflate(context, ResUtil.getResofR(context).getLayout("gui_zhou_city_channel_item"), null);
        }

        // Ids are resolved by name through ResUtil, and findViewById returns null when the name is
        // absent from the layout, so a renamed id surfaces later as a NullPointerException.
        guizhou_city_channel_recyclerView = (RecyclerView) root.findViewById(ResUtil.getResofR(context).getId("guizhou_city_channel_recyclerView"));
        guizhou_city_channel_icon = (ImageView) root.findViewById(ResUtil.getResofR(context).getId("guizhou_city_channel_icon"));
        guizhou_city_channel_title_linearLayout = (LinearLayout) root.findViewById(ResUtil.getResofR(context).getId("guizhou_city_channel_layout"));
        guizhou_city_channel_tv_title = (TextView) root.findViewById(ResUtil.getResofR(context).getId("guizhou_city_channel_tv_title"));
        guizhou_city_channel_more = (ImageView) root.findViewById(ResUtil.getResofR(context).getId("guizhou_city_channel_more"));
        ininImageLoade();
    }

    /**
     * 初始化加载图片
     */
    private void ininImageLoade() {
        // The same placeholder drawable covers both an empty URI and a failed load. RGB_565 stores
        // no alpha and uses half the memory per pixel of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(ResUtil.getResofR(context).getDrawable("guizhou_com_loading_new_190"))
                .showImageOnFail(ResUtil.getResofR(context).getDrawable("guizhou_com_loading_new_190"))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 显示图片
     *
     * @param headImg
     */
    private void showImage(ImageView headImg, String url) {
        // Loads asynchronously into headImg, and url is used unchanged, so callers must pass the
        // full address.
        ImageLoader.getInstance().displayImage(url,
                headImg, options);

    }

    /**
     * 加载图片服务
     *
     * @param imgUrl
     * @param imageView
     */
    private void loadImageGlide(String imgUrl, ImageView imageView) {
        // Uses the same default drawable while loading and on error; fitCenter scales the image to
        // fit inside the view bounds.
        Glide.with(context)
                .load(imgUrl)
                .placeholder(R.drawable.guizhou_load_image_default)
                .error(R.drawable.guizhou_load_image_default)
                .fitCenter()
                .into(imageView);
    }


    @Override
    public void fillData(Object data, int screenwidth) {
        itemWidth = screenwidth / 4;

        // Throws ClassCastException if data is not a GroupResponse.
        final QueryServiceGroupResponse.GroupResponse item = (QueryServiceGroupResponse.GroupResponse) data;
        setMoBanTitle(item);
        // 如果设置了展示个数且不超过内容数
        if (item.contentShowNum > 0&&item.contentShowNum<=item.contents.size()) {
            // Example: contentShowNum 3 with 5 contents shows entries 0 to 2 and the more icon; 0,
            // a negative value, or 7 with 5 contents shows all 5 and hides the icon. subList is a
            // view backed by item.contents.
            setRecyclerViewData(item.contents.subList(0, item.contentShowNum));
            guizhou_city_channel_more.setVisibility(View.VISIBLE);

        } else {
            setRecyclerViewData(item.contents);
            guizhou_city_channel_more.setVisibility(View.GONE);
        }

    }

    //设定模板标题
    private void setMoBanTitle(QueryServiceGroupResponse.GroupResponse item) {
        // A null contentName throws here, and an empty one hides the whole title row. When
        // contentImage is empty, the icon is left as it was.
        if (item.contentName.isEmpty()) {
            guizhou_city_channel_title_linearLayout.setVisibility(View.GONE);
        } else {
            guizhou_city_channel_title_linearLayout.setVisibility(View.VISIBLE);
            guizhou_city_channel_tv_title.setText(item.contentName);
            if (item.contentImage != null
                    && !item.contentImage.isEmpty()) {
                // The prefix, "image/get" and contentImage are joined with no separator added.
                String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + item.contentImage;
                showImage(guizhou_city_channel_icon, imgUrl);
            }
            // fillData sets this icon's visibility again right after this method returns, so that
            // later setting is the one that remains.
            if (guizhou_city_channel_more.getVisibility() != View.GONE) {
                guizhou_city_channel_more.setVisibility(View.GONE);
            }
        }
    }


    //设定适配器
    private void setRecyclerViewData(List<QueryServiceGroupResponse.GroupResponse> list) {
        settingRecyclerView(2);
        // A new adapter replaces any previous one each time fillData runs.
        guizhou_city_channel_recyclerView.setAdapter(new HuiZhouCityChannelAdapter(list, context));
    }


    private void settingRecyclerView(int hang) {
        // Because the orientation is horizontal, the span count of 2 means two rows, and columns
        // grow with the item count. Example: with 5 items, item 0 fills the first column and items
        // 1 to 4 fill two more columns.
        GridLayoutManager layoutManager = new GridLayoutManager(context, hang);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                            @Override
                                            public int getSpanSize(int position) {
                                                return (position == 0) ? 2 : 1;//第0个是大Item，占两格，其它的都是1格。
                                            }
                                        }
        );
        guizhou_city_channel_recyclerView.setLayoutManager(layoutManager);
        // Declares that adapter content changes do not change the RecyclerView's own size, which
        // lets it skip a relayout of itself.
        guizhou_city_channel_recyclerView.setHasFixedSize(true);
    }

    /**
     * Holds its own list and context; this context field shadows the outer view's context inside
     * the adapter.
     */
    class HuiZhouCityChannelAdapter extends RecyclerView.Adapter<HuiZhouCityChannelAdapter.ViewHolder> {

        private LayoutInflater layoutInflater;
        private Context context;
        private List<QueryServiceGroupResponse.GroupResponse> list;

        public HuiZhouCityChannelAdapter(List<QueryServiceGroupResponse.GroupResponse> list, Context context) {
            this.context = context;
            this.list = list;
            layoutInflater = LayoutInflater.from(context);
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // With a null parent, the layout_* attributes on the item root are not applied.
            View view = layoutInflater.inflate(ResUtil.getResofR(context).getLayout("recyclerview_item_3"), null);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // getItemCount returns list.size(), so position always indexes within list.
            final QueryServiceGroupResponse.GroupResponse entity = list.get(position);
            // A null contentImage is appended as the text "null".
            final String imgUrl= ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + entity.contentImage;
            // Both visibilities are set on every bind because a recycled holder may previously
            // have shown the other layout.
            if (position == 0) {

                holder.guizhou_twosmall_image_two.setVisibility(View.VISIBLE);
                holder.guizhou_twosmall_image_one.setVisibility(View.GONE);
                showImage(holder.guizhou_twosmall_image_two,imgUrl);
                holder.guizhou_twosmall_image_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap creates a new fragment and pushes it through the fragment field
                        // inherited from AbsServiceView.
                        GuiZhouFragment guiZhouFragment = new GuiZhouFragment();
                        guiZhouFragment.setChannelInformation(getNewIntanceChannelInformation());
                        guiZhouFragment.setCityCode("520100");
                        fragment.pushFragment(guiZhouFragment);
                    }
                });

            } else {

                holder.guizhou_twosmall_image_two.setVisibility(View.GONE);
                holder.guizhou_twosmall_image_one.setVisibility(View.VISIBLE);
                showImage(holder.guizhou_twosmall_image_one,imgUrl);
                // Replaces whatever listener this recycled view held from an earlier bind.
                holder.guizhou_twosmall_image_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            }

        }


        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up its views by name through the adapter's context, the same way initViews does.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView guizhou_twosmall_image_one;
            private ImageView guizhou_twosmall_image_two;
            private LinearLayout guizhou_twosmall_imagell;

            public ViewHolder(View itemView) {
                super(itemView);
                guizhou_twosmall_imagell = (LinearLayout) itemView.findViewById(ResUtil.getResofR(context).getId("guizhou_twosmall_imagell"));
                guizhou_twosmall_image_one = (ImageView) itemView.findViewById(ResUtil.getResofR(context).getId("guizhou_twosmall_image_one"));
                guizhou_twosmall_image_two = (ImageView) itemView.findViewById(ResUtil.getResofR(context).getId("guizhou_twosmall_image_two"));
            }
        }
    }


    //新建一个频道信息实例
    private ChannelInformation getNewIntanceChannelInformation() {
        // Returns a new instance on every call, so pushed fragments do not share one object. Of
        // the four show flags, only showNavigation is true.
        ChannelInformation c = new ChannelInformation();
        c.tabTitle="贵州.筑民生频道";
        c.tabName="";
        c.showSearch=false;
        c.showMore=false;
        c.showEvaluation=false;
        c.showNavigation=true;
        c.evaluationImg="";
        c.evaluationUrl="";
        c.search=0;
        c.searchDes="";
        c.type=0;
        c.h5Url="";

        return c;
    }
}
