/*
 * Clicks services on the channel pages and the Me page of MainActivity and checks what each one
 * opens: a plugin web page, the log-in screen, a dialog, a pushed fragment, an SDK activity or
 * another app. Each test builds its activity against the test server inherited from
 * ServerTestSupport and waits through PageTestSupport.loaded. It then reads the shadows for
 * started intents, toasts, dialogs and logs, and checks the requests the server recorded. shown
 * idles before reading the fragment container, and back waits for the channel page to be rebuilt
 * after a pushed page closes, so one activity can walk through several screens.
 * AppConfig.CURRENT_CITY is reset in a finally block so that the default city holds again after
 * that test.
 */
package com.zalneno.smw.service.module;

import static com.zalneno.smw.service.module.PageTestSupport.click;
import static com.zalneno.smw.service.module.PageTestSupport.loaded;
import static com.zalneno.smw.service.module.PageTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.z012.zjg.R;
import com.zalneno.smw.ServerTestSupport;
import com.brinevik.gysdk.lifeservice.activity.GySdkSplashActivity;
import com.zalneno.hce.ui.load.LoadActivity;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.ui.fragment.FeedbackFragment;
import com.zalneno.smw.ui.fragment.GuiYangRealNameFragment;
import com.zalneno.smw.ui.fragment.MyCollectionFragment;
import com.zalneno.smw.ui.fragment.MyQuestionListFragment;
import com.zalneno.smw.ui.fragment.PersonalInfoFragment;
import com.zalneno.smw.ui.fragment.PointFragment;
import com.zalneno.smw.ui.fragment.PushListFragment;
import com.zalneno.smw.ui.fragment.RealNameFragment;
import com.zalneno.smw.ui.fragment.ServiceDetailFragment;
import com.zalneno.smw.ui.fragment.UpdateNicknameFragment;
import com.zalneno.smw.ui.widget.CustomShareBoard;
import com.zalneno.smw.utils.SpUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import replacement.ServiceRoutes;

/** What a click on a service of a channel page opens. */
@RunWith(RobolectricTestRunner.class)
public class ServiceClickTest extends ServerTestSupport {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, even a failing one, so pending requests settle and the image
        // loader is released.
        PageTestSupport.endApp();
    }

    @Test
    public void serviceOpensInPluginActivityAndIsCounted() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsServiceFragment page = loaded(activity);
        // The text is found anywhere among the page's visible views, and the click goes to its
        // nearest ancestor that has a listener.
        click(page.getView(), "公交查询");

        // getNextStartedActivity removes the intent it returns, so a later call sees only
        // activities started after this one.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PluginActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://h5-int.cityhub.example/service/bus.html", opened.getStringExtra("url"));
        // The first StatisticProxy log entry is the click record; only a substring of its message
        // is checked.
        assertTrue(ShadowLog.getLogsForTag("StatisticProxy").get(0).msg.contains("clk_ser 公交查询"));

        // Building PluginActivity from the captured intent shows that the url extra becomes the
        // WebView's loaded address and the service name becomes the title.
        PluginActivity plugin = Robolectric.buildActivity(PluginActivity.class, opened).setup().get();
        assertEquals("公交查询", ((TextView) plugin.findViewById(R.id.plain_title)).getText().toString());
        WebView web = (WebView) ((FrameLayout) plugin.findViewById(R.id.plain_content)).getChildAt(0);
        assertEquals("http://h5-int.cityhub.example/service/bus.html", shadowOf(web).getLastLoadedUrl());
    }

    static void input(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static Fragment shown(MainActivity activity) {
        // Idling first lets pending fragment transactions commit before the container is read.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Closes the pushed page and waits for the channel page: rebuilt with a new view manager, it
     * shows its cached views, then its own refresh must begin and end.
     */
    static AbsServiceFragment back(MainActivity activity) throws InterruptedException {
        AbsServiceFragment page = PageTestSupport.page(activity);
        ServiceViewManager before = page.serviewManager;
        activity.onBackPressed();
        // Both conditions are needed because a new manager reports its requests done before any
        // request has run; only once passBegun holds can loaded's check mean that the refresh
        // really ended.
        waitFor(() -> page.serviewManager != before && PageTestSupport.passBegun(page));
        return loaded(activity);
    }

    /** The Me page, with its services. */
    private static AbsServiceFragment me(MainActivity activity) throws InterruptedException {
        // toPage switches the bottom tab, and loaded then waits on the page that this tab makes
        // active.
        activity.toPage(4);
        return loaded(activity);
    }

    @Test
    public void groupDetailListsTheGroupsServicesThatOpenInTurn() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsServiceFragment page = loaded(activity);
        // The first group with style 1 is used; its "更多" button pushes a detail fragment rather
        // than starting an activity.
        click(PageTestSupport.group(page, 1), "更多");

        ServiceDetailFragment detail = (ServiceDetailFragment) shown(activity);
        assertEquals("热门服务", ((TextView) detail.getView().findViewById(R.id.plain_title)).getText().toString());
        GridView grid = detail.getView().findViewById(R.id.plain_grid);
        assertEquals(5, grid.getAdapter().getCount());
        // Position 4 is the fifth and last service of the grid; clicking it starts the plugin with
        // that service's address.
        grid.performItemClick(null, 4, 4);
        assertEquals("http://h5-int.cityhub.example/service/tq.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void moreOfAMultiLineGroupSwitchesToTheSecondTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsServiceFragment page = loaded(activity);
        // For a group of style 7, "更多" switches MainActivity to page 1 instead of pushing a detail
        // fragment.
        click(PageTestSupport.group(page, 7), "更多");
        assertEquals(1, activity.getCurrentPage());
    }

    @Test
    public void serviceForLoggedInUsersOpensAfterTheLogIn() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsServiceFragment page = loaded(activity);
        // With no one logged in, a service for logged-in users starts LoginActivity first.
        click(page.getView(), "社保查询");

        Intent toLogin = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // Submitting with empty fields shows one toast per missing field, the user name checked
        // before the password, with nothing to wait for.
        login.findViewById(R.id.plain_submit).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        input(login.getWindow().getDecorView(), R.id.plain_input1, "zhangsan");
        login.findViewById(R.id.plain_submit).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        input(login.getWindow().getDecorView(), R.id.plain_input2, "wrong");
        // A wrong password goes to the server, and the server's failure code appears in the toast,
        // so the test waits for that toast.
        login.findViewById(R.id.plain_submit).performClick();
        waitFor(() -> "登录失败：001003".equals(ShadowToast.getTextOfLatestToast()));

        input(login.getWindow().getDecorView(), R.id.plain_input2, "Abc12345");
        // After the right password, the log-in screen finishes and the chosen service opens from
        // MainActivity without another click.
        login.findViewById(R.id.plain_submit).performClick();
        waitFor(login::isFinishing);
        // The broadcast, the stored user fields and the active account row all come from this one
        // successful log-in.
        assertEquals("login_success_broadcast", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals("zhangsan", SpUtils.getStringToSp(app, "user_info01"));
        assertEquals(1, SpUtils.getIntToSp(app, "user_info03"));
        assertEquals("u1001", AccountsDbAdapter.getInstance(app).getActiveAccount().getmUserid());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PluginActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://h5-int.cityhub.example/service/sb.html", opened.getStringExtra("url"));
    }

    @Test
    public void serviceForVerifiedUsersAsksAndGoOpensTheRealNameScreen() throws Exception {
        // Logging in before MainActivity is built means the page starts with a logged-in account
        // that is not yet verified.
        logInOnScreen(null, "zhangsan", "Abc12345");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsServiceFragment page = loaded(activity);
        click(page.getView(), "公积金");

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("放弃", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Choosing "放弃" logs the refusal and starts nothing.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(ShadowLog.getLogsForTag("StatisticProxy").get(0).msg.contains("clk_other 拒绝实名制认证"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The GuiYang build verifies with its own screen.
        AppConfig.CURRENT_CITY = AppConfig.CITYLIST.GUIYANG;
        // The city switch is undone in finally, so a failed assertion cannot leave the GuiYang
        // setting in place for later tests.
        try {
            click(page.getView(), "公积金");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Under that city, the positive button pushes GuiYangRealNameFragment in place of
            // RealNameFragment.
            assertTrue(shown(activity) instanceof GuiYangRealNameFragment);
        } finally {
            AppConfig.CURRENT_CITY = AppConfig.CITYLIST.DEFAULT;
        }
        // page is replaced by what back returns: the page that is active once the rebuilt view
        // manager has finished its refresh.
        page = back(activity);

        click(page.getView(), "公积金");
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("立即去", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the positive button also closes the dialog.
        assertFalse(ask.isShowing());
        RealNameFragment realName = (RealNameFragment) shown(activity);

        // Sent for review: the account's level becomes "reviewing".
        input(realName.getView(), R.id.plain_input1, "王五");
        // Submitting sends request CW0137, whose form carries the entered name.
        input(realName.getView(), R.id.plain_input2, "320582199002023458");
        realName.getView().findViewById(R.id.plain_submit).performClick();
        // The level is read from the stored active account and polled until the server's answer
        // has been written there.
        waitFor(() -> "0201".equals(AccountsDbAdapter.getInstance(app).getActiveAccount().getmLevel()));
        assertEquals("王五", server.last("CW0137").form().get("NAME"));
    }

    @Test
    public void bankServiceStartsTheLifeServiceSdkForTheVerifiedUser() throws Exception {
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        // When logged out, the bank service goes to LoginActivity like the other services for
        // logged-in users.
        click(loaded(loggedOut).getView(), "银行生活");
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        logInOnScreen(null, "lisi", "Lisi2017");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(loaded(activity).getView(), "银行生活");

        Intent opened = shadowOf(activity).getNextStartedActivity();
        // For a logged-in user, it starts the SDK's splash activity with the user name as cust_id
        // and the action "payment".
        assertEquals(GySdkSplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("lisi", opened.getStringExtra("cust_id"));
        assertEquals("payment", opened.getStringExtra("action"));
    }

    @Test
    public void personalInfoShowsTheUserChangesNicknameAndAddressAndLogsOut() throws Exception {
        logInOnScreen(null, "zhangsan", "Abc12345");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(me(activity).getView(), "个人信息");

        waitFor(() -> shown(activity) instanceof PersonalInfoFragment);
        PersonalInfoFragment info = (PersonalInfoFragment) shown(activity);
        // Each info row joins a label and its value with a full-width colon.
        assertTrue(PageTestSupport.texts(info.getView()).containsAll(List.of("用户名：zhangsan", "昵称：张三", "实名认证：未认证")));
        // A row of the info grid is chosen by its text through TitleBarClickTest.pick.
        TitleBarClickTest.pick(info.getView().findViewById(R.id.plain_grid), "昵称：张三");
        UpdateNicknameFragment change = (UpdateNicknameFragment) shown(activity);
        ((EditText) change.getView().findViewById(R.id.etNickName)).setText("小明\uD83D\uDE00");
        // The entered nickname ends in an emoji made of a surrogate pair; both the request and the
        // stored account get the name without that pair.
        change.getView().findViewById(R.id.btnSave).performClick();
        // Saving pops back to the same info fragment, and the row changes once the server's answer
        // arrives.
        waitFor(() -> shown(activity) == info && PageTestSupport.texts(info.getView()).contains("昵称：小明"));
        assertEquals("小明", server.last("CW0111").form().get("nickname"));
        assertEquals("小明", AccountsDbAdapter.getInstance(app).getActiveAccount().getmNickname());
        TitleBarClickTest.pick(info.getView().findViewById(R.id.plain_grid), "地址：人民路1号");
        change = (UpdateNicknameFragment) shown(activity);
        // The address row reuses UpdateNicknameFragment, under its own title.
        assertEquals("修改地址", ((TextView) change.getView().findViewById(R.id.tv_toptitle)).getText().toString());
        activity.onBackPressed();
        // Going back from the address editor returns to the same info fragment object.
        assertSame(info, shown(activity));
        // The ticket is read before logging out, because the log-out empties the stored one.
        String ticket = SpUtils.getStringToSp(app, "current_access_ticket");
        info.getView().findViewById(R.id.plain_submit).performClick();
        // Logging out clears the active account and the stored ticket at once; the cancel request
        // CW6032 follows later, so the test waits for it.
        assertNull(AccountsDbAdapter.getInstance(app).getActiveAccount());
        assertEquals("", SpUtils.getStringToSp(app, "current_access_ticket"));
        // the server cancels the ticket
        waitFor(() -> server.last("CW6032") != null);
        assertEquals(ticket, server.last("CW6032").form().get("accessTicket"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void headPhotoIsPickedInPersonalInfoSentAsJpegAndFetchedAgain() throws Exception {
        logInOnScreen(null, "zhangsan", "Abc12345");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsServiceFragment me = me(activity);
        // The Me page fetches the user's head photo once on load; counting requests for u1001.jpg
        // tracks each fetch.
        waitFor(() -> requests("u1001.jpg") == 1);
        TitleBarClickTest.tap(me.getView().findViewById(R.id.civHeadPhoto));
        waitFor(() -> shown(activity) instanceof PersonalInfoFragment);
        GridView rows = shown(activity).getView().findViewById(R.id.plain_grid);

        TitleBarClickTest.pick(rows, "头像：点击更换");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // A cancelled pick returns no data and sends nothing.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        // a file that is no picture is told, and nothing is sent
        File picked = new File(app.getCacheDir(), "picked.png");
        // The file has a .png name but text content, so decoding it fails and the failure toast
        // shows without any request.
        java.nio.file.Files.writeString(picked.toPath(), "not a picture");
        TitleBarClickTest.pick(rows, "头像：点击更换");
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("修改头像失败", ShadowToast.getTextOfLatestToast());

        TitleBarClickTest.pick(rows, "头像：点击更换");
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Writes an 8×8 RGB image as PNG; it is sent re-encoded as JPEG.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> server.last("CW7002") != null);
        // Exactly one CW7002 request after three picks shows that the cancelled pick and the
        // undecodable pick sent nothing.
        assertEquals("only the picture was sent", 1, requests("CW7002"));
        assertEquals(SpUtils.getStringToSp(app, "current_access_ticket"), server.last("CW7002").header("current_access_ticket"));
        byte[] sent = java.util.Base64.getDecoder().decode(server.last("CW7002").form().get("HEADPHOTO"));
        // The first two decoded bytes must form 0xFFD8, the JPEG start-of-image marker: sent[0] =
        // 0xFF shifted gives 0xFF00, then OR sent[1] = 0xD8 gives 0xFFD8.
        assertEquals("JPEG", 0xFFD8, ((sent[0] & 0xFF) << 8) | (sent[1] & 0xFF));
        // the header drops its cached copy of the day's avatar URL and fetches the new picture
        waitFor(() -> requests("u1001.jpg") == 2);

        // a picture the server refuses (an out-of-date ticket) is told as not changed
        SpUtils.putValueToSp(app, "current_access_ticket", "Tgone");
        // The reset makes the wait below see a new failure toast, not the one left over from the
        // undecodable file.
        ShadowToast.reset();
        TitleBarClickTest.pick(rows, "头像：点击更换");
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The same valid picture sent with an unknown ticket is refused by the server.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> "修改头像失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void messagesCollectionsQuestionsAndPointsOfTheUser() throws Exception {
        logInOnScreen(null, "zhangsan", "Abc12345");
        String ticket = SpUtils.getStringToSp(app, "current_access_ticket");
        // The favourite is added through UserProxy before MainActivity is built, so "我的收藏" can
        // list it.
        collect("s_bus", "320582");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(me(activity).getView(), "我的消息");
        PushListFragment messages = (PushListFragment) shown(activity);
        waitFor(() -> PageTestSupport.texts(messages.getView()).containsAll(List.of("账户提醒", "城市公告")));
        // Each section opens a fragment over the Me page; back returns to a reloaded Me page
        // before the next click.
        click(back(activity).getView(), "我的收藏");
        MyCollectionFragment collections = (MyCollectionFragment) shown(activity);
        waitFor(() -> PageTestSupport.texts(collections.getView()).contains("公交查询"));
        click(back(activity).getView(), "我的问答");
        waitFor(() -> shown(activity) instanceof MyQuestionListFragment);
        MyQuestionListFragment questions = (MyQuestionListFragment) shown(activity);
        waitFor(() -> PageTestSupport.texts(questions.getView()).containsAll(List.of("社保卡丢了怎么补办？", "公积金可以提取付房租吗？")));
        // The question list is requested with the user's ticket, and its answer is cached in
        // preferences under question_list_cache_data.
        assertEquals(ticket, server.last("myQuestionList").header("current_access_ticket"));
        assertTrue(SpUtils.getStringToSp(app, "question_list_cache_data").contains("社保卡丢了怎么补办？"));
        click(back(activity).getView(), "我的积分");
        PointFragment points = (PointFragment) shown(activity);
        waitFor(() -> PageTestSupport.texts(points.getView()).contains("当前积分：120"));

        // after the log-out and lisi's log-in, with the servers unreachable, zhangsan's questions and points are gone
        TitleBarClickTest.tap(back(activity).getView().findViewById(R.id.btn_topright));
        TitleBarClickTest.pick(shown(activity).getView().findViewById(R.id.plain_grid), "退出登录");
        // The second account logs in, and then the server stops, so nothing new can be fetched.
        login("lisi", "Lisi2017");
        server.stop();
        MainActivity lisi = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first user's point total of 120 does not appear on the second user's Me page.
        assertFalse(PageTestSupport.texts(me(lisi).getView()).contains("120"));
        click(me(lisi).getView(), "我的问答");
        MyQuestionListFragment none = (MyQuestionListFragment) shown(lisi);
        // Without a server, the question list shows a message starting with "问答获取失败" and none of
        // the first user's questions.
        waitFor(() -> PageTestSupport.texts(none.getView()).stream().anyMatch(t -> t.startsWith("问答获取失败")));
        assertFalse(PageTestSupport.texts(none.getView()).contains("社保卡丢了怎么补办？"));
    }

    /** Collects the service in the city for the logged-in user, as its page does (ADD_FAVORITE). */
    private void collect(String serviceId, String city) throws InterruptedException {
        // A one-element array lets the anonymous callback set a flag that the waiting lambda can
        // read.
        final boolean[] kept = {false};
        UserProxy.getInstance(app).collectionService(serviceId, city, SpUtils.getStringToSp(app, "current_access_ticket"), new UserProxy.VertifyLoginCallback() {
            public void onSuccess(String r) { kept[0] = true; }
            // A failure leaves the flag false, so waitFor times out and fails the test.
            public void onFailed(String code) { }
        });
        waitFor(() -> kept[0]);
    }

    @Test
    public void aCityWithLayoutsOfItsOwnFindsAndNamesTheServicesOfTheDefaultOnes() throws Exception {
        // Selecting city 110000 before the activity is built makes the page load that city's
        // layouts.
        PageTestSupport.selectCity("110000", "北京");
        logInOnScreen(null, "zhangsan", "Abc12345");
        // The favourite is stored for city 110000; it is later listed under its name "户籍办理".
        collect("s_hj", "110000");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TitleBarClickTest.tap(loaded(activity).getView().findViewById(R.id.start_search_panel));
        View search = shown(activity).getView();
        input(search, R.id.et_search_input, "户籍");
        // Search results come from the server, so the result list is polled until the name
        // appears.
        waitFor(() -> PageTestSupport.texts(search.findViewById(R.id.ll_content)).contains("户籍办理"));
        activity.onBackPressed();
        click(me(activity).getView(), "我的收藏");
        waitFor(() -> PageTestSupport.texts(shown(activity).getView()).contains("户籍办理"));
    }

    @Test
    public void feedbackIsSentToTheServer() throws Exception {
        logInOnScreen(null, "zhangsan", "Abc12345");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(me(activity).getView(), "意见反馈");
        FeedbackFragment feedback = (FeedbackFragment) shown(activity);
        // Empty content is refused with a toast before any request is made.
        feedback.getView().findViewById(R.id.plain_submit).performClick();
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());

        input(feedback.getView(), R.id.plain_input1, "希望增加夜班公交");
        input(feedback.getView(), R.id.plain_input2, "13800000001");
        feedback.getView().findViewById(R.id.plain_submit).performClick();
        waitFor(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = server.last("CWN0004").form();
        assertEquals("希望增加夜班公交", sent.get("content"));
        // No city was selected in this test, so the form carries area code 320582.
        assertEquals("320582", sent.get("areaCode"));
        // After success, the feedback fragment is no longer the one shown.
        assertFalse(shown(activity) instanceof FeedbackFragment);
    }

    @Test
    public void shareBoardHandsTheInvitationToAnApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(me(activity).getView(), "分享给好友");
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board instanceof CustomShareBoard && board.isShowing());
        // The board's content holds a ListView as its first child; the item at position 1 leads to
        // the system chooser.
        ListView list = (ListView) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 1, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose text begins with the invitation "推荐你使用".
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("推荐你使用"));
        assertFalse(board.isShowing());
    }

    @Test
    public void rechargeOpensTheLoadScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "充值" opens LoadActivity, and the note on that screen tells the user to hold the card to
        // the back of the phone.
        click(loaded(activity).getView(), "充值");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadActivity.class.getName(), opened.getComponent().getClassName());
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, opened).setup().get();
        assertEquals("请将市民卡贴近手机背面进行充值", ((TextView) load.findViewById(R.id.plain_note)).getText().toString());
    }

    @Test
    public void medicineDeliverySharesItsAddressWithoutThePhoneAndAServiceWithoutAddressOpensNothing() throws Exception {
        // Replaces the layout stored under "default/0" with one group of two services: one that
        // has a contentUrl and one that has none.
        ServiceRoutes.current.layouts.put("default/0", new JSONArray("[{\"slidetype\":2,\"contentName\":\"健康\",\"contents\":["
                + "{\"contentId\":\"s_yp\",\"contentName\":\"药品快送\",\"contentUrl\":\"http://h5-int.cityhub.example/service/yp.html\",\"isGroup\":\"01\",\"accessAuthority\":1},"
                + "{\"contentId\":\"s_new\",\"contentName\":\"即将上线\",\"isGroup\":\"01\",\"accessAuthority\":1}]}]"));
        logInOnScreen(null, "zhangsan", "Abc12345");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsServiceFragment page = loaded(activity);
        click(page.getView(), "药品快送");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // For a logged-in user, the opened url gets from=12 and the phone number appended, while
        // shared_url keeps only from=12.
        assertEquals("http://h5-int.cityhub.example/service/yp.html?from=12&phone=13800000001", opened.getStringExtra("url"));
        assertEquals("http://h5-int.cityhub.example/service/yp.html?from=12", opened.getStringExtra("shared_url"));

        click(page.getView(), "即将上线");
        // A service without a contentUrl starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anotherAppOpensWhenInstalledElseItsDownloadPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsServiceFragment page = loaded(activity);
        // While the other app is not installed, the click opens its download page with
        // ACTION_VIEW.
        click(page.getView(), "北京交警");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.zcbl.bjjj_driving", opened.getDataString());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.zcbl.bjjj_driving");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.zcbl.bjjj_driving";
        info.activityInfo.name = "com.zcbl.bjjj_driving.Main";
        // Registering a launcher activity for the package lets the package manager resolve it, so
        // the second click starts that app instead.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launch, info);
        click(page.getView(), "北京交警");
        assertEquals("com.zcbl.bjjj_driving", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }
}
