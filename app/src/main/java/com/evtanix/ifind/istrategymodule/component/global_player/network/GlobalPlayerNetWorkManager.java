/*
 * Fetches replay details, a guest list and live-recording video URLs over HTTP and hands the
 * parsed results to one GlobalPlayNetWorkListener. fetchReplayInfo sends two form posts and keeps
 * their returned ids, so NotifyHttpFinish can tell the detail reply from the guest reply.
 * requestVideoRecordUrl goes through a RequestCtrl and returns in onRequestFinish, matched by a
 * string tag. Both entry points overwrite the single listener field, so the latest caller gets the
 * callbacks for every reply still pending. Each parse helper fills a field that the finishing
 * callback reads right after, and most methods first consult the Robust patch hook.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.network;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evtanix.android.component.live.RealTimeLiveData;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.istrategymodule.component.global_player.listener.GlobalPlayNetWorkListener;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanGuestManager;
import com.evtanix.ifind.istrategymodule.component.luyannew.detail.LuyanGuestModel;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalPlayerNetWorkManager implements IHttpNofity, OnRequestFinishListener {

    private static final String TAG = "GlobalPlayerNetWorkManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String VIDEO_RECORD_URL_REQUEST = "videoRecordUrlRequest";
    public static GlobalPlayerNetWorkManager instance;
    /**
     * Ids from sendFormPost for the latest detail and guest requests; both are 0 until the first
     * request is sent.
     */
    private int detailRequestId = 0;
    private int guestRequestId = 0;
    /**
     * Holds the reply's "message" object, in which each field is itself a map with the value under
     * "v", e.g. mediaUrl -> {v: url}.
     */
    private Map<String, Object> detailData;
    private ArrayList<LuyanGuestModel> guests;
    private GlobalPlayNetWorkListener listener;
    private RequestCtrl requestCtrl;
    private VideoBean videoBean;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static GlobalPlayerNetWorkManager getInstance() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 64668, new Class[0], GlobalPlayerNetWorkManager.class);
            if (patchProxyResult.isSupported) {
                return (GlobalPlayerNetWorkManager) patchProxyResult.result;
            }
        }
        if (instance == null) {
            synchronized (GlobalPlayerNetWorkManager.class) {
                if (instance == null) {
                    instance = new GlobalPlayerNetWorkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Leaves guests as it is when errno is not "0", the body is empty or the JSON is bad; the
     * caller clears it first, so no stale list survives.
     */
    private void parseGuestList(String ret) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{ret}, this, changeQuickRedirect, false, 64673, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                JSONObject object = new JSONObject(ret);
                // optString turns a numeric errno 0 into "0" as well, so either form passes.
                if ("0".equals(object.optString("errno"))) {
                    // When body holds a JSON array, optString returns its text, which Gson
                    // reparses into generic objects for LuyanGuestManager to convert.
                    String body = object.optString("body");
                    if (!TextUtils.isEmpty(body)) {
                        this.guests = LuyanGuestManager.parseGuestList((List) HexinUtils.getGson().fromJson(body, new TypeToken<List<Object>>() {
                        }.getType()));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gson parses the text into generic maps and lists. detailData is set only when errno equals
     * "0" and message is an object.
     */
    private void parseDetail(String ret) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{ret}, this, changeQuickRedirect, false, 64672, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                Object parsed = HexinUtils.getGson().fromJson(ret, Object.class);
                if (parsed != null && (parsed instanceof Map)) {
                    Map map = (Map) parsed;
                    // A numeric errno fails this String cast; the catch below swallows the
                    // exception, and detailData stays as the caller left it.
                    String errno = (String) map.get("errno");
                    if (errno != null && errno.equals("0")) {
                        Object message = map.get("message");
                        if (message != null && (message instanceof Map)) {
                            this.detailData = (Map) message;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a bean only when errno is "0" and a data object exists; null input, any other errno
     * or bad JSON give null. A missing videourl yields "" through optString, so the bean can hold
     * an empty URL.
     */
    private VideoBean parseRecordJson(String json) {
        VideoBean bean;
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 64675, new Class[]{String.class}, VideoBean.class);
            if (patchProxyResult.isSupported) {
                return (VideoBean) patchProxyResult.result;
            }
        }
        if (json != null) {
            bean = null;
            try {
                JSONObject object = new JSONObject(json);
                if (object.optString("errno").equals("0")) {
                    JSONObject data = object.optJSONObject("data");
                    if (data != null) {
                        bean = new VideoBean();
                        bean.videoUrl = data.optString("videourl");
                        Log.d(TAG, "parseRecordJson videoUrl :" + bean.videoUrl);
                    }
                } else {
                    Log.d(TAG, "parseRecordJson error :" + object.optString("error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            bean = null;
        }
        return bean;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(nIndex), ret, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 64671, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Routes the reply by the id saved when its request was sent; an id matching neither saved
        // id only reaches onRequestDone.
        if (nIndex == this.detailRequestId) {
            // The listener gets onDetailFailed, then the early return means onRequestDone is not
            // called for this reply.
            if (ret == null) {
                GlobalPlayNetWorkListener detailListener = this.listener;
                if (detailListener != null) {
                    detailListener.onDetailFailed();
                }
                return;
            }
            // A non-null reply with any other status reports neither ready nor failed; only
            // onRequestDone follows.
            if (nStatusCode == 200) {
                // Cleared first so that a failed parse leaves null and an earlier detail is not
                // reported again.
                this.detailData = null;
                parseDetail(ret.toString());
                if (this.detailData != null) {
                    // Every value sits under the "v" key of its field map, e.g. roadShowDetails
                    // {v: {title: {v: T}}} puts T under key "a". The listener gets the media URL
                    // plus this flat map, with isPrivate fixed to false and luyanStateImage to 4.
                    String mediaUrl = ((Map) this.detailData.get("mediaUrl")).get("v").toString();
                    HashMap detail = new HashMap();
                    detail.put("roadShowNum", ((Map) this.detailData.get("roadShowNum")).get("v"));
                    detail.put("b", ((Map) this.detailData.get("guest")).get("v").toString());
                    Map roadShowDetails = (Map) ((Map) this.detailData.get("roadShowDetails")).get("v");
                    detail.put("a", ((Map) roadShowDetails.get("title")).get("v"));
                    detail.put("c", ((Map) roadShowDetails.get("publicDate")).get("v"));
                    detail.put("isPrivate", Boolean.valueOf(false));
                    detail.put("luyanStateImage", 4);
                    GlobalPlayNetWorkListener detailListener = this.listener;
                    if (detailListener != null) {
                        detailListener.onDetailReady(mediaUrl, detail);
                    }
                }
            }
        } else if (nIndex == this.guestRequestId) {
            // A null guest response skips parsing and only reports onRequestDone below.
            if (ret != null && nStatusCode == 200) {
                this.guests = null;
                parseGuestList(ret.toString());
                ArrayList<LuyanGuestModel> guestList = this.guests;
                // A name is sent only when exactly one guest was parsed; two guests, an empty list
                // or a failed parse all give "".
                String name = (guestList == null || guestList.size() != 1) ? "" : this.guests.get(0).getName();
                GlobalPlayNetWorkListener guestListener = this.listener;
                if (guestListener != null) {
                    guestListener.onGuestNameReady(name);
                }
            }
        }
        // Runs after any ready callback, for both request ids and for unmatched ids, so it marks
        // the end of one handled reply.
        GlobalPlayNetWorkListener doneListener = this.listener;
        if (doneListener != null) {
            doneListener.onRequestDone();
        }
    }

    @Override
    public Object onParse(int nIndex, String content) {
        return null;
    }

    @Override
    public Object onProcessControl(int httpStatusCode) {
        return null;
    }

    /**
     * map must carry a non-null "roadShowNum". Both posts send it as their only form field, with
     * an 8000 ms timeout, and each earlier request is cancelled by its saved id before the new id
     * replaces it.
     */
    public void fetchReplayInfo(Map map, GlobalPlayNetWorkListener listener) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{map, listener}, this, changeQuickRedirect, false, 64669, new Class[]{Map.class, GlobalPlayNetWorkListener.class}, Void.TYPE).isSupported) {
            // A null map or null listener returns before the listener field is touched, so the
            // previous listener stays.
            if (map == null || listener == null) {
                return;
            }
            this.listener = listener;
            String roadShowNum = map.get("roadShowNum").toString();
            HashMap params = new HashMap();
            params.put("roadShowNum", roadShowNum);
            EQHttpManager.cancelHttpRequest(this.detailRequestId);
            this.detailRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent(PublicInterface.getPageUrl("luyan_detail_over")), params, null, 8000, PublicInterface.getCurrentPageUrl(), null, this);
            EQHttpManager.cancelHttpRequest(this.guestRequestId);
            this.guestRequestId = EQHttpManager.sendFormPost(new EQHttpReqContent(PublicInterface.getPageUrl("luyan_replay_guest_list")), params, null, 8000, PublicInterface.getCurrentPageUrl(), null, this);
        }
    }

    /**
     * Unlike fetchReplayInfo, a null listener is accepted and replaces the stored one; only null
     * data aborts. The page URL is a format template filled with the live content id.
     */
    public void requestVideoRecordUrl(RealTimeLiveData data, GlobalPlayNetWorkListener listener) {
        if (changeQuickRedirect == null || !PatchProxy.proxy(new Object[]{data, listener}, this, changeQuickRedirect, false, 64670, new Class[]{RealTimeLiveData.class, GlobalPlayNetWorkListener.class}, Void.TYPE).isSupported) {
            if (data == null) {
                return;
            }
            this.listener = listener;
            if (this.requestCtrl == null) {
                this.requestCtrl = new RequestCtrl();
            }
            String liveContentId = data.getLiveContentId();
            String url = String.format(PublicInterface.getPageUrl("video_live_record_url"), liveContentId);
            HttpRequestModel model = new HttpRequestModel();
            model.setUrlStr(url);
            model.setTimeout(8000);
            this.requestCtrl.startRequest(VIDEO_RECORD_URL_REQUEST, model, this, null);
        }
    }

    @Override
    public void onRequestFinish(String request, Object result, int statusCode) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{request, result, new Integer(statusCode)}, this, changeQuickRedirect, false, 64674, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Replies are parsed only when they are non-null, have status 200 and carry this tag, and
        // the result is cast to String. onVideoUrlReady fires only when a bean was produced.
        if (result != null && statusCode == 200 && VIDEO_RECORD_URL_REQUEST.equals(request)) {
            this.videoBean = parseRecordJson((String) result);
            VideoBean bean = this.videoBean;
            if (bean != null) {
                GlobalPlayNetWorkListener urlListener = this.listener;
                if (urlListener != null) {
                    urlListener.onVideoUrlReady(bean.videoUrl);
                }
            }
        }
        GlobalPlayNetWorkListener doneListener = this.listener;
        if (doneListener != null) {
            doneListener.onRequestDone();
        }
    }

    /**
     * The private constructor limits creation to the enclosing class, which also reads videoUrl
     * directly.
     */
    public class VideoBean {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String videoUrl;

        private VideoBean() {
        }
    }
}
