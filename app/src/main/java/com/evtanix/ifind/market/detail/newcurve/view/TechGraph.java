/*
 * A CurveGraph for technical indicators. The left scale is hidden, the right scale shows values
 * with its text inside, and a CurveColorText strip with indicator names, side margins and line
 * break index 4 sits above the curve. The cursor uses mode 2. draw paints the background, grid,
 * curve, color text, right scale and cursor in that order, reserving the color text height above
 * the curve unless full height is set.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.View;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TechGraph extends CurveGraph {
    private final static String TAG = "TechGraph";
    public static ChangeQuickRedirect changeQuickRedirect;

    public TechGraph(Context context) {
        super(context);

        leftCurveScale.setVisibleablity(View.GONE);
        rightCurveScale.setVisibleablity(View.VISIBLE);
        rightCurveScale.setScaleType(1);
        rightCurveScale.setValueType(1);
        rightCurveScale.setTextInside(true);
        rightCurveScale.setScaleAlign(0);

        curveColorText = new CurveColorText(context);
        CurveLayoutParams params = new CurveLayoutParams();
        Resources resources = context.getResources();
        params.leftMargin = resources.getDimensionPixelSize(R.dimen.global_15);
        params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.global_15);
        curveColorText.setDisplayTechName(true);
        curveColorText.setNewLineIndex(4);
        curveColorText.setParams(params);
        curveColorText.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.global_10));

        curveCursor.setCursorMode(2);
    }

    /**
     * When true, draw leaves tempHeight and tempTop as they are instead of reserving room for the
     * color text.
     */
    private boolean curveFullHeight = false;

    public void setCurveFullHeight(boolean curveFullHeight) {
        this.curveFullHeight = curveFullHeight;
    }

    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(topOfCanvas), new Integer(leftOfCanvas), canvas}, this, changeQuickRedirect, false, 75323, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        drawBg(topOfCanvas, leftOfCanvas, canvas);
        drawGrid(topOfCanvas, leftOfCanvas, canvas);

        // Width example: mWidth 1000, right scale text 80, text left 30 and right margin 30 give
        // 860, so the text ends before the right scale.
        if (curveColorText != null) {
            //color的text宽度为除去右边scale及右边距后的宽度
            curveColorText.mWidth = (int) (mWidth - rightCurveScale.getTextLength() - curveColorText.mLeft - curveColorText.mParams.rightMargin);
            Log.i(TAG, "isCurveFullHeight:" + curveFullHeight + "\t" + curveColorText.mHeight);
            // Example: mHeight 300 and text height 40 give tempHeight 260 and tempTop mTop + 40,
            // placing the curve area below the text.
            if (!curveFullHeight) {
                tempHeight = mHeight - curveColorText.mHeight;
                tempTop = mTop + curveColorText.mHeight;
            }
        }

        // The curve is drawn before the color text and scale, so those are painted over it.
        drawCurve(topOfCanvas, leftOfCanvas, canvas);

        if (curveColorText != null) {
            drawColorText(topOfCanvas, leftOfCanvas, canvas);
        }

        drawRightScale(topOfCanvas, leftOfCanvas, canvas);

        // The cursor height follows tempHeight, whether or not it was just reduced for the color
        // text.
        curveCursor.mHeight = tempHeight;
        drawCursor(canvas);
    }

    private void drawColorText(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{new Integer(topOfCanvas), new Integer(leftOfCanvas), canvas}, this, changeQuickRedirect, false, 75324, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        curveColorText.draw(topOfCanvas, leftOfCanvas, canvas);
    }

}
