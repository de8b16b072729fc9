/*
 * Implements the communication layer's request hooks, which decide per frame id whether a request
 * is encrypted, split or compressed, and which append a signature to the parameter text of
 * selected frames before sending. Split, compression and signing test the id against fixed sets
 * and ranges in private helpers. Encryption instead asks the app's node manager. Every hooked
 * method except needsCompression first calls PatchProxy.proxy and returns the redirected result
 * when isSupported is set.
 */
package com.evtanix.ifind.android;

import com.evtanix.app.AppEntryHolder;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.lib.communication.request.RequestParams;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.protocol.RequestInfo;
import com.evtanix.middleware.session.CommunicationManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BizProcessImp implements CommunicationManager.BizProcessHandle {
    /**
     * Shared by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BizProcessImp() {
    }

    @Override
    public boolean needsEncryption(int frameid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameid)}, this, changeQuickRedirect, false, 59993, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        EQNodeManager eQNodeManager = AppEntryHolder.getAppFrame().getNodeManager();
        if (eQNodeManager != null) {
            // Encryption applies only when the node manager lists the frame in a submenu. With no
            // node manager, the request is not encrypted.
            return eQNodeManager.hasFrameInSubMenu(frameid);
        }
        return false;
    }

    @Override
    public void preprocessParams(RequestParams requestParams) {
        if (PatchProxy.proxy(new Object[]{requestParams}, this, changeQuickRedirect, false, 59991, new Class[]{RequestParams.class}, Void.TYPE).isSupported) {
            return;
        }
        String params = requestParams.getParams();
        int reqid = requestParams.getFrameId();
        // Null or empty parameters, and frames that shouldAppendSign rejects, are left unchanged.
        if (params != null && params.length() > 0 && shouldAppendSign(reqid)) {
            boolean isBinaryRequest = true;
            String sign = MiddlewareProxy.getHdInfo(isBinaryRequest);
            // If getHdInfo gives null or an empty string, params stay as they were.
            if (sign != null && sign.length() > 0) {
                String endTag = "\r\n";
                int lastIndex = params.lastIndexOf(endTag);
                // Makes the text end with CRLF before the signature: "a=1" becomes "a=1\r\n" plus
                // sign, while "a=1\r\n" is kept as is, so the signature always starts on its own
                // line.
                if ((lastIndex) != params.length() - 2) {
                    params += endTag;
                }
                requestParams.setParams(params + sign);
            }
        }
    }

    @Override
    public boolean isSplitRequired(int frameId, RequestInfo requestInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId), requestInfo}, this, changeQuickRedirect, false, 59992, new Class[]{Integer.TYPE, RequestInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        // Requests that WTModuleManager accepts are never split, whatever their frame id.
        if (WTModuleManager.getInstance().isRequestInfoAllowed(requestInfo)) {
            return false;
        }
        return isFrameSetC(frameId) || isFrameSetB(frameId) || isFrameSetA(frameId);
    }

    private boolean shouldAppendSign(int frameid) {

        // Four inclusive ranges plus 2671, minus 2016. For example, 2015 passes, 2016 fails
        // although it lies in 2012–2019, and 2700 fails.
        return ((frameid >= 2601 && frameid <= 2699)
                || (frameid >= 2012 && frameid <= 2019)
                || (frameid >= 2830 && frameid <= 2899)
                || (frameid >= 11601 && frameid <= 11999)
                || frameid == 2671)
                && frameid != 2016;
    }

    private boolean isFrameSetA(int frameId) {
        return 2655 == frameId || 2656 == frameId || 2657 == frameId || 2658 == frameId
                || 2659 == frameId || 2660 == frameId || 2666 == frameId ||
                2668 == frameId;
    }

    private boolean isFrameSetB(int frameId) {
        return frameId == 2647 || frameId == 2649 || frameId == 2651;
    }

    private boolean isFrameSetC(int frameId) {
        return frameId == 2602 || frameId == 2648 || frameId == 2650 || frameId == 2652 || frameId == 2627 || frameId == 11601;
    }

    /**
     * 包编码要不要压缩
     */
    @Override
    public boolean needsCompression(int frameid, int packagetype) {
        // Compression applies only to these three frames, and only when bits 12–15 of packagetype
        // equal 1. For example, 0x1003 & 0xf000 is 0x1000 = 4096 and passes, while 0x2003 does
        // not.
        return (frameid == 4401 || frameid == 2199 || frameid == 2200) && (packagetype & 0xf000) == 4096;
    }

}
