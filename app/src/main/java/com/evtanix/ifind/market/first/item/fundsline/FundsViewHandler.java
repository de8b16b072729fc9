/*
 * Runs on its looper and hands each posted message to a FundsInflowContainer, chosen by msg.what:
 * the tips flag, HS data, HK data or intraday data. The container is held only weakly, so a
 * pending message does not keep it alive. Each case checks that obj has the type its update method
 * expects, and the data cases also accept null.
 */
package com.evtanix.ifind.market.first.item.fundsline;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class FundsViewHandler extends Handler {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MSG_SHOW_TIPS = 1;
    public static final int MSG_HS = 2;
    public static final int MSG_HK = 3;
    public static final int MSG_FENSHI = 4;

    /**
     * Once the container has been collected, get() returns null and every message is ignored.
     */
    private WeakReference<FundsInflowContainer> containerRef;

    public FundsViewHandler(FundsInflowContainer container) {
        containerRef = new WeakReference<>(container);
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 80828, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        FundsInflowContainer container = containerRef.get();
        if (container == null) {
            return;
        }
        switch(msg.what) {
            case MSG_SHOW_TIPS:
                // A tips message whose obj is not a Boolean, including null, is dropped.
                if (msg.obj instanceof Boolean) {
                    container.showNotHSGTTradeDateTips((Boolean) msg.obj);
                }
                break;
            case MSG_HS:
                // Null is passed through so the container can clear its data; an obj of any other
                // type is dropped, and the same rule holds for the HK and intraday cases.
                if (msg.obj instanceof FundsDataManager.FundsDataModel || msg.obj == null) {
                    container.updateHSData((FundsDataManager.FundsDataModel) msg.obj);
                }
                break;
            case MSG_HK:
                if (msg.obj instanceof FundsDataManager.FundsDataModel || msg.obj == null) {
                    container.updateHKData((FundsDataManager.FundsDataModel) msg.obj);
                }
                break;
            case MSG_FENSHI:
                if (msg.obj instanceof FenshiClient.FenshiModule || msg.obj == null) {
                    container.updateFenshiData((FenshiClient.FenshiModule) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
