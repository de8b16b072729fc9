/*
 * Opens a live-stream page from either a stream record or a stream id. fetchLiveDetail posts the
 * id, parses a successful reply and hands the record to jumpToLive. jumpToLive checks login and
 * cookies before it calls launchLive, which first reports the view through reportLiveRecord and
 * then dispatches the page jump through one of two channels. When cookies must be fetched first,
 * the launch happens later in a callback.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.component.live.RealTimeLiveData;
import com.evtanix.android.component.supercall.util.download.tools.NetUtils;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.component.live.video.LiveDataParser;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.callback.OnGetCookieInterface;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * 看见直播的跳转
 *
 */
public class LiveJump {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void launchLive(RealTimeLiveData data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 65093, new Class[]{RealTimeLiveData.class}, void.class).isSupported) {
            return;
        }
        // The view is reported before the jump on both dispatch paths.
        LiveJump.reportLiveRecord(data);
        EQGotoFrameAction action = new EQGotoFrameAction(7501, 10087);
        action.setParam(new EQParam(175, data));
        // Records flagged as global play go out as a module event to ifind and return; all others
        // go through PublicInterface.dispatchAction.
        if (data.isFromGlobalPlay()) {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4153, action));
            return;
        }
        PublicInterface.dispatchAction(action);
    }

    public static void fetchLiveDetail(String id, final Context context) {
        if (PatchProxy.proxy(new Object[]{id, context}, null, changeQuickRedirect, true, 65091, new Class[]{String.class, Context.class}, void.class).isSupported) {
            return;
        }
        // Posts seq with the id and an 8000 ms timeout, and passes the current page URL to
        // setCookie.
        RequestCtrl requestCtrl = new RequestCtrl();
        HttpRequestModel requestModel = new HttpRequestModel();
        requestModel.setUrlStr(PublicInterface.getPageUrl("video_live_get_detail"));
        requestModel.setTimeout(8000);
        requestModel.setCookie(PublicInterface.getCurrentPageUrl());
        Map<String, String> params = new HashMap<>();
        params.put("seq", id);
        requestModel.setPostParams(params);
        requestCtrl.startRequest("video_live_get_detail", requestModel, new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String requestKey, Object responseObj, int nErrorID) {
                if (PatchProxy.proxy(new Object[]{requestKey, responseObj, new Integer(nErrorID)}, this, changeQuickRedirect, false, 65095, new Class[]{String.class, Object.class, int.class}, void.class).isSupported) {
                    return;
                } else if (nErrorID == 200 && responseObj != null && (responseObj instanceof String)) {
                    // Whatever the parser returns goes to jumpToLive, which does nothing for null.
                    LiveJump.jumpToLive(LiveDataParser.parseLiveDetail((String) responseObj, context), context);
                }
            }
        }, null);
    }

    public static void jumpToLive(final RealTimeLiveData data, final Context context) {
        if (PatchProxy.proxy(new Object[]{data, context}, null, changeQuickRedirect, true, 65092, new Class[]{RealTimeLiveData.class, Context.class}, void.class).isSupported) {
            return;
        } else if (PublicInterface.ensureLoggedIn() && data != null) {
            // A global-play record with no network skips the cookie check and launches at once;
            // every other case needs cookies.
            if (!data.isFromGlobalPlay() || NetUtils.isNetworkConnected()) {
                // With no cookies, a progress dialog is shown and cookies are requested by a
                // module event; the callback closes the dialog, then shows a failure toast for an
                // empty cookie or launches otherwise.
                if (TextUtils.isEmpty(PublicInterface.getCookies())) {
                    PublicInterface.showProgressDialog();
                    HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4161, new OnGetCookieInterface() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onCookieReceived(String cookie) {
                            if (PatchProxy.proxy(new Object[]{cookie}, this, changeQuickRedirect, false, 65096, new Class[]{String.class}, void.class).isSupported) {
                                return;
                            }
                            PublicInterface.dismissProgressDialog();
                            if (TextUtils.isEmpty(cookie)) {
                                ToastManager.showCenteredToast(context, "连接失败，请重新尝试", 3000, null, true);
                            } else {
                                LiveJump.launchLive(data);
                            }
                        }
                    }));
                } else {
                    LiveJump.launchLive(data);
                }
            } else {
                LiveJump.launchLive(data);
            }
        }
    }

    /**
     * Sends fid and courseid, plus livecontentid only when it is non-empty, as a form post with a
     * 5000 ms timeout.
     */
    public static void reportLiveRecord(RealTimeLiveData data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 65094, new Class[]{RealTimeLiveData.class}, void.class).isSupported) {
            return;
        }
        String url = PublicInterface.getPageUrl("live_record_person");
        Map<String, String> params = new HashMap<>();
        params.put("fid", data.getFid());
        params.put("courseid", data.getCourseId());
        String livecontentid = data.getLiveContentId();
        if (!TextUtils.isEmpty(livecontentid)) {
            params.put("livecontentid", livecontentid);
        }
        // Every callback returns null or does nothing, so the reply is ignored and failures do not
        // surface.
        EQHttpManager.sendFormPost(new EQHttpReqContent("live_record_person", url), params, null, 5000, PublicInterface.getCurrentPageUrl(), null, new IHttpNofity() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public HttpEntity getRequestParams(int nIndex) {
                return null;
            }

            @Override
            public Object onParse(int nIndex, String resultStr) {
                return null;
            }

            @Override
            public Object onProcessControl(int nStatusCode) {
                return null;
            }

            @Override
            public void NotifyHttpFinish(int nIndex, Object obj, int nStatusCode) {

            }
        });
    }
}
