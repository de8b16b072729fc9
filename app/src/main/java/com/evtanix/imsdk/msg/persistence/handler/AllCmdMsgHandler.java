/*
 * Fans out the end of offline command processing to every registered handler. Handlers join once
 * through registerHandler on the lazily created singleton. onOfflineMsgDealEnd then passes the
 * same Context to each of them in registration order and skips null entries.
 */
package com.evtanix.imsdk.msg.persistence.handler;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线cmd消息处理完毕后，分发给所有注册的handler
 */

public class AllCmdMsgHandler implements OfflineCmdMsgInterface {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile AllCmdMsgHandler sInstance;
    private List<OfflineCmdMsgInterface> mOfflineCmdHandlerList = new ArrayList<>();
    /**
     * Double-checked locking on the volatile sInstance creates the single shared instance once,
     * even when several threads call get at the same time.
     */
    public static AllCmdMsgHandler get() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 101624, new Class[0], AllCmdMsgHandler.class);
        if (result.isSupported) {
            return (AllCmdMsgHandler) result.result;
        }
        if (sInstance == null) {
            synchronized (AllCmdMsgHandler.class) {
                if (sInstance == null) {
                    sInstance = new AllCmdMsgHandler();
                }
            }
        }
        return sInstance;
    }


    @Override
    public void onOfflineMsgDealEnd(Context mContext) {
        if (PatchProxy.proxy(new Object[]{mContext}, this, changeQuickRedirect, false, 101626, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }

        // Handlers run one after another on the caller's thread, so a slow handler delays the ones
        // registered after it.
        for (OfflineCmdMsgInterface ocmi:mOfflineCmdHandlerList) {
            if (ocmi!=null){
                ocmi.onOfflineMsgDealEnd(mContext);
            }
        }

    }

    public void registerHandler(OfflineCmdMsgInterface ocmi) {
        if (PatchProxy.proxy(new Object[]{ocmi}, this, changeQuickRedirect, false, 101625, new Class[]{OfflineCmdMsgInterface.class}, void.class).isSupported) {
            return;
        }
        // The contains check uses equals, so registering the same handler twice still gives only
        // one callback per batch.
        if (!mOfflineCmdHandlerList.contains(ocmi)){
            mOfflineCmdHandlerList.add(ocmi);
        }
    }
}
