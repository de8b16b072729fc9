/*
 * Parses a response into a list of ModuleShouxi entries. parseJson checks the top-level errno and
 * "body" array, then re-serializes each body object and hands the string to parseShouxi.
 * parseShouxi reads it back through Gson as a generic map and copies its short-keyed values into a
 * new entry. A failure inside parseShouxi yields a null entry rather than dropping it.
 */
package com.evtanix.android.component.firstpage.module;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evtanix.android.component.firstpage.ModuleShouxi;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlViewUtils;
import com.evtanix.request.BaseRequest;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouxiListRequest extends BaseRequest<List<ModuleShouxi>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed id, with no setter or constructor to change it.
     */
    private String requestId = "request_shouxi";

    @Override
    public List<ModuleShouxi> parseJson(String json) {
        PatchProxyResult patchRedirectUtil = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 22853, new Class[]{String.class}, List.class);
        if (patchRedirectUtil.isSupported) {
            return (List) patchRedirectUtil.result;
        }
        List<ModuleShouxi> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject resObject = new JSONObject(json);
                String errno = resObject.optString("errno");
                String errormsg = resObject.optString("error");
                String limit = resObject.optString("limit");

                JSONArray array = resObject.optJSONArray("body");

                // A missing or empty body returns null before errno is checked.
                if (array == null || array.length() < 1) {
                    return null;
                }

                int length = array.length();

                // Any errno other than the string "0", including a missing one, leaves the result
                // null even when body has items.
                if ("0".equals(errno)) {
                    if (length > 0) {
                        list = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            JSONObject object = array.optJSONObject(i);
                            if (object != null) {
                                // parseShouxi can return null, so the list may hold null entries
                                // in place of bad objects.
                                list.add(parseShouxi(object.toString()));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    private static ModuleShouxi parseShouxi(String result) {
        PatchProxyResult patchRedirectUtil = PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 22854, new Class[]{String.class}, ModuleShouxi.class);
        if (patchRedirectUtil.isSupported) {
            return (ModuleShouxi) patchRedirectUtil.result;
        }
        try {
            Map<String, Object> map;
            Gson gson = HexinUtils.getGson();
            // Gson's generic parse turns a JSON object into a Map, so the map branch is the
            // expected one here.
            Object obj = gson.fromJson(result, Object.class);
            if (obj != null && obj instanceof Map) {
                map = (Map<String, Object>) obj;
            } else {
                map = null;
            }

            String id = HexinCtrlViewUtils.getStringValue(map, "id");
            String headImg = HexinCtrlViewUtils.getStringValue(map, "a");
            String name = HexinCtrlViewUtils.getStringValue(map, "b");
            String mechanism = HexinCtrlViewUtils.getStringValue(map, "c");
            String strategyEarn = HexinCtrlViewUtils.getStringValue(map, "celue");
            String workTitle = HexinCtrlViewUtils.getStringValue(map, "level");
            // Integer.valueOf throws on a missing or non-integer fan or zan value; the catch below
            // then makes the whole entry null.
            int fanNum = Integer.valueOf(HexinCtrlViewUtils.getStringValue(map, "fan"));
            int starNum = Integer.valueOf(HexinCtrlViewUtils.getStringValue(map, "zan"));
            boolean attentionOverride = false;
            // When f is itself an object whose h value is the string "1", isAttention becomes -1
            // and f is not read as a number; otherwise f must hold an integer string. A non-string
            // h throws ClassCastException and nulls the entry.
            if (map != null && map.containsKey("f")) {
                Object tmp = map.get("f");
                if (tmp != null && tmp instanceof Map) {
                    Map fMap = (Map) tmp;
                    if (fMap.containsKey("h") && Integer.valueOf((String) fMap.get("h")) == 1) {
                        attentionOverride = true;
                    }
                }
            }
            int isAttention = attentionOverride ? -1 : Integer.valueOf(HexinCtrlViewUtils.getStringValue(map, "f"));

            ModuleShouxi shouxiEntity = new ModuleShouxi();
            shouxiEntity.setIfindId(id);
            shouxiEntity.setHeadImg(headImg);
            shouxiEntity.setName(name);
            shouxiEntity.setMechanism(mechanism);
            shouxiEntity.setWorkTitle(workTitle);
            shouxiEntity.setStrategyEarn(strategyEarn);
            shouxiEntity.setFanNum(fanNum);
            shouxiEntity.setStarNum(starNum);
            shouxiEntity.setIsAttention(isAttention);
            return shouxiEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
