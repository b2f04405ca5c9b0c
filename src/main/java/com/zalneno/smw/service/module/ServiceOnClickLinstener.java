/*
 * Turns a tap on a service entry into navigation: pushing a fragment onto the hosting
 * BaseFragment, opening PluginActivity on a web address, opening another activity, or asking the
 * user to log in or pass real-name checks first. The create factories or constructors capture the
 * host fragment, the entry, a statistics tag and options; onClick hands the stored entry to
 * handleClickedListener, which branches first on entity.isGroup, then on the entry's address
 * compared with the fixed address constants, then on entity.accessAuthority, and sends most
 * entries to toPluginActivity. Instances share mutable state between calls (url, sDialog,
 * shareBoard), and destroy should be called when the host goes away so an open share board is
 * dismissed. The static gotoArticleDetail and gotoNotification methods build similar
 * PluginActivity launches for ArticleBasicVo items without an instance.
 */
package com.zalneno.smw.service.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dc.statistic.StatisticProxy;
import com.zalneno.hce.ui.load.LoadActivity;
import com.zalneno.smw.business.voice.vo.ArticleBasicVo;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.listener.CallbackContext;
import com.zalneno.smw.listener.CallbackManager;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.proxy.AccessTicketProxy;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.ui.fragment.BaseFragment;
import com.zalneno.smw.ui.fragment.FeedbackFragment;
import com.zalneno.smw.ui.fragment.GuiYangRealNameFragment;
import com.zalneno.smw.ui.fragment.MyCollectionFragment;
import com.zalneno.smw.ui.fragment.MyQuestionListFragment;
import com.zalneno.smw.ui.fragment.PersonalInfoFragment;
import com.zalneno.smw.ui.fragment.PointFragment;
import com.zalneno.smw.ui.fragment.PushListFragment;
import com.zalneno.smw.ui.fragment.RealNameFragment;
import com.zalneno.smw.ui.fragment.ServiceDetailFragment;
import com.zalneno.smw.ui.widget.CustomShareBoard;
import com.zalneno.smw.utils.AppUtil;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.OttoUtil;
import com.zalneno.smw.utils.SharedCommon;
import com.zalneno.smw.utils.SpUtils;
import com.brinevik.gysdk.lifeservice.activity.GySdkSplashActivity;

import java.util.Arrays;

public class ServiceOnClickLinstener implements View.OnClickListener {
    /**
     * These addresses are never loaded; handleClickedListener compares an entry's contentUrl with
     * them by equality to pick a built-in screen instead of a web page.
     */
    public static final String BUILDING_URL = "http://jianshezhong.con";
    public static final String FEED_BACK = "http://jianyifankui.con";
    public static final String FRIEND_SHARE = "http://haoyoufenxiang.con";
    public static final String GHUIYANG_BANK = "http://gybank.con";
    public static final String HANDER = "http://personinfo.con";
    public static final String MY_ANSWERS = "http://wenda.con";
    public static final String MY_COLLECTIONS = "http://shoucang.con";
    public static final String MY_FOOT = "http://zuji.con";
    public static final String MY_MSG = "http://xiaoxi.con";
    public static final String MY_POINTS = "http://jifen.con";
    /**
     * Holds the nine built-in addresses that isUserDefineUrl recognises; the static block sorts it
     * because Arrays.binarySearch requires sorted input.
     */
    private static final String[] USER_DEFINE_USERLS = new String[]{MY_MSG, MY_COLLECTIONS, MY_FOOT, MY_ANSWERS, MY_POINTS, FEED_BACK, FRIEND_SHARE, GHUIYANG_BANK, HANDER};
    /**
     * Keeps the most recent confirmation dialog so the anonymous button listeners can dismiss it;
     * each new dialog replaces the reference.
     */
    Dialog sDialog;
    /**
     * Kept only so destroy can dismiss the share board opened for the share entry.
     */
    private CustomShareBoard shareBoard;
    /**
     * Passed as the title name of the fragments pushed for messages, collections, points, feedback
     * and the question list.
     */
    private String title;
    /**
     * All navigation goes through this fragment and its activity; handleClickedListener does
     * nothing while either is null.
     */
    BaseFragment fragment;
    /**
     * Prefixed to the entry name in the statistics event when fromGroup is true, with no separator
     * between them.
     */
    String groupname;
    String url;
    /**
     * Statistics event id passed to StatisticProxy in toPluginActivity and handed to
     * ServiceDetailFragment for group entries.
     */
    String from;
    /**
     * Forwarded to PluginActivity as the from_self_view extra.
     */
    boolean fromSelf = false;
    /**
     * Only the groupname constructor sets this, and it changes nothing but the statistics name
     * built in toPluginActivity.
     */
    boolean fromGroup = false;

    static {
        // Sorting once at class load keeps isUserDefineUrl correct even though the array is
        // declared in a different order.
        Arrays.sort(USER_DEFINE_USERLS);
    }

    /**
     * requestCode is left at 0 here, so clicks through onClick start PluginActivity without
     * waiting for a result.
     */
    public ServiceOnClickLinstener(BaseFragment fragment, QueryServiceGroupResponse.GroupResponse entity, String from) {
        this.fragment = fragment;
        this.entity = entity;
        this.from = from;
        this.fromSelf = false;
        if (entity != null) {
            this.url = entity.contentUrl;
        }
    }

    /**
     * A non-zero requestCode makes toPluginActivity use startActivityForResult, so the result
     * comes back to the host activity; fromSelf keeps its default false.
     */
    public ServiceOnClickLinstener(BaseFragment fragment, QueryServiceGroupResponse.GroupResponse entity, String from, int requestCode) {
        this.fragment = fragment;
        this.entity = entity;
        this.from = from;
        this.requestCode = requestCode;
        if (entity != null) {
            this.url = entity.contentUrl;
        }
    }

    /**
     * url is not copied here, but handleClickedListener reassigns url from the entry on every
     * click, so the value is set before any comparison.
     */
    public ServiceOnClickLinstener(BaseFragment fragment, QueryServiceGroupResponse.GroupResponse entity, String from, String groupname) {
        this.fragment = fragment;
        this.entity = entity;
        this.from = from;
        this.fromSelf = false;
        this.groupname = groupname;
        this.fromGroup = true;
    }

    /**
     * Used by the create overloads; fromSelf ends up in the from_self_view extra of PluginActivity
     * launches.
     */
    public ServiceOnClickLinstener(BaseFragment fragment, QueryServiceGroupResponse.GroupResponse entity, String from, boolean fromSelf) {
        this.fragment = fragment;
        this.entity = entity;
        this.from = from;
        this.fromSelf = fromSelf;
        if (entity != null) {
            this.url = entity.contentUrl;
        }
    }

    /**
     * Returns true only when url equals one of the nine addresses in the sorted array, since
     * binarySearch gives a negative value for any address it does not find.
     */
    public static boolean isUserDefineUrl(String url) {
        return Arrays.binarySearch(USER_DEFINE_USERLS, url) >= 0;
    }

    /**
     * Delegates with fromSelf false, so the result behaves like the basic three-argument
     * constructor.
     */
    public static View.OnClickListener create(BaseFragment fragment, QueryServiceGroupResponse.GroupResponse entity, String from) {
        return create(fragment, entity, from, false);
    }

    public static View.OnClickListener create(BaseFragment fragment, QueryServiceGroupResponse.GroupResponse entity, String from, boolean fromSelf) {
        return new ServiceOnClickLinstener(fragment, entity, from, fromSelf);
    }

    public static View.OnClickListener create(BaseFragment fragment, QueryServiceGroupResponse.GroupResponse entity, String from, String groupname) {
        return new ServiceOnClickLinstener(fragment, entity, from, groupname);
    }

    /**
     * The entry and request code that onClick replays on each tap; requestCode is 0 unless the
     * four-argument int constructor set it.
     */
    QueryServiceGroupResponse.GroupResponse entity;
    int requestCode;

    @Override
    public void onClick(View v) {
        // Uses the stored entry rather than anything from the clicked view, so one listener always
        // opens the same service.
        handleClickedListener(this.entity, this.requestCode);
    }

    /**
     * Passing 0 means any plugin page is started with startActivity rather than for a result.
     */
    public void handleClickedListener(final QueryServiceGroupResponse.GroupResponse entity) {
        handleClickedListener(entity, 0);
    }

    /**
     * Checks are ordered: isGroup "02", "03" and "04" first, then the built-in addresses, and only
     * for other entries the access authority level, so a group entry never reaches the authority
     * checks.
     */
    public void handleClickedListener(final QueryServiceGroupResponse.GroupResponse entity, final int requestCode) {
        if ((this.fragment != null) && (this.fragment.getActivity() != null)) {
            final Activity context = this.fragment.getActivity();
            // A null user model is treated as logged out, which sends protected entries to
            // toLoginActivity.
            final UserModel userModel = UserModelHolder.getInstance().getUserModel();
            // url is overwritten from the entity on every click, so isSharedURL and isMessageURL
            // report on the last entity handled; a missing address is taken as "". entity and
            // entity.isGroup must be non-null here.
            this.url = entity.contentUrl != null ? entity.contentUrl : "";
            // Group "02" entries open their child list; the special content id multiline_all
            // instead switches MainActivity to page index 1 when that is the host activity.
            if (entity.isGroup.equals("02")) {
                if ("multiline_all".equalsIgnoreCase(entity.contentId)) {
                    if (fragment.getActivity() != null && fragment.getActivity() instanceof MainActivity) {
                        ((MainActivity) fragment.getActivity()).toPage(1);
                    }
                    return;
                }
                // Each child item gets a quarter of the screen width by integer division, for
                // example 1080 pixels gives 270 and 1081 still gives 270.
                int w = context.getWindowManager().getDefaultDisplay().getWidth();
                int itemWidth = w / 4;
                this.fragment.pushFragment(new ServiceDetailFragment(entity.contents, entity.contentName, itemWidth, entity.contentId, this.from));
            } else if (entity.isGroup.equals("03")) {
                // Group "03" entries go straight to the plugin page with no login or authority
                // check.
                toPluginActivity(entity, userModel, requestCode, fromSelf);
            } else if (entity.isGroup.equals("04")) {
                // Group "04" entries open PluginActivity directly, without statistics or
                // requestCode, with the top bar, right-side button and collect hidden; both
                // shared_url and shared_image carry contentImage.
                if (entity != null) {
                    Intent intent = new Intent(context, PluginActivity.class);
                    intent.putExtra("url", entity.contentUrl);
                    intent.putExtra("title", entity.contentName);
                    intent.putExtra("is_micro_topic", false);
                    intent.putExtra("display_top_bar", false);
                    intent.putExtra("is_hide_right", true);
                    intent.putExtra("is_hide_collect", true);
                    intent.putExtra("serviceid", "");
                    intent.putExtra("shared_url", entity.contentImage);
                    intent.putExtra("shared_content", entity.contentDesc);
                    intent.putExtra("shared_title", entity.contentName);
                    intent.putExtra("superState", false);
                    intent.putExtra("shared_image", entity.contentImage);
                    context.startActivity(intent);
                }
            } else if (this.url.equals(GHUIYANG_BANK)) {
                if (userModel == null) {
                    toLoginActivity(entity);
                } else if (!(userModel.getmLevel().equalsIgnoreCase("02") || userModel.getmLevel().equalsIgnoreCase("0203") || userModel.getmLevel().equalsIgnoreCase("0204") || userModel.getmLevel().equalsIgnoreCase("0205") || userModel.getmLevel().equalsIgnoreCase("03"))) {
                    // The first listener pushes the real-name fragment, the second records the
                    // refusal event m051001 with city, app version and user id; both dismiss the
                    // dialog through sDialog.
                    sDialog = DialogUtil.confirm(context, "", "只有通过实名制认证的用户才能访问此服务，现在就去实名认证吗？", "放弃", "立即去", new View.OnClickListener() {
                        public void onClick(View v) {
                            toRealNameFragment();
                            if (sDialog != null) {
                                sDialog.dismiss();
                            }
                        }
                    }, new View.OnClickListener() {
                        public void onClick(View v) {
                            String userId = "";
                            if (userModel != null) {
                                userId = userModel.getmUserid();
                            }
                            String cityId = SpUtils.getStringToSp(context, "selected_city_code");
                            StatisticProxy.getInstance().onEvent(context, "m051001",
                                    cityId, CommonUtil.getVersion(context), "clk_other", "拒绝实名制认证", "", userId);
                            if (sDialog != null) {
                                sDialog.dismiss();
                            }
                        }
                    });
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, GySdkSplashActivity.class);
                    intent.putExtra("cust_id", userModel.getmUserName());
                    intent.putExtra("action", "payment");
                    context.startActivity(intent);
                }
            } else if (this.url.equals(HANDER)) {
                if (userModel == null) {
                    toLoginActivity(entity);
                } else {
                    // The personal info screen is pushed only once an access ticket arrives in the
                    // callback, so nothing appears until AccessTicketProxy answers.
                    AccessTicketProxy.getAccessTicket(context, new AccessTicketProxy.OnAccessTicketAvaible() {
                        public void onTakenTicket(String accessTicket) {
                            PersonalInfoFragment fif = new PersonalInfoFragment();
                            // State changes from the personal info screen are broadcast as plain
                            // string events on the OttoUtil bus rather than handled here.
                            fif.setOnPersonalStateChangedListener(new PersonalInfoFragment.OnPersonalStateChangedListener() {
                                public void onLogout() {
                                    OttoUtil.getBusInstance().post("onLogout");
                                }

                                public void onRefreshContent() {
                                    OttoUtil.getBusInstance().post("onRefreshContent");
                                }

                                public void onHeadChanged() {
                                    OttoUtil.getBusInstance().post("onHeadChanged");
                                }
                            });
                            ServiceOnClickLinstener.this.fragment.pushFragment(fif);
                        }
                    });
                }
            } else if (this.url.equals(MY_MSG)) {
                if (userModel == null) {
                    toLoginActivity(entity);
                } else {
                    // The statistics call after the push casts the host activity to MainActivity,
                    // so these built-in screens need MainActivity as host.
                    PushListFragment pushFrag = new PushListFragment(this.fragment);
                    pushFrag.setTitleName(this.title);
                    this.fragment.pushFragment(pushFrag);
                    ((MainActivity) this.fragment.getActivity()).getYouMengInstance().setYouMentShiJianTongJi(this.fragment.getContext(), entity.contentName);
                }
            } else if (this.url.equals(MY_COLLECTIONS)) {
                if (userModel == null) {
                    toLoginActivity(entity);
                } else {
                    MyCollectionFragment collFrag = new MyCollectionFragment();
                    collFrag.setTitleName(this.title);
                    this.fragment.pushFragment(collFrag);
                    ((MainActivity) this.fragment.getActivity()).getYouMengInstance().setYouMentShiJianTongJi(this.fragment.getContext(), entity.contentName);
                }
            } else if (this.url.equals(MY_FOOT)) {
            } else {
                // The remaining built-in addresses are checked inside this else, and any other
                // address falls through to the access authority switch.
                if (this.url.equals(MY_ANSWERS)) {
                    if (userModel == null) {
                        toLoginActivity(entity);
                        return;
                    } else {
                        toMyQuestionListFragment();
                        ((MainActivity) this.fragment.getActivity()).getYouMengInstance().setYouMentShiJianTongJi(this.fragment.getContext(), entity.contentName);
                        return;
                    }
                } else if (this.url.equals(MY_POINTS)) {
                    if (userModel == null) {
                        toLoginActivity(entity);
                        return;
                    } else {
                        PointFragment pointFrag = new PointFragment();
                        pointFrag.setTitleName(this.title);
                        this.fragment.pushFragment(pointFrag);
                        ((MainActivity) this.fragment.getActivity()).getYouMengInstance().setYouMentShiJianTongJi(this.fragment.getContext(), entity.contentName);
                        return;
                    }
                } else if (this.url.equals(FEED_BACK)) {
                    // Feedback is the only built-in screen here that opens without a login check.
                    FeedbackFragment feedback = new FeedbackFragment();
                    feedback.setTitleName(this.title);
                    this.fragment.pushFragment(feedback);
                    return;
                } else if (this.url.equals(FRIEND_SHARE)) {

                    // The share board is stored so destroy can dismiss it later.
                    shareBoard = SharedCommon.getInstance(this.fragment.getActivity()).showShareBoard();

                } else {
                    // Authority 1 opens without checks, 2 needs login, 3 and 4 need login and a
                    // real-name level; any other value leaves the click without effect.
                    switch (entity.accessAuthority) {
                        case 1:
                            toPluginActivity(entity, userModel, requestCode, fromSelf);
                            break;
                        case 2:
                            if (userModel == null) {
                                toLoginActivity(entity);
                                return;
                            }
                            toPluginActivity(entity, userModel, requestCode, fromSelf);
                            break;
                        case 3:
                        case 4:
                            if (userModel == null) {
                                toLoginActivity(entity);
                                return;
                            } else if (userModel.getmLevel().equalsIgnoreCase("02") || userModel.getmLevel().equalsIgnoreCase("0203") || userModel.getmLevel().equalsIgnoreCase("0204") || userModel.getmLevel().equalsIgnoreCase("0205") || userModel.getmLevel().equalsIgnoreCase("03")) {
                                toPluginActivity(entity, userModel, requestCode, fromSelf);
                                return;
                            } else {
                                this.sDialog = DialogUtil.confirm(context, "", "只有通过实名制认证的用户才能访问此服务，现在就去实名认证吗？", "放弃", "立即去", new View.OnClickListener() {
                                    public void onClick(View v) {
                                        toRealNameFragment();
                                        if (ServiceOnClickLinstener.this.sDialog != null) {
                                            ServiceOnClickLinstener.this.sDialog.dismiss();
                                        }
                                    }
                                }, new View.OnClickListener() {
                                    public void onClick(View v) {
                                        String userId = "";
                                        if (userModel != null) {
                                            userId = userModel.getmUserid();
                                        }
                                        String cityId = SpUtils.getStringToSp(context, "selected_city_code");
                                        StatisticProxy.getInstance().onEvent(context, "m051001",
                                                cityId, CommonUtil.getVersion(context), "clk_other", "拒绝实名制认证", "", userId);
                                        if (ServiceOnClickLinstener.this.sDialog != null) {
                                            ServiceOnClickLinstener.this.sDialog.dismiss();
                                        }
                                    }
                                });
                                return;
                            }
                        // Unknown authority values, and authority 2 after a successful launch, end
                        // here with no further action.
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Chooses the city-specific real-name fragment by comparing the configured current city with
     * GUIYANG.
     */
    private void toRealNameFragment() {
        if (AppConfig.CURRENT_CITY.ordinal() == AppConfig.CITYLIST.GUIYANG.ordinal()) {
            this.fragment.pushFragment(new GuiYangRealNameFragment());
        } else {
            this.fragment.pushFragment(new RealNameFragment());
        }
    }

    /**
     * Opens the login screen and parks the entry plus this listener in CallbackManager; the key
     * returned by saveCallbackContext travels in the intent so the login side can find the saved
     * context.
     */
    private void toLoginActivity(QueryServiceGroupResponse.GroupResponse entity) {
        Activity context = this.fragment.getActivity();
        // The id is the current time in milliseconds plus a random 0 to 9999, written in hex; for
        // example 1000 plus 255 gives 1255, which becomes "4e7".
        String callbackId = Long.toHexString(System.currentTimeMillis() + ((long) (10000.0d * Math.random())));
        CallbackContext callbackContext = new CallbackContext(callbackId, entity, this);
        Intent intent = new Intent(context, LoginActivity.class);
        String key = CallbackManager.getInstance().saveCallbackContext(callbackContext);
        intent.putExtra("LOGIN_CALLBACK_KEY", key);
        context.startActivity(intent);
    }

    /**
     * Does nothing when the entry or its address is null or empty. Otherwise it logs a click
     * event, works out which toolbar features to hide, adjusts the address for a few entry names,
     * and launches PluginActivity, for a result when requestCode is not 0.
     */
    private void toPluginActivity(QueryServiceGroupResponse.GroupResponse entity, UserModel userModel, int requestCode, boolean fromSelf) {
        if (entity != null && entity.contentUrl != null && !entity.contentUrl.isEmpty()) {
            Activity context = this.fragment.getActivity();
            boolean hideshare = true;
            // Sharing is hidden by default and shown only for content type "02", unless later
            // rules hide it again.
            if (entity.contentType != null && "02".equalsIgnoreCase(entity.contentType)) {
                hideshare = false;
            }
            Log.i("Adapter", "Enter the toPluginActivity method!");
            String userId = "";
            if (userModel != null) {
                userId = userModel.getmUserid();
            }
            String statisName = entity.contentName;
            // For example groupname "Life" and entry "Water" give the statistics name "LifeWater".
            if (fromGroup) {
                statisName = groupname + statisName;
            }
            String cityId = SpUtils.getStringToSp(context, "selected_city_code");
            StatisticProxy.getInstance().onEvent(context, this.from, cityId, CommonUtil.getVersion(context), "clk_ser", statisName, "", userId);
            boolean hideCollection = false;
            boolean displayTop = false;
            boolean hideComment = false;
            // Pages whose address contains myDetail.html hide collect, share and comment and keep
            // the top bar off.
            if (!TextUtils.isEmpty(entity.contentUrl) && entity.contentUrl.contains("myDetail.html")) {
                hideCollection = true;
                displayTop = false;
                hideshare = true;
                hideComment = true;
            }
            // Resets url so adjustments below always start from the entry's own address, not from
            // a previous click.
            this.url = entity.contentUrl;
            String sharedUrl = this.url;
            String titleName = entity.contentName;
            if (titleName != null) {
                // These named entries hide collect, share and comment but turn the top bar on.
                if (titleName.equals("我的退换货") || titleName.equals("百城优惠券") || titleName.equals("收货地址")) {
                    hideCollection = true;
                    displayTop = true;
                    hideshare = true;
                    hideComment = true;
                } else if ("北京交警".equals(titleName)) {
                    // Opens another installed app by package name, with a download link as
                    // fallback, and returns before any PluginActivity intent is built; the click
                    // event above is already logged.
                    AppUtil.openApp(context, "com.zcbl.bjjj_driving", "http://a.app.qq.com/o/simple.jsp?pkgname=com.zcbl.bjjj_driving");
                    return;
                } else if ("药品快送".equals(titleName)) {
                    // For example address "a/b" and mobile "138" give url "a/b?from=12&phone=138"
                    // while sharedUrl stays "a/b?from=12".
                    this.url += "?from=12";
                    sharedUrl = this.url;
                    if (userModel != null && !TextUtils.isEmpty(userModel.getmMobileNum())) {
                        this.url += "&phone=" + userModel.getmMobileNum();
                    }
                } else if ("充值".equals(titleName)) {
                    // This entry opens LoadActivity instead of a web page and skips the remaining
                    // extras.
                    Intent intent = new Intent(context, LoadActivity.class);
                    context.startActivity(intent);
                    return;
                }
            }
            // Group "03" entries always hide collect, even when reached through the authority
            // switch.
            if (entity.isGroup != null && entity.isGroup.equals("03")) {
                hideCollection = true;
            }
            Intent intent = new Intent(context, PluginActivity.class);
            intent.putExtra("url", this.url);
            intent.putExtra("from_self_view", fromSelf);
            intent.putExtra("title", entity.contentName);
            intent.putExtra("is_micro_topic", displayTop);
            intent.putExtra("is_hide_comment", hideComment);
            // The top bar shows only when the entry's navigation value is exactly 1.
            intent.putExtra("display_top_bar", entity.navigation == 1);
            intent.putExtra("service_tel", entity.serviceTel);
            intent.putExtra("service_provider", entity.serviceProvider);
            intent.putExtra("serviceid", entity.contentId);
            // The city check comes after all other rules, so for XUZHOU sharing stays hidden
            // whatever the entry says.
            if (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.XUZHOU) {
                hideshare = true;
            }
            intent.putExtra("is_hide_right", hideshare);
            intent.putExtra("is_hide_collect", hideCollection);
            intent.putExtra("shared_tag", true);
            // The shared address is the adjusted one without the phone number appended above.
            intent.putExtra("shared_url", sharedUrl);
            intent.putExtra("shared_content", entity.contentDesc);
            intent.putExtra("shared_title", entity.contentName);
            intent.putExtra("page_index", "服务");
            // superState is true only for the string "1"; null or any other value gives false.
            intent.putExtra("superState", "1".equals(entity.superState));
            intent.putExtra("serviceSuperUrl", entity.serviceSuperUrl);
            intent.putExtra("serviceSuperImage", entity.contentImage);
            intent.putExtra("serviceSuperNav", entity.serviceSuperNav);
            intent.putExtra("serviceSuperShareDes", entity.serviceSuperShareDes);
            // The image address is the server base, then "image/get", then contentImage joined
            // with no separator, so contentImage must start with its own path separator.
            String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + entity.contentImage;
            intent.putExtra("shared_image", imgUrl);
            // A request code of 0 means plain startActivity; any other value asks the host
            // activity for a result.
            if (requestCode == 0) {
                context.startActivity(intent);
            } else {
                context.startActivityForResult(intent, requestCode);
            }
            Log.i("Adapter", "toPluginActivity done!");
        }
    }

    /**
     * Static, so the user comes from the active account in AccountsDbAdapter rather than
     * UserModelHolder. Applies the same name-based special cases as toPluginActivity, then opens
     * the outer address for outer items and the published path otherwise, logging event m0101
     * before each launch.
     */
    public static void gotoArticleDetail(Activity context, ArticleBasicVo articleBasicVo) {
        String userId = "";
        UserModel userModel = AccountsDbAdapter.getInstance(context).getActiveAccount();
        if (userModel != null) {
            userId = userModel.getmUserid();
        }
        String url = articleBasicVo.getOuterUrl();
        // This branch opens the other app and logs no statistics event.
        if ("北京交警".equals(articleBasicVo.getName())) {
            AppUtil.openApp(context, "com.zcbl.bjjj_driving", "http://a.app.qq.com/o/simple.jsp?pkgname=com.zcbl.bjjj_driving");
        } else {
            if ("药品快送".equals(articleBasicVo.getName())) {
                url += "?from=12";
                if (userModel != null && !TextUtils.isEmpty(userModel.getmMobileNum())) {
                    url += "&phone=" + userModel.getmMobileNum();
                }
            } else if ("充值".equals(articleBasicVo.getName())) {
                Intent intent = new Intent(context, LoadActivity.class);
                context.startActivity(intent);
                return;
            }

            // Only outer items use the adjusted url; other items load getPubPath and ignore it.
            if (articleBasicVo.isOuter()) {
                if (url != null) {
                    String cityId = SpUtils.getStringToSp(context, "selected_city_code");
                    StatisticProxy.getInstance().onEvent(context, "m0101", cityId, CommonUtil.getVersion(context), "clk_ser", articleBasicVo.getName(), "", userId);
                    Intent intent = new Intent(context, PluginActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", articleBasicVo.getName());
                    intent.putExtra("is_micro_topic", true);
                    intent.putExtra("display_top_bar", false);
                    intent.putExtra("serviceid", "");

                    intent.putExtra("shared_url", articleBasicVo.getPubPath());
                    intent.putExtra("shared_content", articleBasicVo.getSummary());
                    intent.putExtra("shared_title", articleBasicVo.getName());
                    intent.putExtra("superState", "1".equals(articleBasicVo.superState));
                    intent.putExtra("serviceSuperUrl", articleBasicVo.serviceSuperUrl);
                    String imageURL = articleBasicVo.getImgUrl();
                    if (imageURL != null) {
                        // The image field may hold a comma-separated list; only the first entry is
                        // used, for example "a.jpg,b.jpg" gives "a.jpg".
                        intent.putExtra("serviceSuperImage", imageURL.split(",")[0]);
                    }
                    intent.putExtra("serviceSuperNav", articleBasicVo.serviceSuperNav);
                    intent.putExtra("serviceSuperShareDes", articleBasicVo.serviceSuperShareDes);
                    if (imageURL != null) {
                        intent.putExtra("shared_image", imageURL.split(",")[0]);
                    }
                    context.startActivity(intent);
                }

            } else {
                String cityId = SpUtils.getStringToSp(context, "selected_city_code");
                StatisticProxy.getInstance().onEvent(context, "m0101", cityId, CommonUtil.getVersion(context), "clk_ser", articleBasicVo.getName(), "", userId);
                Intent intent = new Intent(context, PluginActivity.class);
                intent.putExtra("url", articleBasicVo.getPubPath());
                intent.putExtra("title", articleBasicVo.getName());
                intent.putExtra("is_micro_topic", true);
                intent.putExtra("display_top_bar", false);
                intent.putExtra("serviceid", "");

                intent.putExtra("shared_url", articleBasicVo.getPubPath());
                intent.putExtra("shared_content", articleBasicVo.getSummary());
                intent.putExtra("shared_title", articleBasicVo.getName());
                intent.putExtra("superState", "1".equals(articleBasicVo.superState));
                intent.putExtra("serviceSuperUrl", articleBasicVo.serviceSuperUrl);
                String imageURL = articleBasicVo.getImgUrl();
                if (imageURL != null) {
                    intent.putExtra("serviceSuperImage", imageURL.split(",")[0]);
                }
                intent.putExtra("serviceSuperNav", articleBasicVo.serviceSuperNav);
                intent.putExtra("serviceSuperShareDes", articleBasicVo.serviceSuperShareDes);
                if (imageURL != null) {
                    intent.putExtra("shared_image", imageURL.split(",")[0]);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Follows gotoArticleDetail except that collect is always hidden and the outer check tests the
     * unadjusted getOuterUrl instead of the adjusted url.
     */
    public static void gotoNotification(Activity context, ArticleBasicVo articleBasicVo) {
        String userId = "";
        UserModel userModel = AccountsDbAdapter.getInstance(context).getActiveAccount();
        if (userModel != null) {
            userId = userModel.getmUserid();
        }
        String url = articleBasicVo.getOuterUrl();
        if ("北京交警".equals(articleBasicVo.getName())) {
            AppUtil.openApp(context, "com.zcbl.bjjj_driving", "http://a.app.qq.com/o/simple.jsp?pkgname=com.zcbl.bjjj_driving");
        } else {
            if ("药品快送".equals(articleBasicVo.getName())) {
                url += "?from=12";
                if (userModel != null && !TextUtils.isEmpty(userModel.getmMobileNum())) {
                    url += "&phone=" + userModel.getmMobileNum();
                }
            } else if ("充值".equals(articleBasicVo.getName())) {
                Intent intent = new Intent(context, LoadActivity.class);
                context.startActivity(intent);
                return;
            }

            if (articleBasicVo.isOuter()) {
                if (articleBasicVo.getOuterUrl() != null) {
                    String cityId = SpUtils.getStringToSp(context, "selected_city_code");
                    StatisticProxy.getInstance().onEvent(context, "m0101", cityId, CommonUtil.getVersion(context), "clk_ser", articleBasicVo.getName(), "", userId);
                    Intent intent = new Intent(context, PluginActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", articleBasicVo.getName());
                    intent.putExtra("is_micro_topic", true);
                    intent.putExtra("display_top_bar", false);
                    intent.putExtra("is_hide_collect", true);
                    intent.putExtra("serviceid", "");

                    intent.putExtra("shared_url", articleBasicVo.getPubPath());
                    intent.putExtra("shared_content", articleBasicVo.getSummary());
                    intent.putExtra("shared_title", articleBasicVo.getName());
                    intent.putExtra("superState", "1".equals(articleBasicVo.superState));
                    intent.putExtra("serviceSuperUrl", articleBasicVo.serviceSuperUrl);
                    String imageURL = articleBasicVo.getImgUrl();
                    if (imageURL != null) {
                        intent.putExtra("serviceSuperImage", imageURL.split(",")[0]);
                    }
                    intent.putExtra("serviceSuperNav", articleBasicVo.serviceSuperNav);
                    intent.putExtra("serviceSuperShareDes", articleBasicVo.serviceSuperShareDes);
                    if (imageURL != null) {
                        intent.putExtra("shared_image", imageURL.split(",")[0]);
                    }
                    context.startActivity(intent);
                }

            } else {
                String cityId = SpUtils.getStringToSp(context, "selected_city_code");
                StatisticProxy.getInstance().onEvent(context, "m0101", cityId, CommonUtil.getVersion(context), "clk_ser", articleBasicVo.getName(), "", userId);
                Intent intent = new Intent(context, PluginActivity.class);
                intent.putExtra("url", articleBasicVo.getPubPath());
                intent.putExtra("title", articleBasicVo.getName());
                intent.putExtra("is_micro_topic", true);
                intent.putExtra("display_top_bar", false);
                intent.putExtra("is_hide_collect", true);
                intent.putExtra("serviceid", "");

                intent.putExtra("shared_url", articleBasicVo.getPubPath());
                intent.putExtra("shared_content", articleBasicVo.getSummary());
                intent.putExtra("shared_title", articleBasicVo.getName());
                intent.putExtra("superState", "1".equals(articleBasicVo.superState));
                intent.putExtra("serviceSuperUrl", articleBasicVo.serviceSuperUrl);
                String imageURL = articleBasicVo.getImgUrl();
                if (imageURL != null) {
                    intent.putExtra("serviceSuperImage", imageURL.split(",")[0]);
                }
                intent.putExtra("serviceSuperNav", articleBasicVo.serviceSuperNav);
                intent.putExtra("serviceSuperShareDes", articleBasicVo.serviceSuperShareDes);
                if (imageURL != null) {
                    intent.putExtra("shared_image", imageURL.split(",")[0]);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Like the personal info screen, the question list is pushed only inside the ticket callback,
     * after the access ticket is available.
     */
    private void toMyQuestionListFragment() {
        AccessTicketProxy.getAccessTicket(this.fragment.getActivity(), new AccessTicketProxy.OnAccessTicketAvaible() {
            public void onTakenTicket(String accessTicket) {
                MyQuestionListFragment qust = new MyQuestionListFragment();
                qust.setTitleName(ServiceOnClickLinstener.this.title);
                ServiceOnClickLinstener.this.fragment.pushFragment(qust);
            }
        });
    }

    /**
     * Reports on the address of the last entry handled, not on the entry given at construction.
     */
    public boolean isSharedURL() {
        return this.url.equals(FRIEND_SHARE);
    }

    public boolean isMessageURL() {
        return this.url.equals(MY_MSG);
    }

    /**
     * Should be called when the host is torn down; it only dismisses a share board that was
     * actually shown.
     */
    public void destroy() {
        if (this.shareBoard != null) {
            this.shareBoard.dismiss();
        }
    }
}
