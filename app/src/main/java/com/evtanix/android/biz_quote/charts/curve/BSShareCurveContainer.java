/*
 * Abstract LinearLayout that hosts a CurveSurfaceView, looked up once inflation finishes, and
 * passes its own lifecycle events on to it: attaching brings it to the foreground, and detaching
 * sends it to the background and then removes it. It holds a main stock and a growing list of
 * extra stocks. A subclass builds one overlay view per extra stock through initAddtionalCurveView,
 * and those views are handed to the surface view as additional curves. setShareType switches the
 * overlays on or off and flags the matching graph, the fenshi or kline unit as chosen by the
 * surface view's rid. Any call made before onFinishInflate returns without effect.
 */
package com.evtanix.android.biz_quote.charts.curve;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * BSShareCurveContainer : 委托单分时
 */

public abstract class BSShareCurveContainer extends LinearLayout implements Component {
    public static final int SHARETYPE_INVALID = -1;
    public static final int SHARETYPE_SHOW = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts null and is created on the first addAdditionalStocks call. It then keeps every stock
     * passed since, including repeats when a new list only partly overlaps what is already held.
     */
    List<EQBasicStockInfo> additionalStocks;
    /**
     * Assigned only in onFinishInflate from R.id.curvesurfaceview. Until then, every method that
     * needs it returns early.
     */
    CurveSurfaceView curveSurfaceView;
    EQBasicStockInfo mainStock;
    /**
     * Starts at SHARETYPE_INVALID, which stops onForeground from reaching the surface view until
     * setShareType records another value.
     */
    int shareType = SHARETYPE_INVALID;

    public BSShareCurveContainer(Context context) {
        super(context);
    }

    public BSShareCurveContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BSShareCurveContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses build one overlay view per extra stock. addAdditionalCurves calls this once for
     * each list entry, in list order.
     */
    abstract CurveSurfaceView initAddtionalCurveView(EQBasicStockInfo addtioanlStockInfo);

    /**
     * Builds the overlay views for the given stocks and hands them to the surface view in one
     * batch. A null or empty list, or a surface view not yet found, adds nothing.
     */
    private void addAdditionalCurves(List<EQBasicStockInfo> addtioanlStockInfo) {
        // When the PatchProxy check reports isSupported, the method returns before its own body
        // runs. The same guard opens the other guarded methods below.
        if (PatchProxy.proxy(new Object[]{addtioanlStockInfo}, this, changeQuickRedirect, false, 6044, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (addtioanlStockInfo == null || addtioanlStockInfo.size() == 0) {
            return;
        }
        if (curveSurfaceView == null) {
            return;
        }
        List<CurveSurfaceView> additionalCurvesViews = new ArrayList<>();
        for (EQBasicStockInfo stockInfo : addtioanlStockInfo) {
            // This local hides the field only inside the loop, so the call after the loop still
            // goes to the field.
            CurveSurfaceView curveSurfaceView = initAddtionalCurveView(stockInfo);
            additionalCurvesViews.add(curveSurfaceView);
        }
        curveSurfaceView.addAdditionalCurveViews(additionalCurvesViews);
    }

    public void addAdditionalStocks(List<EQBasicStockInfo> additionalStocksList) {
        if (PatchProxy.proxy(new Object[]{additionalStocksList}, this, changeQuickRedirect, false, 6042, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (additionalStocks == null) {
            additionalStocks = new ArrayList<EQBasicStockInfo>();
            additionalStocks.addAll(additionalStocksList);
        } else {
            // The whole call is skipped only when every passed stock is already held. A partial
            // overlap appends the full list: held [A, B] plus [B, C] gives [A, B, B, C], with
            // curves built for B and C.
            if (additionalStocks.containsAll(additionalStocksList)) {
                return;
            }
            additionalStocks.addAll(additionalStocksList);
        }
        // Passes the argument list rather than the accumulated one, so curves for stocks added
        // earlier are not rebuilt.
        addAdditionalCurves(additionalStocksList);
    }

    public CurveGraph getCurveGraph(CurveUnit unit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 6046, new Class[]{CurveUnit.class}, CurveGraph.class);
        if (proxy.isSupported) {
            return (CurveGraph) proxy.result;
        }
        // A null unit gives null, which setShareTypeToCurveGraph treats as nothing to flag or
        // redraw.
        if (unit == null) {
            return null;
        }
        return unit.getCurveGraph();
    }

    @Override
    public void lock() {

    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curveSurfaceView != null) {
            curveSurfaceView.onBackground();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs the framework's detach first, then stops the surface view through onBackground, and
        // finally releases it through onRemove.
        super.onDetachedFromWindow();
        onBackground();
        onRemove();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        curveSurfaceView = (CurveSurfaceView) findViewById(R.id.curvesurfaceview);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curveSurfaceView == null || shareType == SHARETYPE_INVALID) {
            return;
        }
        curveSurfaceView.onForeground();
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (curveSurfaceView != null) {
            curveSurfaceView.onRemove();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        onForeground();
    }

    @Override
    public void unlock() {

    }

    public void setShareType(int shareTye) {
        if (PatchProxy.proxy(new Object[]{new Integer(shareTye)}, this, changeQuickRedirect, false, 6043, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Repeating the current type returns early without a redraw. A call made before inflation
        // also leaves shareType unchanged, so the same value can be applied again later.
        if (this.shareType == shareTye) {
            return;
        }
        if (curveSurfaceView == null) {
            return;
        }
        this.shareType = shareTye;
        // Overlay curves are drawn only for SHARETYPE_SHOW.
        boolean showShare = shareTye == SHARETYPE_SHOW;
        curveSurfaceView.setAdditionCurveActived(showShare);
        setShareTypeToCurveGraph(showShare);

    }

    private void setShareTypeToCurveGraph(boolean showShare) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (showShare ? 1 : 0))}, this, changeQuickRedirect, false, 6045, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CurveGraph curveGraph;
        // The surface view's rid decides which unit's graph gets the flag: the fenshi unit when
        // CurveConfig.isFenshiRid accepts the rid, otherwise the kline unit.
        if (CurveConfig.isFenshiRid(curveSurfaceView.getmRid())) {
            curveGraph = getCurveGraph(curveSurfaceView.getFenshiUnit());
        } else {
            curveGraph = getCurveGraph(curveSurfaceView.getKlineUnit());
        }
        // A redraw is requested only when a graph was found.
        if (curveGraph != null) {
            curveGraph.setNeedDrawAdditionalCurve(showShare);
            curveSurfaceView.notifyDraw();
        }
    }

    public void setmMainStock(EQBasicStockInfo mainStockInfo) {
        if (PatchProxy.proxy(new Object[]{mainStockInfo}, this, changeQuickRedirect, false, 6041, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mainStockInfo == null) {
            return;
        }
        // A stock that isSameStockInfo matches is ignored, so setting it again does not push it to
        // the surface view a second time.
        if (mainStock != null && mainStock.isSameStockInfo(mainStockInfo)) {
            return;
        }
        // The field is updated even before inflation, but the surface view only receives the stock
        // if it has already been found.
        mainStock = mainStockInfo;
        if (curveSurfaceView != null) {
            curveSurfaceView.setStockInfo(mainStockInfo);
        }
    }
}
