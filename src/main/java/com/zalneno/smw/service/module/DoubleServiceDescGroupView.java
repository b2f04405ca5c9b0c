/*
 * Renders one service group as a header plus a grid: initViews looks up the views and builds the
 * image options once, and fillData binds a QueryServiceGroupResponse.GroupResponse to them each
 * time the group is shown. The header appears only when the group has a name. The grid shows the
 * group's child contents, capped at contentShowNum, through a DoubleServiceDescGroupAdapter. What
 * the "more" bar does depends on slidetype: for 24 it opens a detail screen with the full list,
 * and otherwise it switches MainActivity to page 1.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.adapter.DoubleServiceDescGroupAdapter;
import com.zalneno.smw.ui.fragment.ServiceDetailFragment;
import com.zalneno.smw.ui.widget.ExtendGridview;
import com.zalneno.smw.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DoubleServiceDescGroupView extends AbsServiceView {
    ExtendGridview tv_content;
    LinearLayout top_title_bar;
    ImageView tv_icon;
    TextView tv_title;
    LinearLayout iv_more_service = null;
    TextView iv_more_service_title = null;

    /**
     * Built once in initViews and used for every header icon; a missing or failed image falls back
     * to AppConfig.serviceDefaultImageButton.
     */
    DisplayImageOptions options;

    public DoubleServiceDescGroupView(Context context, String from) {
        super(context, from);
        initViews();
    }

    public DoubleServiceDescGroupView(View convertView, String from) {
        super(convertView, from);
        initViews();
    }

    @Override
    protected void initViews() {
        // Inflates only when root is still null after the superclass constructor, so a view that
        // already has a root is reused and only its children are looked up again.
        if (root == null) {
            root = View.inflate(context, ResUtil.getResofR(context).getLayout("double_group"), null);
        }
        /**
         * 主内容
         */
        tv_content = (ExtendGridview) root
                .findViewById(ResUtil.getResofR(context).getId("gv_content"));
        tv_content.setGridColor(Color.LTGRAY);
        tv_content.setGridLineWidth(1);
        tv_content.setGridMode(3);
        // A cache color hint of 0 is transparent, so no solid colour is painted behind the grid
        // cells while scrolling.
        tv_content.setCacheColorHint(0);

        /**
         * 标题
         */
        top_title_bar = (LinearLayout) root.findViewById(ResUtil.getResofR(context).getId("top_title_bar"));
        tv_icon = (ImageView) root.findViewById(ResUtil.getResofR(context).getId("tv_icon"));
        tv_title = (TextView) root.findViewById(ResUtil.getResofR(context).getId("tv_title"));
        iv_more_service = (LinearLayout) root.findViewById(ResUtil.getResofR(context).getId("iv_more_service"));
        iv_more_service_title = (TextView) root.findViewById(ResUtil.getResofR(context).getId("iv_more_service_title"));
        // The "more" label is made visible only for this city; elsewhere it keeps the visibility
        // set in the layout.
        if (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.ZHANGJIAGANG) {
            iv_more_service_title.setVisibility(View.VISIBLE);
        }
        options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(
                AppConfig.serviceDefaultImageButton))
        .showImageOnFail(ResUtil.getResofR(context).getDrawable(
                AppConfig.serviceDefaultImageButton))
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void fillData(Object data, int screenwidth) {
        final QueryServiceGroupResponse.GroupResponse item = (QueryServiceGroupResponse.GroupResponse) data;
        /**
         * 加载标题
         */
        if (item.contentName != null && !item.contentName.isEmpty()) {
            top_title_bar.setVisibility(View.VISIBLE);
            if (item.contentImage != null && !item.contentImage.isEmpty()) {
                tv_icon.setVisibility(View.VISIBLE);
                showImage(tv_icon, item.contentImage);
            } else {
                tv_icon.setVisibility(View.GONE);
            }
            tv_title.setText(item.contentName);
            // This is only a first setting, because the content step below always sets the bar's
            // visibility again.
            iv_more_service.setVisibility(View.GONE);
        } else {
            top_title_bar.setVisibility(View.GONE);
        }

        /**
         * 服务内容处理
         */
        final int itemWidth = screenwidth / 4;
        List<QueryServiceGroupResponse.GroupResponse> contents = item.contents;
        // For slidetype 24 the bar appears only when the list was cut, and it opens
        // ServiceDetailFragment with the uncut item.contents.
        if (item.slidetype == 24) {
            if (contents != null && item.contentShowNum > 0
                    && contents.size() > item.contentShowNum) {
                // Truncates only when contentShowNum is positive and below the list size, e.g. 10
                // items with contentShowNum 6 keep the first 6. A zero or negative value, or a
                // null list, leaves contents as it is.
                contents = contents.subList(0, item.contentShowNum);
                iv_more_service.setVisibility(View.VISIBLE);
                iv_more_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.pushFragment(new ServiceDetailFragment(
                                item.contents, item.contentName, itemWidth, item.contentId,from));
                    }
                });
            } else {
                // INVISIBLE keeps the bar's space in the header, unlike GONE.
                iv_more_service.setVisibility(View.INVISIBLE);
            }
        } else {
            // Same cap as above, but here the bar is shown whether or not anything was cut.
            if (contents != null && item.contentShowNum > 0
                    && contents.size() > item.contentShowNum) {
                contents = contents.subList(0, item.contentShowNum);
            }
            iv_more_service.setVisibility(View.VISIBLE);
            iv_more_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap does nothing when the fragment has no activity or its host is not
                    // MainActivity.
                    if (fragment.getActivity() != null) {
                        if (fragment.getActivity() instanceof MainActivity) {
                            ((MainActivity)fragment.getActivity()).toPage(1);
                        }
                    }
                }
            });
        }

        // A new adapter is built on every fillData, so a reused view does not keep the previous
        // group's items.
        DoubleServiceDescGroupAdapter adapter = new DoubleServiceDescGroupAdapter(fragment,
                screenwidth, from);
        adapter.setData(contents);
        tv_content.setAdapter(adapter);
    }

    private void showImage(final ImageView headImg, String url) {
        // url is appended directly after "image/get" with no separator added, e.g. "/a.png" yields
        // the server prefix plus "image/get/a.png".
        String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER
                + "image/get" + url;
        ImageLoader.getInstance().displayImage(imgUrl, headImg, options);
    }
}
