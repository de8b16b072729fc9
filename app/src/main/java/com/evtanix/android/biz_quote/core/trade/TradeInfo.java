/*
 * Serializable bundle of the context needed to open a trade: the action parameters, the stock, a
 * condition-order display model, data from a jump out of another app, and an order-type string.
 * Each value has a getter and a setter. All except the stock are also public fields, so they can
 * be set directly.
 */
package com.evtanix.android.biz_quote.core.trade;

import com.tordabex.actions.ActionParamForTrade;
import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.data.JumpFromOtherAppDataMode;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class TradeInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so that serialized instances stay readable after the class changes shape. Static
     * fields such as the one above are never written.
     */
    private static final long serialVersionUID = 2789177471687821192L;
    /**
     * Each non-static field is written on serialization, so any object stored here must itself be
     * serializable, or writing throws NotSerializableException. A null field is simply written as
     * null.
     */
    public ActionParamForTrade mActionParamForTrade;
    private EQBasicStockInfo mStockInfo;
    public ConditionOrderShowModel mConditionOrderShowModel;
    public JumpFromOtherAppDataMode mJumpFromOtherAppDataMode;
    public String mOrderType;

    public ActionParamForTrade getActionParamForTrade() {
        return mActionParamForTrade;
    }

    public ConditionOrderShowModel getConditionOrderShowModel() {
        return mConditionOrderShowModel;
    }

    public JumpFromOtherAppDataMode getJumpFromOtherAppDataMode() {
        return mJumpFromOtherAppDataMode;
    }

    public String getOrderType() {
        return mOrderType;
    }

    public EQBasicStockInfo getStockInfo() {
        return mStockInfo;
    }

    public void setActionParamForTrade(ActionParamForTrade actionParamForTrade) {
        this.mActionParamForTrade = actionParamForTrade;
    }

    public void setConditionOrderShowModel(ConditionOrderShowModel conditionOrderShowModel) {
        this.mConditionOrderShowModel = conditionOrderShowModel;
    }

    public void setJumpFromOtherAppDataMode(JumpFromOtherAppDataMode jumpFromOtherAppDataMode) {
        this.mJumpFromOtherAppDataMode = jumpFromOtherAppDataMode;
    }

    public void setOrderType(String orderType) {
        this.mOrderType = orderType;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.mStockInfo = stockInfo;
    }
}
