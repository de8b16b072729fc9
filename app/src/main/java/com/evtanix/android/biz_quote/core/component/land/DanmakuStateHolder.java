/*
 * Keeps the full-screen danmaku bar and the DanmakuPresent that drives the danmaku container in
 * step. initDanmakuBar finds the bar only in full-screen and starts it hidden. bindDanmaku then
 * builds a DanmakuPresent for a new container. If the bar exists, it connects the switch and the
 * bar to that present, and it registers the present as the chart's cursor-visibility listener.
 * showDanmaku and hideDanmaku set the showing state on both a caller-supplied present and the
 * stored one, and show or hide the bar. bindDanmaku wires the bar only if initDanmakuBar found it
 * first.
 */
package com.evtanix.android.biz_quote.core.component.land;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.DanmakuContainer;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.interaction.DanmakuFenshiBar;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.view.DanmakuPresent;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.view.DanmakuSwitch;
import com.evtanix.android.biz_quote.tab.bussiness.component.FenShiHeadLineComponent;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 页面状态管理, 弹幕
 */
public class DanmakuStateHolder {
    private static final String TAG = "DanmakuStateHolder";
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private DanmakuFenshiBar danmakuBar;
    private EQBasicStockInfo stockInfo;
    /**
     * Replaced only when bindDanmaku receives a different container object.
     */
    private DanmakuPresent danmakuPresent;
    private final LandQuotePageStateHolder pageStateHolder;

    public DanmakuStateHolder(LandQuotePageStateHolder pageStateHolder) {
        this.pageStateHolder = pageStateHolder;
    }

    /**
     * Two nulls count as the same stock, and a null old with a non-null new does not; otherwise
     * old.isSameStockInfo decides.
     */
    private boolean isSameStock(EQBasicStockInfo old, EQBasicStockInfo newStock) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{old, newStock}, this, changeQuickRedirect, false, 12707, new Class[]{EQBasicStockInfo.class, EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (old == null) {
            return newStock == null;
        } else {
            return old.isSameStockInfo(newStock);
        }
    }

    /**
     * 隐藏弹幕
     */
    public void hideDanmaku(DanmakuPresent danmakuPresent) {
        if (PatchProxy.proxy(new Object[]{danmakuPresent}, this, changeQuickRedirect, false, 12709, new Class[]{DanmakuPresent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (danmakuPresent != null) {danmakuPresent.setShowing(false);}
        // The caller's present and the stored one may be different objects, so both get the same
        // showing state.
        DanmakuPresent tmp = this.danmakuPresent;
        if (tmp != null) { tmp.setShowing(false); }
        RelativeLayout df = danmakuBar;
        if (df != null) {
            // The bar is hidden whatever its danmaku support, unlike showDanmaku, which checks
            // support before showing it.
            df.setVisibility(View.GONE);
        }
    }

    public void initDanmakuBar(View container, boolean userHasDanmakuAuth, CurveSurfaceView curveSurfaceView, FenShiHeadLineComponent fenShiHeadLineComponent, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{container, new Byte(userHasDanmakuAuth ? (byte) 1 : (byte) 0), curveSurfaceView, fenShiHeadLineComponent, stockInfo}, this, changeQuickRedirect, false, 12706, new Class[]{View.class, Boolean.TYPE, CurveSurfaceView.class, FenShiHeadLineComponent.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Outside full-screen danmakuBar keeps its previous value, possibly null, so the later bar
        // steps are skipped.
        if (!pageStateHolder.isLandscapeFullScreen()) {return;}
        danmakuBar = container.findViewById(R.id.land_danmaku_layout);
        // The bar starts hidden until showDanmaku reveals it.
        if (this.danmakuBar != null) { this.danmakuBar.setVisibility(View.GONE); }
    }

    public void bindDanmaku(DanmakuContainer container, DanmakuSwitch danmakuSwitch, View rootView) {
        if (PatchProxy.proxy(new Object[]{container, danmakuSwitch, rootView}, this, changeQuickRedirect, false, 12708, new Class[]{DanmakuContainer.class, DanmakuSwitch.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rebinds only on the first call or when the container is a different object by reference.
        // Passing the same container again leaves the existing listeners as they are.
        if (this.danmakuPresent == null || this.danmakuPresent.getView() != container) {
            DanmakuPresent p = new DanmakuPresent(container, danmakuSwitch);
            this.danmakuPresent = p;
            // Without a bar the switch and action wiring is skipped, but the cursor listener below
            // is still set.
            if (danmakuBar != null) {
                // 设置弹幕状态的监听
                danmakuSwitch.addSwitchListener(danmakuBar);
                // 设置弹幕事件触发
                danmakuBar.setDanmakuAction(danmakuPresent);
            }
            // 设置游标显示评论
            CurveSurfaceView csv = rootView.findViewById(R.id.curveview);
            // The chart is found by id under rootView rather than passed in.
            if (csv != null) {
                csv.setOnCursorVisibleListener(this.danmakuPresent);
            }
        }
    }

    /**
     * 展示弹幕
     */
    public void showDanmaku(DanmakuPresent danmakuPresent) {
        if (PatchProxy.proxy(new Object[]{danmakuPresent}, this, changeQuickRedirect, false, 12710, new Class[]{DanmakuPresent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (danmakuPresent != null) {danmakuPresent.setShowing(true);}
        DanmakuPresent tmp = this.danmakuPresent;
        if (tmp != null) { tmp.setShowing(true); }
        DanmakuFenshiBar df = danmakuBar;
        if (df != null) {
            // The bar appears only when it reports danmaku support; otherwise its visibility is
            // not changed.
            if (df.isSupportDanmaku()) {
                df.setVisibility(View.VISIBLE);
            }
        }
    }
}
