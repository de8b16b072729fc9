/*
 * Reads the per-platform forward payloads out of a web share message and routes a platform's
 * forward event back to web code. getForwardInfo builds the platform-to-payload map, and
 * sendClientEventToWeb maps a platform id to the event name passed to NotifyNativeEventToWeb.
 */
package com.evtanix.android.component.webjs.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.android.component.webjs.NotifyNativeEventToWeb;
import com.evtanix.util.InputBoxELKUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareForwardUtils {

    private static final String INNER_PLATFORMS = "innerPlatforms";
    private static final String FORWARD_INFO = "forwardInfo";
    public static final String INNER_PLATFORMS_SQUARE = "squarePublisher";
    public static final String INNER_PLATFORMS_SNS = "sns";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取各平台的转发信息
     *
     * @param content 转发数据内容
     * @return 转发的数据
     */
    public static Map<String, JSONObject> getForwardInfo(@Nullable String content) {
        // Keeps only platforms listed in innerPlatforms that also have an object under
        // forwardInfo. Example: innerPlatforms ["sns","squarePublisher"] with forwardInfo holding
        // only an sns object yields {sns=…}. Empty input returns an empty map; a JSONException is
        // reported with the raw content, and any entries added before it stay in the returned map.
        PatchProxyResult changQuickRedirect = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 38178, new Class[]{String.class}, Map.class);
        if (changQuickRedirect.isSupported) {
            return (Map) changQuickRedirect.result;
        }
        Map<String, JSONObject> objectMap = new HashMap<>();
        if (TextUtils.isEmpty(content)) {
            return objectMap;
        }
        try {
            JSONObject obj = new JSONObject(content);
            JSONArray platforms = obj.optJSONArray(INNER_PLATFORMS);
            JSONObject info = obj.optJSONObject(FORWARD_INFO);
            if (platforms != null && info != null) {
                for (int i = 0; i < platforms.length(); i++) {
                    String platform = platforms.getString(i);
                    if (!TextUtils.isEmpty(platform)) {
                        JSONObject value = info.optJSONObject(platform);
                        if (value != null) {
                            objectMap.put(platform, value);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            InputBoxELKUtils.uploadErrorWithParams(3,
                    content, e.toString());
        }
        return objectMap;
    }

    /**
     * 发送平台转发事件给web
     */
    public static void sendClientEventToWeb(String platformId, JSONObject contntJson) {
        if (PatchProxy.proxy(new Object[]{platformId, contntJson}, null, changeQuickRedirect, true, 38179, new Class[]{String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The sns id is sent under the event name "forward_sns" while squarePublisher is sent
        // under its own id; other ids do nothing, and a null id throws NullPointerException from
        // the string switch.
        switch (platformId) {
            case INNER_PLATFORMS_SNS:
                NotifyNativeEventToWeb.sendClientForwardToWeb("forward_sns", contntJson);
                break;
            case INNER_PLATFORMS_SQUARE:
                NotifyNativeEventToWeb.sendClientForwardToWeb(INNER_PLATFORMS_SQUARE, contntJson);
                break;
        }
    }
}
