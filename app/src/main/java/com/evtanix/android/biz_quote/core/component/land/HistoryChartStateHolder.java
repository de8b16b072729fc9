/*
 * Shows and hides the landscape historical intraday chart inside a container that initView finds
 * and anchors above the bottom bar. showHistoryChart runs three steps in order. First it updates
 * the bottom floater's guide tip, which is shown at most MAX_GUIDE_COUNT times using a count kept
 * in shared preferences. Next it inflates a market-specific layout into the container, wires it to
 * the K-line unit and the current middleware root view, and asks for data. Last it sends an
 * operation event. hideHistoryChart hides the container and drops the inflated view. Until
 * initView has found the container, loading and hiding do nothing.
 */
package com.evtanix.android.biz_quote.core.component.land;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.view.CurveDateText;
import com.evtanix.android.biz_quote.charts.curve.view.CurveFloater;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.HistoryFenshiPage;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryFenshiContainer;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryFenshiRoot;
import com.evtanix.android.biz_quote.charts.curve.view.historycurve.HistoryFenshiUtil;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 横屏分时的
 */
public class HistoryChartStateHolder {

    private static final String TAG = "HistoryChartStateHolder";
    // 历史分时引导提示最多展示的次数
    private static final int MAX_GUIDE_COUNT = 3;
    /**
     * Robust hook passed to every PatchProxy.proxy call; when that call reports isSupported, the
     * method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by initView and null before that or when the page has no such id; the load and hide
     * paths check it first.
     */
    @Nullable
    private RelativeLayout historyLayout;


    /**
     * Used here only to ask whether the page is in landscape full screen.
     */
    private final LandQuotePageStateHolder pageStateHolder;


    public HistoryChartStateHolder(LandQuotePageStateHolder pageStateHolder) {
        this.pageStateHolder = pageStateHolder;
    }

    /**
     * 根据不同的市场的股票 把不同的历史分时View加载进来
     *
     * @return view
     */
    private View inflateHistoryView(EQBasicStockInfo eqBasicStockInfo, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eqBasicStockInfo, context}, this, changeQuickRedirect, false, 12738, new Class[]{EQBasicStockInfo.class, Context.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The market checks run in this order and the first match wins, so a stock matching
        // several checks gets the earlier layout; anything unmatched, including a null stock,
        // falls through to the generic layout. The view is inflated without a parent and attached
        // later by loadHistoryData.
        if (HistoryFenshiUtil.isHistoryMarket(eqBasicStockInfo)) {
            return LayoutInflater.from(context).inflate(R.layout.history_fenshi_dp_horizontal_view, null);
        }
        if (HistoryFenshiUtil.isMarket176(eqBasicStockInfo)) {
            return LayoutInflater.from(context).inflate(R.layout.history_fenshi_hk_dp_horizontal_view, null);
        }
        if (HistoryFenshiUtil.isMarket177To182(eqBasicStockInfo)) {
            return LayoutInflater.from(context).inflate(R.layout.history_fenshi_hk_horizontal_view, null);
        }
        if (eqBasicStockInfo != null && com.evtanix.ifind.tool.util.StockMarketUtils.isUsMarket(eqBasicStockInfo.mMarket)) {
            return LayoutInflater.from(context).inflate(R.layout.history_fenshi_us_horizontal_view, null);
        }
        return LayoutInflater.from(context).inflate(R.layout.history_fenshi_horizontal_view, null);
    }

    /**
     * 加载历史分时所需要的数据
     */
    private void loadHistoryData(KlineUnit curveObj, EQBasicStockInfo eqBasicStockInfo, Context context, HistoryFenshiContainer.OnHistoryFenshiCloseListener historyCloseListener, int requestFrameId) {
        if (PatchProxy.proxy(new Object[]{curveObj, eqBasicStockInfo, context, historyCloseListener, new Integer(requestFrameId)}, this, changeQuickRedirect, false, 12737, new Class[]{KlineUnit.class, EQBasicStockInfo.class, Context.class, HistoryFenshiContainer.OnHistoryFenshiCloseListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (historyLayout == null) {
            return;
        }
        // Every layout chosen by inflateHistoryView must have a HistoryFenshiRoot root and contain
        // history_container, or this cast or the calls below fail.
        ViewGroup historyView = (HistoryFenshiRoot) inflateHistoryView(eqBasicStockInfo, context);
        final HistoryFenshiContainer realHistoryContainer = historyView.findViewById(R.id.history_container);
        // Hands the container to the curve graph so the graph can reach the history view it now
        // hosts.
        curveObj.getCurveGraph().historyView = realHistoryContainer;
        // The container is made visible before the view is added; hideHistoryChart only acts when
        // this visibility is VISIBLE.
        historyLayout.setVisibility(View.VISIBLE);
        historyLayout.addView(historyView);

        // If the current middleware view is not a ViewGroup, the method returns here: the inflated
        // view stays attached and visible, but the page and container below are not configured and
        // no request is made.
        View currentView = MiddlewareProxy.getCurrentView();
        if (!(currentView instanceof ViewGroup)) {
            return;
        }

        // The curve page is looked up through the container, where the view added above now sits.
        // Its frame id, stock, data position, unit and curve object are all set before the
        // container requests data.
        HistoryFenshiPage historyCurveView = historyLayout.findViewById(R.id.curveview);
        historyCurveView.setRequestFrameId(requestFrameId);
        historyCurveView.setStockInfo(curveObj.getStockInfo());
        historyCurveView.setDataPos(curveObj.getDataPos());
        historyCurveView.setKlineUnit(curveObj);
        historyCurveView.setKlineCurveObj(curveObj.getCurveObj());

        // The close listener, graph and root view are set before request() and initComponents(),
        // which run with these values in place.
        realHistoryContainer.setOnHistoryFenshiCloseListener(historyCloseListener);
        realHistoryContainer.setKlineGraph(curveObj.getCurveGraph());
        realHistoryContainer.setKlineRootView((ViewGroup) currentView);
        realHistoryContainer.request();
        realHistoryContainer.initComponents();

        // The extra event target id is "remark_" followed by the page's history time, and is set
        // after the page has been given its data position.
        String cbasTargId = "remark_" + historyCurveView.getHistoryTime();
        HexinCBASUtil.setExtraTargId(cbasTargId);
    }

    /**
     * 初始化历史分时的容器
     */
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12734, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        historyLayout = view.findViewById(R.id.history_fenshi_land);
        // isLandscapeFullScreen always returns true, so this re-anchoring always runs when the
        // container exists.
        if (pageStateHolder.isLandscapeFullScreen()) {
            if (historyLayout != null) {
                final ViewGroup.LayoutParams p = historyLayout.getLayoutParams();
                // Only RelativeLayout params are changed. The container is placed above the bottom
                // bar, and its parent-bottom rule is dropped so that it ends at the bar instead of
                // the screen edge.
                if (p instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) p;
                    params.addRule(RelativeLayout.ABOVE, R.id.land_bottom_bar);
                    params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
            }
        }
    }

    /**
     * 修改提示文字
     */
    private void updateGuideTip(@NonNull CurveSurfaceView curveView, KlineUnit curveGraph) {
        if (PatchProxy.proxy(new Object[]{curveView, curveGraph}, this, changeQuickRedirect, false, 12736, new Class[]{CurveSurfaceView.class, KlineUnit.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null graph is logged and the method returns, so neither the date text nor the guide
        // count is touched.
        CurveGraph mCurveGraph = curveGraph.getCurveGraph();
        if (mCurveGraph == null) {
            HXLog.quoteLogger().d(TAG, "curveGraph is null");
            return;
        }
        // Hides the curve's date text while the history chart is shown.
        CurveDateText mCurveDateText = mCurveGraph.curveDateText;
        if (mCurveDateText != null) {
            mCurveDateText.setGone(true);
        }
        Context context = curveView.getContext();
        CurveFloater mCurveFloater = mCurveGraph.getBottomFloater();
        // Reads how many times the guide has been shown, defaulting to 0 when nothing is stored.
        int count = SPUtils.getIntDefault("sp_history_fenshi_guide", "sp_history_fenshi_guide", 0);
        if (mCurveFloater != null) {

            // The count only advances when a floater exists. Traced: stored 0, 1 and 2 each show
            // the tip text alone and store 1, 2 and 3. From the fourth showing the stored value is
            // 3, so the floater goes back to its normal content.
            if (count < MAX_GUIDE_COUNT) {
                SPUtils.commitIntDefault("sp_history_fenshi_guide", "sp_history_fenshi_guide", ++count);
                mCurveFloater.setText(context.getString(R.string.history_fenshi_guide));
                mCurveFloater.setOnlyShowText(true);
            } else {
                mCurveFloater.setOnlyShowText(false);
            }
        }

    }

    /**
     * 隐藏历史分时
     *
     * @return 原本显示并已隐藏时返回 true
     */
    public boolean hideHistoryChart() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12739, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Returns true only when the container existed and was visible. removeAllViews discards
        // the inflated history view, so the next showHistoryChart inflates a fresh one.
        if (historyLayout != null && historyLayout.getVisibility() == View.VISIBLE) {
            historyLayout.setVisibility(View.GONE);
            historyLayout.removeAllViews();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 加载历史分时的
     */
    public void showHistoryChart(@NonNull CurveSurfaceView curveView, @NonNull KlineUnit curveGraph, EQBasicStockInfo eqBasicStockInfo, HistoryFenshiContainer.OnHistoryFenshiCloseListener historyCloseListener, int requestFrameId) {
        if (PatchProxy.proxy(new Object[]{curveView, curveGraph, eqBasicStockInfo, historyCloseListener, new Integer(requestFrameId)}, this, changeQuickRedirect, false, 12735, new Class[]{CurveSurfaceView.class, KlineUnit.class, EQBasicStockInfo.class, HistoryFenshiContainer.OnHistoryFenshiCloseListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The guide tip is updated before the view is loaded. The event on the last line is sent
        // even when loadHistoryData returned early because the container was null.
        Context context = curveView.getContext();
        updateGuideTip(curveView, curveGraph);
        //加载历史分时所需要的数据
        loadHistoryData(curveGraph, eqBasicStockInfo, context, historyCloseListener, requestFrameId);
        HexinCBASUtil.sendOperateCbas(1, "oldfenshi", curveGraph.getStockInfo());

    }
}
