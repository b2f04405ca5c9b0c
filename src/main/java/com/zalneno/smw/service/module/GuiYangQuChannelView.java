/*
 * Shows up to eight fixed tiles, each with an icon, a title and a description, filled from
 * GuiYangQuData requested for the active account or a guest. initViews looks up the tiles and
 * builds the image options before loading data. Online it calls UserProxy and stores the raw
 * response under cache_key; offline, or when the request fails, it replays the stored string.
 * Every payload goes through sendData, which parses it and posts it to handler, where quList is
 * replaced and the tiles are bound by position. A tap reads the same position from quList and
 * opens PluginActivity with its serve URL, or opens LoginActivity when no account is active.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.hce.utils.NetUtils;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.GuiYangQuData;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.z012.zjg.R;

import java.util.List;

/**
 * Serves as the click listener for all eight tiles. The fields come in groups of four per position
 * one to eight (container, icon, title, description), and only the container receives clicks.
 */
public class GuiYangQuChannelView extends AbsServiceView implements ServiceView, View.OnClickListener {

    private LinearLayout guiyang_linearlayout_one;
    private ImageView guiyang_image_tone;
    private TextView guiyang_quming_one;
    private TextView guiyang_fuwunumber;
    private LinearLayout guiyang_linearlayout_two;
    private ImageView guiyang_image_two;
    private TextView guiyang_quming_two;
    private TextView guiyang_fuwunumber_two;
    private LinearLayout guiyang_linearlayout_three;
    private ImageView guiyang_image_three;
    private TextView guiyang_quming_three;
    private TextView guiyang_fuwunumber_three;
    private LinearLayout guiyang_linearlayout_four;
    private ImageView guiyang_image_four;
    private TextView guiyang_quming_four;
    private TextView guiyang_fuwunumber_four;
    private LinearLayout guiyang_linearlayout_five;
    private ImageView guiyang_image_five;
    private TextView guiyang_quming_five;
    private TextView guiyang_fuwunumber_five;
    private LinearLayout guiyang_linearlayout_six;
    private ImageView guiyang_image_six;
    private TextView guiyang_quming_six;
    private TextView guiyang_fuwunumber_six;
    private LinearLayout guiyang_linearlayout_seven;
    private ImageView guiyang_image_seven;
    private TextView guiyang_quming_seven;
    private TextView guiyang_fuwunumber_seven;
    private LinearLayout guiyang_linearlayout_eight;
    private ImageView guiyang_image_eight;
    private TextView guiyang_quming_eight;
    private TextView guiyang_fuwunumber_eight;



    private DisplayImageOptions options;
    /**
     * Storage key used with SpUtils: getChannelData writes it, and initViews and onFailed read it.
     * It holds the last successful raw response string, not parsed data.
     */
    private String cache_key = "guiyangqudata";
    /**
     * Replaced on each handled message and null until the first payload arrives, so until then a
     * tap by a signed-in user does nothing. Position n reads index n - 1.
     */
    private List<GuiYangQuData.ResultsBean> quList;

    public GuiYangQuChannelView(Context context, String from) {
        super(context, from);
        initViews();
    }

    public GuiYangQuChannelView(View convertView, String from) {
        super(convertView, from);
        initViews();
    }

    /**
     * Nothing is bound from the argument; this view loads its own content from initViews.
     */
    @Override
    public void fillData(Object data, int screenwidth) {

    }

    @Override
    protected void initViews() {
        // Inflates only when the superclass left root null; otherwise the existing layout is
        // reused.
        if (root == null) {
            root= View.inflate(context, ResUtil.getResofR(context).getLayout("gui_yang_qu_channel_guding_item"),null);
        }
        findView(root);
        // The options are built before the fetch so that they are already set when bound tiles
        // call showImage.
        ininImageLoade();
        // A null user id is passed when no account is active, so the channel is still requested
        // for guests.
        UserModel user = AccountsDbAdapter.getInstance(context).getActiveAccount();
        if (NetUtils.isNetworkAvailable(context)){
        if (user == null){
            getChannelData(null);
        }else {
            getChannelData(user.getmUserid());
        }
        }else {
            // Offline, the last stored response is replayed; with nothing stored, the tiles keep
            // their layout defaults.
            String s = SpUtils.getStringToSp(context, cache_key);
            if(s!=null&&!s.equals("")) sendData(s);
        }
    }

    private void findView(View root) {
        guiyang_linearlayout_one = (LinearLayout) root.findViewById(R.id.guiyang_linearlayout_one);
        guiyang_image_tone = (ImageView) root.findViewById(R.id.guiyang_image_tone);
        guiyang_quming_one = (TextView) root.findViewById(R.id.guiyang_quming_one);
        guiyang_fuwunumber = (TextView) root.findViewById(R.id.guiyang_fuwunumber);
        // onClick maps this container's id back to position 1, and the same pattern holds for the
        // seven blocks below.
        guiyang_linearlayout_one.setOnClickListener(this);

        guiyang_linearlayout_two = (LinearLayout) root.findViewById(R.id.guiyang_linearlayout_two);
        guiyang_image_two = (ImageView) root.findViewById(R.id.guiyang_image_two);
        guiyang_quming_two = (TextView) root.findViewById(R.id.guiyang_quming_two);
        guiyang_fuwunumber_two = (TextView) root.findViewById(R.id.guiyang_fuwunumber_two);
        guiyang_linearlayout_two.setOnClickListener(this);

        guiyang_linearlayout_three = (LinearLayout) root.findViewById(R.id.guiyang_linearlayout_three);
        guiyang_image_three = (ImageView) root.findViewById(R.id.guiyang_image_three);
        guiyang_quming_three = (TextView) root.findViewById(R.id.guiyang_quming_three);
        guiyang_fuwunumber_three = (TextView) root.findViewById(R.id.guiyang_fuwunumber_three);
        guiyang_linearlayout_three.setOnClickListener(this);

        guiyang_linearlayout_four = (LinearLayout) root.findViewById(R.id.guiyang_linearlayout_four);
        guiyang_image_four = (ImageView) root.findViewById(R.id.guiyang_image_four);
        guiyang_quming_four = (TextView) root.findViewById(R.id.guiyang_quming_four);
        guiyang_fuwunumber_four = (TextView) root.findViewById(R.id.guiyang_fuwunumber_four);
        guiyang_linearlayout_four.setOnClickListener(this);

        guiyang_linearlayout_five = (LinearLayout) root.findViewById(R.id.guiyang_linearlayout_five);
        guiyang_image_five = (ImageView) root.findViewById(R.id.guiyang_image_five);
        guiyang_quming_five = (TextView) root.findViewById(R.id.guiyang_quming_five);
        guiyang_fuwunumber_five = (TextView) root.findViewById(R.id.guiyang_fuwunumber_five);
        guiyang_linearlayout_five.setOnClickListener(this);

        guiyang_linearlayout_six = (LinearLayout) root.findViewById(R.id.guiyang_linearlayout_six);
        guiyang_image_six = (ImageView) root.findViewById(R.id.guiyang_image_six);
        guiyang_quming_six = (TextView) root.findViewById(R.id.guiyang_quming_six);
        guiyang_fuwunumber_six = (TextView) root.findViewById(R.id.guiyang_fuwunumber_six);
        guiyang_linearlayout_six.setOnClickListener(this);

        guiyang_linearlayout_seven = (LinearLayout) root.findViewById(R.id.guiyang_linearlayout_seven);
        guiyang_image_seven = (ImageView) root.findViewById(R.id.guiyang_image_seven);
        guiyang_quming_seven = (TextView) root.findViewById(R.id.guiyang_quming_seven);
        guiyang_fuwunumber_seven = (TextView) root.findViewById(R.id.guiyang_fuwunumber_seven);
        guiyang_linearlayout_seven.setOnClickListener(this);

        guiyang_linearlayout_eight = (LinearLayout) root.findViewById(R.id.guiyang_linearlayout_eight);
        guiyang_image_eight = (ImageView) root.findViewById(R.id.guiyang_image_eight);
        guiyang_quming_eight = (TextView) root.findViewById(R.id.guiyang_quming_eight);
        guiyang_fuwunumber_eight = (TextView) root.findViewById(R.id.guiyang_fuwunumber_eight);
        guiyang_linearlayout_eight.setOnClickListener(this);
    }

    private void getChannelData(String userId) {
        // Success requests binding first and then stores the raw string, so later offline starts
        // replay this response.
        UserProxy.getInstance(context).grtGuiYangChannelQu(userId, new UserProxy.VertifyLoginCallback() {
            @Override
            public void onSuccess(String str) {
                sendData(str);
                SpUtils.putValueToSp(context,cache_key,str);
            }

            @Override
            public void onFailed(String errorCode) {
                // On failure the stored string, if any, is replayed, so a failed request behaves
                // like the offline path.
                String s = SpUtils.getStringToSp(context, cache_key);
                if(s!=null&&!s.equals("")) sendData(s);
            }
        });
    }

    private void sendData(String str) {
        // Parses on the calling thread and posts the result to handler with what 0, so the view
        // updates run on the handler's thread.
        handler.obtainMessage(0, GuiYangQuData.objectFromData(str)).sendToTarget();
    }

    /**
     * The no-argument constructor binds it to the Looper of the thread that constructs this view.
     * As a field initializer, it is set before the constructor body calls initViews.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    GuiYangQuData data = (GuiYangQuData) msg.obj;
                    quList = data.getResults();
                    // Positions run from 1 to quList.size(), each reading index i - 1; e.g. 3
                    // results bind tiles 1 to 3 and leave tiles 4 to 8 as they were. Entries past
                    // the eighth reach setViewData but match no case.
                    for (int i = 1; i < quList.size() + 1; i++) {
                        GuiYangQuData.ResultsBean en = quList.get(i - 1);
                        setViewData(en, i);
                    }
                    break;
            }
        }
    };

    private void ininImageLoade() {
        // Empty or failed images fall back to a drawable that ResUtil looks up by name.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(ResUtil.getResofR(context).getDrawable("guizhou_com_loading_new_190"))
                .showImageOnFail(ResUtil.getResofR(context).getDrawable("guizhou_com_loading_new_190"))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    private void showImage(final ImageView headImg, String url) {
        // url is concatenated directly after "image/get" without adding a separator.
        String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER
                + "image/get" + url;
        ImageLoader.getInstance().displayImage(imgUrl, headImg, options);
    }

    private void setViewData(GuiYangQuData.ResultsBean en, int i) {
        // Maps a 1-based position to its tile's icon, title and description views; any other
        // position is ignored.
        switch (i) {
            case 1:
                setCaseViewdata(en, guiyang_image_tone, guiyang_quming_one, guiyang_fuwunumber);
                break;
            case 2:
                setCaseViewdata(en, guiyang_image_two, guiyang_quming_two, guiyang_fuwunumber_two);
                break;
            case 3:
                setCaseViewdata(en, guiyang_image_three, guiyang_quming_three, guiyang_fuwunumber_three);
                break;
            case 4:
                setCaseViewdata(en, guiyang_image_four, guiyang_quming_four, guiyang_fuwunumber_four);
                break;
            case 5:
                setCaseViewdata(en, guiyang_image_five, guiyang_quming_five, guiyang_fuwunumber_five);
                break;
            case 6:
                setCaseViewdata(en, guiyang_image_six, guiyang_quming_six, guiyang_fuwunumber_six);
                break;
            case 7:
                setCaseViewdata(en, guiyang_image_seven, guiyang_quming_seven, guiyang_fuwunumber_seven);
                break;
            case 8:
                setCaseViewdata(en, guiyang_image_eight, guiyang_quming_eight, guiyang_fuwunumber_eight);
                break;
        }
    }


    private void setCaseViewdata(GuiYangQuData.ResultsBean en, ImageView imageView, TextView t1, TextView t2) {
        // The icon comes from serve_ico through showImage, the title from serve_title and the
        // second text from serve_describe.
        showImage(imageView, en.getServe_ico());
        t1.setText(en.getServe_title());
        t2.setText(en.getServe_describe());
    }

    @Override
    public void onClick(View v) {
        // Each container id maps to its 1-based position, the same numbering setViewData uses.
        switch (v.getId()) {
            case R.id.guiyang_linearlayout_one:
                gotoPluginActivity(1);
                break;
            case R.id.guiyang_linearlayout_six:
                gotoPluginActivity(6);
                break;
            case R.id.guiyang_linearlayout_two:
                gotoPluginActivity(2);
                break;
            case R.id.guiyang_linearlayout_four:
                gotoPluginActivity(4);
                break;
            case R.id.guiyang_linearlayout_seven:
                gotoPluginActivity(7);
                break;
            case R.id.guiyang_linearlayout_three:
                gotoPluginActivity(3);
                break;
            case R.id.guiyang_linearlayout_five:
                gotoPluginActivity(5);
                break;
            case R.id.guiyang_linearlayout_eight:
                gotoPluginActivity(8);
                break;
        }
    }

    private void gotoPluginActivity(int i) {
        // The active account is read on every tap, so signing in or out takes effect without
        // rebuilding the view.
        UserModel user = AccountsDbAdapter.getInstance(context).getActiveAccount();
        if (user != null) {
            // Launches only when the tile's entry is loaded, so i - 1 is always in range.
            // Otherwise the click does nothing.
            if (quList != null && quList.size() >= i) {
                GuiYangQuData.ResultsBean e = quList.get(i-1);
                // The statistics request is sent before the plugin screen starts, and the launch
                // does not wait for its result.
                tongJiClick(e);
                String html5 = e.getServe_url();

                Intent intentToPlugin = new Intent(context, PluginActivity.class);
                // The serve URL of the tapped entry is handed to PluginActivity under the "url"
                // key.
                intentToPlugin.putExtra("url", html5);
                //是否是微专题
                intentToPlugin.putExtra("is_micro_topic", true);
                //是否隐藏右上角按钮,隐藏含收藏按钮
                intentToPlugin.putExtra("is_hide_right", true);
                //是否显示标题栏
                intentToPlugin.putExtra("display_top_bar", true);
                //是否隐藏收藏按钮
                intentToPlugin.putExtra("is_hide_collect", true);
                intentToPlugin.putExtra("superState", false);
                context.startActivity(intentToPlugin);
            }
        } else {
            // Without an active account, any tile tap opens LoginActivity, even before data has
            // loaded.
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }

    }

    private void tongJiClick(GuiYangQuData.ResultsBean e) {
        // Reports only when serve_line equals "1", sending the entry's serveID and the active
        // account's user id. Both callbacks ignore their result.
        if (e.getServe_line().equals("1")){
            final UserModel user = AccountsDbAdapter.getInstance(context).getActiveAccount();
            UserProxy.getInstance(context).grtGuiYangChannelQuTongji(e.getServeID(),user.getmUserid(), new UserProxy.VertifyLoginCallback() {
                @Override
                public void onSuccess(String str) {
                }
                @Override
                public void onFailed(String errorCode) {
                }
            });
        }
    }
}
