/*
 * Builds a service card with a title bar, one featured image taken from the first entry, and a
 * grid of the remaining entries drawn by ServiceGridViewAdapter at a quarter of the screen width.
 * fillData fills the title, splits the featured entry off a copy of contents, wires the more
 * label, and installs a new grid adapter. Views are bound through generated R ids. Image options
 * fall back to AppConfig.serviceDefaultImageButton. showImage builds the full image address from a
 * bare path, so every caller passes contentImage unchanged. Tapping the more label starts
 * PluginActivity on a fixed page with a fixed set of display flags.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.ui.adapter.ServiceGridViewAdapter;
import com.zalneno.smw.ui.widget.ExtendGridview;
import com.zalneno.smw.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.z012.zjg.R;

import java.util.ArrayList;
import java.util.List;

public class GuiZhouFuWuView extends AbsServiceView implements ServiceView {

    private LinearLayout guizhou_fuwu_titlebar;
    private ImageView guizhou_fuwu_titleimage;
    private TextView guizhou_fuwu_title;
    private ImageView guizhou_fuwu_morimage;
    private TextView guizhou_fuwu_gengduo;
    private ImageView guizhou_fuwu_zhong_image;
    private ExtendGridview guizhou_fuwu_extendGridview;
    private int itemWidth;
    private DisplayImageOptions options;

    public GuiZhouFuWuView(Context context, String from) {
        super(context, from);
        initViews();
    }

    public GuiZhouFuWuView(View root, String from) {
        super(root, from);
        initViews();
    }

    @Override
    protected void initViews() {
        if (root == null) {
            // Unlike the ResUtil lookups, the layout and ids below are compiled R references.
            root = View.inflate(context, R.layout.guizhoupindaofuwu_item_8, null);
        }
        guizhou_fuwu_titlebar = (LinearLayout) root.findViewById(R.id.guizhou_fuwu_titlebar);
        guizhou_fuwu_titleimage = (ImageView) root.findViewById(R.id.guizhou_fuwu_titleimage);
        guizhou_fuwu_title = (TextView) root.findViewById(R.id.guizhou_fuwu_title);
        guizhou_fuwu_morimage = (ImageView) root.findViewById(R.id.guizhou_fuwu_morimage);
        guizhou_fuwu_gengduo = (TextView) root.findViewById(R.id.guizhou_fuwu_gengduo);
        guizhou_fuwu_zhong_image = (ImageView) root.findViewById(R.id.guizhou_fuwu_zhong_image);
        guizhou_fuwu_extendGridview = (ExtendGridview) root.findViewById(R.id.guizhou_fuwu_extendGridview);
        //设定属性
        guizhou_fuwu_extendGridview.setGridColor(Color.LTGRAY);
        // The grid color and mode are set once here and not changed by fillData.
        guizhou_fuwu_extendGridview.setGridMode(0);

        // Both empty-URI and failure cases show the drawable named by
        // AppConfig.serviceDefaultImageButton, looked up by name.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(AppConfig.serviceDefaultImageButton))
                .showImageOnFail(ResUtil.getResofR(context).getDrawable(AppConfig.serviceDefaultImageButton))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void fillData(Object data, int screenwidth) {
        // Throws ClassCastException if data is not a GroupResponse.
        QueryServiceGroupResponse.GroupResponse item = (QueryServiceGroupResponse.GroupResponse) data;
        setTitleData(item);
        //设置item width
        //指定显示4个,宽度为1/4
        itemWidth = screenwidth / 4;
        List<QueryServiceGroupResponse.GroupResponse> contents = new ArrayList<>(item.contents);
        // The first entry is removed from a copy, so the grid below does not repeat the featured
        // entry and item (kept as the view's tag and cached) keeps it. contents must hold at least
        // one entry or remove(0) throws IndexOutOfBoundsException.
        QueryServiceGroupResponse.GroupResponse entity0 = contents.remove(0);
        sethongJianTuPian(entity0);
        // Sets the label's listener on every fillData call, replacing the earlier one.
        isXianShiGengDuoBtn(contents, item);
        setAdapter(itemWidth, contents);

    }

    private void sethongJianTuPian(QueryServiceGroupResponse.GroupResponse entity0) {

        // The bare contentImage path is passed here; showImage adds the server prefix.
        showImage(guizhou_fuwu_zhong_image, entity0.contentImage);
        guizhou_fuwu_zhong_image.setOnClickListener(ServiceOnClickLinstener.create(fragment, entity0, "m"));
    }

    private void isXianShiGengDuoBtn(List<QueryServiceGroupResponse.GroupResponse> contents, QueryServiceGroupResponse.GroupResponse item) {
        //点击更多进入服务列表页面
        guizhou_fuwu_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String html5 = "http://uat.service-portal.example/ht/YSGZ/YSGZindex/pages/service-list.html";

                // The page address and five boolean flags go to PluginActivity as extras with the
                // same fixed values on every tap.
                Intent intentToPlugin = new Intent(context, PluginActivity.class);
                intentToPlugin.putExtra("url", html5);
                intentToPlugin.putExtra("is_micro_topic", true);
                intentToPlugin.putExtra("is_hide_right", true);
                intentToPlugin.putExtra("display_top_bar", true);
                intentToPlugin.putExtra("is_hide_collect", true);
                intentToPlugin.putExtra("superState", false);
                context.startActivity(intentToPlugin);
            }
        });
    }

    /**
     * 设置适配器
     * @param itemWidth
     * @param contents
     */
    private void setAdapter(int itemWidth, List<QueryServiceGroupResponse.GroupResponse> contents) {
        // A new adapter is created per fillData, with the inherited fragment and from values
        // passed through.
        guizhou_fuwu_extendGridview.setAdapter(new ServiceGridViewAdapter(fragment, contents, itemWidth, from));//设置适配器
    }

    /**
     * 设置头部标题
     * @param item
     */
    private void setTitleData(QueryServiceGroupResponse.GroupResponse item) {
        // When the name is null or empty the whole bar is hidden. The icon is hidden when there is
        // no image, so an icon from an earlier fill does not remain.
        if (item.contentName != null && !item.contentName.isEmpty()) {
            guizhou_fuwu_titlebar.setVisibility(View.VISIBLE);
            if (item.contentImage != null && !item.contentImage.isEmpty()) {
                guizhou_fuwu_titleimage.setVisibility(View.VISIBLE);
                showImage(guizhou_fuwu_titleimage, item.contentImage);
            } else {
                guizhou_fuwu_titleimage.setVisibility(View.GONE);
            }
            guizhou_fuwu_title.setText(item.contentName);
        } else {
            guizhou_fuwu_titlebar.setVisibility(View.GONE);
        }

    }

    private void showImage(ImageView headImg, String url) {
        // No separator is added: "/a.png" becomes the prefix plus "image/get/a.png", and a null
        // url becomes the prefix plus "image/getnull".
        String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + url;
        ImageLoader.getInstance().displayImage(imgUrl, headImg, options);
    }

}
