/*
 * Uses the inherited form POST directly, with no ticket header, and hands the caller's
 * AgentCallback the raw status and parsed reply without checking the envelope.
 */
package com.zalneno.smw.serveragent;

import com.zalneno.smw.config.ServerConfig;

import java.util.HashMap;

/**
 * The information server's article lists. The callback gets the status and the reply
 * {"head":{...},"body":[articles]}.
 */
public class VoiceInformationAgent extends BaseAgent {

    /**
     * Passed as the type to sendPostRequest, where it reaches mRestCreator.parseResponseStr; the
     * default parser ignores it and parses the text as one JSON object.
     */
    private static final int GET_INFORMATION_LIST = 40;

    /**
     * A page of a channel's articles in the area, newest first: pageSize of them from startIndex,
     * older than lastId ("0": the newest); withImage "1" keeps only articles with a picture.
     */
    public void getVoiceInformationListByChannel(AgentCallback cb, String channel, String startIndex, String lastId,
                                                 String pageSize, String areaId, String withImage) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        params.put("startIndex", startIndex);
        params.put("lastId", lastId);
        params.put("pageSize", pageSize);
        params.put("areaId", areaId);
        params.put("withImage", withImage);
        sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl() + "informationList", params, cb, GET_INFORMATION_LIST, null);
    }
}
