/*
 * Sends the user from a push notification to a holdings screen. jumpToHoldings compares the push's
 * broker account with the account key of the current trade login, then executes one of two frame
 * actions or none. goToHoldingPage executes a page-navigation action for frame 2605 built by
 * buildGotoPageAction. Each method first hands its call to PatchProxy and skips its body when a
 * patch handles it.
 */
package com.evtanix.android.component.datareminder;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.TradeMethod;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class PushJumpToChiCang {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean pending = false;

    /**
     * Wraps the target frame id in a page-navigation action with the fixed values 1 and 2607. It
     * attaches a stock info made of two empty strings under param key 21.
     */
    private EQAction buildGotoPageAction(int frameid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameid)}, this, changeQuickRedirect, false, 20427, new Class[]{Integer.TYPE}, EQAction.class);
        if (result.isSupported) {
            return (EQAction) result.result;
        }
        EQAction action2 = new EQGotoPageNaviAction(1, 2607, frameid);
        EQTechStockInfo stockInfo = new EQTechStockInfo("", "");
        action2.setParam(new EQParam(21, stockInfo));
        return action2;
    }

    public void jumpToHoldings(Context activityContext, HashMap<String, Object> params) {
        String userId;
        String qsAccount;
        String qsId;
        String account;
        boolean needParseAction = true;
        if (PatchProxy.proxy(new Object[]{activityContext, params}, this, changeQuickRedirect, false, 20425, new Class[]{Context.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            Log.info("push", "otherParams is null");
            return;
        }
        // Values must be Strings or these casts throw. A missing T, Z or Q key ends the jump after
        // logging.
        userId = (String) params.get("T");
        qsAccount = (String) params.get("Z");
        qsId = (String) params.get("Q");
        if (userId == null || qsAccount == null || qsId == null) {
            Log.info("push", "userId == null || qsAccount == null || qsId == null");
            return;
        }
        Log.info("push", "userId == " + userId + " || qsAccount == " + qsAccount + " || qsId == " + qsId);
        account = TradeMethod.getTradeAccountKey();
        // There are three outcomes. With no account key (null or empty) the jump goes to frame
        // 2602. A key equal to Z, e.g. both "A1", goes to frame 2635 with param 97 set to true.
        // Any other key, e.g. "B2" against "A1", returns without navigating.
        if (account == null || TextUtils.isEmpty(account)) {
            Log.info("push", "account == null || TextUtils.isEmpty(account)");
            needParseAction = false;
        } else if (account.equals(qsAccount)) {
            Log.info("push", "account.equals(qsAccount)");
        } else {
            Log.info("push", "账号与当前账号登录的券商账号不同");
            return;
        }
        if (needParseAction) {
            EQGotoFrameAction action = new EQGotoFrameAction(0, 2635);
            action.setParam(new EQParam(97, Boolean.valueOf(true)));
            action.setTabIndex(3);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(activityContext), action);
            return;
        }
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(0, 2602);
        gotoFrameAction.setTabIndex(3);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(activityContext), gotoFrameAction);
    }

    /**
     * Executes against the activity resolved from the context, passing frame 2605 to
     * buildGotoPageAction.
     */
    public void goToHoldingPage(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20426, new Class[]{Context.class}, Void.TYPE).isSupported) {
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), buildGotoPageAction(2605));
        }
    }
}
