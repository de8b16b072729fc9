/*
 * Supplies the host services that the Sonic SDK's SonicRuntime asks for: worker threads, cookies
 * through WebView's CookieManager, logging through android.util.Log, the user id and user agent
 * from the app, network state, web resource responses and the cache directory. Every URL is
 * accepted as a Sonic URL. The error, toast and host-direct-address hooks do nothing or return
 * null. Each method first gives a loaded Robust patch the chance to supply its result.
 */
package com.evtanix.ifind.weituo.common;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.biz.common_utils.EnvironmentUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class SonicRuntimeImpl extends SonicRuntime {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public boolean isSonicUrl(String url) {
        // Returning true for every URL means Sonic handling applies to each page it is offered.
        return true;
    }

    @Override
    public void postTaskToThread(Runnable runnable, long delay) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delay)}, this, changeQuickRedirect, false, 88555, new Class[]{Runnable.class, long.class}, void.class).isSupported) {
            return;
        }
        // Each posted task starts on its own new thread named SonicThread; no thread is reused.
        new Thread(runnable, "SonicThread").start();
    }

    @Override
    public String getCookie(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 88550, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // CookieManager returns the cookie header for the url, or null when none is stored.
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {
    }

    @Override
    public void log(String tag, int logLevel, String message) {
        if (PatchProxy.proxy(new Object[]{tag, new Integer(logLevel), message}, this, changeQuickRedirect, false, 88551, new Class[]{String.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        // 4 and 6 match android.util.Log.INFO and ERROR; every other level, warnings included, is
        // logged at debug.
        switch (logLevel) {
            case 4:
                Log.i(tag, message);
                return;
            case 6:
                Log.e(tag, message);
                return;
            default:
                Log.d(tag, message);
                return;
        }
    }

    @Override
    public String getCurrentUserAccount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88549, new Class[0], String.class);
        return result.isSupported ? (String) result.result : TradeProxy.getUserId();
    }

    @Override
    public void showToast(CharSequence text, int duration) {
    }

    @Override
    public String getUserAgent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88548, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ModuleProxy.getHexinUserAgent(getContext());
    }

    @Override
    public boolean setCookie(String url, List<String> cookies) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, cookies}, this, changeQuickRedirect, false, 88553, new Class[]{String.class, List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(url) || cookies == null || cookies.size() <= 0) {
            return false;
        } else {
            CookieManager instance = CookieManager.getInstance();
            for (String cookie : cookies) {
                instance.setCookie(url, cookie);
            }
            return true;
        }
    }

    @Override
    public String getHostDirectAddress(String key) {
        return null;
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mimeType, encoding, data, headers}, this, changeQuickRedirect, false, 88552, new Class[]{String.class, String.class, InputStream.class, Map.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, encoding, data);
        // setResponseHeaders exists only from API 21, so on older devices the headers are dropped
        // and only the type, encoding and body are kept.
        if (Build.VERSION.SDK_INT >= 21) {
            resourceResponse.setResponseHeaders(headers);
        }
        return resourceResponse;
    }

    @Override
    public boolean isNetworkValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88554, new Class[0], boolean.class);
        // Network state is checked against the current activity from TradeProxy.
        return result.isSupported ? (Boolean) result.result : CommonUtils.isNetworkAvailable(TradeProxy.getCurrentActivity());
    }

    @Override
    public File getSonicCacheDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88556, new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // Debuggable builds keep the sonic cache in a separate directory
        if ((HXCommonContext.getAppContext().getApplicationInfo().flags & 2) != 0) {
            // The path is trimmed before use; mkdir creates only the last directory level, and the
            // File is returned whether or not that succeeded.
            String sd = EnvironmentUtils.getCacheDirPathWithSlash("/sonic");
            File dir = new File(sd.trim());
            if (!dir.exists()) {
                dir.mkdir();
            }
            return dir;
        }
        // Non-debuggable builds use SonicRuntime's default cache directory.
        return super.getSonicCacheDir();
    }
}
