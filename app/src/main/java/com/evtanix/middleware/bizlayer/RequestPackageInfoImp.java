/*
 * Handles package-info notifications from CommunicationManager. For frames listed in its id
 * tables, it records the packet's package id: it sets the runtime theme to that id and registers
 * the frame, package and request ids with PackageIdsManager. Only notifications with from equal to
 * 0 are acted on, and each step is gated by isRegisteredFrame.
 */
package com.evtanix.middleware.bizlayer;

import com.evtanix.app.RuntimeDataManager;
import com.evtanix.lib.communication.PackageIdsManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.protocol.RequestInfo;
import com.evtanix.middleware.session.CommunicationManager;
import com.evtanix.middleware.session.MiniDataHead;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：分包统计信息
 */
public class RequestPackageInfoImp implements CommunicationManager.RequestPackageInfoCallBack
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both arrays must stay in ascending order because isRegisteredFrame binary-searches them, and
     * an id inserted out of order can be missed. 5350 appears in both.
     */
    public static int[] primaryFrameIds = new int[] {5203, 5350,5351,5352,5354,5355,5357,5358,5360,5361,5362,5363,5365,5366,5367,5368,5370,5371,5373,5374,5376,5377,5379,5380,5382,5383,5385,5386,5387};
    public static int[] secondaryFrameIds = {5350,5353,5356,5359,5364,5369,5372,5375,5378,5381,5384,5388,5389,5390};

    /**
     * Searched linearly, so order does not matter here. It is public and mutable, so other code
     * can register frames at run time.
     */
    public static List<Integer> extraFrameIds = new ArrayList<>();

    /**
     * True when the frame id is in either sorted array or in extraFrameIds.
     */
    private boolean isRegisteredFrame(int frameId) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 105530, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (Arrays.binarySearch(primaryFrameIds, frameId) >= 0
            || Arrays.binarySearch(secondaryFrameIds, frameId) >= 0
                || extraFrameIds.contains(frameId)) {
            return true;
        }
        return false;
    }

    @Override
    public void notifyPackageInfo(int from, @androidx.annotation.NonNull MiniDataHead head, @androidx.annotation.NonNull RequestInfo requestInfo) {
        if (PatchProxy.proxy(new Object[]{from, head, requestInfo}, this, changeQuickRedirect, false, 105529, new Class[]{Integer.TYPE, MiniDataHead.class, RequestInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // 消息ID为9001的请求不计入分包统计
        int packageId = head.getPackageId();
        if (requestInfo.getType() != 0) {
            requestInfo.getType();
        }
        if (from == 0) {
            if (isRegisteredFrame(requestInfo.getFrameId())) {
                RuntimeDataManager runntimeDataManager = MiddlewareProxy.getRuntimeDataManager();
                // Neither array contains 9001, so that id can reach this point only through
                // extraFrameIds.
                if (runntimeDataManager != null && requestInfo.getFrameId() != 9001) {
                    runntimeDataManager.setTheme(packageId);
                }
            }
            // Frames with a request id of -1 still get the theme update above but are not
            // registered with PackageIdsManager.
            if(requestInfo.getRequestId() != -1) {
                if (isRegisteredFrame(requestInfo.getFrameId())) {
                    Log.info("curvedata","_onCallBack packageid == " + packageId + " , requestId == " + requestInfo.getRequestId() + " , frameid == " + requestInfo.getFrameId());
                    PackageIdsManager.getInstance().addPackageId(requestInfo.getFrameId(), packageId, requestInfo.getRequestId());
                }
            }
        }
    }


}
