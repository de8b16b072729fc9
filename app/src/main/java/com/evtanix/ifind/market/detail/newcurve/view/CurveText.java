package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.evtanix.ifind.tool.log.Log;
import com.fennevex.RefitView;

import java.util.List;

/**
 * Component that draws a fixed string, fitted to its bounds, with a skin color resource id; it has
 * no model.
 */
public class CurveText extends CurveBase {

    public CurveText(String text, int textColor) {
        this.text = text;
        this.textColor = textColor;
    }
    public CurveText(Context context, String text, int textColor) {
        super(context);
        this.text = text;
        this.textColor = textColor;
    }
    private String text;
    private int textColor;
    private int gravity = Gravity.LEFT;
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        canvas.save();
        canvas.translate(mLeft, mTop);
        Log.info("CurveText", mLeft + "\t" + mTop + "\t" + mWidth + "\t" + mHeight);
        // textColor holds a resource id, so it is looked up in the current skin on every draw.
        mPaint.setColor(SkinManager.getInstance().getColor(textColor));
        float x = 0;
        mPaint.setTextAlign(Paint.Align.LEFT);
        // CENTER anchors at mid-width and RIGHT or END at the right edge. CENTER_HORIZONTAL and
        // any other gravity stay left aligned at x = 0.
        if(gravity == Gravity.CENTER) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            x = mWidth/2.0f;
        } else if(gravity == Gravity.CENTER_HORIZONTAL) {
            mPaint.setTextAlign(Paint.Align.LEFT);
        } else if (gravity == Gravity.RIGHT || gravity == Gravity.END) {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            x = mWidth;
        }
        // The paint's current text size is passed both as the starting size and as the second size
        // argument.
        RefitView.drawFittedText(text, mPaint.getTextSize(), mWidth, mHeight, mPaint, x, canvas, mPaint.getTextSize());
        canvas.restore();
    }
    @Override
    public void onBackGround() {
    }
    @Override
    public void updateModel() {
    }
    @Override
    public void clearModel(boolean needResetGraphVisiable) {
    }
    @Override
    public void setModel(CurveComponentModel model) {
    }
    @Override
    public CurveComponentModel getModel() {
        return null;
    }
    @Override
    public void createModel(List<TechLine> lines, CurveUnitModel componentModel, boolean isUpperUnit) {
    }
}
