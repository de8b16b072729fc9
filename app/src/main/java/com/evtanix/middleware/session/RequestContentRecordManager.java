/*
 * Keeps the bytes and RequestInfo of each sent package, keyed by package id, so that resend can
 * push a package again later. record stores both entries, resend looks them up and sends through
 * the CommunicationManager only while the hangqing session is connected, and remove or clear
 * discard them. getInstance lazily creates the one shared instance under a class lock.
 */
package com.evtanix.middleware.session;

import com.evtanix.middleware.protocol.RequestInfo;
import com.evtanix.netmodule.util.ModuleManager;

import java.util.concurrent.ConcurrentHashMap;

public class RequestContentRecordManager {

    private static final String TAG = "REQUESTCONTENTRECORDMANAGER";

    public static RequestContentRecordManager instance;
    private ConcurrentHashMap<Integer, byte[]> sendBuffers;
    private ConcurrentHashMap<Integer, RequestInfo> requestInfos;

    private RequestContentRecordManager() {
        sendBuffers = new ConcurrentHashMap<Integer, byte[]>();
        requestInfos = new ConcurrentHashMap<Integer, RequestInfo>();
    }

    public static synchronized RequestContentRecordManager getInstance() {
        if (instance == null) {
            instance = new RequestContentRecordManager();
        }
        return instance;
    }

    public void clear() {
        if (sendBuffers != null) {
            sendBuffers.clear();
        }
        if (requestInfos != null)
            requestInfos.clear();
    }

    /**
     * Package id 0 is treated as no package and is skipped here and in resend.
     */
    public void remove(int packageId) {
        if (packageId != 0) {
            sendBuffers.remove(packageId);
            requestInfos.remove(packageId);
        }
    }

    private void send(byte[] sendBuffer, int packageId, RequestInfo requestinfo) {
        CommunicationManager cm = ModuleManager.getModuleProxy().getCommunicationManager();
        // When there is no manager or the session is down, nothing is sent and the stored entries
        // stay.
        if (cm != null && cm.isHangqingSessionConnected()) {
            cm.sendFrameBuffer(sendBuffer, requestinfo.getFrameId(), packageId);
        }
    }

    /**
     * Only sends with a nonzero frame id are stored. ConcurrentHashMap rejects null values, so a
     * null buffer or requestinfo throws here.
     */
    public void record(int sendFrameId, int packageId, byte[] buffer, RequestInfo requestinfo) {
        if (sendFrameId != 0) {
            sendBuffers.put(packageId, buffer);
            requestInfos.put(packageId, requestinfo);
        }
    }

    public void resend(int packageId) {
        if (packageId != 0) {
            // An id with no stored RequestInfo makes send call getFrameId on null. That
            // NullPointerException is caught and printed, so nothing is sent.
            try {
                send(sendBuffers.get(packageId), packageId, requestInfos.get(packageId));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
