package com.zalneno.smw.model;

/**
 * A topic the user picked as liked (the page only counts them).
 */
public class LikeTagModel {
}
