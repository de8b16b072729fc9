/*
 * Routes trade-module navigation by recognising client.html links that carry a webid, pulling the
 * webid out of "^"-separated key=value segments, and turning URLs into frame jump actions that
 * TradeProxy runs on the main thread. Web links go to the "ifind" module through HxModuleManager
 * instead of the browser frame. A saved jump is cleared before it is dispatched.
 */
package com.evtanix.ifind.weituo.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;

public class WeituoJumpUtil {
    public static final String SEPARATOR = "^";
    private static final String WEBID_KEY = "webid";

    /**
     * 是否为网页地址。简单判断
     */
    public static boolean isWebUrl(String url) {
        // Both checks are case-sensitive substring tests, so a URL with "WEBID" or without
        // "client.html" counts as a non-web link.
        if (url != null && url.contains("client.html") && url.indexOf("webid") >= 0) {
            return true;
        }
        return false;
    }

    /**
     * 从URL地址里面获取webId
     * [0x02523333],webid=920252333,firstpage=20252333,authid=0,tk_skip=1&webid=920252333&firstpage=20252333,autorefresh=1|
     * 获取 webid=920252333
     */
    public static String extractWebId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (isWebUrl(url)) {
            // Reached only for client.html links; other URLs return null even when they carry a
            // webid segment that getFrameId would still find.
            String[] split = StringUtils.splitIgnoringTrailingEmpty(url, SEPARATOR);

            if (split == null) {
                return null;
            }
            for (String v : split) {
                // Matching here ignores case and looks anywhere in the segment, and the first
                // matching segment is passed to getValueByKey.
                if (v != null && !"".equals(v) && v.toLowerCase().contains(WEBID_KEY)) {
                    return StringUtils.getValueByKey(WEBID_KEY, v);
                }
            }
        }
        return null;
    }

    /**
     * 执行保存的交易跳转并清除它，同一跳转只执行一次（同登录成功后的处理）
     */
    public static void jumpToTrade(EQAction action) {
        if (action == null) {
            return;
        }
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            // The stored action is cleared before dispatch whichever action was passed in; if
            // there is no RuntimeDataManager, the action still runs.
            runtimeDataManager.setWeiTuoJumpPageAction(null);
        }
        TradeProxy.runOnMainThread(action);
    }

    /**
     * 跳转到绑定手机页面
     */
    public static void goToBindMobile(Context context) {
        EQAction action = new EQGotoFrameAction(0, 2804);
        final EQParam param = new EQGotoParam(19, null);
        String url = TradeProxy.getUrlByKey("zone_url_bindMobile", true);
        // The browser entity carries the bind-mobile title and the URL looked up by the
        // zone_url_bindMobile key.
        param.setValue(CommonBrowserUtil.createWithFontZoom(context.getResources().getString(R.string.mobile_bind_title), url, "no"));
        action.setParam(param);
        TradeProxy.runOnMainThread(action);
    }

    /**
     * 模块内打开网页
     */
    public static boolean openInModule(String url, String title, Activity activity) {
        // The url is sent as event 4371 to the "ifind" module, and the module's result is unboxed
        // to form the return value.
        return (boolean) HxModuleManager.getInstance().getResult("ifind",
                new ModuleEvent(4371, url));
    }

    /**
     * 打开web链接
     */
    public static boolean openUrlWithPageId(String url, String title, int gotoBrowserPageId) {
        // Shows the browser title bar and leaves directBack off; the result follows openUrl.
        return openUrl(url, title, gotoBrowserPageId, true, false);
    }

    /**
     * 打开web链接
     */
    public static boolean openUrl(String url, String title, int gotoBrowserPageId, boolean showBrowserTitle, boolean directBack) {
        // A null, empty or whitespace-only url opens nothing and returns false.
        if (url != null && url.trim().length() > 0) {
            boolean webPage = isWebUrl(url);
            if (webPage) { //如果是webBrowser
                // Web links skip gotoBrowserPageId, showBrowserTitle and directBack, and return
                // the module's result instead of a fixed true.
                return openInModule(url, title, null);
            }
            CommonBrowserEnity entity = CommonBrowserUtil.createWithTitleBarFlag(title, url, showBrowserTitle);
            entity.directBack = directBack;
            final EQGotoFrameAction action = new EQGotoFrameAction(1, gotoBrowserPageId);
            final EQParam param = new EQGotoParam(19, entity);
            action.setParam(param);
            // The jump is marked to replace the old frame and then queued on the main thread; true
            // is returned without waiting for it to run.
            action.setReplaceOld(true);
            TradeProxy.runOnMainThread(action);
            return true;
        }
        return false;
    }

    /**
     * 从跳转链接中取目标页面id（webid），链接为 "^" 分隔的 key=value 段；没有时返回null
     */
    public static String getFrameId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Unlike extractWebId, this works on any URL, but it needs a segment that starts with
        // lowercase "webid=" exactly; for example, in "a=1^webid=920252333" the second segment
        // matches.
        String[] split = StringUtils.splitIgnoringTrailingEmpty(url, SEPARATOR);
        if (split == null) {
            return null;
        }
        for (String v : split) {
            if (v != null && v.startsWith(WEBID_KEY + "=")) {
                return StringUtils.getValueByKey(WEBID_KEY, v);
            }
        }
        return null;
    }
}
