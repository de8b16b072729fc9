/*
 * Fetches the detail of one live item over HTTP and hands the parsed response to registered
 * listeners. requestDetail registers the caller's listener, fills the "video_live_detail" page URL
 * from the item and starts a request tagged REQUEST_TAG, whose result returns through
 * onRequestFinish. A 200 response with a string body goes to handleResponse, which parses it with
 * Gson into a Map; errno 0 caches the map in detailMap and sends it to every listener, while a
 * non-zero errno sends the error text to onError. release cancels the request, drops listeners and
 * clears the singleton.
 */
package com.evtanix.ifind.istrategymodule.component.live.video;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.component.live.RealTimeLiveData;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播详情请求
 */

public class VideoDetailRequestManager implements OnRequestFinishListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onRequestFinish ignores callbacks that carry any other tag.
     */
    private static final String REQUEST_TAG = "videoDetailRequest";
    /**
     * Created on the first requestDetail and reused after that.
     */
    private RequestCtrl requestCtrl;
    private List<OnGetVideoDetailListener> listeners;
    private static VideoDetailRequestManager instance;
    /**
     * Last successful response; it survives later failed requests and is handed to each listener
     * as it is added.
     */
    private Map detailMap;

    public interface OnGetVideoDetailListener {
        void onSuccess(Map map);

        void onError(String msg);
    }

    public void addListener(OnGetVideoDetailListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 65186, new Class[]{OnGetVideoDetailListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            // A listener added after a success gets the cached map at once, even when already
            // registered, so it may see the same map again.
            if (detailMap != null) {
                listener.onSuccess(detailMap);
            }
        }
    }

    public void removeListener(OnGetVideoDetailListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 65187, new Class[]{OnGetVideoDetailListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void clearListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    private VideoDetailRequestManager() {
    }

    public static VideoDetailRequestManager getInstance() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 65182, new Class[0], VideoDetailRequestManager.class);
        if (redirect.isSupported) {
            return (VideoDetailRequestManager) redirect.result;
        }
        // The second check under the class lock keeps two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (VideoDetailRequestManager.class) {
                if (instance == null) {
                    instance = new VideoDetailRequestManager();
                }
            }
        }
        return instance;
    }

    public void requestDetail(Context context, RealTimeLiveData data, OnGetVideoDetailListener listener) {
        if (PatchProxy.proxy(new Object[]{context, data, listener}, this, changeQuickRedirect, false, 65184, new Class[]{Context.class, RealTimeLiveData.class, OnGetVideoDetailListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Offline, nothing happens at all: the listener is not added and no error is reported.
        if (!MiddlewareNetworkProxy.isNetworkAvailable(context)) {
            return;
        }
        // Through addListener, a listener gets any earlier cached detail before this request
        // starts, and that detail may belong to another item.
        addListener(listener);
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        }
        String url = PublicInterface.getPageUrl("video_live_detail");
        if (data != null) {
            // The URL pattern is filled in the order fid, user id, live content id, seq; with null
            // data it is sent unfilled.
            url = String.format(url, data.getFid(), data.getUserId(), data.getLiveContentId(), data.getSeq());
        }
        HttpRequestModel model = new HttpRequestModel();
        model.setUrlStr(url);
        model.setTimeout(8000);
        String currentPageUrl = PublicInterface.getCurrentPageUrl();
        model.setCookie(currentPageUrl);
        requestCtrl.startRequest(REQUEST_TAG, model, this, null);
    }

    public void cancelRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (requestCtrl != null) {
            requestCtrl.stopRequest();
        }
    }


    @Override
    public void onRequestFinish(String s, Object o, int i) {
        if (PatchProxy.proxy(new Object[]{s, o, new Integer(i)}, this, changeQuickRedirect, false, 65183, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (REQUEST_TAG.equals(s)) {
            // Only status 200 with a String body is parsed; any other status or body sends onError
            // with a null message.
            if (i == 200 && o != null && (o instanceof String)) {
                handleResponse((String) o);
            } else {
                notifyError(null);
            }
        }
    }

    private void handleResponse(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 65191, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result != null) {
            Map map = HexinUtils.getGson().fromJson(result, Map.class);
            if (map != null) {
                Object errorNo = map.get("errno");
                // Gson parses JSON numbers in a raw Map as Double, not Integer, so any numeric errno
                // is read through Number.
                int iError = 0;
                if (errorNo instanceof Number) {
                    iError = ((Number) errorNo).intValue();
                }
                if (iError == 0) {
                    // Only a success is cached; an error response keeps the previous detailMap.
                    detailMap = map;
                    notifySuccess(map);
                } else {
                    // error must be a JSON string, or the message is null.
                    String msg = getStringValue(map, "error");
                    notifyError(msg);
                }
            }
        }
    }

    private void notifySuccess(Map map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 65192, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listeners != null) {
            // Listeners are called in the order they were added.
            for (OnGetVideoDetailListener listener : listeners) {
                listener.onSuccess(map);
            }
        }
    }

    private void notifyError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 65193, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listeners != null) {
            for (OnGetVideoDetailListener listener : listeners) {
                listener.onError(msg);
            }
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelRequest();
        clearListeners();
        // The next getInstance builds a fresh manager with no cached detail; holders of the old
        // reference keep using the old object.
        instance = null;
    }

    public String getStringValue(Map map, String key) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{map, key}, this, changeQuickRedirect, false, 65190, new Class[]{Map.class, String.class}, String.class);
        if (redirect.isSupported) {
            return (String) redirect.result;
        }
        // Null for a null map, an empty key, a missing key or a non-string value; a number such as
        // 5.0 is not converted.
        String resultStr = null;
        if (map != null) {
            if (!TextUtils.isEmpty(key)) {
                Object obj = map.get(key);
                if (obj != null && (obj instanceof String)) {
                    resultStr = (String) obj;
                }
            }
        }
        return resultStr;
    }
}
