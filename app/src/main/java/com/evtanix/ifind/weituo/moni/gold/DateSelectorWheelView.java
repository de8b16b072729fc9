/*
 * Customises the shared WheelView so that it never draws shadows. It always loads this module's
 * own centre and background drawables, whatever ids a caller passes in.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.widget.WheelView;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DateSelectorWheelView extends WheelView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DateSelectorWheelView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * The empty body replaces the parent's shadow drawing, so no shadow layer is painted over the
     * wheel.
     */
    @Override
    public void drawShadows(Canvas canvas) {
    }

    public DateSelectorWheelView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
    }

    public DateSelectorWheelView(Context context) {
        super(context);
    }

    @Override
    public void initResourcesIfNecessary(int centerDrawableId, int backgroundDrawableId) {
        Object[] params = {new Integer(centerDrawableId), new Integer(backgroundDrawableId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        Class intType = Integer.TYPE;
        paramTypes[0] = intType;
        paramTypes[1] = intType;
        if (PatchProxy.proxy(params, this, redirect, false, 95801, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // Both arguments are ignored, and the fixed drawables are passed instead unless a patch
        // handles the call.
        super.initResourcesIfNecessary(R.drawable.wheel_moni_gold_val, R.drawable.wheel_moni_gold_bg);
    }

}
