/*
 * Covers favourites, payment and notices through the page. Favourites and payment go to the test
 * server, so they use request, and the server's recorded requests and PayRoutes.current show what
 * reached it. Notices are kept by the app per user, so they answer at once through call. Their
 * arguments are comma-separated lists that the app splits into columns, values and selection
 * arguments, and every query keeps to the logged-in user's rows.
 */
package com.zalneno.smw.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.z012.zjg.R;
import com.zalneno.smw.model.PayModel;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.PayActivity;
import com.zalneno.smw.utils.SpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.PayRoutes;

/** The page's favourites, payment and notices. */
@RunWith(RobolectricTestRunner.class)
public class DFHPluginServiceTest extends PluginPageSupport {

    @Test
    public void favouritesAreKeptByTheServerForTheUser() throws Exception {
        // Without a user, ADD_FAVORITE is still answered from the server, with 999999, and opens
        // no log-in screen.
        assertEquals("OK 999999", request("ADD_FAVORITE", arg("serviceid", "s100")));
        logIn("zhangsan", "Abc12345");
        // The selected city code is sent as areaid, which the last CW0602 request confirms at the
        // end.
        SpUtils.putValueToSp(app, "selected_city_code", "320582");
        assertEquals("OK 000000", request("ADD_FAVORITE", arg("serviceid", "s100")));
        // IS_FAVORITE answers JSON in which status and result are both strings, so result is
        // "true" or "false".
        JSONObject is = new JSONObject(request("IS_FAVORITE", arg("serviceid", "s100")).substring(3));
        assertEquals("000000", is.getString("status"));
        assertEquals("true", is.getString("result"));
        assertEquals("false", new JSONObject(request("IS_FAVORITE", arg("serviceid", "s200")).substring(3)).getString("result"));
        assertEquals("OK 000000", request("REMOVE_FAVORITE", arg("serviceid", "s100")));
        // Removing the same favourite twice answers 999999 the second time.
        assertEquals("OK 999999", request("REMOVE_FAVORITE", arg("serviceid", "s100")));
        assertEquals("false", new JSONObject(request("IS_FAVORITE", arg("serviceid", "s100")).substring(3)).getString("result"));
        assertEquals("320582", server.last("CW0602").form().get("areaid"));
    }

    /**
     * Builds PAY arguments in which only the order number and the amount vary. The amount is
     * passed on as the given string.
     */
    private String order(String orderNo, String amount) throws Exception {
        return arg("mer_no", "M01", "order_no", orderNo, "subject_name", "水费", "order_amt", amount, "order_ccy", "CNY",
                "user_id", "u1001");
    }

    @Test
    public void payNeedsAUserThenThePayPlatformTakesEachOrderOnce() throws Exception {
        // With nobody logged in, PAY opens LoginActivity and sends no answer.
        assertEquals("none", call("PAY", order("A1", "12.50")));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        logIn("zhangsan", "Abc12345");
        String id = exec("PAY", order("A1", "12.50"));
        idle();
        Intent pay = nextStarted();
        // The order reaches PayActivity as a serializable PayModel under "model", and the call
        // stays pending until the pay screen acts.
        assertEquals("A1", ((PayModel) pay.getSerializableExtra("model")).order_no);
        assertEquals("none", answer(id, 20));
        PayActivity screen = start(PayActivity.class, pay);
        assertEquals("水费", ((android.widget.TextView) screen.findViewById(R.id.pay_subject)).getText().toString());
        screen.findViewById(R.id.pay_confirm).performClick();
        assertEquals("OK 000000", answer(id));
        // PayRoutes.current keeps what the pay platform took, keyed by order number, with the
        // amount exactly as sent.
        assertEquals("12.50", PayRoutes.current.paid.get("A1").get("order_amt"));

        // A second payment of A1 answers 999999, so each order number is taken only once.
        id = exec("PAY", order("A1", "12.50"));
        idle();
        start(PayActivity.class, nextStarted()).findViewById(R.id.pay_confirm).performClick();
        assertEquals("OK 999999", answer(id));

        id = exec("PAY", order("A2", "5"));
        idle();
        // Cancelling answers 999999 and records nothing for A2.
        start(PayActivity.class, nextStarted()).findViewById(R.id.pay_cancel).performClick();
        assertEquals("OK 999999", answer(id));
        assertNull(PayRoutes.current.paid.get("A2"));
    }

    @Test
    public void noticesAreStoredQueriedUpdatedAndDeletedPerUser() throws Exception {
        // fieldlist and values are parallel comma-separated lists, so "n1,停水通知,0" fills noticeId,
        // title and isRead in that order.
        String fields = "noticeId,title,isRead";
        // n1 is stored without a userId, so the later per-user queries never see it. That is why
        // only n2 and n3 count.
        assertEquals("OK true", call("INSERT_NOTICE", arg("fieldlist", fields, "values", "n1,停水通知,0")));
        logIn("zhangsan", "Abc12345");
        assertEquals("OK true", call("INSERT_NOTICE", arg("fieldlist", fields + ",userId", "values", "n2,停电通知,0,u1001")));
        assertEquals("OK true", call("INSERT_NOTICE", arg("fieldlist", fields + ",userId", "values", "n3,燃气通知,1,u1001")));
        // An unknown column makes the insert answer "OK false", not an error status.
        assertEquals("OK false", call("INSERT_NOTICE", arg("fieldlist", "noSuchColumn", "values", "x")));

        // only the user's notices, with the page's own condition
        JSONArray unread = new JSONArray(call("QUERY_NOTICE", arg("projection", "noticeId,title", "where", "isRead=?",
                "selectionArgs", "0", "sortOrder", "")).substring(3));
        assertEquals(1, unread.length());
        assertEquals("停电通知", unread.getJSONObject(0).getString("title"));
        // a condition with OR keeps to the user's notices as well
        assertEquals(2, new JSONArray(call("QUERY_NOTICE", arg("projection", "noticeId", "where", "isRead=? OR isRead=?",
                "selectionArgs", "0,1", "sortOrder", "")).substring(3)).length());
        // Empty projection, where and selectionArgs return every column of all the user's notices,
        // and sortOrder names a column.
        assertEquals(2, new JSONArray(call("QUERY_NOTICE", arg("projection", "", "where", "", "selectionArgs", "",
                "sortOrder", "noticeId")).substring(3)).length());

        // The update answers true when a row matched. n9 matches none and answers false.
        assertEquals("OK true", call("UPDATE_NOTICE", arg("where", "noticeId=?", "selectionArgs", "n2",
                "fieldlist", "isRead", "values", "1")));
        assertEquals("OK false", call("UPDATE_NOTICE", arg("where", "noticeId=?", "selectionArgs", "n9",
                "fieldlist", "isRead", "values", "1")));
        // Once n2 is read, no unread notice remains, and the empty result is the JSON array "[]".
        assertEquals("OK []", call("QUERY_NOTICE", arg("projection", "noticeId", "where", "isRead=?",
                "selectionArgs", "0", "sortOrder", "")));
        // Deleting n3 answers true once, then false once it is gone.
        assertEquals("OK true", call("DELETE_NOTICE", arg("where", "noticeId=?", "selectionArgs", "n3")));
        assertEquals("OK false", call("DELETE_NOTICE", arg("where", "noticeId=?", "selectionArgs", "n3")));
        assertTrue(call("QUERY_NOTICE", arg("projection", "noticeId", "where", "", "selectionArgs", "",
                "sortOrder", "")).contains("n2"));
    }
}
