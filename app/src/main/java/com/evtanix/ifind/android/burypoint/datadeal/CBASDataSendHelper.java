/*
 * Sends behaviour-analysis packets to the server over the communication session. addHeadData
 * rejects an empty packet, encodes the rest as UTF-8 and hands the bytes to sendBuffer. sendBuffer
 * first reports to AppBuryProvider when its CBAS-send flag is on, then queues the bytes on the
 * CommunicationService session. isCommunicationReady is a separate check that tells whether the
 * CBAS session is currently connected.
 */
package com.evtanix.ifind.android.burypoint.datadeal;

import android.text.TextUtils;

import com.evtanix.commonservice.approvider.provider.AppBuryProvider;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.session.CommunicationManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

public class CBASDataSendHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed identifiers passed to sendBufferRequestWithSession, together with the literal 65280
     * used there.
     */
    private static final int CBAS_UDP = 1179650;
    private static final int CBAS_REQUESTID = 2200;

    /**
     * cbas上传数据
     */
    public static boolean addHeadData(String packet) {
        // When a hot patch handles the call, its result replaces the whole method body; every
        // method here starts this way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packet}, (Object) null, changeQuickRedirect, true, 60799, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(packet)) {
            return false;
        } else {
            byte[] buffer = null;

            try {
                // UTF-8 is a charset every Java platform must support, so the catch branch
                // normally leaves buffer set.
                buffer = packet.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.printStackTrace(e);
            }

            // True only means the bytes reached sendBuffer; it does not mean a service was there
            // to send them.
            if (buffer != null) {
                Log.verbose("UserBehaviorAnalysis", "addHeadData " + packet + ", length=" + buffer.length);
                sendBuffer(buffer);
                return true;
            } else {
                return false;
            }
        }
    }

    private static void sendBuffer(byte[] buffer) {
        if (PatchProxy.proxy(new Object[]{buffer}, (Object) null, changeQuickRedirect, true, 60800, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }

        AppBuryProvider buryPoint = AppBuryProvider.INSTANCE;
        // The provider is notified before the send is attempted, and it is notified even if no
        // service instance exists.
        if (buryPoint.isCbasDataSend()) {
            buryPoint.handleCbasDataSendResult(0, 5, -1);
        }
        CommunicationService communictionService = CommunicationService.getInstance();
        // With no CommunicationService instance, the buffer is dropped without any error.
        if (communictionService != null) {
            communictionService.sendBufferRequestWithSession(CBAS_REQUESTID, 65280, CBAS_UDP,
                    buffer, 0, buffer.length, true, true, false, 1);
        }
    }

    static boolean isCommunicationReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 60801, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        CommunicationService communictionService = CommunicationService.getInstance();
        CommunicationManager manager = communictionService != null ? communictionService.getCommunicationManager() : null;
        // False if the service, its manager or the CBAS session is missing or not connected.
        if (manager == null || !manager.isCbasSessionConnected()) {
            return false;
        }
        return true;
    }
}
