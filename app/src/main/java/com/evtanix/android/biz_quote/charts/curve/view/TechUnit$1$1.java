/*
 * Callback for the platform tech request that TechUnit$1 starts on click. A loaded tech replaces
 * the owning TechUnit's mTech and reruns onActionTechChange with the stock info captured at click
 * time. An error is only logged under PLATFORM_TECH with the error, tech id, tech name and stock
 * code. onSuccess and onFailure do nothing.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.indicator.platformtech.IPlatformTechController;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.jetbrains.annotations.NotNull;

public class TechUnit$1$1 implements IPlatformTechController.ConfigCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Link back to the click listener, through which this callback reaches the TechUnit as
     * this$1.this$0 and the captured stockInfo.
     */
    final TechUnit$1 this$1;

    TechUnit$1$1(final TechUnit$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onSuccess(@NonNull Tech tech) {
    }

    @Override
    public void onError(int errorCode, @Nullable String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), message}, this, changeQuickRedirect, false, 9585, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("TechUnit_handlePlatformTechChange versionChange onError type = ");
        sb.append(errorCode);
        sb.append(" msg = ");
        sb.append(message);
        sb.append(" techId = ");
        sb.append(this.this$1.this$0.mCurrentTechId);
        sb.append(" techName = ");
        Tech tech = this.this$1.this$0.mTech;
        // Falls back to the text "null" when no tech is set, so building the log line never
        // dereferences a null mTech.
        sb.append(tech != null ? tech.getTechName() : "null");
        sb.append(" stockCode = ");
        sb.append(this.this$1.this$0.getStockCode());
        Log.info("PLATFORM_TECH", sb.toString());
    }

    @Override
    public void onLoaded(@NonNull Tech tech, int dataFrom) {
        if (!PatchProxy.proxy(new Object[]{tech, new Integer(dataFrom)}, this, changeQuickRedirect, false, 9584, new Class[]{Tech.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The loaded tech is stored first. onActionTechChange then runs with the stockInfo
            // captured when the click happened, not with a stock read from the unit now.
            this.this$1.this$0.mTech = tech;
            this.this$1.this$0.onActionTechChange(this.this$1.stockInfo);
        }
    }

    @Override
    public void onFailure(@NotNull String errorCode, @NotNull String errorMessage, @NotNull String formulaId, @NotNull String formulaName) {
    }
}
