package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.widget.TextView;

import com.evtanix.ifind.market.detail.curve.CurveObj;

/**
 * The floater of landscape charts: instead of a box over the chart, the values under the cursor
 * go into a label of the page's title area (a TextView the page hands in), which is emptied when
 * the cursor goes away.
 */
public class CurveTopFloater extends CurveFloater {
    private TextView label;

    public CurveTopFloater(Context context) {
        super(context);
    }

    public void setLabel(TextView label) {
        this.label = label;
    }

    @Override
    public void updateModelData(int pointX, CurveObj obj, float touchCurveX, float touchCurveY, int zoomLevelIndex) {
        super.updateModelData(pointX, obj, touchCurveX, touchCurveY, zoomLevelIndex);
        if (label != null) {
            String text = buildColoredText(textModel);
            label.setText(text == null ? "" : Html.fromHtml(text));
        }
    }

    @Override
    public void clearModel(boolean needResetGraphVisiable) {
        super.clearModel(needResetGraphVisiable);
        if (label != null) {
            label.setText("");
        }
    }

    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        // Shown in the label only.
    }
}
