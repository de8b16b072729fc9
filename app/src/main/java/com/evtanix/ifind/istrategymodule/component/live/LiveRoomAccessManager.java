/*
 * Starts a user's request to join a live room and reports the outcome through an
 * OnAccessFreeApplyComplete callback. applyForRoom first answers rooms already applied for, then
 * branches on the room's join access code: the API code sends an asynchronous POST through
 * EQHttpManager with this object as listener, and the frame code dispatches a navigation action
 * carrying the room. The reply arrives in NotifyHttpFinish, which reports success or failure only
 * for the latest request index and only while a callback is still set. The callback and request
 * index are shared fields, so one manager tracks one outstanding request at a time.
 */
package com.evtanix.ifind.istrategymodule.component.live;

import android.content.Context;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间加入申请管理
 */
public class LiveRoomAccessManager implements IHttpNofity {

    /**
     * Replaced on each applyForRoom call and set to null by cancel.
     */
    private OnAccessFreeApplyComplete applyComplete;
    private Context context;
    /**
     * Index returned by the latest sendPost, 0 before any request; NotifyHttpFinish and cancel
     * both match against it.
     */
    private int requestIndex = 0;

    public LiveRoomAccessManager(Context context) {
        this.context = context;
    }

    /**
     * 解析网络请求结果，判断请求是否成功
     */
    private boolean isSuccessResponse(String buf) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buf}, this, changeQuickRedirect, false, 65109, new Class[]{String.class}, Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }

        // Starting at -1 makes an unparseable body count as failure; {"errorCode":0} is success
        // and {"errorCode":5} is failure.
        int errorCode = -1;
        try {
            JSONObject object = new JSONObject(buf);
            errorCode = object.optInt("errorCode");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorCode == 0;
    }

    public void applyForRoom(LiveRoom room, boolean isVideo, OnAccessFreeApplyComplete complete) {
        if(PatchProxy.proxy(new Object[]{room, new Byte(isVideo ? (byte) 1 : (byte) 0), complete}, this, changeQuickRedirect, false, 65107, new Class[]{LiveRoom.class, boolean.class, OnAccessFreeApplyComplete.class}, Void.TYPE).isSupported){
            return;
        }
        if (room == null) {
            return;
        }
        this.applyComplete = complete;
        if (room.isApply()) {
            // Answered synchronously with no network call; complete must be non-null here or
            // onResult throws NullPointerException.
            applyComplete.onResult(OnAccessFreeApplyComplete.RESULT_ALREADY_APPLIED);
            return;
        }
        int access = room.getJoinAccess();
        // Any access code other than the two cases does nothing, and the callback is never
        // invoked.
        switch (access) {
            case LiveRoom.ACCESS_JOIN_API:
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("method", "newcircle.joinCircle"));
                params.add(new BasicNameValuePair("fid", room.getFid()));
                String cookies = PublicInterface.getCookies();
                // The user's cookies travel as an ordinary form field alongside the method name
                // and room fid.
                params.add(new BasicNameValuePair("cookie", cookies));
                // The endpoint URL is looked up from the module manager on every call, not cached.
                String apiUrl = (String) HxModuleManager.getInstance().
                        getResult("ifind", new ModuleEvent(4247, "api_php_url"));
                EQHttpReqContent reqContent = new EQHttpReqContent(apiUrl, apiUrl);
                // Saving the index lets the reply and cancel be matched to this request; a newer
                // call overwrites it, so replies to older requests are ignored.
                requestIndex = EQHttpManager.sendPost(reqContent, params, 8000, null, this);
                break;
            case LiveRoom.ACCESS_JOIN_FRAME:
                // This path only opens a screen and never calls the callback.
                EQAction roomAction = new EQGotoFrameAction(7501, 10084);
                EQParam roomParam = new EQParam(25, room);
                // The video flag travels with the room in the same parameter object.
                roomParam.setValue(176, isVideo);
                roomAction.setParam(roomParam);
                PublicInterface.dispatchAction(roomAction);
                break;
        }
    }

    /**
     * Clears the callback before cancelling; a response that still arrives afterward is ignored
     * because applyComplete is null.
     */
    public void cancel() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65110, new Class[0], Void.TYPE).isSupported){
            return;
        }
        applyComplete = null;
        // Aborts only the latest request index.
        EQHttpManager.cancelHttpRequest(requestIndex);
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object szFinishBuff, int nStatusCode) {
        if(PatchProxy.proxy(new Object[]{nIndex, szFinishBuff, nStatusCode}, this, changeQuickRedirect, false, 65108, new Class[]{int.class, Object.class, int.class}, Void.TYPE).isSupported){
            return;
        }

        // The timeout toast is shown for any non-200 status, even after cancel or for an older
        // request, because the index and callback checks sit only in the 200 branch.
        if (nStatusCode == 200) {
            String buf = (String) szFinishBuff;
            // A 200 reply with an empty or null body produces no callback.
            if (buf != null && buf.length() > 0) {
                // The field is read once so the check and the call use the same reference even if
                // cancel clears the field in between.
                OnAccessFreeApplyComplete callback = applyComplete;
                if (requestIndex == nIndex && callback != null) {
                    boolean isSuccess = isSuccessResponse(buf);
                    if (isSuccess) {
                        callback.onResult(OnAccessFreeApplyComplete.RESULT_SUCCESS);
                    } else {
                        callback.onResult(OnAccessFreeApplyComplete.RESULT_FAILURE);
                    }
                }
            }
        } else {
            ToastManager.showToast(context, context.getResources().getString(R.string.lhb_time_out),
                    3000, null, true);
        }
    }

    @Override
    public Object onParse(int nIndex, String szBufString) {
        return null;
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    /**
     * Receives one of three codes: SUCCESS and FAILURE only from an API reply, ALREADY_APPLIED
     * synchronously from applyForRoom.
     */
    public static interface OnAccessFreeApplyComplete {
        public static final int RESULT_SUCCESS = 0x00000001;
        public static final int RESULT_FAILURE = 0x00000002;
        public static final int RESULT_ALREADY_APPLIED = 0x00000003;

        public void onResult(int state);
    }
    /**
     * Static hook checked by every PatchProxy guard in this class; while it is null each method
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
