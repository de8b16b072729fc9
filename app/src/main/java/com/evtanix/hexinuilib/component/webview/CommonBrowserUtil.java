/*
 * Factory helpers that build CommonBrowserEnity objects for common option sets, plus helpers that
 * tag a url with sharing query parameters. The richer factories reuse the simpler ones:
 * createWithDisplayOptions calls createWithFontZoom, which calls createWithTitle, and each step
 * adds its own fields while the rest keep the entity defaults. appendPageShareFrom adds
 * pageShareFrom=ifind first and always passes its result to appendShareFrom, so a non-empty url
 * comes back with both parameters. Each public static method first asks PatchProxy whether a patch
 * in changeQuickRedirect handles the call, and if so returns that patch's result.
 */
package com.evtanix.hexinuilib.component.webview;

import android.text.TextUtils;

import com.evtanix.ifind.tool.bean.ui.SourceCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CommonBrowserUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String VALUE_YES = "yes";

    public static final String VALUE_NO = "no";

    public static final String VALUE_NO_BUT_LAST = "nobutlast";

    public static final int TYPE_FIRST = 1;

    public static final int TYPE_SECOND = 2;

    /**
     * iFinD页面分享参数
     */
    public static final String SHARE_FROM_PARAM = "shareFrom=iFinD";
    /**
     * Added by appendPageShareFrom before SHARE_FROM_PARAM. Its value is lower case, unlike
     * "iFinD" above, and the contains checks are case-sensitive, so "shareFrom=ifind" would not
     * count as SHARE_FROM_PARAM.
     */
    public static final String PAGE_SHARE_FROM_PARAM = "pageShareFrom=ifind";

    /**
     * 带有layout参数生成
     *
     * @param url
     */
    public static CommonBrowserEnity createWithLayout(String url, int layoutId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Integer(layoutId)}, null, changeQuickRedirect, true, 57313, new Class[]{String.class, Integer.TYPE}, CommonBrowserEnity.class);
        if (result.isSupported) {
            return (CommonBrowserEnity) result.result;
        }
        // Uses the no-argument constructor, so title stays null and every other field keeps its
        // default.
        CommonBrowserEnity commonBrowserEnity = new CommonBrowserEnity();
        commonBrowserEnity.url = url;
        commonBrowserEnity.layoutId = layoutId;
        return commonBrowserEnity;
    }

    /**
     * 带有layout layoutId和selectPos的参数生成
     *
     * @param url，layoutId, selectPos参数
     */
    public static CommonBrowserEnity createWithLayoutAndSelectPos(String url, int layoutId, int selectPos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Integer(layoutId), new Integer(selectPos)}, null, changeQuickRedirect, true, 57318, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, CommonBrowserEnity.class);
        if (result.isSupported) {
            return (CommonBrowserEnity) result.result;
        }
        // Built through createWithTitle with a null title, so only url, layoutId and selectPos
        // differ from the defaults.
        CommonBrowserEnity enity = createWithTitle(null, url);
        enity.layoutId = layoutId;
        enity.selectPos = selectPos;
        return enity;
    }

    /**
     * 带有Title参数生成
     *
     * @param title，url参数
     */
    public static CommonBrowserEnity createWithTitle(String title, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, url}, null, changeQuickRedirect, true, 57312, new Class[]{String.class, String.class}, CommonBrowserEnity.class);
        if (result.isSupported) {
            return (CommonBrowserEnity) result.result;
        }
        CommonBrowserEnity commonBrowserEnity = new CommonBrowserEnity();
        commonBrowserEnity.title = title;
        commonBrowserEnity.url = url;
        return commonBrowserEnity;
    }

    /**
     * @param title     页面的标题
     * @param url       页面的URL
     * @param callback  回调函数，用于资源的回调
     */
    public static CommonBrowserEnity createWithCallBack(String title, String url, SourceCallBack callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, url, callback}, null, changeQuickRedirect, true, 57315, new Class[]{String.class, String.class, SourceCallBack.class}, CommonBrowserEnity.class);
        if (result.isSupported) {
            return (CommonBrowserEnity) result.result;
        }
        // Sets fields directly instead of going through createWithTitle. The callback goes into
        // the transient mSourceCallBack, so it is not serialized with the rest.
        CommonBrowserEnity commonBrowserEnity = new CommonBrowserEnity();
        commonBrowserEnity.title = title;
        commonBrowserEnity.url = url;
        commonBrowserEnity.mSourceCallBack = callback;
        return commonBrowserEnity;
    }

    /**
     * 带有titile和url和fontZoom生成
     *
     * @param title，url，fontZoom参数
     */
    public static CommonBrowserEnity createWithFontZoom(String title, String url, String fontZoom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, url, fontZoom}, null, changeQuickRedirect, true, 57314, new Class[]{String.class, String.class, String.class}, CommonBrowserEnity.class);
        if (result.isSupported) {
            return (CommonBrowserEnity) result.result;
        }
        CommonBrowserEnity enity = createWithTitle(title, url);
        enity.fontZoom = fontZoom;
        return enity;
    }

    /**
     * 带有titile，url，fontZoom，isHardwareAccelerated和isNeedBrowerTitle参数生成
     *
     * @param title，url，fontZoom,isHardwareAccelerated，isNeedBrowerTitle参数
     */
    public static CommonBrowserEnity createWithDisplayOptions(String title, String url, String fontZoom, boolean isHardwareAccelerated, boolean isNeedBrowerTitle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, url, fontZoom, new Byte(isHardwareAccelerated ? (byte) 1 : (byte) 0), new Byte(isNeedBrowerTitle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 57317, new Class[]{String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE}, CommonBrowserEnity.class);
        if (result.isSupported) {
            return (CommonBrowserEnity) result.result;
        }
        // Because createWithFontZoom goes through createWithTitle, title, url and fontZoom are
        // already set before the two flags are applied.
        CommonBrowserEnity enity = createWithFontZoom(title, url, fontZoom);
        enity.isHardwareAccelerated = isHardwareAccelerated;
        enity.isNeedBrowerTitle = isNeedBrowerTitle;
        return enity;
    }

    /**
     * 带有titile,url和TitleBarFlag生成
     *
     * @param title，url和TitleBarFlag参数
     */
    public static CommonBrowserEnity createWithTitleBarFlag(String title, String url, boolean isNeedBrowerTitle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, url, new Byte(isNeedBrowerTitle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 57316, new Class[]{String.class, String.class, Boolean.TYPE}, CommonBrowserEnity.class);
        if (result.isSupported) {
            return (CommonBrowserEnity) result.result;
        }
        // Only isNeedBrowerTitle changes from the createWithTitle result, and
        // isHardwareAccelerated keeps its false default.
        CommonBrowserEnity enity = createWithTitle(title, url);
        enity.isNeedBrowerTitle = isNeedBrowerTitle;
        return enity;
    }

    /**
     * 给链接添加iFinD的页面分享参数
     */
    public static String appendShareFrom(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 57320, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty urls come back unchanged. So does any url already holding the parameter
        // anywhere, even inside a longer value such as "xshareFrom=iFinD", since the check is a
        // plain substring match.
        if (TextUtils.isEmpty(url) || url.contains(SHARE_FROM_PARAM)) {
            return url;
        }

        // The separator depends on the query state: "/p?id=1" becomes "/p?id=1&shareFrom=iFinD",
        // "/p?" becomes "/p?shareFrom=iFinD", and "/p" becomes "/p?shareFrom=iFinD".
        boolean hasParam = url.contains("?");
        boolean endWithParam = url.endsWith("?");
        if (hasParam) {
           if (!endWithParam) {
               url += "&" + SHARE_FROM_PARAM;
           } else {
               url += SHARE_FROM_PARAM;
           }
        } else {
            url += "?" + SHARE_FROM_PARAM;
        }
        return url;
    }

    /**
     * 添加iFinD页面分享来源参数，再添加分享参数
     */
    public static String appendPageShareFrom(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 57319, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty url, or one that already has pageShareFrom=ifind, skips this step but still
        // goes through appendShareFrom. That method returns null or empty input unchanged and
        // otherwise adds shareFrom if it is missing.
        if (TextUtils.isEmpty(url) || url.contains(PAGE_SHARE_FROM_PARAM)) {
            return appendShareFrom(url);
        }

        boolean hasParam = url.contains("?");
        boolean endWithParam = url.endsWith("?");
        if (hasParam) {
            if (!endWithParam) {
                url += "&" + PAGE_SHARE_FROM_PARAM;
            } else {
                url += PAGE_SHARE_FROM_PARAM;
            }
        } else {
            url += "?" + PAGE_SHARE_FROM_PARAM;
        }
        // Example: "/p" becomes "/p?pageShareFrom=ifind" here. appendShareFrom then sees the "?"
        // and returns "/p?pageShareFrom=ifind&shareFrom=iFinD".
        return appendShareFrom(url);
    }

}
