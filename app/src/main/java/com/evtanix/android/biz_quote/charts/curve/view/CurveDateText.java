/*
 * Draws a floating time label with a rounded background, centred on the cursor x and clamped
 * between 0 and canvasRight. draw returns early when the label is hidden, gone or has no text;
 * otherwise refreshText may replace the text with the first item from the unit's data model. It
 * then measures the text, resizes mWidth, translates the canvas, and draws the background and the
 * text. The getXxxOfCanvas overrides describe the hit area that contain tests. onMeasure sizes the
 * view from the text width and font height.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.ifind.android.R;
import com.evtanix.util.HexinUtils;

import java.util.List;

/** 光标位置的时间浮动文本 */
public class CurveDateText extends CurveView {
    private boolean visible;
    private boolean gone;
    private static final int padding = 10;
    public int topOffset;
    public int canvasRight;
    private final static String spaceText = " ";
    /**
     * Static, so it is read once when the class loads, which needs the application object to exist
     * by then.
     */
    private final static float blankWidth = HexinApplication.getApplication().getResources().getDimension(R.dimen.curve_floater_blank);
    private static final int spacing = 2;
    private static final float inset = 0.5f;

    private final static String timeLabel = "分时";
    private final static String arrowMarker = ">";

    private float cursorX;
    private RectF bounds;
    private CurveUnit unit;
    private String text = "";
    private int textColor = Color.WHITE;
    /** 只显示时间 */
    private boolean onlyShowTime = false;
    // Set while the history intraday view is shown from the K-line.
    private boolean historyShowing = false;


    @Override
    public int getBottomOfCanvas() {
        // Bottom edge is mTop plus the height, topOffset and the constant 10-pixel padding.
        return mTop + mHeight + topOffset + padding;
    }

    @Override
    public int getLeftOfCanvas() {
        // Uses text width plus 20 as the label width and centres it on cursorX, e.g. text 80 gives
        // width 100; cursorX 30 gives left -20, clamped to 0; with canvasRight 400, cursorX 350
        // gives 450 ≥ 400, so left becomes 300.
        int right = (int) mPaint.measureText(text) + 20;
        int left = (int) (cursorX - right / 2);
        return (cursorX + right) >= canvasRight ? canvasRight - right: left < 0 ? 0: left;
    }

    @Override
    public int getRightOfCanvas() {
        // The right edge adds mWidth, as set by the last draw or onMeasure, not the estimated
        // width used for the left edge.
        return getLeftOfCanvas() + mWidth;
    }

    @Override
    public int getTopOfCanvas() {
        return mTop + topOffset;
    }

    public CurveDateText() {
        this.mPaint.setAntiAlias(true);
        actionId = 30;
    }

    public void setHistoryShowing(boolean historyShowing) {
        this.historyShowing = historyShowing;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setCursorX(float cursorX) {
        this.cursorX = cursorX;
    }

    private void refreshText() {
        if (unit != null) {
            CurveDataBean dataModel = unit.getDataModel();
            if (dataModel != null) {
                CurveColorTextModel textModel = dataModel.getDownFloatButtonModel();
                if (textModel != null) {
                    applyTextItems(textModel.getItems());
                }
            }
        }
    }

    private void updateText(String text) {
        this.text = text;
        // The two-space-padded suffix is added only when the module check fails, the screen is not
        // expanded and onlyShowTime is false; the text size is also set to dp_10 each time.
        if (!HexinUtils.isModuleEnabled() && !ScreenFoldConfigure.isExpand() && !onlyShowTime) {
            this.text += spaceText + spaceText + timeLabel + spaceText + spaceText + arrowMarker;
        }
        final Resources resources = HexinApplication.getApplication().getResources();
        mPaint.setTextSize(resources.getDimensionPixelOffset(com.fennevex.R.dimen.dp_10));
    }

    private void applyTextItems(List<ColorTextItem> items) {
        if (items != null) {
            // Only the first item is read, so a non-null list must hold at least one entry.
            ColorTextItem temp = items.get(0);
            if (temp != null) {
                String text = temp.getValue();
                // The text changes only when the unit has a curve graph and the item value is
                // non-null.
                if (unit != null && unit.getCurveGraph() != null && text != null) {
                    updateText(text);
                }
            }
        }
    }

    private void setBounds(float left, float top, float right, float bottom) {
        if (bounds == null) {
            bounds = new RectF(left, top, right, bottom);
        } else {
            bounds.set(left, top, right, bottom);
        }
    }

    @Override
    public boolean contain(float x, float y) {
        if (!visible) {
            return false;
        }

        if (gone) {
            return false;
        }

        // Bounds are inclusive on all four edges.
        return x >= getLeftOfCanvas() && x <= getRightOfCanvas() &&
                y >= getTopOfCanvas() && y <= getBottomOfCanvas();
    }

    @Override
    public void draw(int top, int left, Canvas canvas) {
        super.draw(top, left, canvas);
        if (!visible || gone) {
            return;
        }
        // The empty-text check comes before refreshText, so setText must give non-empty text first
        // or refreshText never runs.
        if (this.text == null || "".equals(this.text)) {
            return;
        }
        refreshText();

        //保存画布
        canvas.save();
        // This local value, the width of one space, hides the constant of 10; the label is one
        // space on each side of the text.
        int padding = (int) mPaint.measureText(spaceText);
        int textWidth = (int) mPaint.measureText(text);
        //重设容器宽度
        this.mWidth = padding * 2 + textWidth;
        int right = mWidth;
        // Clamps left first, then right, e.g. mWidth 60 and cursorX 20 give x -10, then 0; if x +
        // mWidth passes canvasRight, x becomes canvasRight - mWidth.
        int x = (int) (cursorX - right / 2);
        if (x < 0) {
            x = 0;
        }
        int end = x + right;
        if (end > canvasRight) {
            x = canvasRight - right;
        }

        //平移canvas
        canvas.translate(x, mTop);
        mPaint.setColor(HexinApplication.getApplication().getResources().getColor(R.color.curve_floater_bg));
        //容器高度
        this.mHeight = (int) this.getFontHeight();

        // After the translate these are local coordinates; the third and fourth arguments are the
        // right and bottom edges (mWidth + 1 and font height + 2), and each side then shrinks by
        // 0.5.
        setBounds(mParams.marginLeft + left - 1,
                top,
                this.mWidth + inset * 2,
                mHeight + spacing);
        //向内收缩
        bounds.inset(inset, inset);

        int radiusX = HexinApplication.getApplication().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_1);
        int radiusY = HexinApplication.getApplication().getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_1);
        //绘制背景圆角
        canvas.drawRoundRect(bounds, radiusX, radiusY, mPaint);
        //修正高度
        this.mHeight = (int) this.getFontHeight();
        //开启抗锯齿
        mPaint.setColor(textColor);
        mPaint.setAntiAlias(true);

        // The baseline sits blankWidth above the bottom of the font height, with the text starting
        // after one space of padding.
        canvas.drawText(text, mParams.marginLeft + padding, mHeight - blankWidth, mPaint);
        canvas.restore();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setUnit(CurveUnit unit) {
        this.unit = unit;
    }

    public void setGone(boolean gone) {
        this.gone = gone;
    }

    public void setOnlyShowTime(boolean onlyShowTime) {
        this.onlyShowTime = onlyShowTime;
    }

    @Override
    public void onMeasure(int wspec, int hspec) {
        super.onMeasure(wspec, hspec);
        if (isNeedReCountWidth && text != null) {
            this.mWidth = (int) mPaint.measureText(text);
        }
        // The height adds the left and right padding to the font height.
        this.mHeight = (int) getFontHeight() + mParams.paddingRight + mParams.paddingLeft;
    }
}
