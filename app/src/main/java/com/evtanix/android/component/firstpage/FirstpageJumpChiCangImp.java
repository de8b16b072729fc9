/*
 * Singleton jump handler for the holdings entry that ignores the context, action, key and params
 * and only tells the trade module a trade flow is starting.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;

import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.middleware.TradeMethod;

import java.util.HashMap;

/**
 * 跳转持仓，仅仅只是通知交易模块
 */
public class FirstpageJumpChiCangImp implements FirstpageJumpInterface {

    private static FirstpageJumpChiCangImp instance;

    private static final Object LOCK = new Object();

    /**
     * Double-checked lazy creation under LOCK, giving one shared instance.
     */
    public static FirstpageJumpChiCangImp getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new FirstpageJumpChiCangImp();
                }
            }
        }
        return instance;
    }

    private FirstpageJumpChiCangImp() {
    }


    @Override
    public void jump(Context context, EQAction action, String key, HashMap<String, Object> param) {
        TradeMethod.notifyTradeStart();
    }
}
