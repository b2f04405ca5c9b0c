/*
 * Holds the credit score as an int inside userScore; it is 0 when total is absent.
 */
package com.zalneno.smw.model;

/**
 * The GuiYang credit service's answer: the user's credit score.
 */
public class XinyongResponse {
    public UserScore userScore;

    public static class UserScore {
        public int total;
    }
}
