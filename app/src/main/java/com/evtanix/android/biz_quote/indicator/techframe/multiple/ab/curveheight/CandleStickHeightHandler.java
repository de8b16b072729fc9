/*
 * Sizes the candlestick chart view to a fixed height taken from a dimension resource. bindView
 * looks up the chart view inside the given layout, and setCurveHeight later writes the height into
 * that view's layout params, so binding must come first. register and unregister do nothing,
 * because no setting event changes this height.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.curveheight;

import android.view.View;

import com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet;
import com.landevex.res.DimensHelper;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.jetbrains.annotations.NotNull;

public class CandleStickHeightHandler implements ICurveHeightSet {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View curveView;

    CandleStickHeightHandler() {
    }

    @Override // com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet
    public void setCurveHeight(int rid) {
        if (PatchProxy.proxy(new Object[]{new Integer(rid)}, this, changeQuickRedirect, false, 15864, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View view = this.curveView;
        if (view != null) {
            // Uses the pixel size of dp_450; nothing happens when bindView found no chart view.
            view.getLayoutParams().height = DimensHelper.getDimensionPixelSize(R.dimen.dp_450);
        }
    }

    @Override // com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet
    public void bindView(@NotNull View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15863, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // findViewById gives null when the layout has no view with this id, which turns later
        // setCurveHeight calls into no-ops.
        this.curveView = view.findViewById(com.evtanix.ifind.android.R.id.curveview);
    }

    @Override // com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet
    public void register() {
    }

    @Override // com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet
    public void unregister() {
    }
}
