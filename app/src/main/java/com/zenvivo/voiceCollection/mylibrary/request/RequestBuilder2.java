/*
 * Builds the parts of request packets: an 8-byte header holding only the packet type, a JSON body
 * with the stored credentials, a JSON body with text information, and a copied audio body. The
 * credentials are static and shared by all callers, and they stay empty strings until
 * setCredentials runs.
 */
package com.zenvivo.voiceCollection.mylibrary.request;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 请求包的组装。包头8字节：第0字节为包类型（30申请令牌，31语音数据，32语音数据结束包，34令牌回收；
 * 应答包头第0字节为40令牌、41结果、42异常），第4-7字节为包长（包头加包体），由BaseSession.enqueue填写。
 * 包体为UTF-8的JSON或语音数据
 */
public class RequestBuilder2 {

    private static String sAppId = "";
    private static String sAppKey = "";
    private static String sUserId = "";

    private RequestBuilder2() {
    }

    public static void setCredentials(String appId, String appKey, String userId) {
        sAppId = appId;
        sAppKey = appKey;
        sUserId = userId;
    }

    /**
     * Only byte 0 is set and the other seven start at zero. The int is cast to byte, so types
     * above 127 wrap to negative values.
     */
    public static byte[] buildHeader(int type) {
        byte[] header = new byte[8];
        header[0] = (byte) type;
        return header;
    }

    /**
     * 申请令牌的参数：appId、appKey、userId
     */
    public static byte[] buildParamsJson() {
        // Values are read at call time, so setCredentials has to run first for the fields to be
        // non-empty.
        JSONObject json = new JSONObject();
        try {
            json.put("appId", sAppId);
            json.put("appKey", sAppKey);
            json.put("userId", sUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 语音数据结束包的文本信息：text、textId、taskId
     */
    public static byte[] buildTextPayload(String text, String textId, String taskId) {
        JSONObject json = new JSONObject();
        try {
            json.put("text", text);
            json.put("textId", textId);
            json.put("taskId", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 语音数据包体：数据的副本（入队的包不随调用者的缓冲区改变）
     */
    public static byte[] packBytes(byte[] data) {
        // A null input gives an empty body rather than null.
        return data == null ? new byte[0] : data.clone();
    }
}
