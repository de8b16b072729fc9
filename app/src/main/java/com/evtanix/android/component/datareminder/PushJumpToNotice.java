/*
 * Opens an announcement detail page from push data, and separately dispatches a data reminder
 * page. Announcement data arrives either as a JSON string (handleNoticeJson, parsed by
 * parseNotice) or as a string map (handleNoticeParams). Both paths build a RelateZixunListItem and
 * pass it to showNotice, which opens the detail page through SelfCodeAnncDetailProxy. When
 * isNeedDealBack is true, this object is registered as the page's back listener, and its
 * onBackClick performs a middleware back action.
 */
package com.evtanix.android.component.datareminder;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.evtanix.android.component.firstpage.FirstpageJumpManager;
import com.evtanix.android.component.v14.SelfCodeANNCDetail;
import com.evtanix.android.component.v14.SelfCodeAnncDetailProxy;
import com.evtanix.ifind.istrategymodule.component.view.RelateZixunListItem;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PushJumpToNotice implements SelfCodeANNCDetail.OnANNCDetailBackClickListener {
    public static final int DEAL_BACK_ID = 1111;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String noticeType = "gonggao";
    private Context context;
    private Handler handler = null;

    public PushJumpToNotice(Context c) {
        this.context = c;
    }

    /**
     * A malformed JSON string does not throw: the exception is caught and null is returned. Missing
     * keys leave the defaults, null for strings and 0 for the numbers.
     */
    private RelateZixunListItem parseNotice(String json) {
        RelateZixunListItem zixunListItem;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 20431, new Class[]{String.class}, RelateZixunListItem.class);
        if (result.isSupported) {
            return (RelateZixunListItem) result.result;
        }
        String title = null;
        String url = null;
        String abstractText = null;
        String category = null;
        int commentCount = 0;
        long timeStamp = 0;
        String source = null;
        String date = null;
        try {
            JSONObject jsb = new JSONObject(json);
            title = jsb.optString("title", null);
            url = jsb.optString("url", null);
            // Keys are mapped onto item fields as the code assigns them, not by name: fileName
            // goes to abstractText, downloadUrl to category and fileSize to commentCount.
            abstractText = jsb.optString("fileName", null);
            category = jsb.optString("downloadUrl", null);
            commentCount = jsb.optInt("fileSize", 0);
            timeStamp = jsb.optLong("timeStamp", 0);
            source = jsb.optString("source", null);
            date = jsb.optString("date", null);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // The constructor's last argument is null on both build paths.
        zixunListItem = new RelateZixunListItem(date, title, source, url, timeStamp, null);
        zixunListItem.category = category;
        zixunListItem.commentCount = commentCount;
        zixunListItem.abstractText = abstractText;
        return zixunListItem;
    }

    /**
     * Puts the item under param key 12. With isNeedDealBack the listener goes under key 164 and
     * the callback id becomes 1111, the value of DEAL_BACK_ID. Otherwise the id stays 0 and no
     * listener is set.
     */
    private void showNotice(RelateZixunListItem zirenListItem, boolean isNeedDealBack) {
        int callBackId = 0;
        if (!PatchProxy.proxy(new Object[]{zirenListItem, new Byte(isNeedDealBack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 20430, new Class[]{RelateZixunListItem.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            EQParam param = new EQParam(12, zirenListItem);
            if (isNeedDealBack) {
                param.setValue(164, this);
                callBackId = 1111;
            }
            SelfCodeAnncDetailProxy.openDetailPage(param, false, callBackId, 5223);
        }
    }

    @Override
    public void onBackClick(View view) {
        // A null view is ignored, since the back action needs its context.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20432, new Class[]{View.class}, Void.TYPE).isSupported && view != null) {
            MiddlewareProxy.performBackAction(view.getContext());
        }
    }

    public void handleNoticeJson(String jsonData, boolean isNeedDealBack) {
        // A null string is ignored. A string parseNotice cannot parse yields null, so nothing
        // opens and only the stack trace is printed.
        if (!PatchProxy.proxy(new Object[]{jsonData, new Byte(isNeedDealBack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 20429, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported && jsonData != null) {
            RelateZixunListItem relateZixunListItem = parseNotice(jsonData);
            if (relateZixunListItem != null) {
                showNotice(relateZixunListItem, isNeedDealBack);
            }
        }
    }

    /**
     * Expects String values under URL, TITLE, TIMESTAMP, SOURCE, FILESIZE, DOWNLOAD and DATE. A
     * non-String value makes its cast throw, while a missing key leaves null. Unlike the JSON
     * path, abstractText is left unset and the item is built directly, so showNotice is called
     * without a null check.
     */
    public void handleNoticeParams(HashMap<String, Object> data, boolean isNeedDealBack) {
        if (!PatchProxy.proxy(new Object[]{data, new Byte(isNeedDealBack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 20428, new Class[]{HashMap.class, Boolean.TYPE}, Void.TYPE).isSupported && data != null) {
            String url = (String) data.get("URL");
            String title = (String) data.get("TITLE");
            String strTimeStamp = (String) data.get("TIMESTAMP");
            long timeStamp = 0;
            // The number is parsed only when HexinUtils.isNumeric2 accepts the string, e.g. "1500"
            // gives 1500. A null or rejected value leaves 0.
            if (strTimeStamp != null && HexinUtils.isNumeric2(strTimeStamp)) {
                timeStamp = Long.parseLong(strTimeStamp);
            }
            String source = (String) data.get("SOURCE");
            String strFileSize = (String) data.get("FILESIZE");
            int commentCount = 0;
            // Same rule as the timestamp, but parsed as an int into commentCount.
            if (strFileSize != null && HexinUtils.isNumeric2(strFileSize)) {
                commentCount = Integer.parseInt(strFileSize);
            }
            String downloadUrl = (String) data.get("DOWNLOAD");
            String date = (String) data.get("DATE");
            RelateZixunListItem relateZixunListItem = new RelateZixunListItem(date, title, source, url, timeStamp, null);
            relateZixunListItem.category = downloadUrl;
            relateZixunListItem.commentCount = commentCount;
            showNotice(relateZixunListItem, isNeedDealBack);
        }
    }

    /**
     * Builds a frame 2913 action whose param carries the server URL for data_reminder_first under
     * key 19 and jsstr under key 165. It then hands the action to
     * FirstpageJumpManager.dispatchJump with the strings auth and sjtx. The listener put under
     * firstpage_jump_listener captures jsstr and calls this method again with it, so a back click
     * re-dispatches the same reminder page.
     */
    public static void jumpToReminderPage(final String jsstr) {
        if (!PatchProxy.proxy(new Object[]{jsstr}, null, changeQuickRedirect, true, 20433, new Class[]{String.class}, Void.TYPE).isSupported) {
            EQGotoFrameAction gotoReminder = new EQGotoFrameAction(1, 2913);
            EQParam param = new EQGotoParam(19, MiddlewareProxy.getServerUrlCompat("data_reminder_first"));
            param.setValue(165, jsstr);
            gotoReminder.setParam(param);
            HashMap<String, Object> backMap = new HashMap<>();
            backMap.put("firstpage_jump_listener", new SelfCodeANNCDetail.OnANNCDetailBackClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBackClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20434, new Class[]{View.class}, Void.TYPE).isSupported) {
                        PushJumpToNotice.jumpToReminderPage(jsstr);
                    }
                }
            });
            FirstpageJumpManager.dispatchJump(gotoReminder, "auth", "sjtx", backMap);
        }
    }
}
