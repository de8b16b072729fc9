/*
 * Turns live-room JSON responses into RealTimeLiveData objects. parseLiveList and parseLiveDetail
 * parse a response string, accept it only when errno is "0", and pass its data array or object to
 * parseLiveDataList or parseLiveData; any other errno shows the response's error text as a toast.
 * parseLiveData copies string fields into a new item, marks it as video and strips img tags from
 * its detail text. Every method is static and shares no state besides the patch hook.
 */
package com.evtanix.ifind.istrategymodule.component.live.video;

import android.content.Context;

import com.evtanix.android.component.live.RealTimeLiveData;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.ToastManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析工具类
 */

public class LiveDataParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 去掉文本中的 img 标签
    private static String stripImgTags(String input) {
        // When a patch supports this method, its result replaces the body; the other methods here
        // guard themselves the same way.
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 65165, new Class[]{String.class}, String.class);
        if (redirect.isSupported) {
            return (String) redirect.result;
        }
        // Each pass removes the first img tag, from "<img" up to and including the next "/>".
        // When the tag starts with "<img title=\"" and holds "]\"", the title text up to and
        // including "]" is kept in its place. The indexes are taken from the current tag.
        if (input.contains("<img")) {
            // Example: for "a<img title=\"[x]\" src=\"u\"/>b" the tag runs up to "/>", titleEnd
            // points at "]" and kept is "[x]", so the result is "a[x]b"; a tag without a title is
            // dropped, giving "ab".
            while (input.contains("<img")) {
                int tagStart = input.indexOf("<img");
                int tagEnd = input.indexOf("/>", tagStart);
                if (tagEnd < 0) {
                    // A "<img" with no later "/>" ends the loop, leaving it and everything after
                    // it unchanged.
                    break;
                }
                tagEnd += 2;
                String tag = input.substring(tagStart, tagEnd);
                String kept = "";
                if (tag.startsWith("<img title=\"")) {
                    int titleEnd = tag.indexOf("]\"");
                    if (titleEnd >= 0) {
                        kept = tag.substring("<img title=\"".length(), titleEnd + 1);
                    }
                }
                input = input.substring(0, tagStart) + kept + input.substring(tagEnd);
            }
        }
        return input;
    }

    private static RealTimeLiveData parseLiveData(JSONObject object) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 65164, new Class[]{JSONObject.class}, RealTimeLiveData.class);
        if (redirect.isSupported) {
            return (RealTimeLiveData) redirect.result;
        }
        // object must not be null; optString gives an empty string for a missing key, so absent
        // fields become empty strings, never null.
        RealTimeLiveData data = new RealTimeLiveData();
        data.setUserId(object.optString("userid"));
        data.setHeadImageUrl(object.optString("icoin"));
        data.setImageUrl(object.optString("img"));
        data.setName(object.optString("title"));
        data.setPersonNum(object.optString("livenum"));
        data.setFid(object.optString("fid"));

        // Every item from this parser is marked as video, whatever the JSON holds.
        data.setVideo(true);
        data.setVideoState(RealTimeLiveData.parseState(object.optString("livestatus")));
        // optString never returns null, so stripImgTags always gets a string.
        data.setNewSpeak(stripImgTags(object.optString("detail")));

        data.setTime(object.optString("livetime"));
        data.setLiveContentId(object.optString("livecontentid"));
        data.setCourseId(object.optString("courseid"));
        data.setSeq(object.optString("seq"));
        return data;
    }

    public static List<RealTimeLiveData> parseLiveList(Context context, String result) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{context, result}, null, changeQuickRedirect, true, 65161, new Class[]{Context.class, String.class}, List.class);
        if (redirect.isSupported) {
            return (List) redirect.result;
        }
        // Returns null, not an empty list, for malformed JSON, a non-"0" errno, or a missing or
        // empty data array.
        List<RealTimeLiveData> dataList = null;
        try {
            JSONObject object = new JSONObject(result);
            String errno = object.optString("errno");
            String msg = object.optString("error");
            // errno is compared as text; optString turns a numeric 0 into "0", so both 0 and "0"
            // count as success.
            if ("0".equals(errno)) {
                JSONArray dataArray = object.optJSONArray("data");
                dataList = parseLiveDataList(dataArray);
            } else {
                ToastManager.showCenteredToast(context, msg, 3000, null, true);
            }
        } catch (JSONException e) {
            // Parse failures are only printed; the method then returns null.
            e.printStackTrace();
        }
        return dataList;
    }

    public static List<RealTimeLiveData> parseLiveDataList(JSONArray dataArray) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{dataArray}, null, changeQuickRedirect, true, 65162, new Class[]{JSONArray.class}, List.class);
        if (redirect.isSupported) {
            return (List) redirect.result;
        }
        List<RealTimeLiveData> dataList = null;
        // A null or zero-length array gives null; otherwise there is one item per element, in
        // array order.
        if (dataArray != null) {
            int length = dataArray.length();
            if (length > 0) {
                dataList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    // optJSONObject returns null for an element that is not an object, and
                    // parseLiveData dereferences it, so each element must be an object.
                    JSONObject dataObj = dataArray.optJSONObject(i);
                    RealTimeLiveData data = parseLiveData(dataObj);
                    dataList.add(data);
                }
            }
        }
        return dataList;
    }


    public static RealTimeLiveData parseLiveDetail(String result, Context context) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{result, context}, null, changeQuickRedirect, true, 65163, new Class[]{String.class, Context.class}, RealTimeLiveData.class);
        if (redirect.isSupported) {
            return (RealTimeLiveData) redirect.result;
        }
        RealTimeLiveData data = null;
        try {
            JSONObject object = new JSONObject(result);
            String errno = object.optString("errno");
            String msg = object.optString("error");
            if ("0".equals(errno)) {
                // Unlike the list path, getJSONObject throws for a missing or non-object data
                // field, which the catch turns into a null result.
                JSONObject dataObj = object.getJSONObject("data");
                data = parseLiveData(dataObj);
            } else {
                ToastUtil.showToast(context, msg, 2000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

}
