/*
 * Handles clicks on position function buttons, branching on the type argument: buy and sell,
 * quote, detail chart and conditional-order query. Buy and sell first resolve the stock through
 * DZDTUtil.handleStockInfo and jump to the order screen in its callback. The other three build a
 * goto-frame action and report a CBAS jump event. The detail branch also requires a logged-in
 * account and may wait for a local-calculation protocol agreement. Type values outside those
 * handled do nothing.
 */
package com.evtanix.ifind.weituo.ykfx;

import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.control.JumpToSupportThirdqsControl;
import com.evtanix.ifind.weituo.param.EQYKGoToParam;
import com.evtanix.ifind.weituo.view.ChiCangFunctionButton;
import com.evtanix.ifind.weituo.ykfx.interfaces.IHandleStockInfoCallback;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalculateProtocol;
import com.evtanix.ifind.weituo.ykfx.localcalculate.OnProtocolAgreeClickListener;
import com.evtanix.ifind.weituo.yyb.BaseAccount;

/**
 * 持仓等功能条目点击实现
 */

public class DefaultFunctionClickImpl implements ChiCangFunctionButton.OnChicangFunctionClickListener {

    /**
     * May be null; only the detail branch checks it.
     */
    private BaseAccount account;
    private EQBasicStockInfo stockInfo;

    public DefaultFunctionClickImpl(BaseAccount account, EQBasicStockInfo stock) {
        this.stockInfo = stock;
        this.account = account;
    }

    @Override
    public void onFunctionClick(int functionId, final int type) {
        // Shared by the detail and quote branches, while the query branch replaces it with a new
        // instance.
        CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel();
        switch (type) {
            //买入
            case 0:
            //卖出
            case 1:
                // Resolution may finish later on the main thread. The captured final type picks
                // buy (action 0) or sell (action 1).
                DZDTUtil.handleStockInfo(stockInfo, new IHandleStockInfoCallback() {
                    @Override
                    public void onHandleStockInfo(EQBasicStockInfo ggtStockInfo) {
                        int action;
                        String caozuo;
                        if (type == 0) {
                            action = 0;
                            caozuo = "buy";
                        } else {
                            action = 1;
                            caozuo = "sell";
                        }
                        // The activity is checked when the callback runs, since resolution may be
                        // asynchronous; with no activity, the click is dropped.
                        if (TradeProxy.getCurrentActivity() != null) {
                            JumpToSupportThirdqsControl.getInstance().jumpToWeiTuo(TradeProxy.getCurrentActivity(),
                                    action, ggtStockInfo, 1, caozuo);
                        }
                    }
                });
                break;
            case 3:
            {
                //持仓详情图表
                if (stockInfo instanceof YKStockInfo) {
                    cbasJumpPageModel.setmFrameId(String.valueOf(2167));
                    // The event is reported before the login check, so it is sent even when
                    // navigation stops.
                    TradeCBASUtil.sendJumpModelCbas("detail", cbasJumpPageModel, true);
                    final YKStockInfo ykStock = (YKStockInfo) stockInfo;
                    final EQGotoFrameAction gotoAction = new EQGotoFrameAction(1, 2167);
                    EQYKGoToParam param = new EQYKGoToParam(92, ykStock);
                    param.setAccount(account);
                    gotoAction.setParam(param);
                    // Navigation needs an account with a positive login success time; otherwise
                    // the branch ends without navigating.
                    if (account == null || account.getLoginSuccessTime() <= 0) {
                        break;
                    }
                    // When local calculation is available, the page opens only after the user
                    // agrees. Cancel leaves the user where they are.
                    if (LocalCalUtil.isCurrentAccountAvailable()) {
                        OnProtocolAgreeClickListener listener = new OnProtocolAgreeClickListener() {

                            @Override
                            public void onAgree() {
                                LocalCalculateProtocol.handleProtocolAction(gotoAction, account);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public String getFrameId() {
                                return String.valueOf(2167);
                            }
                        };
                        LocalCalculateProtocol.getInstance().requestAgreement(listener);
                    } else {
                        // Without local calculation, the action runs directly with no agreement
                        // step.
                        YKManagerProxy.executorGoToNextPageAction(gotoAction, account);
                    }
                }
            }
            break;
            case 4:
            {
                //条件单查询
                cbasJumpPageModel = new CbasJumpPageModel();
                cbasJumpPageModel.setmFrameId(String.valueOf(3026));
                TradeCBASUtil.sendJumpModelCbas("tiaojiandan", cbasJumpPageModel, true);
                EQAction action = new EQGotoFrameAction(1, 3026);
                action.setParam(new EQGotoParam(21, stockInfo));
                TradeProxy.runOnMainThread(action);
            }
            break;
            case 2:
            {
                //行情
                cbasJumpPageModel.setmFrameId(String.valueOf(5233));
                TradeCBASUtil.sendJumpModelCbas("hangqing", cbasJumpPageModel, true);
                EQGotoParam param = new EQGotoParam(1, stockInfo);
                // Puts a null stock_list into the quote parameter.
                param.putExtraKeyValue("stock_list", null);
                EQGotoFrameAction action = new EQGotoFrameAction(1, 5233);
                action.setGoback2LastTabAndPushView(true, true);
                action.setParam(param);
                TradeProxy.runOnMainThread(action);
            }
        }
    }
}
