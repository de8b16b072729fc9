/*
 * A landscape panel view that holds two child fund-flow views, one single-day and one multi-day,
 * and passes each lifecycle, stock and frame-id call on to both. The children are looked up only
 * in setPageStateHolder, and only when the page state reports landscape full screen. Until then
 * both fields stay null and every forwarding method does nothing. setPageStateHolder therefore has
 * to run after the layout is inflated and before the other calls can have any effect. The close
 * button hides the panel through the same page-state holder; it does not change this view itself.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund.landscape;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_quote.core.component.land.LandQuotePageStateHolder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LandFundFlowComponentContainer extends LinearLayout implements Component, UnitiveFrameidChangedListener {
    /**
     * Static hook read by every PatchProxy.proxy guard in this class; when a guard's result
     * reports isSupported, the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by setPageStateHolder; null means the panel was never bound in landscape full
     * screen, so each forwarding call skips it.
     */
    @Nullable
    private LandFundFlowContainer singleDayContainer;
    /**
     * Assigned in the same setPageStateHolder call as singleDayContainer, so the two are bound
     * together or not at all.
     */
    @Nullable
    private LandMultiDayFundFlowContainer multiDayContainer;

    public LandFundFlowComponentContainer(Context context) {
        super(context);
    }

    public LandFundFlowComponentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandFundFlowComponentContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * onActivity, lock, unlock and onPageFinishInflate are not forwarded to the children, unlike
     * onBackground, onForeground and onRemove.
     */
    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LandFundFlowContainer landFundFlowContainer = this.singleDayContainer;
        if (landFundFlowContainer != null) {
            landFundFlowContainer.onBackground();
        }
        LandMultiDayFundFlowContainer landMultiDayFundFlowContainer = this.multiDayContainer;
        if (landMultiDayFundFlowContainer != null) {
            landMultiDayFundFlowContainer.onBackground();
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public int OnNotifyProcess(String value) {
        return 0;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the base inflation runs here; the child views are resolved later in
        // setPageStateHolder, not at inflation time.
        super.onFinishInflate();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LandFundFlowContainer landFundFlowContainer = this.singleDayContainer;
        if (landFundFlowContainer != null) {
            landFundFlowContainer.onForeground();
        }
        LandMultiDayFundFlowContainer landMultiDayFundFlowContainer = this.multiDayContainer;
        if (landMultiDayFundFlowContainer != null) {
            landMultiDayFundFlowContainer.onForeground();
        }
        // Fresh data is requested only while the panel is shown, and
        // only after both children have had onForeground, so a hidden panel never fetches.
        if (getVisibility() == View.VISIBLE) {
            LandMultiDayFundFlowContainer landMultiDayFundFlowContainer2 = this.multiDayContainer;
            if (landMultiDayFundFlowContainer2 != null) {
                landMultiDayFundFlowContainer2.requestSelf();
            }
            LandFundFlowContainer landFundFlowContainer2 = this.singleDayContainer;
            if (landFundFlowContainer2 != null) {
                landFundFlowContainer2.requestSelf();
            }
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LandFundFlowContainer landFundFlowContainer = this.singleDayContainer;
        if (landFundFlowContainer != null) {
            landFundFlowContainer.onRemove();
        }
        LandMultiDayFundFlowContainer landMultiDayFundFlowContainer = this.multiDayContainer;
        if (landMultiDayFundFlowContainer != null) {
            landMultiDayFundFlowContainer.onRemove();
        }
    }

    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        Object value;
        // Returns early on a null param or a null value; a value that is not an EQBasicStockInfo
        // is ignored without any log, so other runtime params never reach the children.
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 16820, new Class[]{EQParam.class}, Void.TYPE).isSupported || eQParam == null || (value = eQParam.getValue()) == null) {
            return;
        }
        if (value instanceof EQBasicStockInfo) {
            EQBasicStockInfo eQBasicStockInfo = (EQBasicStockInfo) value;
            LandFundFlowContainer landFundFlowContainer = this.singleDayContainer;
            if (landFundFlowContainer != null) {
                landFundFlowContainer.setStockInfo(eQBasicStockInfo);
            }
            LandMultiDayFundFlowContainer landMultiDayFundFlowContainer = this.multiDayContainer;
            if (landMultiDayFundFlowContainer != null) {
                landMultiDayFundFlowContainer.setStockInfo(eQBasicStockInfo);
            }
        }
    }

    public void setPageStateHolder(final LandQuotePageStateHolder landQuotePageStateHolder) {
        // landQuotePageStateHolder must be non-null, since isLandscapeFullScreen is called on it
        // unguarded; outside landscape full screen nothing is bound, so both children stay null
        // and the close button gets no listener.
        if (PatchProxy.proxy(new Object[]{landQuotePageStateHolder}, this, changeQuickRedirect, false, 16821, new Class[]{LandQuotePageStateHolder.class}, Void.TYPE).isSupported || !landQuotePageStateHolder.isLandscapeFullScreen()) {
            return;
        }
        // The casts assume the layout puts these exact view types under these ids; any other type
        // fails with ClassCastException.
        this.singleDayContainer = (LandFundFlowContainer) findViewById(R.id.ll_land_single_day_fund_flow_container);
        this.multiDayContainer = (LandMultiDayFundFlowContainer) findViewById(R.id.ll_land_multiday_fund_flow_container);
        // The close view is used without a null check, so the layout must contain iv_fund_close.
        findViewById(R.id.iv_fund_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{landQuotePageStateHolder, view}, null, changeQuickRedirect, true, 16823, new Class[]{LandQuotePageStateHolder.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the holder's state is changed here; this view's own visibility is left
                // alone.
                landQuotePageStateHolder.setFundPanelVisible(false);
            }
        });
    }

    @Override
    public void unlock() {

    }

    @Override
    public void updateCurFrameid(int curFrameid) {
        // The new frame id reaches both children, and the single-day child forwards it to its
        // FundFlowComponent.
        if (PatchProxy.proxy(new Object[]{new Integer(curFrameid)}, this, changeQuickRedirect, false, 16822, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LandFundFlowContainer landFundFlowContainer = this.singleDayContainer;
        if (landFundFlowContainer != null) {
            landFundFlowContainer.updateCurFrameId(curFrameid);
        }
        LandMultiDayFundFlowContainer landMultiDayFundFlowContainer = this.multiDayContainer;
        if (landMultiDayFundFlowContainer != null) {
            landMultiDayFundFlowContainer.updateCurFrameId(curFrameid);
        }
    }
}
