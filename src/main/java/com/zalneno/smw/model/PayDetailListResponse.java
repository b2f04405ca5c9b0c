/*
 * Result of a payment query that PayProxy parses with Gson: the income and expenditure totals as
 * text, plus the per-service records.
 */
package com.zalneno.smw.model;

import java.util.List;

/**
 * The logged-in user's payments for the services asked about: totals, and one record per service.
 */
public class PayDetailListResponse {

    public String income;
    public String expenditure;
    public List<PayServiceModel> resultList;

    public static class PayServiceModel {
        /** The service id the record belongs to. */
        public String serviced;
        /**
         * Amount and time are kept as the server's strings and are not parsed.
         */
        public String amount;
        public String payTime;
    }
}
