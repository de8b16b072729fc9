/*
 * Static builders for CommonBrowserEnity, the description of a web page to open. All paths end in
 * createWithSonicConfig, which stamps the click time and creates a Sonic session only when
 * sonicMode is 1. Most other builders call createWithSonicMode with SONIC_MODE_OFF and then set
 * one or two extra fields. buildWithLayout goes through createWithFontZoom, which goes through
 * createWithSonicMode. Each method first lets PatchProxy return a loaded patch's result instead of
 * building one.
 */
package com.evtanix.android.biz_hangqing.browser.merge;

import androidx.annotation.NonNull;

import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.ifind.weituo.common.SonicUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.sonic.sdk.SonicSessionConfig;

/**
 * 初始化浏览器的一些辅助代码
 */

public class BrowserHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    // onShow 标识
    public static final String EVENT_ON_SHOW = "onShow";

    public static final String YES = "yes";
    public static final String NO = "no";
    public static final String NO_BUT_LAST = "nobutlast";

    public static final String TITLE_TEXT = "股权质押";


    /**
     * createWithSonicConfig builds a Sonic session only for mode 1, so this value, like any value
     * other than 1, opens the page without one.
     */
    public static final int SONIC_MODE_OFF = 0; /* 关闭闪屏 */

    /**
     * 1 标题 + 页面地址
     */
    public static CommonBrowserEnity createWithTitle(String title, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, url}, null, changeQuickRedirect, true, 3514,
                new Class[]{String.class, String.class}, CommonBrowserEnity.class);
        if (result.isSupported) {
            return (CommonBrowserEnity) result.result;
        }
        // Built with Sonic off, so no session is created; clickTime is stamped inside
        // createWithSonicConfig.
        CommonBrowserEnity webEnity = createWithSonicMode(title, url, SONIC_MODE_OFF);
        webEnity.title = title;
        webEnity.url = url;
        return webEnity;
    }

    /**
     * 2  标题 + 页面地址 + 闪屏标志(是否走sonic流程)
     */
    @NonNull
    public static CommonBrowserEnity createWithSonicMode(String title, String url, int sonicMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, url, new Integer(sonicMode)}, null,
                changeQuickRedirect, true, 3515, new Class[]{String.class, String.class, int.class},
                CommonBrowserEnity.class);
        if (result.isSupported) {
            return (CommonBrowserEnity) result.result;
        }
        // Delegates with a null config; when sonicMode is 1, createWithSonicConfig then takes the
        // default SonicUtil.createSession path.
        return createWithSonicConfig(title, url, sonicMode, null);
    }

    /**
     * 3 标题 + 页面地址 + 闪屏标志 + 闪屏参数配置
     */
    public static CommonBrowserEnity createWithSonicConfig(String title, String url, int sonicMode, SonicSessionConfig.Builder config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, url, new Integer(sonicMode), config}, null,
                changeQuickRedirect, true, 3519,
                new Class[]{String.class, String.class, int.class, SonicSessionConfig.Builder.class},
                CommonBrowserEnity.class);
        if (result.isSupported) {
            return (CommonBrowserEnity) result.result;
        }
        // Unless a patch answers, every builder in this class ends here, so clickTime is stamped
        // at build time, in milliseconds since the epoch.
        CommonBrowserEnity webEnity = new CommonBrowserEnity();
        webEnity.clickTime = System.currentTimeMillis();
        //sonic create session
        if (sonicMode == 1) {
            webEnity.sonicSession = (config == null
                    ? SonicUtil.createSession(url)
                    : SonicUtil.createSessionWithConfig(url, config));
        }
        webEnity.title = title;
        webEnity.url = url;
        return webEnity;
    }

    /**
     * 4 标题 + 页面地址 + 字号
     */
    @NonNull
    public static CommonBrowserEnity createWithFontZoom(String title, String url, String fontZoom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, url, fontZoom}, null, changeQuickRedirect, true,
                3516, new Class[]{String.class, String.class, String.class}, CommonBrowserEnity.class);
        if (result.isSupported) {
            return (CommonBrowserEnity) result.result;
        }
        // Example: createWithFontZoom("t", "u", "1.2") calls createWithSonicMode("t", "u", 0),
        // then createWithSonicConfig with a null config. This gives no session, and fontZoom is
        // then set to "1.2".
        CommonBrowserEnity webEnity = createWithSonicMode(title, url, SONIC_MODE_OFF);
        webEnity.fontZoom = fontZoom;
        return webEnity;
    }

    /**
     * 5 标题 + 页面地址 + 是否显示标题栏
     */
    @NonNull
    public static CommonBrowserEnity createWithTitleBar(String title, String url, boolean isNeedBrowerTitle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, url,
                new Byte(isNeedBrowerTitle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3520,
                new Class[]{String.class, String.class, boolean.class}, CommonBrowserEnity.class);
        if (result.isSupported) {
            return (CommonBrowserEnity) result.result;
        }
        CommonBrowserEnity webEnity = createWithSonicMode(title, url, SONIC_MODE_OFF);
        webEnity.isNeedBrowerTitle = isNeedBrowerTitle;
        return webEnity;
    }

    /**
     * 6 标题 + 页面地址 + 是否显示Close + 字号
     */
    @NonNull
    public static CommonBrowserEnity createWithCloseAndZoom(String title, String url, boolean isNeedClose, String fontZoom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, url, new Byte(isNeedClose ? (byte) 1 : (byte) 0),
                fontZoom}, null, changeQuickRedirect, true, 3517,
                new Class[]{String.class, String.class, boolean.class, String.class}, CommonBrowserEnity.class);
        if (result.isSupported) {
            return (CommonBrowserEnity) result.result;
        }
        // Sets both fontZoom and isNeedClose after the common build; every other field keeps what
        // createWithSonicConfig or the CommonBrowserEnity constructor gave it.
        CommonBrowserEnity webEnity = createWithSonicMode(title, url, SONIC_MODE_OFF);
        webEnity.fontZoom = fontZoom;
        webEnity.isNeedClose = isNeedClose;
        return webEnity;
    }

    /**
     * 7 页面地址 + layoutId + selectPos + 字号
     */
    @NonNull
    public static CommonBrowserEnity buildWithLayout(String url, int layoutId, int selectPos, String fontZoom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Integer(layoutId), new Integer(selectPos), fontZoom},
                null, changeQuickRedirect, true, 3518, new Class[]{String.class, int.class, int.class, String.class},
                CommonBrowserEnity.class);
        if (result.isSupported) {
            return (CommonBrowserEnity) result.result;
        }
        // Passes a null title, so the result has no title. layoutId and selectPos are then set on
        // top of the font-zoom entity.
        CommonBrowserEnity webEnity = createWithFontZoom(null, url, fontZoom);
        webEnity.layoutId = layoutId;
        webEnity.selectPos = selectPos;
        return webEnity;
    }
}
