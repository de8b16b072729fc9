/*
 * Fetches login cookies over HTTP and hands them to callers on the main thread. A single shared
 * instance builds a request URL from the current UserInfo, runs fetchCookieFromUrl on a pool
 * thread, stores the result in a field, then posts the callback through mainHandler.
 * fetchSessionCookie first asks the auth layer for a session id and only then starts its request,
 * while fetchDoCookie starts at once. fetchCookieFromUrl also pushes any non-empty cookie string
 * into CookieManager.
 */
package com.evtanix.istrategy;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.android.common.util.HexinThreadPool;
import com.evtanix.ifind.login.CookieManager;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.bean.auth.SetCookieBean;
import com.evtanix.ifind.tool.callback.OnGetCookieInterface;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DoCookieManager {
    /**
     * Robust hot-patch hook: when PatchProxy.proxy reports isSupported, each method returns or
     * skips with the patch instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance, and the private constructor keeps it the only instance.
     */
    private static DoCookieManager instance = null;
    /**
     * Last result of fetchSessionCookie, written on a pool thread and read by getCookie. It is
     * null before the first fetch finishes or when that fetch got no Set-Cookie header.
     */
    String sessionCookie;
    /**
     * Last result of fetchDoCookie, kept the same way as sessionCookie.
     */
    String docookieResult;
    /**
     * Bound to the main looper so callbacks run on the UI thread, not on the pool thread that made
     * the network call.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    private DoCookieManager() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static DoCookieManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 101872, new Class[0], DoCookieManager.class);
        if (proxyResult.isSupported) {
            return (DoCookieManager)proxyResult.result;
        } else {
            if (instance == null) {
                synchronized(DoCookieManager.class) {
                    if (instance == null) {
                        instance = new DoCookieManager();
                    }
                }
            }

            return instance;
        }
    }

    /**
     * Returns what the last completed fetchSessionCookie stored without starting a request, so it
     * stays null until one has finished.
     */
    public String getCookie() {
        return this.sessionCookie;
    }

    /**
     * Builds a query of uname, passwd, signvalid and sid from the current user and fetches cookies
     * with it asynchronously. If the user name or password is null, nothing is sent and the
     * callback is never called, while empty values are just left out. For name "a", password "p"
     * and no signValid or sid, the URL ends "docookie.php?uname=a&passwd=p&".
     */
    public void fetchDoCookie(final OnGetCookieInterface cookieInterface) {
        if (!PatchProxy.proxy(new Object[]{cookieInterface}, this, changeQuickRedirect, false, 101874, new Class[]{OnGetCookieInterface.class}, Void.TYPE).isSupported) {
            StringBuffer sb = new StringBuffer("http://www.cookie-service.example/docookie.php?");
            UserInfo userInfo = MiddlewareProxy.getUserInfo();
            String userName = userInfo.getUserName();
            String password = userInfo.getPassword();
            if (userName != null && password != null) {
                String signValid = userInfo.getSignValid();
                String sid = userInfo.getSid();
                String uname;
                if (!"".equals(userName)) {
                    // If GBK is not supported, the exception is swallowed and an empty uname= is
                    // sent.
                    uname = "";

                    try {
                        uname = URLEncoder.encode(userName, "GBK");
                    } catch (UnsupportedEncodingException ignored) {
                    }

                    sb.append("uname");
                    sb.append("=");
                    sb.append(uname);
                    sb.append("&");
                }

                if (!"".equals(password)) {
                    // uname is reused here only to hold the parameter name.
                    uname = "passwd";
                    sb.append(uname);
                    sb.append("=");
                    sb.append(password);
                    sb.append("&");
                }

                if (signValid != null && !"".equals(signValid)) {
                    uname = "signvalid";
                    sb.append(uname);
                    sb.append("=");
                    sb.append(signValid);
                    sb.append("&");
                }

                // sid is appended last, with no trailing &.
                if (sid != null && !"".equals(sid)) {
                    uname = "sid";
                    sb.append(uname);
                    sb.append("=");
                    sb.append(sid);
                }

                final String cookieUrl = sb.toString();
                // The HTTP call stays off the main thread, and the result is stored before it is
                // posted, so docookieResult is already set when the callback runs.
                HexinThreadPool.getExecutor().execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101879, new Class[0], Void.TYPE).isSupported) {
                            final String result = DoCookieManager.this.fetchCookieFromUrl(cookieUrl);
                            DoCookieManager.this.docookieResult = result;
                            DoCookieManager.this.mainHandler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101880, new Class[0], Void.TYPE).isSupported) {
                                        if (cookieInterface != null) {
                                            // result may be null when the request failed or set no
                                            // cookie.
                                            cookieInterface.onCookieReceived(result);
                                        }

                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Asks the auth layer for the session id, then fetches a cookie from the do_cookie2_url
     * address with userid, signvalid and sessionid parameters. The request starts only once
     * authRet fires, so the callback comes after two async steps. With no UserInfo, nothing
     * happens and the callback is never called.
     */
    public void fetchSessionCookie(final OnGetCookieInterface cookieInterface) {
        if (!PatchProxy.proxy(new Object[]{cookieInterface}, this, changeQuickRedirect, false, 101873, new Class[]{OnGetCookieInterface.class}, Void.TYPE).isSupported) {
            // Parameters are appended straight after the resolved address, so that address must
            // already end where a query parameter can begin.
            final StringBuffer sb = new StringBuffer(MiddlewareProxy.resolveServerUrl("do_cookie2_url"));
            UserInfo userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo != null) {
                String signValid = userInfo.getSignValid();
                sb.append("userid");
                sb.append("=");
                sb.append(userInfo.getUserId());
                sb.append("&");
                if (signValid != null && !"".equals(signValid)) {
                    sb.append("signvalid");
                    sb.append("=");
                    sb.append(signValid);
                    sb.append("&");
                }

                // The "sessionid" key and the "sessionid_all" entry match AuthListener.SESSION_ID
                // and SESSION_ID_ALL.
                MiddlewareProxy.getAuthInfo("sessionid", new AuthListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void authRet(boolean bRet, Map<String, Object> map) {
                        // bRet is not consulted, so only the map decides the session id.
                        if (!PatchProxy.proxy(new Object[]{new Byte(bRet ? (byte) 1 : (byte) 0), map}, this, changeQuickRedirect, false, 101876, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                            // Stays empty when the map, the list or a matching bean is missing,
                            // which gives a bare "sessionid=" parameter.
                            String sessionIds = "";
                            if (map != null) {
                                List<SetCookieBean> setCookieBeans = (List)map.get("sessionid_all");
                                if (setCookieBeans != null) {
                                    Iterator beanIterator = setCookieBeans.iterator();

                                    while(beanIterator.hasNext()) {
                                        SetCookieBean setCookieBean = (SetCookieBean)beanIterator.next();
                                        // If several beans are named sessionid, the last one wins.
                                        if (setCookieBean.name.equals("sessionid")) {
                                            sessionIds = setCookieBean.value;
                                        }
                                    }
                                }
                            }

                            // Appended last, after any signvalid, so it closes the query with no
                            // trailing &.
                            sb.append("sessionid").append("=").append(sessionIds);
                            final String cookieUrl = sb.toString();
                            HexinThreadPool.getExecutor().execute(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101877, new Class[0], Void.TYPE).isSupported) {
                                        final String result = DoCookieManager.this.fetchCookieFromUrl(cookieUrl);
                                        // Stored before posting, so getCookie already returns the
                                        // new value when the callback runs.
                                        DoCookieManager.this.sessionCookie = result;
                                        DoCookieManager.this.mainHandler.post(new Runnable() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            public void run() {
                                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101878, new Class[0], Void.TYPE).isSupported) {
                                                    if (cookieInterface != null) {
                                                        cookieInterface.onCookieReceived(result);
                                                    }

                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs a blocking GET with a 5-second connect timeout and joins every Set-Cookie header with
     * ";". For headers "a=1; Path=/" and "b=2" it returns "a=1; Path=/;b=2". It returns null on a
     * malformed address, an I/O error or when no Set-Cookie header came back. Callers in this
     * class run it on a pool thread.
     */
    public String fetchCookieFromUrl(String urlAddress) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlAddress}, this, changeQuickRedirect, false, 101875, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            String totalCookie = null;
            HttpURLConnection conn = null;

            try {
                URL url = new URL(urlAddress);
                conn = (HttpURLConnection)url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);
                conn.connect();
                Map<String, List<String>> map = conn.getHeaderFields();
                List<String> cookies = null;
                if (map != null) {
                    cookies = (List)map.get("Set-Cookie");
                }

                if (cookies != null && cookies.size() > 0) {
                    totalCookie = "";
                    Iterator cookieIterator = cookies.iterator();

                    while(cookieIterator.hasNext()) {
                        String cookieItem = (String)cookieIterator.next();
                        // The first cookie goes in without a leading separator.
                        if (totalCookie.isEmpty()) {
                            totalCookie = cookieItem;
                        } else {
                            totalCookie = totalCookie + ";" + cookieItem;
                        }
                    }
                }
            } catch (MalformedURLException e) {
                // A malformed address only prints a stack trace and I/O errors are dropped
                // silently, so in both cases totalCookie stays null.
                e.printStackTrace();
            } catch (IOException ignored) {
            } finally {
                if (conn != null) {
                    // Runs on success and failure alike, so any opened connection is released.
                    conn.disconnect();
                }
            }

            // Only a non-empty string replaces the shared cookie value, and a null result is still
            // returned to the caller.
            if (!TextUtils.isEmpty(totalCookie)) {
                CookieManager.Companion.setCookieValue(totalCookie);
            }

            return totalCookie;
        }
    }
}
