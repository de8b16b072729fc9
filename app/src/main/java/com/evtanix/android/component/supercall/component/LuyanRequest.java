/*
 * Sends form posts to the IM backend about roadshows: status lookup, direct-status change,
 * removal, title fetch, friend invitation and invite-code submission. The first three name a fixed
 * server action in BaseIMRequest and return the OkHttp Call it gives back. The other three get
 * their address from SuperCallModuleProxy, or for the two invitation calls from a test-environment
 * lookup, and send nothing when no address is found. Results reach callers through
 * OnRequestFinishListener. Title, invitation and invite-code responses are first parsed with Gson
 * and reported again with their own codes.
 */
package com.evtanix.android.component.supercall.component;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.component.supercall.im.ImSdkInit;
import com.evtanix.android.component.supercall.model.BaseImBean2;
import com.evtanix.android.component.supercall.model.IMLuyanStateBean;
import com.evtanix.android.component.supercall.request.BaseIMRequest;
import com.evtanix.android.component.supercall.request.SuperCallSession;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LuyanRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only when needCustomTimeout is true is the timeout changed to 3 on the request, and the same
     * flag is passed to postFormWithTimeout; the only form field is gid.
     */
    public static Call getRoadShowStatus(String gid, final OnRequestFinishListener listenerName, boolean needCustomTimeout) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gid, listenerName, new Byte(needCustomTimeout ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 33923, new Class[]{String.class, OnRequestFinishListener.class, Boolean.TYPE}, Call.class);
        if (proxy.isSupported) {
            return (Call) proxy.result;
        }
        BaseIMRequest request = new BaseIMRequest("roadshow_getRoadShowStatusByGid", IMLuyanStateBean.class, true);
        if (needCustomTimeout) {
            request.setCustomTimeout(3);
        }
        Map<String, String> map = new HashMap<>();
        map.put("gid", gid);
        return request.postFormWithTimeout(map, listenerName, needCustomTimeout);
    }

    /**
     * Status is sent as its decimal string, so status 2 becomes "2"; the operator goes out under
     * the key opUsername.
     */
    public static Call changeDirectStatus(String gid, String roadShowNum, String operater, int status, final OnRequestFinishListener listenerName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gid, roadShowNum, operater, new Integer(status), listenerName}, null, changeQuickRedirect, true, 33924, new Class[]{String.class, String.class, String.class, Integer.TYPE, OnRequestFinishListener.class}, Call.class);
        if (proxy.isSupported) {
            return (Call) proxy.result;
        }
        BaseIMRequest request = new BaseIMRequest("roadshow_changeDirectStatus", BaseImBean2.class, true);
        Map<String, String> map = new HashMap<>();
        map.put("opUsername", operater);
        map.put("roadShowNum", roadShowNum);
        map.put("gid", gid);
        map.put("status", String.valueOf(status));
        return request.postForm(map, listenerName);
    }

    /**
     * Session id and user id come from the SuperCallSession singleton at call time, not from the
     * arguments, and checkAdmin is always "1".
     */
    public static Call removeRoadShow(String roadShowNum, String operaterVanish, final OnRequestFinishListener listenerName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roadShowNum, operaterVanish, listenerName}, null, changeQuickRedirect, true, 33925, new Class[]{String.class, String.class, OnRequestFinishListener.class}, Call.class);
        if (proxy.isSupported) {
            return (Call) proxy.result;
        }
        BaseIMRequest request = new BaseIMRequest("roadshow_removeRoadShow", BaseImBean2.class, true);
        String session = SuperCallSession.getInstance().getSessionId();
        String userId = SuperCallSession.getInstance().getUserId();
        Map<String, String> map = new HashMap<>();
        map.put("operatorVanish", operaterVanish);
        map.put("roadShowNum", roadShowNum);
        map.put("userid", userId);
        map.put("checkAdmin", "1");
        map.put("session", session);
        return request.postForm(map, listenerName);
    }

    /**
     * Wraps a caller's listener for the title request. It keeps failure codes as they are, turns a
     * parse failure into -200 with null content, and on errno "0" with a map under "data" passes
     * the title string to the caller on the main thread.
     */
    private static class TitleRequestListener implements OnRequestFinishListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final OnRequestFinishListener listener;

        TitleRequestListener(OnRequestFinishListener onRequestFinishListener) {
            this.listener = onRequestFinishListener;
        }

        @Override
        public void onRequestFinish(final String result, Object content, int code) {
            if (!PatchProxy.proxy(new Object[]{result, content, new Integer(code)}, this, changeQuickRedirect, false, 33929, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                Map json;
                // Math.abs accepts both 200 and -200 as a transport success; any other code, such
                // as 500, goes straight to the wrapped listener with the original content.
                if (Math.abs(code) == 200) {
                    try {
                        // If content is null, toString throws and is caught below, so the caller
                        // gets -200 with null content.
                        json = (Map) HexinUtils.getGson().fromJson(content.toString(), Map.class);
                        Object errno = json.get("errno");
                        if (errno != null && errno.equals("0")) {
                            Object data = json.get("data");
                            if (data != null && (data instanceof Map)) {
                                // The title is cast to String, so a non-string value under "title"
                                // throws and ends in the -200 path.
                                final String title = (String) ((Map) data).get("title");
                                // deliver the title on the main thread
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33930, new Class[0], Void.TYPE).isSupported) {
                                            TitleRequestListener.this.listener.onRequestFinish(result, title, 200);
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        this.listener.onRequestFinish(result, null, -200);
                        e.printStackTrace();
                    }
                } else {
                    this.listener.onRequestFinish(result, content, code);
                }
            }
        }
    }

    /**
     * The request address is taken from the module proxy's getSessionId; with no proxy, or a null
     * value, nothing is sent and null is returned.
     */
    public static Call requestRoadShowTitle(final OnRequestFinishListener listener) {
        String url;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 33926, new Class[]{OnRequestFinishListener.class}, Call.class);
        if (proxy.isSupported) {
            return (Call) proxy.result;
        }
        SuperCallModuleProxyInterface proxyInterface = SuperCallModuleProxy.getProxy();
        if (proxyInterface != null) {
            url = proxyInterface.getSessionId();
        } else {
            url = null;
        }
        if (url != null) {
            // Posts with a null form map, and the response is handled by TitleRequestListener
            // instead of the caller's listener directly.
            return new BaseIMRequest(url, Object.class, true).postForm(null, new TitleRequestListener(listener));
        }
        return null;
    }

    /**
     * The outcome reaches the caller only through listener; no Call is returned on any path.
     */
    public static Call inviteFriends(String roadShowNum, String friends, final OnRequestFinishListener listener) {
        String url;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roadShowNum, friends, listener}, null, changeQuickRedirect, true, 33927, new Class[]{String.class, String.class, OnRequestFinishListener.class}, Call.class);
        if (proxy.isSupported) {
            return (Call) proxy.result;
        }
        SuperCallModuleProxyInterface proxyInterface = SuperCallModuleProxy.getProxy();
        if (proxyInterface != null) {
            // The proxy's value takes priority; the module-manager lookup is used only when there
            // is no proxy and serverEnv is 1.
            url = proxyInterface.getToken();
        } else if (ImSdkInit.serverEnv == 1) {
            url = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4247, "luyan_invitation_url_test"));
        } else {
            url = null;
        }
        if (url != null) {
            BaseIMRequest request = new BaseIMRequest(url, Object.class, BaseIMRequest.keyType);
            // Cookie and User-Agent headers are set only when a proxy exists; the test-environment
            // path sends neither.
            if (proxyInterface != null) {
                String cookie = proxyInterface.getCookie();
                String userAgent = proxyInterface.getUserAgent();
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put("cookie", cookie);
                headerMap.put("User-Agent", userAgent);
                request.setHeaders(headerMap);
            }
            Map<String, String> map = new HashMap<>();
            map.put("roadShowNum", roadShowNum);
            map.put("friends", friends);
            request.postForm(map, new OnRequestFinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestFinish(String result, Object content, int code) {
                    if (!PatchProxy.proxy(new Object[]{result, content, new Integer(code)}, this, changeQuickRedirect, false, 33931, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        // Codes the caller sees: 200 with the parsed map when errno equals "0",
                        // -200 with the map for any other errno, -200 with the map or null when
                        // parsing throws, and -900 with null content for a transport code other
                        // than plus or minus 200.
                        if (Math.abs(code) == 200) {
                            Map json = null;
                            try {
                                json = (Map) HexinUtils.getGson().fromJson(content.toString(), Map.class);
                                Object errno = json.get("errno");
                                String errmsg = (String) json.get("error");
                                if (errno != null && errno.equals("0")) {
                                    listener.onRequestFinish(result, json, 200);
                                } else {
                                    listener.onRequestFinish(result, json, -200);
                                }
                            } catch (Exception e) {
                                listener.onRequestFinish(result, json, -200);
                                e.printStackTrace();
                            }
                        } else {
                            listener.onRequestFinish(result, null, -900);
                        }
                    }
                }
            });
        }
        return null;
    }

    /**
     * Same address lookup, headers and response mapping as inviteFriends, but the proxy's
     * getVersionName is used as the address and the form carries code instead of friends.
     */
    public static Call sendInviteCode(String roadShowNum, String code, final OnRequestFinishListener listener) {
        String url;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roadShowNum, code, listener}, null, changeQuickRedirect, true, 33928, new Class[]{String.class, String.class, OnRequestFinishListener.class}, Call.class);
        if (proxy.isSupported) {
            return (Call) proxy.result;
        }
        SuperCallModuleProxyInterface proxyInterface = SuperCallModuleProxy.getProxy();
        if (proxyInterface != null) {
            url = proxyInterface.getVersionName();
        } else if (ImSdkInit.serverEnv == 1) {
            url = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4247, "luyan_invitation_url_test"));
        } else {
            url = null;
        }
        if (url != null) {
            BaseIMRequest request = new BaseIMRequest(url, Object.class, BaseIMRequest.keyType);
            if (proxyInterface != null) {
                String cookie = proxyInterface.getCookie();
                String userAgent = proxyInterface.getUserAgent();
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put("cookie", cookie);
                headerMap.put("User-Agent", userAgent);
                request.setHeaders(headerMap);
            }
            Map<String, String> map = new HashMap<>();
            map.put("roadShowNum", roadShowNum);
            map.put("code", code);
            request.postForm(map, new OnRequestFinishListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestFinish(String result, Object content, int code) {
                    if (!PatchProxy.proxy(new Object[]{result, content, new Integer(code)}, this, changeQuickRedirect, false, 33932, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        // Example: transport code -200 with body {"errno":"0"} gives the caller
                        // 200 with the map, while body {"errno":"1"} gives -200 with the map.
                        if (Math.abs(code) == 200) {
                            Map json = null;
                            try {
                                json = (Map) HexinUtils.getGson().fromJson(content.toString(), Map.class);
                                Object errno = json.get("errno");
                                String errmsg = (String) json.get("error");
                                if (errno != null && errno.equals("0")) {
                                    listener.onRequestFinish(result, json, 200);
                                } else {
                                    listener.onRequestFinish(result, json, -200);
                                }
                            } catch (Exception e) {
                                listener.onRequestFinish(result, json, -200);
                                e.printStackTrace();
                            }
                        } else {
                            listener.onRequestFinish(result, null, -900);
                        }
                    }
                }
            });
        }
        return null;
    }
}
