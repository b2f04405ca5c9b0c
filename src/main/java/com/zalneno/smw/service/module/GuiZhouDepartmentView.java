/*
 * Builds a service-group card with a title row above a horizontally scrolling, two-row grid of
 * equally sized image tiles. fillData casts the data, fills the title through setMoBanTitle, and
 * then passes either all contents or the first contentShowNum entries to setRecyclerViewData. That
 * method installs a new GridLayoutManager and GuiZhouDepartmentAdapter on each call. On every
 * bind, the adapter sizes each tile from the current screen width, loads its image through the
 * shared ImageLoader options, and routes taps through ServiceOnClickLinstener.create. The options
 * are built in initViews, which both constructors call.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GuiZhouDepartmentView extends AbsServiceView implements ServiceView {

    private ImageView guizhou_department_icon;
    private TextView guizhou_department_tv_title;
    private ImageView guizhou_department_more;

    private RecyclerView guizhou_department_recyclerView;

    private int itemWidth;

    /**
     * Built once in initViews and shared by the title icon and every adapter tile.
     */
    private DisplayImageOptions options;
    private LinearLayout guizhou_department_title_linearLayout;

    public GuiZhouDepartmentView(Context context, String from) {
        super(context, from);
        initViews();
    }

    public GuiZhouDepartmentView(View root, String from) {
        super(root, from);
        initViews();
    }

    @Override
    protected void initViews() {
        // Inflates the layout by name only when no root view exists yet; a supplied root is
        // reused.
        if (root == null) {
            root = View.inflate(context, ResUtil.getResofR(context).getLayout("gui_zhou_city_department_item"), null);
        }

        // Names are resolved at runtime through ResUtil, and an id missing from the layout gives
        // null here.
        guizhou_department_recyclerView = (RecyclerView) root.findViewById(ResUtil.getResofR(context).getId("guizhou_department_recyclerView"));
        guizhou_department_icon = (ImageView) root.findViewById(ResUtil.getResofR(context).getId("guizhou_department_icon"));
        guizhou_department_title_linearLayout = (LinearLayout) root.findViewById(ResUtil.getResofR(context).getId("guizhou_department_layout"));
        guizhou_department_tv_title = (TextView) root.findViewById(ResUtil.getResofR(context).getId("guizhou_department_tv_title"));
        guizhou_department_more = (ImageView) root.findViewById(ResUtil.getResofR(context).getId("guizhou_department_more"));
        ininImageLoade();
    }

    /**
     * 初始化加载图片
     */
    private void ininImageLoade() {
        // One placeholder drawable serves both empty URIs and failed loads; RGB_565 drops alpha to
        // halve per-pixel memory.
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
        ImageLoader.getInstance().displayImage(url,
                headImg, options);

    }


    @Override
    public void fillData(Object data, int screenwidth) {
        // For example, a width of 1080 gives 270.
        itemWidth = screenwidth / 4;
        // Throws ClassCastException for any other data type.
        final QueryServiceGroupResponse.GroupResponse item = (QueryServiceGroupResponse.GroupResponse) data;
        setMoBanTitle(item);
        // 如果设置了展示个数且不超过内容数
        if (item.contentShowNum > 0&&item.contentShowNum<=item.contents.size()) {
            // Example: contentShowNum 4 with 6 contents shows the first 4. A value of 0, a
            // negative value, or one above the content count shows every entry. This card has no
            // more-icon toggle.
            setRecyclerViewData(item.contents.subList(0, item.contentShowNum));
        } else {
            setRecyclerViewData(item.contents);
        }

    }
    /**
     * Each instance captures the list it is given; a new fillData builds a new adapter rather than
     * updating this one.
     */
    private class GuiZhouDepartmentAdapter extends RecyclerView.Adapter<GuiZhouDepartmentAdapter.ViewHolder>
    {
        private final List<QueryServiceGroupResponse.GroupResponse> list;
        private final Context context;
        private LayoutInflater layoutInflater;

        public GuiZhouDepartmentAdapter(List<QueryServiceGroupResponse.GroupResponse> list, Context context) {
            this.list = list;
            this.context = context;
            layoutInflater = LayoutInflater.from(this.context);
        }

        @Override
        public GuiZhouDepartmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // A null parent means the root's layout_* attributes are dropped, and setImageWidth
            // supplies the size instead.
            View view = layoutInflater.inflate(ResUtil.getResofR(context).getLayout("department_recyclerview_item_2"), null);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GuiZhouDepartmentAdapter.ViewHolder holder, int position) {
            final QueryServiceGroupResponse.GroupResponse entity = list.get(position);
            // The server prefix, "image/get" and contentImage are concatenated as they are, and a
            // null contentImage becomes the text "null".
            final String imgUrl= ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + entity.contentImage;
            // New layout params are set on every bind, so a recycled view always takes the current
            // screen size.
            setImageWidth(holder.guizhou_department_twosmall_image_one);
            showImage(holder.guizhou_department_twosmall_image_one,imgUrl);
            // A new listener is built for each bind, tied to this position's entry and the
            // inherited fragment.
            holder.guizhou_department_twosmall_image_one.setOnClickListener(ServiceOnClickLinstener.create(fragment,entity,"m"));
        }


        /**
         * 重新设置图片宽度，宽为屏幕的2/7，高为宽的2/3
         * @param imageView
         */
        private void setImageWidth(ImageView imageView) {
            // Example: a width of 1080 gives 1080/7 = 154, then 308 wide; the height is 308/1.5 =
            // 205.33, truncated to 205. Dividing before multiplying can lose up to 6 pixels
            // compared with width*2/7.
            int width = getTheScreenSize();
            int newWidth = (width / 7 * 2);
            // LinearLayout.LayoutParams presumes the image's parent in the item layout is a
            // LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(newWidth,(int)(newWidth/1.5));
            imageView.setLayoutParams(params);
        }
        /**
         * 获取屏幕宽度
         *
         * @return
         */
        private int getTheScreenSize() {

            // Reads the width in pixels from the current display metrics, so it changes with
            // orientation.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return dm.widthPixels;

        }
        @Override
        public int getItemCount() {
            return list.size();
        }
        class ViewHolder extends RecyclerView.ViewHolder{

            private ImageView guizhou_department_twosmall_image_one;
            private LinearLayout guizhou_department_twosmall_imagell;

            public ViewHolder(View itemView) {
                super(itemView);
                guizhou_department_twosmall_imagell = (LinearLayout) itemView.findViewById(ResUtil.getResofR(context).getId("guizhou_department_twosmall_imagell"));
                guizhou_department_twosmall_image_one = (ImageView) itemView.findViewById(ResUtil.getResofR(context).getId("guizhou_department_twosmall_image_one"));
            }
        }
    }

    //设定模板标题,用于修改标题和图标
    private void setMoBanTitle(QueryServiceGroupResponse.GroupResponse item) {

        // A null contentName throws here. When contentImage is empty, the icon keeps whatever it
        // showed before.
        if (item.contentName.isEmpty()) {
            guizhou_department_title_linearLayout.setVisibility(View.GONE);
        } else {
            guizhou_department_title_linearLayout.setVisibility(View.VISIBLE);
            guizhou_department_tv_title.setText(item.contentName);
            if (item.contentImage != null
                    && !item.contentImage.isEmpty()) {
                String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + item.contentImage;
                showImage(guizhou_department_icon, imgUrl);
            }

        }

    }

    //设定适配器
    private void setRecyclerViewData(List<QueryServiceGroupResponse.GroupResponse> list) {

        // Because the orientation is horizontal, 2 is the number of rows.
        settingRecyclerView(2);
        guizhou_department_recyclerView.setAdapter(new GuiZhouDepartmentAdapter(list, context));
    }




    private void settingRecyclerView(int hang) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, hang);
       layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Auto-measure lets the RecyclerView size itself to its content. Disabling nested
        // scrolling stops it from dispatching nested scroll events to an enclosing scrolling
        // parent.
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        guizhou_department_recyclerView.setLayoutManager(layoutManager);
        guizhou_department_recyclerView.setHasFixedSize(true);
        guizhou_department_recyclerView.setNestedScrollingEnabled(false);
    }

}
