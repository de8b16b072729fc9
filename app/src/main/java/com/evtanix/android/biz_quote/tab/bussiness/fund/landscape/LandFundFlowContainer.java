/*
 * Wraps one FundFlowComponent found in the layout and shows its results in three text fields and a
 * title. onFinishInflate resolves the component and registers two callbacks: a unit change
 * rewrites the title, and each fund-flow result fills the net, income and outcome fields with
 * colours. Lifecycle calls, frame-id updates and the stock-info setter go straight to the
 * component, so none may come before onFinishInflate has stored it. Data is fetched when the
 * parent calls requestSelf. The values shown come from whatever the component passes to the
 * request listener, which feeds updateFlowValue.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund.landscape;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.biz_quote.tab.bussiness.fund.FundFlowData;
import com.evtanix.android.biz_quote.tab.bussiness.fund.today.FundFlowComponent;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LandFundFlowContainer extends LinearLayout implements Component {
    /**
     * Same value as the type that updatePanKouTitle acts on, though that method compares with the
     * literal 1.
     */
    public static final int FUND_FLOW = 1;
    private static final String LOG_TAG = "LandFundFlowContainer";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in onFinishInflate and never null-checked afterwards, so every delegating method
     * throws NullPointerException if it is called before inflation finishes.
     */
    private FundFlowComponent fundFlowComponent;

    public LandFundFlowContainer(Context context) {
        super(context);
    }

    public LandFundFlowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandFundFlowContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.fundFlowComponent.onActivity();
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Backgrounding makes two calls in this order: onBackground, then onRequestRemove. Fresh
        // data after returning comes from the parent calling requestSelf when the panel is
        // visible.
        this.fundFlowComponent.onBackground();
        this.fundFlowComponent.onRequestRemove();
    }

    @Override
    public void lock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.fundFlowComponent.lock();
    }

    @Override
    public int OnNotifyProcess(String value) {
        return 0;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The cast assumes ll_fundflowComponent is a FundFlowComponent in this layout; both
        // lambdas below capture this container, so results update its own text views.
        FundFlowComponent fundFlowComponent = (FundFlowComponent) findViewById(R.id.ll_fundflowComponent);
        this.fundFlowComponent = fundFlowComponent;
        fundFlowComponent.setOnFundFlowUnitChangeListener((type, unit) -> updatePanKouTitle(type, unit));
        this.fundFlowComponent.setmFundFlowRequestListener(fundFlowData -> updateFlowValue(fundFlowData));
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registers the same title callback as onFinishInflate again, before the component's
        // onForeground runs; the request listener is not registered again here.
        this.fundFlowComponent.setOnFundFlowUnitChangeListener((type, unit) -> updatePanKouTitle(type, unit));
        this.fundFlowComponent.onForeground();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.fundFlowComponent.onRemove();
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 16837, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fundFlowComponent.parseRuntimeParam(eQParam);
    }

    public void requestSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16825, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent calls this from its own onForeground only when the panel is visible, after
        // onForeground has already reached this view.
        this.fundFlowComponent.requestSelf();
        HXLog.logLogger().d(LOG_TAG, "requestSelf");
    }

    /**
     * Red only for a strictly positive amount; zero and negatives both get the green colour. For
     * example, 12.5 yields fenshi_land_fund_flow_red, while 0.0 or -3.0 yields
     * fenshi_fund_flow_block_green, taken from a different R class than the red.
     */
    private int resolveFlowColor(double amount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(amount)}, this, changeQuickRedirect, false, 16831, new Class[]{Double.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (amount > 0.0d) {
            return CommonThemeManager.getColor(getContext(), R.color.fenshi_land_fund_flow_red);
        }
        return CommonThemeManager.getColor(getContext(), com.fennevex.R.color.fenshi_fund_flow_block_green);
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 16838, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent calls this only with values taken from an EQBasicStockInfo runtime param.
        this.fundFlowComponent.setmStockInfo(stockInfo);
    }

    public void setTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the component is re-themed; the three value fields get their colours only in
        // updateFlowValue, so they change on the next result.
        this.fundFlowComponent.setTheme();
    }

    /**
     * Runs for each result the component hands to the request listener. A null result is logged
     * and otherwise ignored, leaving the previous texts on screen.
     */
    private void updateFlowValue(FundFlowData fundFlowData) {
        if (PatchProxy.proxy(new Object[]{fundFlowData}, this, changeQuickRedirect, false, 16830, new Class[]{FundFlowData.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(LOG_TAG, "updateFlowValue " + fundFlowData);
        if (fundFlowData == null) {
            return;
        }
        // Each field is looked up on every call and skipped if it is missing, so a layout without
        // one of these ids still updates the others.
        TextView textView = (TextView) findViewById(R.id.tv_net_income);
        TextView textView2 = (TextView) findViewById(R.id.tv_income);
        TextView textView3 = (TextView) findViewById(R.id.tv_outcome);
        Log.d(LOG_TAG, "updateFlowValue " + fundFlowData.getBuyAmount() + ":" + fundFlowData.getSellAmount() + ":" + fundFlowData.getNetAmount());
        if (textView != null) {
            // Uses Java's default string conversion with no added formatting. Only the net value's
            // colour follows its sign: a net of -200 shows green, while income is always red and
            // outcome always green whatever their values.
            textView.setText("" + fundFlowData.getNetAmount());
            textView.setTextColor(resolveFlowColor(fundFlowData.getNetAmount()));
        }
        if (textView2 != null) {
            textView2.setText("" + fundFlowData.getBuyAmount());
            textView2.setTextColor(CommonThemeManager.getColor(getContext(), R.color.fenshi_land_fund_flow_red));
        }
        if (textView3 != null) {
            textView3.setText("" + fundFlowData.getSellAmount());
            textView3.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.fenshi_fund_flow_block_green));
        }
    }

    @Override
    public void unlock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.fundFlowComponent.unlock();
    }

    public void updateCurFrameId(int curFrameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(curFrameId)}, this, changeQuickRedirect, false, 16826, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The parent's updateCurFrameid arrives here and is passed on unchanged.
        this.fundFlowComponent.updateCurFrameid(curFrameId);
    }

    private void updatePanKouTitle(int type, int unit) {
        Object[] objArr = {new Integer(type), new Integer(unit)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 16829, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = (TextView) findViewById(R.id.fenshi_pankou_title_txt);
        // Only type 1 changes the title; other types return without touching it, and the
        // missing-view warning is logged only for type 1.
        if (type == 1) {
            if (textView == null) {
                HXLog.logLogger().w(LOG_TAG, "updatePanKouTitle titleView null");
                return;
            }
            // Any unit other than exactly 100000000, such as 10000, keeps the fund_big_order_wan
            // text.
            String wanName = getResources().getString(R.string.fund_big_order_wan);
            // a unit of 100,000,000 switches the title to the larger unit
            if (unit == 100000000) {
                wanName = getResources().getString(R.string.fund_big_order_yi);
            }
            textView.setText(wanName);
        }
    }
}
