/*
 * Reuses the login operations view from WeituoLoginMoniYunYing, but fetches the gold config
 * through MoniGoldYunYingConfigManager on a HexinThreadPool thread, passing this view along as the
 * requester.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.weituo.moni.WeituoLoginMoniYunYing;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MoniGoldYunYingView extends WeituoLoginMoniYunYing {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MoniGoldYunYingView(Context context) {
        super(context);
    }

    public MoniGoldYunYingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestYunying() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96116, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // requestConfig runs on a pool thread, not on the thread that called requestYunying.
        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Here `this` is the anonymous Runnable, while changeQuickRedirect is still the
                // outer class's static field.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96117, new Class[0], Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // MoniGoldYunYingView.this passes the outer view; a plain `this` here would be the
                // Runnable.
                MoniGoldYunYingConfigManager.getInstance().requestConfig(MoniGoldYunYingView.this);
            }
        });
    }
}
