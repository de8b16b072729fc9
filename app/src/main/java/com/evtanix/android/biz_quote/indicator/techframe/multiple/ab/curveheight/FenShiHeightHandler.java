/*
 * Gives the FenShi chart's center container a fixed height from a dimension resource. bindView
 * finds the container within the passed layout, and setCurveHeight writes the height into its
 * layout params, so bindView must run first. register and unregister are empty, because no setting
 * change moves this height.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.curveheight;

import android.view.View;

import com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet;
import com.landevex.res.DimensHelper;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FenShiHeightHandler implements ICurveHeightSet {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View chartContainer;

    FenShiHeightHandler() {
    }

    @Override // com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet
    public void setCurveHeight(int rid) {
        if (PatchProxy.proxy(new Object[]{new Integer(rid)}, this, changeQuickRedirect, false, 15868, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View view = this.chartContainer;
        if (view != null) {
            // Uses the pixel size of dp_350; when no container was found at bind time, nothing is
            // changed.
            view.getLayoutParams().height = DimensHelper.getDimensionPixelSize(R.dimen.dp_350);
        }
    }

    @Override // com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet
    @Nullable
    public void bindView(@NotNull View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15867, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This is null if the layout lacks the id, which leaves setCurveHeight without effect.
        this.chartContainer = view.findViewById(com.evtanix.ifind.android.R.id.quote_chart_center_container);
    }

    @Override // com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet
    public void register() {
    }

    @Override // com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet
    public void unregister() {
    }
}
