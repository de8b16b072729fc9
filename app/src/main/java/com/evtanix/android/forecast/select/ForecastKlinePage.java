/*
 * A kline curve page whose graph tracks a selectable number of days. After inflation it caches its
 * kline unit's graph as a ForecastShadeKlineGraph. Bar clicks then set that graph's select count
 * and call notifyDraw, setGraphDrawShade toggles the graph's shading, and returning to the
 * foreground reapplies the themed background. onFinishInflate must run before onBarItemClick or
 * setGraphDrawShade, since both dereference the cached graph.
 */
package com.evtanix.android.forecast.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.form.R;
import com.evtanix.ifind.market.detail.newcurve.view.CurveView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ForecastKlinePage extends CurveView implements RoundCornerNavigationBar.OnBarItemClick{
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * The kline unit's graph, taken once the page is inflated; the click and shade calls use it.
	 */
	private ForecastShadeKlineGraph mKlineGraph;

	public ForecastKlinePage(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ForecastKlinePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ForecastKlinePage(Context context) {
		super(context);
	}

    @Override
    public void onBackground() {
        // A supported PatchProxy result returns early and skips the body; the other guarded
        // methods here behave the same way.
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The cast throws ClassCastException unless the kline unit's graph is a
        // ForecastShadeKlineGraph.
        mKlineGraph = (ForecastShadeKlineGraph) getKlineUnit().getCurveGraph();
    }

    @Override
    public void onBarItemClick(View v, int pre, int index) {
        if(PatchProxy.proxy(new Object[]{v, Integer.valueOf(pre), Integer.valueOf(index)}, this, changeQuickRedirect, false, 41244, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Index 0 gives 30 and index 3 gives 120, matching the labels KlinePeriodSelectView puts
        // on the bar.
        mKlineGraph.setSelectCount((index + 1) * 30);
        notifyDraw();
    }

    @Override
    public void onForeground() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onForeground();
        this.setBackgroundColor(ThemeManager.getSkinColor(this.getContext(), R.color.ifind_prediction_background));
    }

    public void setGraphDrawShade(boolean drawShade) {
        if(PatchProxy.proxy(new Object[]{Byte.valueOf(drawShade ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 41243, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mKlineGraph.setDrawShade(drawShade);
    }
}
