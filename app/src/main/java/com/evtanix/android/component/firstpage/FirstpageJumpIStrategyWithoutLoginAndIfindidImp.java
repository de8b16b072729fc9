/*
 * Launches an activity through an EQGotoActivityAction without any login step. jump reads the tab
 * index from the parameter map and hands it to gotoActivity, which builds the intent extras and
 * runs the activity action on the Activity resolved from the context. When the caller passes a
 * non-null action, that action is stored in MiddlewareProxy first and an "isActionJump" extra is
 * added. With a null action, only the tab extra is sent.
 */
package com.evtanix.android.component.firstpage;

import android.app.Activity;
import android.content.Context;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQIntentStruct;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 策略池跳转，无需登陆
 *
 */
public class FirstpageJumpIStrategyWithoutLoginAndIfindidImp implements FirstpageJumpInterface {
    private FirstpageJumpIStrategyWithoutLoginAndIfindidImp() {
    }

    private static FirstpageJumpIStrategyWithoutLoginAndIfindidImp instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final Object lock = new Object();

    /**
     * Creates the instance lazily; the second null check inside the lock keeps a thread that
     * waited on the lock from building another instance.
     */
    public static FirstpageJumpIStrategyWithoutLoginAndIfindidImp getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22439, new Class[0], FirstpageJumpIStrategyWithoutLoginAndIfindidImp.class);
        if (result.isSupported) {
            return (FirstpageJumpIStrategyWithoutLoginAndIfindidImp) result.result;
        }
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FirstpageJumpIStrategyWithoutLoginAndIfindidImp();
                }
            }
        }
        return instance;
    }

    /**
     * Missing, null or non-numeric "tabIndex" values fall into the catch and give 0, e.g. "1"
     * gives 1 and "x" gives 0.
     */
    private int getTabIndex(HashMap<String, Object> paramMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paramMap}, this, changeQuickRedirect, false, 22442, new Class[]{HashMap.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int tabIndex = 0;
        try {
            tabIndex = Integer.parseInt(paramMap.get("tabIndex").toString());
        } catch (Exception ex) {
        }
        return tabIndex;
    }

    private void gotoActivity(Context context, EQAction action, int parseInt) {
        if (PatchProxy.proxy(new Object[]{context, action, new Integer(parseInt)}, this, changeQuickRedirect, false, 22441, new Class[]{Context.class, EQAction.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        List<EQIntentStruct> params = new ArrayList<>();

        // The tab extra is added in every case, before the optional action flag.
        params.add(new EQIntentStruct("tabIndex", "" + parseInt));

        // The action is stored only when present, so the extra flag and the stored action always
        // appear together.
        if (action != null) {
            params.add(new EQIntentStruct("isActionJump", "true"));
            MiddlewareProxy.setAction(action);
        }

        EQParam eqGotoActivityParam = new EQParam(67, params);

        EQAction actionToActivity = new EQGotoActivityAction(1, 3, false, eqGotoActivityParam);

        Activity activity = ActivityUtil.getActivity(context);

        MiddlewareProxy.executeAction(activity, actionToActivity);
    }

    @Override
    public void jump(final Context context, final EQAction action, final String id, final HashMap<String, Object> paramMap) {
        if (PatchProxy.proxy(new Object[]{context, action, id, paramMap}, this, changeQuickRedirect, false, 22440, new Class[]{Context.class, EQAction.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        gotoActivity(context, action, getTabIndex(paramMap));
    }
}
