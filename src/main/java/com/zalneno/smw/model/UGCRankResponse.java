/*
 * Ranking row: the place as an int and the score as text.
 */
package com.zalneno.smw.model;

/**
 * A service in the evaluation ranking: its place, name and average score.
 */
public class UGCRankResponse {
    public int rank;
    public String serviceName;
    public String score;
}
