/*
 * Renders the personal header module: avatar, nickname, verification badge and points, plus a
 * credit score under the GUIYANG city setting, switching between a logged-in panel and a login
 * button. refreshData is the central routine: fillData, onResume, refreshContent, logout and
 * onRefreshContent all call it, and it reads the current user from UserModelHolder each time.
 * initViews registers the object on the Otto bus and stores it in the static instance, and
 * onDestroy undoes both. Clicks lead to login, points, city-specific real-name pages, the personal
 * info page or a plugin web page.
 */
package com.zalneno.smw.service.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.model.XinyongResponse;
import com.zalneno.smw.proxy.AccessTicketProxy;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.ui.fragment.GuiYangRealNameFragment;
import com.zalneno.smw.ui.fragment.MyHomePageFragment;
import com.zalneno.smw.ui.fragment.PersonalInfoFragment;
import com.zalneno.smw.ui.fragment.PointFragment;
import com.zalneno.smw.ui.fragment.RealNameFragment;
import com.zalneno.smw.ui.fragment.ZJGRealNameFragment;
import com.zalneno.smw.ui.widget.CircleImageView;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.OttoUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.squareup.otto.Subscribe;

public class ServiceMyselfView extends AbsServiceView
        implements View.OnClickListener, PersonalInfoFragment.OnPersonalStateChangedListener,
                   RealNameFragment.OnRealnameStateChangedCallback {


    /**
     * Holds the most recently initialised view and is cleared in onDestroy; with two live views,
     * destroying either one clears it.
     */
    public static ServiceMyselfView instance = null;

    private TextView tv_username;

    //xinyong
    private ImageView xinyong_ic;
    private TextView guiyang_xinyong_tx;
    private ImageView xinyong_arrow_ic;
    private LinearLayout guiyang_cred_panel;
    /**
     * Written in the credit request's success callback and read in the runnable that callback
     * posts to the UI thread.
     */
    private int xinyongscore;

    /**
     * 未登录而显示的登录按钮
     */
    private Button btnToLogin;

    /**
     * 用户头像
     */
    private CircleImageView civHeadPhoto;
    /**
     * 认证标识
     */
    private ImageView ivVertifyStatus;
    /**
     * Drawable ids resolved once in initViews; setVertifyStatus picks one of these three for the
     * badge.
     */
    private int icon_vertify_doing;
    private int icon_realname;
    private int icon_advance_realname;
    /**
     * 已登录页面
     */
    private View login_region;
    /**
     * 积分
     */
    private TextView tvCoins;
    /**
     * 去实名认证
     */
    private TextView tvToVertifyRealName;
    /**
     * 头像显示
     */
    private DisplayImageOptions options;
    private int icon_default_head;

    private ResUtil res;

    /**
     * Parses the body of the credit response in ShowUserXinYong.
     */
    public Gson gson = new Gson();

    public ServiceMyselfView(Context context, String from) {
        super(context, from);
        initViews();
    }

    public ServiceMyselfView(View root, String from) {
        super(root, from);
        initViews();
    }

    @Override
    public void fillData(Object data, int screenwidth) {
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void refreshContent(ServiceViewManager svm, int location) {
        refreshData();
        //还原刷新状态的时候
        svm.onRefreshDone(location);
    }

    public void refreshData() {

        //获取本地用户信息
        UserModel activeUser = UserModelHolder.getInstance().getUserModel();
        // With a user, the avatar, badge and points are filled, and the credit score is fetched
        // only for GUIYANG; without one, only the avatar and the credit text are reset.
        if (activeUser != null) {
            tv_username.setText(activeUser.getmNickname());

            //网络头像显示
            String url = ServerConfig.getAvatarUrl() + activeUser.getmUserid()
                         + ".jpg" + MyHomePageFragment.getTag(getActivity());
            ImageLoader.getInstance().displayImage(url, civHeadPhoto, options, null);

            setVertifyStatus(activeUser.getmLevel());

            showUserPoints();
            if (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.GUIYANG) {
                ShowUserXinYong();
            }
        } else {
            //头像显示
            civHeadPhoto.setImageResource(icon_default_head);

            // Nickname, badge and points are not cleared on this branch; setLoginStatus below
            // toggles login_region and the login button.
            guiyang_xinyong_tx.setText("点击查看信用");
            xinyong_arrow_ic.setVisibility(View.GONE);
        }

        // Runs last in both branches, so the panel switch always matches the user model read at
        // the top.
        setLoginStatus(activeUser != null);
    }

    /**
     * Otto delivers each posted String to both String subscribers in this class, so each one
     * ignores values it does not match.
     */
    @Subscribe
    public void onPersonalStateEvent(String s) {

        switch (s) {
            case "onLogout": {
                onLogout();
                break;
            }
            case "onRefreshContent": {
                onRefreshContent();
                break;
            }
            case "onHeadChanged": {
                onHeadChanged();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void initViews() {
        //bus
        OttoUtil.getBusInstance().register(this);

        // Set during construction, so any code that reads instance sees the newest view.
        instance = this;

        res = ResUtil.getResofR(context);

        // Drawables, the layout and ids are resolved through getActivity(), while the res field is
        // built from context.
        icon_vertify_doing = ResUtil.getResofR(getActivity()).getDrawable("icon_vertify_doing");
        icon_realname = ResUtil.getResofR(getActivity()).getDrawable("icon_realname");
        icon_advance_realname = ResUtil.getResofR(getActivity()).getDrawable("icon_advance_realname");
        if (root == null) {
            root = View.inflate(context, ResUtil.getResofR(getActivity()).getLayout("myself_service_view"), null);
        }
        civHeadPhoto = (CircleImageView) root.findViewById(ResUtil.getResofR(getActivity()).getId("civHeadPhoto"));
        btnToLogin = (Button) root.findViewById(ResUtil.getResofR(getActivity()).getId("btnToLogin"));
        login_region = root.findViewById(ResUtil.getResofR(getActivity()).getId("login_region"));
        tv_username = (TextView) root.findViewById(ResUtil.getResofR(getActivity()).getId("tv_username"));
        ivVertifyStatus = (ImageView) root.findViewById(ResUtil.getResofR(getActivity()).getId("ivVertifyStatus"));
        tvCoins = (TextView) root.findViewById(ResUtil.getResofR(getActivity()).getId("tvCoins"));
        tvToVertifyRealName = (TextView) root.findViewById(ResUtil.getResofR(getActivity()).getId("tvToVertifyRealName"));
        // Html.fromHtml gives the label an underline span.
        tvToVertifyRealName.setText(Html.fromHtml("<u>去实名认证</u>"));

        guiyang_xinyong_tx = (TextView) root.findViewById(ResUtil.getResofR(getActivity()).getId("guiyang_xinyong_tx"));
        xinyong_ic = (ImageView) root.findViewById(ResUtil.getResofR(getActivity()).getId("xinyong_ic"));

        xinyong_arrow_ic = (ImageView) root.findViewById(ResUtil.getResofR(getActivity()).getId("xinyong_arrow_ic"));
        guiyang_cred_panel = (LinearLayout) root.findViewById(ResUtil.getResofR(getActivity()).getId("guiyang_cred_panel"));
        // The credit panel is shown only for GUIYANG, which matches refreshData fetching the score
        // only for that city.
        if (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.GUIYANG) {
            guiyang_cred_panel.setVisibility(View.VISIBLE);
        } else {
            guiyang_cred_panel.setVisibility(View.GONE);
        }

        icon_default_head = ResUtil.getResofR(getActivity()).getDrawable("icon_default_head");
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(icon_default_head)          //加载中
                .showImageForEmptyUri(icon_default_head)       //连接地址为空时
                .showImageOnFail(icon_default_head)            //加载失败
                .cacheInMemory(true)                      //缓存至内存中
                .cacheOnDisk(true)                        //缓存至磁盘
                .considerExifParams(true)                 //考虑EXIF方向信息
                .bitmapConfig(Bitmap.Config.RGB_565)      //设置位图颜色显示16位，如果是ARGB_8888,则是32位
                .build();


        // All five clickable views share this listener, and onClick tells them apart by comparing
        // references.
        civHeadPhoto.setOnClickListener(this);
        btnToLogin.setOnClickListener(this);
        tvCoins.setOnClickListener(this);
        tvToVertifyRealName.setOnClickListener(this);
        guiyang_cred_panel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when no activity is attached; the user model is read fresh on each
        // click, so an avatar click goes to the profile or to login depending on the current
        // state.
        Activity activity = getActivity();
        if (activity != null) {
            UserModel activeUser = UserModelHolder.getInstance().getUserModel();
            if (v == civHeadPhoto) {
                if (activeUser != null) {
                    //修改个人信息
                    toPersonFragment();
                } else {
                    //前往登录页面
                    toLoginPage();
                }
            } else if (v == btnToLogin) {
                //前往登录页面
                toLoginPage();
            } else if (v == tvCoins) {
                //积分页面
                fragment.pushFragment(new PointFragment());
            } else if (v == tvToVertifyRealName) {
                //前往实名认证页面
                if (AppConfig.CURRENT_CITY.ordinal() == AppConfig.CITYLIST.GUIYANG.ordinal()) {
                    fragment.pushFragment(new GuiYangRealNameFragment());
                } else if (AppConfig.CURRENT_CITY.ordinal() == AppConfig.CITYLIST.ZHANGJIAGANG.ordinal()) {
                    //当前城市是“张家港”，打开张家港实名制页面
                    fragment.pushFragment(new ZJGRealNameFragment(this));
                } else {
                    fragment.pushFragment(new RealNameFragment(this));
                }
            } else if (v == guiyang_cred_panel) {
                //已登录则打开信用页面，未登录则前往登录页面
                if (activeUser != null) {
                    toPulginDetail("http://www.credit-portal.example/ht/gyNewAPP/#/myCreditNotOpened");
                } else {
                    //前往登录页面
                    toLoginPage();
                }
            }
        }

    }

    /**
     * 登录页
     */
    private void toLoginPage() {
        // Uses the host fragment's activity and does nothing when the fragment is detached.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }

    }

    public void toPulginDetail(String url) {
        // Opens the plugin page for the given url with the top bar shown and the right, collect,
        // comment and share options switched off through extras.
        Intent i = new Intent(context, PluginActivity.class);
        i.putExtra("url", url);
        i.putExtra("is_micro_topic", false);
        i.putExtra("display_top_bar", true);
        i.putExtra("is_hide_right", true);
        i.putExtra("is_hide_collect", true);
        i.putExtra("is_hide_comment", true);
        i.putExtra("shared_tag", false);
        context.startActivity(i);
    }

    /**
     * 打开个人信息页面
     */
    private void toPersonFragment() {
        //前往修改信息页面
        AccessTicketProxy.getAccessTicket(context, new AccessTicketProxy.OnAccessTicketAvaible() {
            @Override
            public void onTakenTicket(String accessTicket) {
                // The personal info page is pushed only once an access ticket is delivered; the
                // ticket itself is not passed on, and this view registers as listener so that
                // logout, refresh and head-change events return here.
                PersonalInfoFragment fif = new PersonalInfoFragment();
                fif.setOnPersonalStateChangedListener(ServiceMyselfView.this);
                fragment.pushFragment(fif);
            }
        });
    }

    /**
     * 显示认证状态和按钮显示隐藏
     *
     * @param userLevel
     */
    private void setVertifyStatus(String userLevel) {
        // Four codes show the pending icon; of the other values, "02" and "03" each select a
        // badge, and any other value, including null, hides the badge and shows the verification
        // link. For example, "0203" gives icon_vertify_doing, "03" gives icon_advance_realname and
        // "01" gives the link.
        if (!"0201".equals(userLevel) && !"0203".equals(userLevel)
            && !"0204".equals(userLevel) && !"0205".equals(userLevel)) {
            if ("02".equals(userLevel)) {
                //显示初级实名认证图标
                //            隐藏认证按钮
                ivVertifyStatus.setVisibility(View.VISIBLE);
                tvToVertifyRealName.setVisibility(View.GONE);
                ivVertifyStatus.setImageResource(icon_realname);
            } else if ("03".equals(userLevel)) {
                //显示高级级实名认证图标
                //            隐藏认证按钮
                ivVertifyStatus.setVisibility(View.VISIBLE);
                tvToVertifyRealName.setVisibility(View.GONE);
                ivVertifyStatus.setImageResource(icon_advance_realname);
            } else {
                //                显示实名认证按钮
                ivVertifyStatus.setVisibility(View.GONE);
                tvToVertifyRealName.setVisibility(View.VISIBLE);
            }
        } else {
            //显示审核中
            //            隐藏认证按钮
            ivVertifyStatus.setVisibility(View.VISIBLE);
            tvToVertifyRealName.setVisibility(View.GONE);
            ivVertifyStatus.setImageResource(icon_vertify_doing);
        }
    }

    /**
     * 显示用户信息
     */
    private void setLoginStatus(boolean status) {
        // Only the visibility of the two views changes; their contents are filled elsewhere.
        if (status) {
            //已登录
            login_region.setVisibility(View.VISIBLE);
            btnToLogin.setVisibility(View.GONE);
        } else {
            //未登录
            login_region.setVisibility(View.GONE);
            btnToLogin.setVisibility(View.VISIBLE);
        }
    }

    private void showUserPoints() {
        //显示用户积分
        int userPoints = SpUtils.getIntToSp(getActivity(), "current_user_points", -1);
        if (userPoints >= 0) {
            tvCoins.setText(String.valueOf(userPoints));
        }
    }

    private void ShowUserXinYong() {

        // The request uses the access ticket stored in preferences, without checking whether it
        // exists.
        String accessTicket = SpUtils.getStringToSp(getActivity(), "current_access_ticket");

        UserProxy.getInstance(getActivity()).getUserXinyong(accessTicket, new UserProxy.VertifyLoginCallback() {
            @Override
            public void onSuccess(String body) {
                XinyongResponse tmp = gson.fromJson(body, XinyongResponse.class);
                xinyongscore = tmp.userScore.total;


                // The success callback may run off the UI thread, so the view updates are posted
                // through runOnUiThread; on failure nothing changes and the text keeps its
                // previous value.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        guiyang_xinyong_tx.setText("民生信用 " + xinyongscore);
                        xinyong_arrow_ic.setVisibility(View.VISIBLE);
                    }
                });


            }

            @Override
            public void onFailed(String errorCode) {

            }
        });
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void logout() {
        // Re-renders from whatever UserModelHolder holds at this point.
        refreshData();
    }

    @Override
    public void onHeadChanged() {

        UserModel activeUser = UserModelHolder.getInstance().getUserModel();

        //网络头像显示
        String url = ServerConfig.getAvatarUrl() + activeUser.getmUserid()
                     + ".jpg" + MyHomePageFragment.getTag(getActivity());
        // The URL stays the same all day, so the old picture's cached copies go first.
        MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
        DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
        // Displays after both evictions, so the loader has to fetch the new picture instead of
        // serving the old copy.
        ImageLoader.getInstance().displayImage(url, civHeadPhoto, options, null);
    }

    @Override
    public void onRealnameStateChanged() {
        if (getActivity() != null) {
            // The user model is reloaded before it is read, so the updated level drives the badge.
            UserModelHolder.getInstance().refreshUserModel(getActivity());

            //获取本地用户信息
            UserModel activeUser = UserModelHolder.getInstance().getUserModel();
            // The panel switch runs before the badge update; with no user, only the switch
            // happens.
            setLoginStatus(activeUser != null);

            if (activeUser != null) {
                //设置认证状态
                setVertifyStatus(activeUser.getmLevel());
            }

            //统计
            String userId = "";
            if (activeUser != null) {
                userId = activeUser.getmUserid();
            }

            String cityId = SpUtils.getStringToSp(getActivity(), "selected_city_code");
            Long entryTime = System.currentTimeMillis();
            StatisticProxy.getInstance().onPageViews(getActivity(),
                                                     "m05",
                                                     cityId,
                                                     CommonUtil.getVersion(getActivity()),
                                                     "",
                                                     userId,
                                                     "APP_频道_我",
                                                     "MyHomePageFragment",
                                                     entryTime
                                                    );
        }
    }

    @Subscribe
    public void shuaxinRenZhengZhuangtai(String s) {
        // Both city strings trigger the same refresh; any other string is ignored.
        if (s.equals("贵阳认证")) {
            onRealnameStateChanged();
        } else if (s.equals("张家港认证")) {
            onRealnameStateChanged();
        }
    }

    @Override
    public void onDestroy() {
        // The bus keeps a reference to each registered object, so skipping this would leave the
        // view receiving events after it is destroyed; instance is cleared even if another view
        // set it later.
        OttoUtil.getBusInstance().unregister(this);
        instance = null;
    }

    @Override
    public void onRefreshContent() {
        // Uses the same full refresh as fillData and onResume.
        refreshData();
    }
}
