/*
 * Requests a refreshed session id and passes it on when the reply arrives. request gets a queue id
 * for this client from QueueManagement and sends an empty text request through MiddlewareProxy
 * under that id. receive then removes the client from the queue, decodes the reply buffer as the
 * sid text, and hands it to local storage, the current UserInfo and SidPermissionProvider.
 * hasReceived is static, so it is shared by every instance.
 */
package com.evtanix.middleware.pay;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.thslogin_export.service.provide.SidPermissionProvider;
import com.evtanix.util.Log;
import com.evtanix.util.data.HXDataInputStream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class RefreshSidClient implements NetWorkClinet {

    public static String logTag = "RefreshSidClient";
    /**
     * receive sets this to true on any reply, even an unusable one, and nothing here resets it.
     */
    public static boolean hasReceived = false;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the queue is full, getQueueId returns 0 and the request still goes out with that id.
        int queId = getQueueId();
        MiddlewareProxy.sendRequestText2(2021, 2021, queId, "");
    }

    @Override
    public void receive(StuffBaseStruct paramStuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{paramStuffBaseStruct}, this, changeQuickRedirect, false, 106171, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // The client is removed from the queue first, so it is unregistered even when the reply is
        // unusable and the method returns early.
        QueueManagement.removeClient(this);
        hasReceived = true;
        String sid = null;
        if (paramStuffBaseStruct instanceof StuffResourceStruct) {
            byte[] buffer = ((StuffResourceStruct) paramStuffBaseStruct).getBuffer();
            if (buffer == null) {
                Log.showDebugError("openHqSessionReply -> buffer = null");
                return;
            }
            HXDataInputStream hxDataInputStream = new HXDataInputStream(new ByteArrayInputStream(buffer));
            try {
                // For an empty buffer nothing is read and sid stays null, yet that null is still
                // saved, set on the user and passed to the provider below.
                if (hxDataInputStream.available() > 0) {
                    byte[] temp = new byte[buffer.length];
                    hxDataInputStream.read(temp, 0, buffer.length);
                    // The whole buffer is decoded as text with the platform default charset.
                    sid = new String(temp);
                    Log.verbose(logTag, "the refreshed sid is: " + sid);
                }
                MiddlewareProxy.saveUserSidToLocal(sid);
                UserInfo userInfo = MiddlewareProxy.getUserInfo();
                if (null != userInfo) {
                    userInfo.setSid(sid);
                }
                SidPermissionProvider.INSTANCE.receiveSidData(sid);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.verbose(logTag, "the received result is wrong");
        }
    }

    private int getQueueId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106170, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            // A QueueFullException is printed, and 0 is returned instead of the exception
            // propagating.
            return QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
