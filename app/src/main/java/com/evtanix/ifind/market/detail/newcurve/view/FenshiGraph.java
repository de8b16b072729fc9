/*
 * Configures a CurveGraph with value scales on both sides and a floating label box. The left scale
 * uses align 0, while the right scale uses align 1 and shows percentages only. The floater takes
 * its colors from the current SkinManager skin, and its paddings, top margin and text size from
 * dimension resources.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;

public class FenshiGraph extends CurveGraph {

    private final static String TAG = "FenshiGraph";

    public FenshiGraph(Context context) {
        super(context);

        rightCurveScale.setVisibleablity(View.VISIBLE);

        leftCurveScale.setVisibleablity(View.VISIBLE);
        leftCurveScale.setScaleAlign(0);
        rightCurveScale.setScaleAlign(1);
        rightCurveScale.setOnlyShowPercentage(true);

        // The floater starts invisible. This constructor styles it but never shows it.
        curveFloater.setVisibleablity(View.INVISIBLE);
        curveFloater.setBackgroundColor(SkinManager.getInstance().getColor(R.color.curve_floater_backgroundColor));
        curveFloater.setBorderColor(SkinManager.getInstance().getColor(R.color.curve_floater_frameColor));
        curveFloater.displayMode = 2;
        curveFloater.textPaddingLeft = 5;
        curveFloater.textPaddingRight = 5;
        curveFloater.mParams.lineSpacing = 5;
        curveFloater.cornerRadiusX = curveFloater.cornerRadiusY = 2;
        curveFloater.mParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.global_3);
        curveFloater.mParams.paddingLeft = curveFloater.mParams.paddingRight = context.getResources().getDimensionPixelOffset(R.dimen.global_2);
        curveFloater.mParams.paddingTop = curveFloater.mParams.paddingBottom = context.getResources().getDimensionPixelOffset(R.dimen.global_1);
        curveFloater.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.font_smallest));
    }

}
