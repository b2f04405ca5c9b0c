/*
 * The order is set once through the constructor and sent to PayActivity as a Serializable extra.
 * Every value stays a string exactly as received, amount and time included, so nothing is checked
 * or converted here.
 */
package com.zalneno.smw.model;

import java.io.Serializable;

/**
 * 支付订单: the order a web page asks the app to pay (PAY), passed to PayActivity.
 */
public class PayModel implements Serializable {

    public final String mer_no;
    public final String in_source;
    public final String order_no;
    public final String subject_name;
    public final String order_amt;
    public final String order_ccy;
    public final String order_time;
    public final String order_content;
    public final String notify_url;
    public final String return_url;
    public final String user_id;
    /**
     * sign_type and signature are carried along as given; nothing here computes or checks them.
     */
    public final String sign_type;
    public final String signature;

    /**
     * All thirteen parameters are strings, so the argument order must follow the field order;
     * swapping two arguments still compiles.
     */
    public PayModel(String mer_no, String in_source, String order_no, String subject_name, String order_amt,
                    String order_ccy, String order_time, String order_content, String notify_url, String return_url,
                    String user_id, String sign_type, String signature) {
        this.mer_no = mer_no;
        this.in_source = in_source;
        this.order_no = order_no;
        this.subject_name = subject_name;
        this.order_amt = order_amt;
        this.order_ccy = order_ccy;
        this.order_time = order_time;
        this.order_content = order_content;
        this.notify_url = notify_url;
        this.return_url = return_url;
        this.user_id = user_id;
        this.sign_type = sign_type;
        this.signature = signature;
    }
}
