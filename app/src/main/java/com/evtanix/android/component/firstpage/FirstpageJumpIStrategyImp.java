/*
 * Singleton jump handler that opens the iStrategy screen. jump always asks for tab 0. After
 * checking login, jumpToIstrategy builds intent fields for the tab and, if present, stores the
 * follow-up action in MiddlewareProxy. It then runs a goto-activity action on the activity taken
 * from the context. The backToIstrategy flag can be changed through its setter.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.action.EQIntentStruct;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.istrategy.control.PublicInterface;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FirstpageJumpIStrategyImp implements FirstpageJumpInterface {

    private static FirstpageJumpIStrategyImp instance;

    private static final Object LOCK = new Object();

    private boolean backToIstrategy = true;

    public static FirstpageJumpIStrategyImp getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new FirstpageJumpIStrategyImp();
                }
            }
        }
        return instance;
    }

    private FirstpageJumpIStrategyImp() {
    }

    @Override
    public void jump(Context context, EQAction action, String key, HashMap<String, Object> param) {
        // The key and param are ignored, so every entry lands on tab index 0.
        jumpToIstrategy(context, action, 0);
    }

    /**
     * 设置是否返回iStrategy
     *
     * @param isReturn
     */
    public void setBackToIstrategy(boolean isReturn) {
        backToIstrategy = isReturn;
    }


    /**
     * 跳到iStrategy
     *
     * @param action 跳转后执行的action，可为空
     * @param index  tab索引
     */
    private void jumpToIstrategy(Context context, EQAction action, int index) {
        // When the login check fails, nothing is opened and the action is dropped.
        if (!PublicInterface.ensureLoggedIn()) {
            return;
        }
        List<EQIntentStruct> structList = new ArrayList<EQIntentStruct>();
        // The index is sent as text, so index 0 becomes "0".
        structList.add(new EQIntentStruct("tabIndex", index + ""));
        if (action != null) {
            // The action itself is not put in the intent. It is parked in MiddlewareProxy, and
            // "isActionJump" marks that one is waiting.
            structList.add(new EQIntentStruct("isActionJump", "true"));
            MiddlewareProxy.setAction(action);
        }
        EQParam param = new EQParam(67, structList);
        EQGotoActivityAction act = new EQGotoActivityAction(1, 3, false, param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), act);
    }
}
