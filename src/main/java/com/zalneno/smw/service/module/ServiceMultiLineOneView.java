/*
 * Builds and fills a grid module for one service-group response. initViews inflates the template,
 * or reuses the root it was given, looks up child views by resource name through ResUtil and
 * prepares the image options. fillData then copies the group's contents, trims the copy, adds a
 * synthetic entry and passes the list to a ServiceTempleteSixAdapter. The adapter is created on
 * the first non-null fill and reused after that, so initViews must run before fillData, which both
 * constructors ensure.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.adapter.ServiceTempleteSixAdapter;
import com.zalneno.smw.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid module for one service group. When the group holds more entries than contentShowNum, it
 * shows the first contentShowNum of them and a synthetic "更多" entry as the last grid cell.
 */
public class ServiceMultiLineOneView extends AbsServiceView{

    GridView service_list_gridview;
    /**
     * Null until the first fill with a non-null group, and set back to null when fillData gets
     * null; this decides whether fillData builds a new adapter or hands the list to the existing
     * one.
     */
    ServiceTempleteSixAdapter adapter;
    LinearLayout item_content_layout;//包裹标题和更多
    TextView title_tv;
    ImageView online_group_icon;//模块小图标
    LinearLayout iv_more_service;
    TextView iv_more_service_title = null;
    /**
     * 图标显示
     */
    private DisplayImageOptions options;

    public ServiceMultiLineOneView(Context context, String from) {
        super(context, from);
        initViews();
    }

    public ServiceMultiLineOneView(View root, String from) {
        super(root, from);
        initViews();
    }

    @Override
    protected void initViews() {
        ResUtil res=ResUtil.getResofR(context);
        // Only when no root was supplied is the template layout inflated here; a supplied root is
        // searched as is.
        if (root == null) {
            root = View.inflate(context, res.getLayout("service_list_template6_item"), null);
        }

        // One default drawable covers loading, an empty URI and failure, and RGB_565 uses two
        // bytes per pixel instead of four, with no alpha channel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(ResUtil.getResofR(context).getDrawable(AppConfig.serviceDefaultImageButton))
                .showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(AppConfig.serviceDefaultImageButton))
                .showImageOnFail(ResUtil.getResofR(context).getDrawable(AppConfig.serviceDefaultImageButton))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        service_list_gridview = (GridView)root.findViewById(res.getId("service_list_gridview"));
        item_content_layout = (LinearLayout)root.findViewById(res.getId("item_content_layout"));
        title_tv = (TextView)root.findViewById(res.getId("title_tv"));
        iv_more_service = (LinearLayout)root.findViewById(res.getId("iv_more_service"));
        iv_more_service_title = (TextView)root.findViewById(ResUtil.getResofR(context).getId("iv_more_service_title"));
        // The title is made visible only for this city; in other cities it keeps whatever
        // visibility the layout gives it.
        if ((AppConfig.CURRENT_CITY== AppConfig.CITYLIST.ZHANGJIAGANG)){
            iv_more_service_title.setVisibility(View.VISIBLE);
        }
        iv_more_service.setVisibility(View.GONE);//“更多”作为列表最后一项显示，所以隐藏更多区域
        online_group_icon=(ImageView)root.findViewById(res.getId("online_group_icon"));
    }


    @Override
    public void fillData(Object data, final int screenwidth) {
        // A null group detaches the grid's adapter and forgets it, so the next non-null fill
        // creates and attaches a fresh one.
        if (data == null) {
            service_list_gridview.setAdapter(null);
            adapter = null;
        } else {
            final QueryServiceGroupResponse.GroupResponse item = (QueryServiceGroupResponse.GroupResponse)data;
            // When contents is null nothing is updated, so the title, icon and grid keep what the
            // previous fill showed.
            if (item.contents != null) {

                // The header row that holds the title is hidden when the name is null or empty.
                if(item.contentName!= null && !TextUtils.isEmpty(item.contentName)){
                    item_content_layout.setVisibility(View.VISIBLE);
                    title_tv.setText(item.contentName);
                }else{
                    item_content_layout.setVisibility(View.GONE);
                }

                if (item.contentImage!= null && !item.contentImage.isEmpty()) {
                    online_group_icon.setVisibility(View.VISIBLE);
                    showImage(online_group_icon, item.contentImage);
                } else {
                    online_group_icon.setVisibility(View.GONE);
                }
                // Copying into a new list lets the trim below remove entries without changing
                // item.contents.
                List<QueryServiceGroupResponse.GroupResponse> contents = new ArrayList<>();
                for(QueryServiceGroupResponse.GroupResponse entity : item.contents){
                    contents.add(entity);
                }

                // With 10 contents and contentShowNum 8, the adapter gets the first 8 and the
                // synthetic entry; a limit of 0 or less keeps all 10. With exactly 8 contents, no
                // entry is added.
                if (item.contents.size() > item.contentShowNum) {//数量超过显示数时追加“更多”入口
                    // subList(...).clear() cuts the tail of the copy in place; skipping it for a
                    // limit of 0 or less also avoids a subList call with a negative start index,
                    // which would throw.
                    if (item.contentShowNum > 0) contents.subList(item.contentShowNum, contents.size()).clear();
                    // The synthetic cell has a fixed contentId, no children and the group's own
                    // icon, so it displays like the other entries.
                    QueryServiceGroupResponse.GroupResponse moreItem = new QueryServiceGroupResponse.GroupResponse();
                    moreItem.isGroup = "02";
                    moreItem.contentId = "multiline_all";
                    moreItem.contents = null;
                    moreItem.contentName = "更多";
                    moreItem.contentImage = item.contentImage;
                    contents.add(moreItem);
                }

                if (adapter == null) {
                    // Cell width is a quarter of the screen width in integer division; for
                    // example, 1080 gives 270 and 1081 also gives 270.
                    adapter = new ServiceTempleteSixAdapter(fragment,
                            contents, screenwidth / 4,from);
                    service_list_gridview.setAdapter(adapter);
                } else {
                    // Later fills swap the list into the adapter that is already attached instead
                    // of attaching a new one.
                    adapter.setServiceList(contents);
                }

                // Runs in both branches so the grid redraws with the new list.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示模块图标
     *
     * @param headImg  图标IMG
     * @param addrImage 图片地址
     */
    public void showImage(ImageView headImg, String addrImage){

        // contentImage is appended directly after "image/get" with no separator, so it must carry
        // its own leading slash; for example, "/a.png" gives the server base followed by
        // "image/get/a.png".
        String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + addrImage;
        ImageLoader.getInstance().displayImage(imgUrl,headImg,options);
    }
}
