/*
 * Jump handler that runs the given action only while HXNetworkManager reports a connection. The
 * action runs against the Activity resolved from the passed context. When there is no connection,
 * the jump is dropped with no feedback. A single instance is created lazily and returned by
 * getInstance.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 需要在网络正常下才会跳转
 *
 */
public class FirstpageJumpNetworkImp implements FirstpageJumpInterface {
    private FirstpageJumpNetworkImp() {}

    private static FirstpageJumpNetworkImp instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final Object lock = new Object();

    /**
     * The second null check inside the lock stops a thread that waited on the lock from creating a
     * second instance.
     */
    public static FirstpageJumpNetworkImp getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22445, new Class[0], FirstpageJumpNetworkImp.class);
        if (result.isSupported) {
            return (FirstpageJumpNetworkImp) result.result;
        }
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FirstpageJumpNetworkImp();
                }
            }
        }
        return instance;
    }

    @Override
    public void jump(final Context context, final EQAction action, final String id, final HashMap<String, Object> paramMap) {
        if (PatchProxy.proxy(new Object[]{context, action, id, paramMap}, this, changeQuickRedirect, false, 22446, new Class[]{Context.class, EQAction.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        // This connection check is separate from the MiddlewareProxy check done by the dispatcher,
        // so both must pass before the action runs.
        if (HXNetworkManager.isNetworkConnected()) {
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
        }
    }
}
