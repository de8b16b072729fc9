/*
 * Forwards the raw pushed text unchanged to DealCollectTaskManager.parseConfig; no parsing happens
 * in this class.
 */
package com.evtanix.ifind.weituo.group;

import com.evtanix.ifind.weituo.datacollection.DealCollectTaskManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 接收到各交易之间的推送，直接交给管理者去处理
 */
public class WeituoDealDataCollectionHandler implements GroupHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceiveGroup2(String groupString) {
        if (PatchProxy.proxy(new Object[]{groupString}, this, changeQuickRedirect, false, 92421, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only null is filtered out; an empty string is still passed on.
        if (groupString != null) {
            DealCollectTaskManager.getInstance().parseConfig(groupString);
        }
    }
}
