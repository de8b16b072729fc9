/*
 * Hosts the multi-day fund-flow chart as a LinearLayout whose layout supplies four divider views
 * and a MultiDayFundFlowView. After inflation it looks those views up and tints the dividers.
 * Stock info and runtime parameters go to MultiDayFundFlowPresenterImpl, which sends the request
 * while the component is visible. Each StuffTableStruct reply becomes a MultiDayFundFlowData and
 * is posted to the view's message queue, where the chart, the unit listener and the update-time
 * listener are updated in that order. onRemove drops both listeners and unregisters from
 * QueueManagement.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund.twentyday.multiday;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_quote.tab.bussiness.fund.twentyday.IMultiDayFundFlowView;
import com.evtanix.android.biz_quote.tab.bussiness.interfaces.OnFundFlowUnitChangeListener;
import com.evtanix.android.biz_quote.tab.bussiness.interfaces.TabNetWorkClientV2;
import com.evtanix.exception.QueueFullException;
import com.evtanix.form.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;

public class MultiDayFundFlowComponent extends LinearLayout
        implements Component, IMultiDayFundFlowView, TabNetWorkClientV2, UnitiveFrameidChangedListener {

    private static final String TAG = "MultiDayFundFlow";

    /**
     * Built in the field initializer with this; the presenter only calls back getInstanceId when
     * it sends a request, so the view need not be fully set up at construction time.
     */
    private final IMultiDayFundFlowPresenter presenter = new MultiDayFundFlowPresenterImpl(this);

    private MultiDayFundFlowView fundView;
    private OnFundFlowUnitChangeListener unitChangeListener;
    private OnUpdateTimeChangeListener updateTimeChangeListener;

    private int frameid = -1;

    private View topDivider;
    private View leftDivider;
    private View rightDivider;
    private View bottomDivider;

    public MultiDayFundFlowComponent(Context context) {
        super(context);
    }

    public MultiDayFundFlowComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getInstanceId() {
        // Returns -1 when QueueManagement throws QueueFullException, and that -1 then goes into
        // the request target as the instance id.
        try {
            return QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        return -1;
    }

    @Override
    public void init() {
        // Runs from onFinishInflate before initTheme, which dereferences all four dividers and
        // would throw if any lookup here returned null.
        topDivider = findViewById(R.id.top_divider);
        leftDivider = findViewById(com.evtanix.ifind.android.R.id.left_divider);
        rightDivider = findViewById(com.evtanix.ifind.android.R.id.right_divider);
        bottomDivider = findViewById(R.id.bottom_divider);

        // fundView stays null when the layout lacks this id; onActivity and receive check for that
        // before using it.
        fundView = (MultiDayFundFlowView) findViewById(com.evtanix.ifind.android.R.id.fund_multi_day_view);
    }

    @Override
    public void initTheme() {
        int lineColor = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.lgt_list_divider);
        topDivider.setBackgroundColor(lineColor);
        leftDivider.setBackgroundColor(lineColor);
        rightDivider.setBackgroundColor(lineColor);
        bottomDivider.setBackgroundColor(lineColor);
    }

    @Override
    public void onActivity() {
        // Clears the chart and reports 10000, the MultiDayFundFlowData.TEN_THOUSAND unit, so the
        // listener is back on the unit that getUnit gives for empty data.
        if (fundView != null) {
            fundView.clearData();
        }
        if (unitChangeListener != null) {
            unitChangeListener.onUnitChanged(2, 10000);
        }
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        init();
        initTheme();
    }

    @Override
    public void onRemove() {
        // Both listeners are dropped before unregistering, so a reply already posted by receive
        // updates only the chart.
        removeTimeChangeListener();
        removeUnitListener();
        QueueManagement.removeClient(this);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRequestRemove() {

    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        HXLog.quoteLogger().d(TAG, "parseRuntimeParam");
        presenter.parseRuntimeParam(param);
    }

    @Override
    public void receive(StuffBaseStruct data) {
        Log.debug(TAG, "receive");
        // Other StuffBaseStruct types are ignored. The model and its time string are built on the
        // calling thread and only the UI updates are posted.
        if (data instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) data;
            if (fundView != null) {
                MultiDayFundFlowData model = new MultiDayFundFlowData(struct);
                String time = model.getUpdateTime();
                // post queues the update on the view's message queue, so the chart and listeners
                // are touched on the UI thread.
                post(() -> {
                    applyFundFlowData(model, time);
                });
            }
        }
    }

    private void applyFundFlowData(MultiDayFundFlowData model, String time) {
        Log.debug(TAG, "onUnitChanged" + unitChangeListener);
        fundView.setMultiDayFundFlowData(model);
        if (unitChangeListener != null) {
            // The unit comes from getUnit: 100000000 only when each of the four values is at least
            // that large in magnitude, otherwise 10000.
            unitChangeListener.onUnitChanged(2, model.getUnit());
        }
        if (updateTimeChangeListener != null) {
            // time may be null when the reply has no parseable timestamp.
            updateTimeChangeListener.onUpdateTimeChange(time);
        }
    }

    public void removeTimeChangeListener() {
        updateTimeChangeListener = null;
    }

    public void removeUnitListener() {
        unitChangeListener = null;
        Log.debug(TAG, "removeUnitListener");
    }

    @Override
    public void request() {
        // Hidden components send nothing.
        if (getVisibility() != VISIBLE) {
            return;
        }
        // The frame id is the fixed value from getFramedId.
        presenter.requestData(getFramedId(), false);
        HXLog.quoteLogger().d(TAG, "request");
    }

    @Override
    public void requestSelf() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        presenter.requestData(getFramedId(), true);
        HXLog.quoteLogger().d(TAG, "requestSelf");
    }

    public void setOnUpdateTimeChangeListener(OnUpdateTimeChangeListener l) {
        updateTimeChangeListener = l;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        HXLog.quoteLogger().d(TAG, "setStockInfo");
        presenter.setStockInfo(stockInfo);
    }

    public void setUnitListener(OnFundFlowUnitChangeListener l) {
        Log.debug(TAG, "setUnitListener" + l);
        unitChangeListener = l;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void updateCurFrameid(int curUnitiveFrameid) {
        frameid = curUnitiveFrameid;
    }

    private int getFramedId() {
        return 2201;
    }

    /**
     * Receives the text from MultiDayFundFlowData.getUpdateTime: HH:mm for a timestamp on the
     * current day, yyyy/MM/dd otherwise, or null.
     */
    public interface OnUpdateTimeChangeListener {

        void onUpdateTimeChange(String time);
    }
}
