/*
 * Fetches realtime fund-flow table data for one stock and hands it to the portrait and landscape
 * fund-flow views found among this layout's children. The stock is set through parseRuntimeParam
 * or setmStockInfo. request and requestSelf then send a request built from the stock's code and
 * market, tagged with this component's QueueManagement instance id. Replies reach receive, which
 * parses them into FundFlowData and posts the update to the UI thread. There, applyFlowData fills
 * the views, reports the unit to the unit listener and forwards the data to the request listener.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund.today;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.TabNetWorkClientV2;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.LandPopFundFlowView;
import com.evtanix.android.biz_quote.tab.bussiness.fund.FundFlowData;
import com.evtanix.android.biz_quote.tab.bussiness.fund.IFundFlowRequestListener;
import com.evtanix.android.biz_quote.tab.bussiness.fund.landscape.LandFundFlowView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.market.detail.handicap.interfaces.OnFundFlowUnitChangeListener;
import com.evtanix.ifind.market.detail.handicap.view.PanKouTitle;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;

/**
 * 资金流向控件
 */
public class FundFlowComponent extends LinearLayout implements Component, TabNetWorkClientV2,
        UnitiveFrameidChangedListener {
    private static final String TAG = "FundFlowComponent";

    private EQBasicStockInfo stockInfo;
    private FundFlowView fundFlowView; //竖屏资金流向
    private LandPopFundFlowView landPopFundFlowView; //横屏弹出式资金图
    private LandFundFlowView landFundFlowView; //横屏资金流向
    private PanKouTitle fundFlowTitle;
    private OnFundFlowUnitChangeListener unitChangeListener;
    private IFundFlowRequestListener fundFlowRequestListener;
    /**
     * Set from XML by the two-argument constructor only; when true, onFinishInflate skips the
     * portrait view, so fundFlowView stays null and only the landscape view gets data.
     */
    private boolean landscapeOnly = false; //第一次添加时是否是横屏
    private int currentFrameid = -1;//当前frameid

    public FundFlowComponent(Context context) {
        super(context);
    }

    public FundFlowComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FundFlowComponent);
        // Index 0 is the first attribute of the FundFlowComponent styleable; it defaults to false,
        // which keeps the portrait view lookup.
        landscapeOnly = ta.getBoolean(0, false);
        ta.recycle();
    }

    public FundFlowComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onRequestRemove() {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, so the view lookups must happen here
        // rather than in a constructor.
        if (!landscapeOnly) {
            fundFlowView = (FundFlowView) findViewById(R.id.fundflowview);
        }
        landFundFlowView = (LandFundFlowView) findViewById(R.id.landFundFlowView);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {
        showVipLogo();
        setTheme();
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {
        if (fundFlowView != null) {
            fundFlowView.clearData();
            removeOnFundFlowUnitChangeListener();
        }
        // Undoes the registration that getInstanceId performs through
        // QueueManagement.getInstanceId(this) before each request.
        QueueManagement.removeClient(this);
        if (landFundFlowView != null) {
            removeOnFundFlowUnitChangeListener();
        }
    }

    public void lock() {
    }

    public void unlock() {
    }

    @Override
    public void onActivity() {
        // Resets both views and reports unit 1 with 10000 to the listener before fresh data
        // arrives.
        if (fundFlowView != null) {
            fundFlowView.clearData();
        }
        if (landFundFlowView != null) {
            landFundFlowView.clearData();
        }
        if (unitChangeListener != null) {
            unitChangeListener.onUnitChanged(1, 10000);
        }
    }

    /**
     * 发送数据请求
     */
    private void doRequest2(boolean isTimer) {
        // With no stock, or an invalid code or market, nothing is sent and the views keep whatever
        // they last showed.
        if (stockInfo == null || !stockInfo.isStockCodeValiable() ||
                !stockInfo.isMarketIdValiable()) {
            Log.debug(TAG, "doRequest():stockinfo is error,cancel request");
            return;
        }

        // The id is -1 when the queue is full; the request is still sent with it.
        int pid = getInstanceId();
        String params = buildRequestParam(stockInfo.mStockCode, stockInfo.mMarket);
        // Targets frame 2201 with 1227 and this instance id; sendNow dispatches at once rather
        // than queuing.
        RequestEmitter.createRealtimeBuilder().setTarget(getFrameid(), 1227, pid,
                params).sendNow();
    }

    @Override
    public void request() {
        doRequest2(false);
    }

    @Override
    public void requestSelf() {
        doRequest2(true);
    }

    /**
     * 构造请求数据的辅助方法
     *
     * @return 返回格式如下
     * stockcode=600519\r\nmarketcode=48
     */
    private String buildRequestParam(String stockcode, String marketCode) {
        // Values are concatenated as given, with CRLF separating the two key=value pairs; callers
        // check validity first.
        return "stockcode=" + stockcode + "\r\n" + "marketcode=" + marketCode;
    }

    /**
     * 当收到监听后刷新界面
     *
     * @param data
     */
    private void updateFlowData(FundFlowData data, int controlId) {
        applyFlowData(data, controlId);
    }

    private void applyFlowData(FundFlowData data, int controlId) {
        // Each view is filled only when a unit listener is set. If both views exist, the listener
        // gets onUnitChanged(1, controlId) twice with the same value.
        if (fundFlowView != null && unitChangeListener != null && !isLandscapeMode()) {
            fundFlowView.setFlowData(data);
            unitChangeListener.onUnitChanged(1, controlId);
        }
        if (landFundFlowView != null && unitChangeListener != null) {
            landFundFlowView.setFlowData(data);
            unitChangeListener.onUnitChanged(1, controlId);
        }
        // The request listener receives the data even when neither view was filled.
        if (fundFlowRequestListener != null) {
            fundFlowRequestListener.onFundFlowResult(data);
        }
    }

    /**
     * 设置单位的监听器
     */
    public void setOnFundFlowUnitChangeListener(OnFundFlowUnitChangeListener listener) {
        this.unitChangeListener = listener;
    }

    /**
     * 删除监听器
     */
    public void removeOnFundFlowUnitChangeListener() {
        unitChangeListener = null;
    }

    @Override
    public void parseRuntimeParam(EQParam data) {
        if (data == null) {
            return;
        }
        // Values other than EQBasicStockInfo are ignored and the previous stock is kept.
        Object o = data.getValue();
        if (o instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) o;
            Log.info(TAG, "_parseRuntimeParam():stockcode="
                    + stockInfo.mStockCode + ", marketid=" + stockInfo.mMarket);
        }
    }

    private int getInstanceId() {
        int pid;
        try {
            pid = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
            pid = -1;
        }
        return pid;
    }

    private int getFrameid() {
        return 2201;
    }

    @Override
    public void receive(StuffBaseStruct data) {
        if (data instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) data;
            // Replies are parsed only when at least one view field is non-null; otherwise they are
            // dropped, and the request listener is not called either.
            if (fundFlowView != null || landPopFundFlowView != null || landFundFlowView != null) {
                final FundFlowData flowData = new FundFlowData();
                // Parsing runs on the receiving thread. The returned controlId is later passed as
                // the unit, and View.post moves the view update onto the UI thread.
                final int controlId = flowData.update(stuffTableStruct);
                post(() -> updateFlowData(flowData, controlId));
            }
        }
    }

    @Override
    public int OnNotifyProcess(String params) {
        return 0;
    }

    // 显示vip logo
    public void showVipLogo() {
        // The logo is shown only when the flag is set and a title was supplied through
        // setmFundFlowtitle; nothing here hides it again.
        if (HexinUtils.isFlagSet() && fundFlowTitle != null) {
            fundFlowTitle.setLogoImgVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateCurFrameid(int frameid) {
        this.currentFrameid = frameid;
    }


    private boolean isLandscapeMode() {
        return false;
    }


    /**
     * Invalidating forces both views to redraw; onForeground calls this each time the page
     * returns.
     */
    public void setTheme() {
        if (fundFlowView != null) {
            fundFlowView.invalidate();
        }
        if (landFundFlowView != null) {
            landFundFlowView.invalidate();
        }
    }

    /**
     * @param fundFlowtitle the fundFlowtitle to set
     */
    public void setmFundFlowtitle(PanKouTitle fundFlowtitle) {
        this.fundFlowTitle = fundFlowtitle;
    }

    public void setmFundFlowRequestListener(
            IFundFlowRequestListener fundFlowRequestListener) {
        this.fundFlowRequestListener = fundFlowRequestListener;
    }

    /**
     * An alternative to parseRuntimeParam that skips its type check; it takes effect on the next
     * request.
     */
    public void setmStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

}
