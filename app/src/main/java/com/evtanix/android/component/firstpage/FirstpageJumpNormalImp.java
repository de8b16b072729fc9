/*
 * Jump handler that runs the given action directly on the Activity resolved from the context. It
 * does no login or network check of its own and ignores the id and parameter map. A single
 * instance is created lazily and returned by getInstance.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 跳转普通页面
 *
 */
public class FirstpageJumpNormalImp implements FirstpageJumpInterface {

    private FirstpageJumpNormalImp() {
    }

    private static FirstpageJumpNormalImp instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final Object lock = new Object();

    /**
     * The second null check inside the lock stops a thread that waited on the lock from creating a
     * second instance.
     */
    public static FirstpageJumpNormalImp getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22447, new Class[0], FirstpageJumpNormalImp.class);
        if (result.isSupported) {
            return (FirstpageJumpNormalImp) result.result;
        }
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FirstpageJumpNormalImp();
                }
            }
        }
        return instance;
    }

    @Override
    public void jump(Context context, EQAction action, String id, HashMap<String, Object> paramMap) {
        if (PatchProxy.proxy(new Object[]{context, action, id, paramMap}, this, changeQuickRedirect, false, 22448, new Class[]{Context.class, EQAction.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        // The action passes through unchanged; any parameters it needs must already be set by the
        // caller.
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
    }
}
