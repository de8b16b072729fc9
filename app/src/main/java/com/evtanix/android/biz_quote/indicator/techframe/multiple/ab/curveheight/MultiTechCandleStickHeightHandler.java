/*
 * Sizes the candlestick chart view through MultipleTechCurveHeightAdapter and reapplies that
 * height when quick-setting events arrive. setCurveHeight stores the resource id and applies it at
 * once. After that, the observers added in register repeat the adaptation with the stored id when
 * techCountSetting emits 20 or kLineAltSchemeChange emits true. Call bindView before
 * setCurveHeight so the adapter receives the chart view, and pair register with unregister so the
 * bus stops calling this instance.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.curveheight;

import android.view.View;

import androidx.lifecycle.Observer;

import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.heightset.MultipleTechCurveHeightAdapter;
import com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MultiTechCandleStickHeightHandler implements ICurveHeightSet {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View curveView;
    // -1 until a height resource has been set
    private int heightId = -1;
    /**
     * The observers are kept in fields so that unregister hands removeObserver the very objects
     * register added; a fresh lambda there would not match, and the observers would stay attached.
     */
    private Observer<Integer> intEventObserver = value -> handleIntEvent(value);
    private Observer<Boolean> boolEventObserver = value -> handleBoolEvent(value);

    MultiTechCandleStickHeightHandler() {
    }

    private void handleIntEvent(Integer num) {
        // Only the value 20 triggers a resize, and only after setCurveHeight has stored an id;
        // other values and any events before that are ignored.
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 15874, new Class[]{Integer.class}, Void.TYPE).isSupported || num.intValue() != 20 || this.heightId == -1) {
            return;
        }
        MultipleTechCurveHeightAdapter.INSTANCE.adapterKlineCurveHeight2(this.curveView, this.heightId);
    }

    private void handleBoolEvent(Boolean flag) {
        // A false flag, or an event that arrives before any height id is stored, leaves the view
        // as it is.
        if (PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 15873, new Class[]{Boolean.class}, Void.TYPE).isSupported || !flag.booleanValue() || this.heightId == -1) {
            return;
        }
        MultipleTechCurveHeightAdapter.INSTANCE.adapterKlineCurveHeight2(this.curveView, this.heightId);
    }

    @Override // com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet
    public void setCurveHeight(int rid) {
        if (PatchProxy.proxy(new Object[]{new Integer(rid)}, this, changeQuickRedirect, false, 15872, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The id is stored before it is applied so that later events reuse the same id.
        this.heightId = rid;
        MultipleTechCurveHeightAdapter.INSTANCE.adapterKlineCurveHeight2(this.curveView, rid);
    }

    @Override // com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet
    public void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BusAnno.Companion companion = BusAnno.Companion;
        // With observeForever no lifecycle owner detaches these observers, so they keep firing
        // until unregister removes them.
        companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).techCountSetting().observeForever(this.intEventObserver);
        companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).kLineAltSchemeChange().observeForever(this.boolEventObserver);
    }

    @Override // com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet
    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BusAnno.Companion companion = BusAnno.Companion;
        companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).techCountSetting().removeObserver(this.intEventObserver);
        companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).kLineAltSchemeChange().removeObserver(this.boolEventObserver);
    }

    @Override // com.evtanix.android.biz_quote.indicator_api.multiple.ab.ICurveHeightSet
    @Nullable
    public void bindView(@NotNull View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15871, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the layout has no curveview, the field becomes null and is passed to the adapter as
        // it is.
        this.curveView = view.findViewById(R.id.curveview);
    }
}
