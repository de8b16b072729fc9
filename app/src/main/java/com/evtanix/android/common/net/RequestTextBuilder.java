/*
 * Builds JSON text for device, client, app-tag, push and app-ID parameters. Each static method
 * fills an org.json object under the shared KEY_ constants and returns its toString. Every builder
 * returns null instead of text when a required argument is null or empty, or when building throws
 * JSONException, so callers must check for null. The optional extra, tag and push-ID values are
 * written as an empty string rather than left out.
 */
package com.evtanix.android.common.net;

import com.evtanix.android.pushservice.Client;
import com.evtanix.android.pushservice.util.PushUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestTextBuilder {

    public final static String KEY_APPID = "APPID"; // 应用
    public final static String KEY_CERT = "CERT"; // 身份凭证
    public final static String KEY_DEVID = "DEVID"; // 设备号
    public final static String KEY_EXTR = "EXTR"; // 保留
    public final static String KEY_PUSHID = "PUSHID";
    public final static String KEY_SDKV = "SDKV"; // sdk版本
    public final static String KEY_TAGS = "TAGS"; // 用户标签
    public final static String KEY_TYPE = "TYPE"; // 命令类型
    public final static String KEY_UID = "UID"; // 用户ID

    /**
     * 构造用户参数json字符串
     */
    public static String buildDeviceJson(String devId, String cert,
                                         String sdkVersion, String extra) {
        // devId, cert and sdkVersion are all required; extra is optional and becomes "" when null,
        // so the result always carries four keys.
        if (PushUtils.isNullOrEmpty(devId) || PushUtils.isNullOrEmpty(cert) || PushUtils.isNullOrEmpty(sdkVersion)) {
            return null;
        }

        JSONObject result = new JSONObject();

        try {
            // 设备ID
            result.put(KEY_DEVID, devId);
            // 身份凭证
            result.put(KEY_CERT, cert);
            // sdk版本
            result.put(KEY_SDKV, sdkVersion);
            // 备用
            result.put(KEY_EXTR, (extra == null ? "" : extra));
        } catch (JSONException e) {
            return null;
        }

        return result.toString();
    }

    /**
     * Clients lacking an app ID or access token are skipped rather than failing the whole list, so
     * with no usable client the result is "[]".
     */
    public static String buildClientsJson(ClientManager clients) {
        JSONArray result = null;
        try {
            result = new JSONArray();
            // Each remaining client is written with the same five keys and value rules as
            // buildClientJson.
            for (Client cl : clients.getClients()) {
                if (PushUtils.isNullOrEmpty(cl.getAppId()) || PushUtils.isNullOrEmpty(cl.getAccessToken())) {
                    continue;
                }
                JSONObject jc = new JSONObject();
                // 身份凭证
                jc.put(KEY_CERT, cl.getUid());
                // 应用ID
                jc.put(KEY_APPID, cl.getAppId());
                jc.put(KEY_UID, cl.getAccessToken());
                // 用户标签
                jc.put(KEY_TAGS, cl.getTags() == null ? "" : cl.getTags());
                // 备用
                jc.put(KEY_EXTR, cl.getPushId() == null ? "" : cl.getPushId());
                result.put(jc);
            }
        } catch (JSONException e) {
            return null;
        }
        return result.toString();
    }

    public static String buildClientJson(Client cl) {
        // Returns null for a null client as well as for a missing app ID or access token, the same
        // filter buildClientsJson applies to each entry.
        if (PushUtils.isNull(cl) || PushUtils.isNullOrEmpty(cl.getAppId()) || PushUtils.isNullOrEmpty(cl.getAccessToken())) {
            return null;
        }

        JSONObject jc = new JSONObject();
        try {
            // 身份凭证
            jc.put(KEY_CERT, cl.getUid());
            // 应用ID
            jc.put(KEY_APPID, cl.getAppId());
            jc.put(KEY_UID, cl.getAccessToken());
            // 用户标签
            jc.put(KEY_TAGS, cl.getTags() == null ? "" : cl.getTags());
            // 备用
            jc.put(KEY_EXTR, cl.getPushId() == null ? "" : cl.getPushId());
        } catch (JSONException e) {
            return null;
        }
        return jc.toString();
    }

    /**
     * 添加应用信息
     */
    public static String buildAppTags(String appId, String tags) {
        // Both values are required; an empty tags string yields null rather than an object with an
        // empty TAGS value.
        if (PushUtils.isNullOrEmpty(appId) || PushUtils.isNullOrEmpty(tags)) {
            return null;
        }

        JSONObject result = new JSONObject();

        try {
            // 应用ID
            result.put(KEY_APPID, appId);
            // 用户标签
            result.put(KEY_TAGS, tags);
        } catch (JSONException e) {
            return null;
        }

        return result.toString();
    }

    /**
     * 添加应用信息
     */
    public static String buildAppTagsPayload(String appId, String echo) {
        if (PushUtils.isNullOrEmpty(appId) || PushUtils.isNullOrEmpty(echo)) {
            return null;
        }

        JSONObject result = new JSONObject();

        try {
            // 应用ID
            result.put(KEY_APPID, appId);
            // echo is stored under the TAGS key, so this output has the same two-key shape as
            // buildAppTags.
            result.put(KEY_TAGS, echo);
        } catch (JSONException e) {
            return null;
        }

        return result.toString();
    }

    /**
     * 构造推送json字符串
     */
    public static String buildPushJson(String appId, String pushId, String uId, String type) {
        // uId is not among the checked values, so it may be null or empty while the other three
        // must be present.
        if (PushUtils.isNullOrEmpty(appId) || PushUtils.isNullOrEmpty(pushId) || PushUtils.isNullOrEmpty(type)) {
            return null;
        }

        JSONObject result = new JSONObject();

        try {
            // 应用ID
            result.put(KEY_APPID, appId);
            // 推送ID
            result.put(KEY_PUSHID, pushId);
            // 类型
            result.put(KEY_TYPE, type);
            // 用户的唯一标识
            result.put(KEY_UID, uId);
        } catch (JSONException e) {
            return null;
        }

        return result.toString();
    }

    /**
     * 构造应用ID的json字符串
     */
    public static String buildAppIdJson(String appId) {
        // For appId "x" the result is {"APPID":"x"}; a null or empty appId gives null.
        if (PushUtils.isNullOrEmpty(appId)) {
            return null;
        }

        JSONObject result = new JSONObject();

        try {
            // 应用ID
            result.put(KEY_APPID, appId);
        } catch (JSONException e) {
            return null;
        }

        return result.toString();
    }
}
