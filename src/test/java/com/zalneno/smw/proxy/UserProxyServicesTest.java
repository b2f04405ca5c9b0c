/*
 * Drives the proxy's non-account requests against the test server: card checks and submissions,
 * push device data and messages, the city and black lists, location uploads, and the GuiYang
 * district and credit services. Calls that take no callback are checked by polling the server's
 * recorded state or the shared preferences with waitUntil. The rest go through the log as in the
 * account tests. rawCb logs the raw HTTP status and JSON for calls that answer through a BaseAgent
 * callback.
 */
package com.zalneno.smw.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.dbadapter.CityListDbAdapter;
import com.zalneno.smw.model.CityListModel;
import com.zalneno.smw.model.GuiYangQuData;
import com.zalneno.smw.model.XinyongResponse;
import com.zalneno.smw.model.ZJGShiMiKEn;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.utils.SpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Card, push, lists and GuiYang jobs through UserProxy (favourites, feedback, app list and grants: from their pages). */
@RunWith(RobolectricTestRunner.class)
public class UserProxyServicesTest extends NetTestSupport {

    private UserProxy.ShinKaCallback cardCb() {
        return new UserProxy.ShinKaCallback() {
            public void onSuccess(String s) { log.add("ok:" + s); }
            public void onFailed(int code) { log.add("fail:" + code); }
        };
    }

    private BaseAgent.AgentCallback rawCb() {
        return new BaseAgent.AgentCallback() {
            public void onObjectReceived(int status, JSONObject o) { log.add(status + ":" + o); }
        };
    }

    @Test
    public void zjgCardCheckInfoAndSubmission() throws Exception {
        proxy.jianChaKaHao("3205820001", loginCb());
        // The card reply is JSON text after "ok:", so the test looks for fragments instead of
        // parsing it.
        assertTrue(next().contains("\"name\":\"王五\""));
        proxy.getKahaoXinXi("3205820002", loginCb());
        assertTrue(next().contains("\"bound\":false"));
        proxy.jianChaKaHao("999", loginCb());
        assertEquals("fail:001032", next());

        ZJGShiMiKEn card = new ZJGShiMiKEn("3205820001", "王五", "320582199002023458", "13800000001");
        // Without a ticket the submission still calls onSuccess, carrying the server's message.
        // Success and refusal are told apart only by this text, as the next two asserts also show.
        proxy.tiJiaoZhangJgShiMinK("", card, "123456", cardCb());
        assertEquals("ok:用户未登录", next());
        String ticket = logInTicket("zhangsan", "Abc12345");
        // Each submission needs a fresh type "05" code. The identical second submission is refused
        // as a repeated card number.
        proxy.tiJiaoZhangJgShiMinK(ticket, card, smsCode("13800000001", "05"), cardCb());
        assertEquals("ok:提交成功", next());
        proxy.tiJiaoZhangJgShiMinK(ticket, card, smsCode("13800000001", "05"), cardCb());
        assertEquals("ok:市民卡号重复", next());

        proxy.zhangjiaGangShiMinKaZhuCe("2", "3205820002", "钱七", "小钱", "320582198503034564", "320582",
                "Qq123456", "13900000005", "", cardCb());
        // An empty channel is refused with a message. With the app key as the channel the
        // registration goes through, and the card number then logs in as a user name.
        assertEquals("ok:渠道为空", next());
        proxy.zhangjiaGangShiMinKaZhuCe("2", "3205820002", "钱七", "小钱", "320582198503034564", "320582",
                "Qq123456", "13900000005", AppConfig.appkey, cardCb());
        assertEquals("ok:提交成功", next());
        assertTrue(logInTicket("3205820002", "Qq123456").startsWith("T"));
    }

    @Test
    public void pushDeviceAndMessage() throws Exception {
        proxy.uploadDeviceData("u1001", "dev1", "android", "mac1", "15");
        // uploadDeviceData has no callback, so the test polls the server's device table until dev1
        // appears.
        waitUntil(() -> accounts.devices.containsKey("dev1"));
        assertEquals("dev1", accounts.devices.get("dev1").getString("pushcode"));
        proxy.clearPushCode("u1001", "dev1");
        // clearPushCode keeps the device entry but blanks its pushcode.
        waitUntil(() -> accounts.devices.get("dev1").getString("pushcode").isEmpty());
        assertEquals("", accounts.devices.get("dev1").getString("pushcode"));

        proxy.getPushMessage("m2", loginCb());
        assertTrue(next().contains("地铁一号线开通"));
    }

    @Test
    public void cityListWithHotCitiesAndBlackList() throws Exception {
        proxy.getCityList(captchaCb());
        assertEquals("ok", next());
        CityListModel zjg = CityListDbAdapter.getInstance(app).searchSingleCityByCode("320582");
        // The two codes are stored with different levels, 1 and 0. The name key alternates
        // upper-case syllables with their characters, separated by spaces.
        assertEquals(1, zjg.getLevel());
        assertEquals("ZHANG 张 JIA 家 GANG 港", zjg.getCityNameKey());
        assertEquals(0, CityListDbAdapter.getInstance(app).searchSingleCityByCode("110000").getLevel());

        proxy.getBlackList();
        // getBlackList has no callback either. It stores the list as text under black_list.
        waitUntil(() -> !SpUtils.getStringToSp(app, "black_list").isEmpty());
        assertTrue(SpUtils.getStringToSp(app, "black_list").contains("ads.blocked.example"));
    }

    @Test
    public void locationUploads() throws Exception {
        proxy.submitLocation("13800000001", "120.55", "31.87", "家", new UserProxy.BiDuLocationCallback() {
            // Only the reply's body object is logged, so the assert compares its count alone.
            public void onSuccess(JSONObject o) { log.add("ok:" + o.optJSONObject("body")); }
            public void onFailed(String code) { log.add("fail:" + code); }
        });
        assertEquals("ok:{\"count\":1}", next());
        proxy.UploadLocation(120.55, 31.87, "u1001", 1488000000000L, rawCb());
        assertEquals("200:{\"result\":\"ok\",\"count\":2}", next());
        // The request body is JSON whose location object carries the latitude as a number, so it
        // is compared with a delta of 0.
        assertEquals(31.87, new JSONObject(server.last("test.do").body).getJSONObject("location").getDouble("latitude"), 0);
    }

    @Test
    public void guiYangDistrictChannelStatisticsAndCredit() throws Exception {
        proxy.grtGuiYangChannelQu("u1001", loginCb());
        List<GuiYangQuData.ResultsBean> results = GuiYangQuData.objectFromData(next().substring(3)).getResults();
        assertEquals(8, results.size());
        assertEquals("云岩区", results.get(0).getServe_title());
        // The first district's id is sent as a statistics click, and the server records it under
        // d01.
        proxy.grtGuiYangChannelQuTongji(results.get(0).getServeID(), "u1001", loginCb());
        assertTrue(next().contains("\"count\":1"));
        assertEquals(1, (int) accounts.districtClicks.get("d01"));

        String ticket = logInTicket("zhangsan", "Abc12345");
        // The credit request follows the global CURRENT_CITY. It is set to GUIYANG here and
        // restored in finally, so later tests start from DEFAULT.
        AppConfig.CURRENT_CITY = AppConfig.CITYLIST.GUIYANG;
        try {
            proxy.getUserXinyong(ticket, loginCb());
            assertEquals(720, new Gson().fromJson(next().substring(3), XinyongResponse.class).userScore.total);
            // In this city the DP002 request goes to a path that contains gy_people_credit.
            assertTrue(server.last("DP002").path.contains("gy_people_credit"));
            proxy.getUserXinyong("expired", loginCb());
            assertEquals("fail:900902", next());
        } finally {
            AppConfig.CURRENT_CITY = AppConfig.CITYLIST.DEFAULT;
        }
    }
}
