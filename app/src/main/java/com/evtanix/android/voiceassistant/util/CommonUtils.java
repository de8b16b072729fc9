/*
 * Static helpers for the voice assistant's web layer. They report the device's network state, run
 * an HTTP GET that carries the WebView's cookies and a configured User-Agent, wrap an operation
 * and its JSON payload for page script through DWebView's appCallWebview handler, convert pixels
 * to dp and show toasts on the main thread. isNetworkConnected builds on getNetworkType, httpGet
 * on getCookie and readStream, and sendToWebView on buildOperationJson. The only mutable shared
 * state is the User-Agent string, which httpGet sends only after setUserAgent has stored a
 * non-empty value. Every method except setUserAgent first offers its call to PatchProxy and skips
 * its own body when a patch is supported.
 */
package com.evtanix.android.voiceassistant.util;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.evtanix.android.voiceassistant.bridge.dsbridge.DWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    /**
     * Set only through setUserAgent and read by httpGet; while it is null or empty, requests go
     * out without an explicit User-Agent header.
     */
    private static String userAgent;
    /**
     * Return codes of getNetworkType; isNetworkConnected treats anything other than NETWORK_NONE
     * (0) as connected.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    /**
     * Handle passed to each PatchProxy.proxy call in this class; when the proxy result reports
     * isSupported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int NETWORK_MOBILE = 2;

    public static int getNetworkType(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 45811, new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null context, a missing ConnectivityManager or an absent or disconnected active
        // network all fall through to NETWORK_NONE.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    // 1 is ConnectivityManager.TYPE_WIFI; every other connected type, such as
                    // cellular or ethernet, is reported as NETWORK_MOBILE.
                    if (networkInfo.getType() == 1) {
                        return NETWORK_WIFI;
                    }
                    return NETWORK_MOBILE;
                }
            }
        }
        return NETWORK_NONE;
    }

    public static JSONObject getSdkInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 45805, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Always returns a fresh object holding only the sdkVersion key, so callers may modify it
        // freely.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sdkVersion", "1.0.8");
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return jsonObject;
    }

    private static String getCookie(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 45808, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the cookies the WebView's process-wide CookieManager holds for this URL, which
        // lets native requests share the page's session.
        return CookieManager.getInstance().getCookie(url);
    }

    public static boolean isNetworkConnected(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 45810, new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Example: wifi gives 1 and mobile gives 2, both true; a null context gives 0, so false.
        return getNetworkType(context) != 0;
    }

    private static String readStream(InputStream inputStream) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 45812, new Class[]{InputStream.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Copies the stream in 1024-byte chunks until read returns -1, then decodes all bytes at
        // once with the platform default charset.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, read);
        }
        // Closes the caller's stream here, so callers must not reuse it; if read throws, the
        // IOException propagates and this close is not reached.
        inputStream.close();
        String content = byteArrayOutputStream.toString();
        byteArrayOutputStream.close();
        return content;
    }

    public static String httpGet(String urlStr, WebView webView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlStr, webView}, null, changeQuickRedirect, true, 45809, new Class[]{String.class, WebView.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        HttpURLConnection httpURLConnection = null;
        try {
            // Any failure (malformed URL, timeout, non-200 status, read error) is caught below and
            // turned into a null return, so callers must handle null.
            httpURLConnection = (HttpURLConnection) new URL(urlStr).openConnection();
            httpURLConnection.setRequestMethod("GET");
            if (!TextUtils.isEmpty(CommonUtils.getCookie(urlStr))) {
                httpURLConnection.setRequestProperty("Cookie", CommonUtils.getCookie(urlStr));
            }
            if (!TextUtils.isEmpty(CommonUtils.userAgent)) {
                httpURLConnection.setRequestProperty("User-Agent", CommonUtils.userAgent);
            }
            // Waits up to 10 s to connect and up to 5 s between reads of the response body.
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setConnectTimeout(10000);
            int responseCode = httpURLConnection.getResponseCode();
            // Only status 200 is accepted; any other code, including other 2xx values, throws and
            // yields null.
            if (responseCode != 200) {
                throw new NetworkErrorException("response status is " + responseCode);
            }
            return CommonUtils.readStream(httpURLConnection.getInputStream());
        } catch (IOException | NetworkErrorException exception) {
            exception.printStackTrace();
            return null;
        } finally {
            // Runs after both the return and the catch paths, so the connection is released
            // whether the request succeeded or not.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    public static void sendToWebView(DWebView dWebView, String operation, JSONObject content) {
        if (PatchProxy.proxy(new Object[]{dWebView, operation, content}, null, changeQuickRedirect, true, 45806, new Class[]{DWebView.class, String.class, JSONObject.class}, void.class).isSupported) {
            return;
        }
        // An empty operation, a null view or null content makes the call a silent no-op.
        if (!TextUtils.isEmpty((CharSequence) operation) && dWebView != null && content != null) {
            // The page receives a single string argument, the JSON text of {operation, content,
            // timestamp}.
            dWebView.callHandler("appCallWebview", new Object[]{String.valueOf(CommonUtils.buildOperationJson(operation, content))});
        }
    }

    private static JSONObject buildOperationJson(String operation, JSONObject content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{operation, content}, null, changeQuickRedirect, true, 45813, new Class[]{String.class, JSONObject.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // If a put throws, the object is returned with whichever keys were already added, so
        // callers never receive null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("operation", (Object) operation);
            jsonObject.put("content", (Object) content);
            // The timestamp is the send time in epoch milliseconds, taken when the message is
            // built.
            jsonObject.put("timestamp", System.currentTimeMillis());
            return jsonObject;
        }
        catch (JSONException jsonException) {
            jsonException.printStackTrace();
            return jsonObject;
        }
    }

    // Divides by the display density, i.e. converts pixels to density-independent pixels.
    public static int pxToDip(Context context, float value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Float.valueOf(value)}, null, changeQuickRedirect, true, 45814, new Class[]{Context.class, float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (context == null) {
            return 0;
        }
        // Adding 0.5 before the int cast rounds to the nearest dp: 301 px at density 2.0 gives
        // 150.5 + 0.5 = 151, while 300 px gives 150.5, cast to 150.
        return (int) (value / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Applies to all later httpGet calls from any thread, because the value lives in a static
     * field.
     */
    public static void setUserAgent(String agent) {
        userAgent = agent;
    }

    public static void showToast(final Context context, final String text, final int duration, final int gravity) {
        if (PatchProxy.proxy(new Object[]{context, text, duration, gravity}, null, changeQuickRedirect, true, 45807, new Class[]{Context.class, String.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Empty text or a null context shows nothing.
        if (!TextUtils.isEmpty((CharSequence) text) && context != null) {
            // Toasts must be created on the main thread; runOnMainThread runs the block inline
            // when already there and posts it otherwise, so the toast may appear after this method
            // returns.
            GlobalHandler.runOnMainThread(new Runnable(){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45815, new Class[0], void.class).isSupported) {
                        return;
                    }
                    Toast toast = Toast.makeText(context, (CharSequence) text, duration);
                    // Gravity is applied with zero x and y offsets.
                    toast.setGravity(gravity, 0, 0);
                    toast.show();
                }
            });
        }
    }

}
