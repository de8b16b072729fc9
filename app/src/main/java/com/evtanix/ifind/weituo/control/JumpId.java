/*
 * Holds a page navigation target: a frame id plus either a sub-page id or a custom url, chosen by
 * the constructor used, with the other field left at 0 or null.
 */
package com.evtanix.ifind.weituo.control;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 表示要跳转到的页面
 * 
 */
public class JumpId implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 目标框架ID
     */
    public int gotoFrameId;

    /**
     * 子页面id
     */
    public int pageNaviSubFrameId;

    /**
     * 自定义跳转链接
     */
    public String url;

    public JumpId(int gotoFrameId, int pageNaviSubFrameId) {
        this.gotoFrameId = gotoFrameId;
        this.pageNaviSubFrameId = pageNaviSubFrameId;
    }

    public JumpId(int gotoFrameId, String url) {
        this.gotoFrameId = gotoFrameId;
        this.url = url;
    }

    @Override
    public JumpId clone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91617, new Class[0],
                JumpId.class);
        if (result.isSupported) {
            return (JumpId) result.result;
        }
        try {
            return (JumpId) super.clone();
        }
        catch (CloneNotSupportedException e) {
            Log.printStackTrace(e);
        }
        // Fallback after a failed super.clone copies only the frame and sub-page ids, so a url set
        // on this instance is not carried over.
        return new JumpId(gotoFrameId, pageNaviSubFrameId);
    }
}
