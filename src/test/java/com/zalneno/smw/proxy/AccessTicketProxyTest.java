/*
 * Takes one stored ticket through its three states. A young ticket is handed back as it is. An
 * aged ticket is renewed: the new one is saved and the old one is refused by the server. A ticket
 * the server has cancelled is replaced by logging in again with the stored credentials. Ageing
 * rewrites the stored fetch time instead of waiting.
 */
package com.zalneno.smw.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zalneno.smw.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The ticket kept after log-in: used while young, renewed when aged, re-got by logging in again. */
@RunWith(RobolectricTestRunner.class)
public class AccessTicketProxyTest extends NetTestSupport {

    /**
     * Sets the fetch time one second further back than TICKET_USE_TIME allows, so isTicketInTime
     * turns false without the test sleeping.
     */
    private void age() {
        SpUtils.putValueToSp(app, "ticket_get_time", System.currentTimeMillis() - AccessTicketProxy.TICKET_USE_TIME - 1000);
    }

    @Test
    public void youngTicketIsUsedAgedOneRenewedUnknownOneReplacedByLogIn() throws Exception {
        String ticket = logInTicket("zhangsan", "Abc12345");
        AccessTicketProxy tickets = AccessTicketProxy.getInstance(app);
        assertTrue(tickets.isTicketInTime());
        AccessTicketProxy.getAccessTicket(app, t -> log.add(t));
        assertEquals(ticket, next());

        age();
        assertFalse(tickets.isTicketInTime());
        AccessTicketProxy.getAccessTicket(app, t -> log.add(t));
        String renewed = next();
        assertNotEquals(ticket, renewed);
        assertEquals(renewed, SpUtils.getStringToSp(app, "current_access_ticket"));
        assertTrue(tickets.isTicketInTime());
        // Renewal also retires the first ticket at the server, which now refuses it with the same
        // code as a cancelled one.
        proxy.getUserDetailInfo(ticket, opCb());
        assertEquals("fail:900902", next());

        // the server no longer knows the ticket: the saved name and password log in again
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessTicket", renewed);
        proxy.cancelAccessTicket(params, opCb());
        next();
        // Ageing after the cancel stops the proxy from handing back the cancelled ticket
        // unchecked, as it did with the young one above.
        age();
        // The fallback log-in reads these stored entries, so they must be written before
        // getAccessTicket is called.
        SpUtils.putValueToSp(app, "user_info01", "zhangsan");
        SpUtils.putValueToSp(app, "user_info02", "Abc12345");
        SpUtils.putValueToSp(app, "user_info03", 1);
        AccessTicketProxy.getAccessTicket(app, t -> log.add(t));
        String again = next();
        assertEquals(again, SpUtils.getStringToSp(app, "current_access_ticket"));
        proxy.getUserDetailInfo(again, opCb());
        assertEquals("ok", next());
    }
}
