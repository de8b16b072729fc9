/*
 * Routes a condition-order record to a trading screen. dispatchOrder builds a show model if none
 * is given and reads its trigger execute mode. Mode "2" leads to the third-party broker jump;
 * every other mode leads to the in-app trade frame. Both paths build the stock info from the
 * record's code and its extend JSON, then jump at once if an account is logged in. Otherwise they
 * open the login component, whose success callback posts the same mode-based choice to
 * GlobalHandler. The static interceptor is shared by all calls and gets a cbas id just before each
 * jump.
 */
package com.evtanix.ifind.weituo.conditionorder;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.model.MDataModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderShowModel;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentParam;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ConditionOrderJumpSupportCtrl {
    /**
     * Shared by every call in the process; null means no id is reported. setInterceptor replaces
     * it, so the last caller wins.
     */
    private static HandlerInterceptor interceptor;
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface HandlerInterceptor {
        void reportCbasId(int cbasID);
    }

    /**
     * Stock code comes from the record, and name and market come from the extend JSON; optString
     * gives "" for a missing key. If extend is not valid JSON, the exception is logged and neither
     * the jump nor the login happens.
     */
    private static void processStockOrder(MDataModel data, final ConditionOrderShowModel model) {
        if (PatchProxy.proxy(new Object[]{data, model}, null, changeQuickRedirect, true, 90658, new Class[]{MDataModel.class, ConditionOrderShowModel.class}, Void.TYPE).isSupported) {
            return;
        }
        final EQBasicStockInfo stockInfo = new EQBasicStockInfo();
        stockInfo.mStockCode = data.stockCode;
        try {
            JSONObject extend = new JSONObject(data.extend);
            stockInfo.mStockName = extend.optString("stockname");
            stockInfo.mMarket = extend.optString("marketid");
            if (isAccountAvailable(model)) {
                gotoTradeFrame(model, stockInfo);
            } else {
                loginForOrder(model, stockInfo);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Does nothing without a current activity, and in that case reports no id either. Otherwise it
     * reports 2683 and then hands off with type 2, id 1 and an empty last argument.
     */
    static void jumpToSupportThirdqs(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 90663, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported || TradeProxy.getCurrentActivity() == null) {
            return;
        }
        if (interceptor != null) {
            interceptor.reportCbasId(2683);
        }
        int type = 2;
        int id = 1;
        JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(TradeProxy.getCurrentActivity(), type, stockInfo, id, "");
    }

    /**
     * Reports 5233 and then sends a goto-frame action whose second argument is that same 5233. The
     * param carries type 1 and the stock info.
     */
    static void gotoTradeFrame(ConditionOrderShowModel model, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{model, stockInfo}, null, changeQuickRedirect, true, 90662, new Class[]{ConditionOrderShowModel.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (interceptor != null) {
            interceptor.reportCbasId(5233);
        }
        int id2 = 1;
        int type = 1;
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(id2, 5233);
        EQGotoParam gotoParam = new EQGotoParam(type, stockInfo);
        gotoFrameAction.setParam(gotoParam);
        TradeProxy.sendGotoFrame(gotoFrameAction);
    }

    /**
     * An account that matches the model's account string and nature type counts as available only
     * if its login success time is above 0, and it is then marked selected. With no match, it
     * falls back to the latest account for 119 and returns true if that account has logged in, but
     * it does not mark that account. Example: no match and a latest account with time 0 gives
     * false, which sends the caller to loginForOrder.
     */
    private static boolean isAccountAvailable(ConditionOrderShowModel model) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 90660, new Class[]{ConditionOrderShowModel.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        BaseAccount account = WeituoAccountUtils.findAccountByAccountStr(model.getStockAccount(), model.getAccountNatureType());
        if (account == null) {
            BaseAccount lastAccount = WeituoAccountUtils.getLatestAccount(119);
            if (lastAccount != null && lastAccount.getLoginSuccessTime() > 0) {
                return true;
            }
            return false;
        }
        if (account.getLoginSuccessTime() > 0) {
            account.markSelected();
            return true;
        }
        return false;
    }

    /**
     * A null showModel is rebuilt from mDataModel. Writing "2".equals keeps a null mode from
     * throwing, and a null mode takes the stock path.
     */
    public static void dispatchOrder(MDataModel mDataModel, ConditionOrderShowModel showModel) {
        if (PatchProxy.proxy(new Object[]{mDataModel, showModel}, null, changeQuickRedirect, true, 90657, new Class[]{MDataModel.class, ConditionOrderShowModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (showModel == null) {
            showModel = ConditionOrderShowModel.buildConditionOrderShowModel(mDataModel);
        }
        if ("2".equals(showModel.getTriggerExecuteMode())) {
            processThirdqsOrder(mDataModel, showModel);
        } else {
            processStockOrder(mDataModel, showModel);
        }
    }

    /**
     * Parses the record the same way as processStockOrder, but a logged-in account leads to the
     * third-party jump instead of the trade frame.
     */
    private static void processThirdqsOrder(MDataModel data, final ConditionOrderShowModel model) {
        if (PatchProxy.proxy(new Object[]{data, model}, null, changeQuickRedirect, true, 90661, new Class[]{MDataModel.class, ConditionOrderShowModel.class}, Void.TYPE).isSupported) {
            return;
        }
        final EQBasicStockInfo stockInfo = new EQBasicStockInfo();
        stockInfo.mStockCode = data.stockCode;
        try {
            JSONObject extend = new JSONObject(data.extend);
            stockInfo.mStockName = extend.optString("stockname");
            stockInfo.mMarket = extend.optString("marketid");
            if (isAccountAvailable(model)) {
                jumpToSupportThirdqs(stockInfo);
            } else {
                loginForOrder(model, stockInfo);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * A matching account preselects the login component and locks switching to other accounts;
     * with no match, the component opens empty.
     */
    private static void loginForOrder(final ConditionOrderShowModel model, final EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{model, stockInfo}, null, changeQuickRedirect, true, 90659, new Class[]{ConditionOrderShowModel.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseAccount account = WeituoAccountUtils.findAccountByAccountStr(model.getStockAccount(), model.getAccountNatureType());
        WeituoLoginComponentParam param;
        if (account != null) {
            param = WeituoLoginComponentParam.Builder.createWithAccount(TradeProxy.getCurrentActivity(), account);
            param.canSwitchAccount = false;
            WeituoLoginComponentManager.getInstance().showLoginComponent(param);
        } else {
            param = WeituoLoginComponentParam.Builder.createEmpty(TradeProxy.getCurrentActivity());
            WeituoLoginComponentManager.getInstance().showLoginComponent(param);
        }
        // The listener is registered after the component is shown. Only onLoginSuccess acts, using
        // the final model and stockInfo captured from this call.
        WeituoLoginComponentManager.getInstance().setEventListener(new WeituoLoginComponentManager.HandleLoginComponentEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSelectedLoginedAccount() {
            }

            public void onAddAccount(boolean isSdkAccount) {
            }

            public void onLoginSuccess(StuffBaseStruct response, boolean onekeyRzrq, TransLoginInfo data) {
                if (PatchProxy.proxy(new Object[]{response, new Byte(onekeyRzrq ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 90664, new Class[]{StuffBaseStruct.class, Boolean.TYPE, TransLoginInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Posting runs the jump on GlobalHandler after the login callback returns, not
                // inside it. The mode is checked again here, so the route matches what
                // dispatchOrder would have picked.
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90665, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if ("2".equals(model.getTriggerExecuteMode())) {
                            jumpToSupportThirdqs(stockInfo);
                        } else {
                            gotoTradeFrame(model, stockInfo);
                        }
                    }
                });
            }
        });
    }


    /**
     * Passing null stops all cbas reporting from later jumps.
     */
    public static void setInterceptor(HandlerInterceptor interceptor) {
        ConditionOrderJumpSupportCtrl.interceptor = interceptor;
    }
}
