/*
 * A CurveGraph for kline display, built with super(context, false). It shows max/min arrows and a
 * left scale with its text drawn inside, with no right scale, plus a hidden floater styled from
 * the skin and dimension resources. The two public setters let callers later hide the left scale
 * or switch the arrows, overriding what init set.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KlineGraph extends CurveGraph {

    private static final String TAG = "KlineGraph";
    public static ChangeQuickRedirect changeQuickRedirect;

    public KlineGraph(Context context) {
        super(context, false);
        // init runs after the superclass constructor, so its values replace any that the
        // superclass gave these fields.
        init(context);

    }

    private void init(Context context){
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 75320, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        needShowMaxMinArrow = true;
        rightCurveScale.setVisibleablity(View.GONE);//不显示右边scale

        leftCurveScale.setVisibleablity(View.VISIBLE);
        leftCurveScale.setAlign(0);
        leftCurveScale.setTextInside(true);

        curveFloater.setVisibleablity(View.INVISIBLE);

        curveFloater.mParams.paddingLeft = curveFloater.mParams.paddingRight = context.getResources().getDimensionPixelOffset(R.dimen.global_2);
        curveFloater.mParams.paddingTop = curveFloater.mParams.paddingBottom = context.getResources().getDimensionPixelOffset(R.dimen.global_1);
        curveFloater.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.font_smallest));
        curveFloater.setBackgroundColor(SkinManager.getInstance().getColor(R.color.curve_floater_backgroundColor));
        curveFloater.setBorderColor(SkinManager.getInstance().getColor(R.color.curve_floater_frameColor));
        curveFloater.cornerRadiusX = curveFloater.cornerRadiusY = 2;
        curveFloater.displayMode = 2;
        curveFloater.textPaddingLeft = 5;
        curveFloater.textPaddingRight = 5;
        // Line spacing here is 7, larger than the 5 that FenshiGraph gives its floater.
        curveFloater.mParams.lineSpacing = 7;
    }

    public void setLeftScaleGone(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only hides the scale; nothing in this class makes it visible again after construction.
        leftCurveScale.setVisibleablity(View.GONE);
    }
    public void setNeedShowMaxMinArrow(boolean needShowMaxMinArrow){
        this.needShowMaxMinArrow = needShowMaxMinArrow;
    }


}
