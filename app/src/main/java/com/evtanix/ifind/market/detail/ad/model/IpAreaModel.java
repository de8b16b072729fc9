/*
 * Holds the client's IP region in a single lazily created instance that is filled by a TCP request
 * and its reply. requestArea resets the stored area to UNKNOWN and takes an instance id from
 * QueueManagement for this object. It then dispatches the user id and that id as JSON through
 * HxModuleManager. receive takes a StuffResourceStruct reply, decodes its byte buffer as a string
 * and maps it with parseIpArea. As a result, getArea returns null before requestArea is first
 * called, and UNKNOWN until a usable reply is parsed.
 */
package com.evtanix.ifind.market.detail.ad.model;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.constants.IpArea;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ip 归属地。
 */

public class IpAreaModel implements NetWorkClinet {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fallback for a missing or non-numeric mainland field; it differs from both 0 and 1, so it
     * never selects a mainland branch.
     */
    private static final int UNKNOWN = -1;
    /**
     * Created lazily in getInstance, which holds the class lock while it checks and assigns.
     */
    private static IpAreaModel mInstance;

    /**
     * Null until requestArea runs, then UNKNOWN until receive parses a reply.
     */
    private IpArea mArea;

    private IpAreaModel() {
    }

    public synchronized static IpAreaModel getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 71399, new Class[0], IpAreaModel.class);
        if (proxy.isSupported) {
            return (IpAreaModel) proxy.result;
        }
        if (mInstance == null) {
            mInstance = new IpAreaModel();
        }
        return mInstance;
    }

    @Override
    public void request() {

    }

    /**
     * Maps the reply to an area. Position "foreign" gives FOREIGN whatever the mainland value.
     * Position "domestic" gives CHINA_MAINLAND when mainland is 1 and CHINA_OTHER when it is 0.
     * Anything else, including malformed JSON, gives UNKNOWN; for example
     * {"position":"domestic","mainland":2} falls through to UNKNOWN.
     */
    private IpArea parseIpArea(@NonNull String json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 71398, new Class[]{String.class}, IpArea.class);
        if (proxy.isSupported) {
            return (IpArea) proxy.result;
        }
        Log.e("IpAreaModel", "json " + json);
        int mainland = UNKNOWN;
        String position = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            // If parsing fails, the empty catch keeps both defaults, and those defaults lead to
            // UNKNOWN.
            mainland = jsonObject.optInt("mainland", UNKNOWN);
            position = jsonObject.optString("position");
        } catch (JSONException ignored) {
        }

        if ("foreign".equals(position)) {
            return IpArea.FOREIGN;
        } else if ("domestic".equals(position)) {
            if (mainland == 1) {
                return IpArea.CHINA_MAINLAND;
            } else if (mainland == 0) {
                return IpArea.CHINA_OTHER;
            }
        }
        return IpArea.UNKNOWN;
    }

    public IpArea getArea() {
        return mArea;
    }

    @Override
    public void receive(StuffBaseStruct receiveData) {
        if (PatchProxy.proxy(new Object[]{receiveData}, this, changeQuickRedirect, false, 71397, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("IpAreaModel", "receive");
        // A reply of any other type, a null buffer or an empty string leaves mArea as it was.
        if (receiveData instanceof StuffResourceStruct) {
            Log.e("IpAreaModel", "instanceof");
            StuffResourceStruct resourceStruct = (StuffResourceStruct) receiveData;
            if (resourceStruct.getBuffer() != null) {
                Log.e("IpAreaModel", " != null");
                // Decodes the bytes with the platform default charset.
                String s = new String(resourceStruct.getBuffer());
                if (!TextUtils.isEmpty(s)) {
                    Log.e("IpAreaModel", " != isEmpty");
                    mArea = parseIpArea(s);
                }
            }
        }
    }

    public void requestArea() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resetting first keeps an area from an earlier reply from being reported while this
        // request is pending.
        mArea = IpArea.UNKNOWN;

        String userId = (String) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_userId"));
        int index;
        try {
            // The id returned for this client goes into the request body as requestID. A
            // QueueFullException here aborts the request and only prints the stack trace, which
            // leaves mArea at UNKNOWN.
            index = QueueManagement.getInstanceId(this);
            // Gson honours @SerializedName, so the payload keys are userID and requestID.
            String requestData = HexinUtils.getGson().toJson(new RequestData(userId, index));
            TCPRequestModel model = new TCPRequestModel();
            model.setFrameId(1001);
            model.setRequestType(1245184);
            model.setBuildPszBuffer(false);
            model.setReqStr(requestData);
            model.setShouldFlush(true);
            model.setRequestInBackground(true);
            model.setAutoRequest(false);
            model.setNeedWaitAck(false);
            model.setSessionType(1);
            // Any exception while the request is built or dispatched is only printed, so callers
            // see no failure except that mArea stays UNKNOWN.
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4113, model));
        } catch (QueueFullException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request body whose JSON names are fixed by both the Gson and the Moshi annotations, which
     * carry the same names.
     */
    @KeepNotProguard
    public static class RequestData {

        @Json(name = "userID")
        @SerializedName("userID")
        private String mUserId;

        @Json(name = "requestID")
        @SerializedName("requestID")
        private int mInstanceId;

        RequestData(String userId, int instanceId) {
            mUserId = userId;
            mInstanceId = instanceId;
        }

    }
}
