package replacement;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the replacement server: the pay platform (ServerConfig.getPayUrl()) that PayActivity
 * sends a page's order to. It takes an order once: the merchant and order number must be given
 * and the amount a positive number. Codes: 100001 order incomplete, 100002 bad amount, 100003
 * order already paid.
 */
public class PayRoutes {

    /** The state of the server started last, for runs and tests to read. */
    public static volatile PayRoutes current;

    /** Paid orders by order number, with the fields they were sent with. */
    public final Map<String, Map<String, String>> paid = new LinkedHashMap<>();

    static void register(ReplacementServer s) {
        PayRoutes p = new PayRoutes();
        current = p;
        s.route("payPlatform/service/pay", p::pay);
    }

    private synchronized void pay(ReplacementServer.Exchange ex) throws Exception {
        Map<String, String> order = ex.form();
        String orderNo = order.getOrDefault("order_no", "");
        BigDecimal amount;
        try {
            amount = new BigDecimal(order.getOrDefault("order_amt", ""));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        String code, msg;
        if (orderNo.isEmpty() || order.getOrDefault("mer_no", "").isEmpty()) {
            code = "100001";
            msg = "订单信息不完整";
        } else if (amount.signum() <= 0) {
            code = "100002";
            msg = "订单金额不正确";
        } else if (paid.containsKey(orderNo)) {
            code = "100003";
            msg = "订单已支付";
        } else {
            paid.put(orderNo, order);
            code = "000000";
            msg = "支付成功";
        }
        JSONObject body = new JSONObject().put("order_no", orderNo).put("status", code.equals("000000") ? "paid" : "refused");
        ex.json(new JSONObject().put("head", new JSONObject().put("rtnCode", code).put("rtnMsg", msg)).put("body", body).toString());
    }
}
