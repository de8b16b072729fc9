/*
 * View that hosts an RQQDLayout for one stock and keeps it themed and refreshed as the page comes
 * and goes. The stock arrives through parseRuntimeParam, which also resolves a market type from
 * it, falling back on the XML attribute. Data is fetched either ahead of time by doPreRequest or
 * in onForeground. The preTreatmentDone flag links the two, so a pre-request suppresses only the
 * next foreground fetch. The theme listener is registered with each fetch and removed in
 * onBackground.
 */
package com.evtanix.android.biz_quote.core.templatemodule.sentiment;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.core.perf.PreRequestActuator;
import com.evtanix.android.component.fenshitab.component.newCfg.widget.RQQDLayout;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.landevex.utils.UnifyUrlManager;

/**
 * 情绪热度组件
 * <p>
 * {@link #doPreRequest}
 * use {@link PreRequestActuator } for prepare data
 */
public class SentimentComponent extends LinearLayout implements Component, OnThemeChangeListener, PreRequestActuator {

    public static final String TAG = "SentimentComponent";
    private RQQDLayout rqqdLayout;
    private EQBasicStockInfo stockInfo;
    /**
     * 根据股票解析出的市场类型
     */
    private int marketType;
    /**
     * Market type read from the XML attribute, and the starting value resolveMarketType overrides.
     * It stays 0 if the attribute is absent or the one-argument constructor was used.
     */
    private int defaultMarketType;
    /**
     * 预请求标识位
     */
    private boolean preTreatmentDone = false;

    public SentimentComponent(Context context) {
        super(context);
    }

    public SentimentComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * The flag is set after fetching so that the following onForeground skips its own theme
     * registration and fetch.
     */
    @Override
    public void doPreRequest() {
        registerTheme();
        executeRequest();
        // 标识位使能
        setAlreadyPreTreatment(true);
    }

    @Override
    public boolean hasAlreadyPreTreatment() {
        return preTreatmentDone;
    }

    /**
     * The flag is cleared on every call, so only one foreground after each pre-request is skipped.
     * For example: pre-request, foreground (skipped), background, foreground (fetches again).
     */
    @Override
    public void onForeground() {
        // 当 pre request 执行后，无需再次重复请求，
        // 当未添加预请求的组件会重新调用
        if (!hasAlreadyPreTreatment()) {
            registerTheme();
            executeRequest();
        }
        // 标识位失效
        setAlreadyPreTreatment(false);
    }

    @Override
    public void onBackground() {
        // Only the theme listener is dropped here; the RQQDLayout is left as it is.
        CommonThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public int OnNotifyProcess(String state) {
        return 0;
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
        setTheme();
        if (rqqdLayout != null) {
            rqqdLayout.onActivity();
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            Object value = eqParam.getValue();
            // A null param or a value that is not an EQBasicStockInfo leaves the current stock and
            // market type unchanged.
            if (value instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) value;
                marketType = defaultMarketType;
                marketType = resolveMarketType(stockInfo);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Every later use of rqqdLayout checks for null, since a layout without this id leaves it
        // null.
        rqqdLayout = findViewById(R.id.fenshi_head_rqqd);
    }

    @Override
    public void onPageFinishInflate() {
        // not use
    }

    @Override
    public void setAlreadyPreTreatment(boolean alreadyPreReq) {
        preTreatmentDone = alreadyPreReq;
    }

    /**
     * 注册主题管理类
     */
    private void registerTheme() {
        CommonThemeManager.addThemeChangeListener(this);
        setTheme();
    }

    /**
     * A theme switch re-applies the colours, the same as coming back to the page.
     */
    @Override
    public void notifyThemeChanged() {
        setTheme();
    }

    /**
     * 执行请求
     */
    public void executeRequest() {
        refreshRqqd(stockInfo);
    }

    /**
     * 设置控件的主题
     */
    public void setTheme() {
        if (rqqdLayout != null) {
            rqqdLayout.initTheme();
        }
    }

    /**
     * 刷新主力刷单数据
     */
    private void refreshRqqd(EQBasicStockInfo stockInfo) {
        // When isModuleEnabled returns true, nothing is requested and the layout's visibility is
        // not touched.
        if (HexinUtils.isModuleEnabled()) {
            return;
        }
        if (rqqdLayout != null) {
            // A null stock or an empty stock code hides the layout instead of requesting data.
            if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
                rqqdLayout.requestData(stockInfo);
            } else {
                rqqdLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * 获取当前股票信息
     */
    public EQBasicStockInfo getmStockInfo() {
        return stockInfo;
    }

    /**
     * 跳转到个股日记
     */
    public void gotoStockDiary() {
        // With user info missing, the goto activity opens instead and no page jump happens.
        if (MiddlewareProxy.isUserInfoMissing()) {
            MiddlewareProxy.openGotoActivity(getContext());
            return;
        }
        if (stockInfo != null) {
            EQAction eQGotoFrameAction = new EQGotoFrameAction(1, 2804);
            // The URL template takes the stock code and then the stock name as its two format
            // arguments. The result is sent as EQGotoParam 19 on an EQGotoFrameAction(1, 2804).
            String plateURL = String.format(UnifyUrlManager.getInstance().getUrl(R.string.stock_diary_content_url),
                    stockInfo.mStockCode, stockInfo.mStockName);
            eQGotoFrameAction.setParam(new EQGotoParam(19, plateURL));
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eQGotoFrameAction);
        }
    }

    /**
     * The checks run in a fixed order and each match overwrites the one before, so the last match
     * wins. A stock that is both a convertible bond and mapped ends as 54, not 16. A stock that
     * matches no check gets defaultMarketType.
     */
    private int resolveMarketType(@NonNull EQBasicStockInfo stockInfo) {
        String market = stockInfo.mMarket;
        String stockcode = stockInfo.mStockCode;
        int marketType = this.defaultMarketType;
        if (StockMarketUtils.isMarket217Or92Or219(market)) {
            marketType = 8;
        }
        if (StockMarketUtils.isU1ToolMarket(market)) {
            marketType = 15;
        }
        if (StockMarketUtils.isConvertibleBond(stockcode, market)) {
            marketType = 16;
        }
        if (StockMarketUtils.isStock651Sh(stockInfo)) {
            // 上海651
            marketType = 52;
        }
        if (StockMarketUtils.isMappedStock(stockInfo)) {
            marketType = 54;
        }
        return marketType;
    }

    /**
     * 读取相关属性配置
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Both marketType and defaultMarketType change only when index 0 of PanKouHangQing is set.
        // Otherwise both stay at their field default of 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PanKouHangQing);
        if (typedArray.hasValue(0)) {
            // 默认值 53
            marketType = typedArray.getInteger(0, 53);
            defaultMarketType = marketType;
        }
        typedArray.recycle();
    }
}
