/*
 * Joins the words of one iFlytek dictation result JSON into a string.
 */
package com.zalneno.smw.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 讯飞听写结果解析: the words of one recognition result.
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            // Expects {"ws":[{"cw":[{"w":"..."}]},...]}: ws entries "今天" and "天气" give "今天天气". On
            // bad JSON the error is logged and the words read so far are returned, "" at worst.
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            LogUtil.logE("JsonParser", e.toString());
        }
        return ret.toString();
    }
}
