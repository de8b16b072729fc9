/*
 * Draws a header strip above the zone statistics curve: a centered period count between a left and
 * a right date label, joined by short rules. Callers pass a ZoneStatHeadInfo and a drag status
 * through the setters, and each setter triggers a redraw. onDraw shifts the canvas by the info's
 * offset and hands a baseline to drawHeadText. drawHeadText uses calcPosInfo to place the three
 * labels inside the curve width without overlap. It then paints the label backgrounds, the text
 * and the connecting lines, resetting the one shared Paint's color before each part.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatHeadInfo;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.uicomponents.theme.CommonThemeManager;

public class ZoneStatCurveHeadView extends View {

    private static final String TAG = "ZoneStatCurveHeadView";

    @Nullable
    private ZoneStatHeadInfo headInfo;

    @NonNull
    private Paint paint = new Paint();
    /**
     * Starts at 0, which highlights neither label, and is changed only through
     * setZoneStatDragStatus.
     */
    private int dragStatus = 0;

    @Nullable
    private Typeface typeface;

    public ZoneStatCurveHeadView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        // Keeps the Paint's starting typeface so that onDraw and each background paint can reapply
        // it on every frame.
        typeface = paint.getTypeface();
        paint.setAntiAlias(true);
    }

    public ZoneStatCurveHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ZoneStatCurveHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setZoneStatHeadInfo supplies info.
        if (headInfo == null) {
            HXLog.quoteLogger().e(TAG, "onDraw curve head info is null return");
            return;
        }
        if (canvas == null) {
            HXLog.quoteLogger().e(TAG, "onDraw canvas is null return");
            return;
        }
        canvas.save();
        // The offset is removed on both sides: with width 400 and offset 20, the labels are laid
        // out across 360 px starting at x 20.
        canvas.translate(headInfo.offset, 0);
        paint.setTextSize(getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_11));
        paint.setTypeface(typeface);
        paint.setColor(CommonThemeManager.getColor(getContext(), R.color.zone_stat_line_light_color));
        int curveReallyWidth = getWidth() - headInfo.offset * 2;
        // The baseline sits dp_2 plus the font's bottom metric above the view's bottom so
        // descenders stay visible. The margin added to each date label is twice dp_3, and the
        // middle text is the period count plus one.
        drawHeadText(canvas, getHeight() - getFontBottomHeight() - getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2),
                (headInfo.periodNum + 1) + periodSuffix, getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_3) * 2, curveReallyWidth);
        canvas.restore();
    }

    public float getFontBottomHeight() {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.bottom;
    }

    private static final String periodSuffix = "周期";

    private void drawHeadText(Canvas canvas, float offsetY, String middleText, float textMargin, int totalRealWidth) {
        if (headInfo == null) return;
        // The left and right widths include the whole margin, which is later split into half
        // before and half after each label.
        float leftTextWidth = textMargin + measureTextWidth(paint, headInfo.leftDateTime);
        float centerTextWidth = measureTextWidth(paint, middleText);
        float rightTextWidth = textMargin + measureTextWidth(paint, headInfo.rightDateTime);
        CurveHeadPosInfo posInfo = calcPosInfo(totalRealWidth, headInfo.leftPos, headInfo.rightPos,
                leftTextWidth, rightTextWidth, centerTextWidth);
        // This is the left x of the middle text, because drawText starts from the left edge with
        // the default alignment.
        float centerTextPos = posInfo.textX;
        //  绘制中间文本
        paint.setColor(CommonThemeManager.getColor(getContext(), R.color.zone_stat_line_light_color));
        canvas.drawText(middleText, centerTextPos, offsetY, paint);
        //  绘制左边时间文本
        float leftTextPos = posInfo.leftBound + textMargin / 2;
        paint.setColor(getTextColor(dragStatus, true));
        // The background is drawn before the text so the label sits on top of it.
        drawTextBackground(canvas, dragStatus, true, leftTextPos, (int) offsetY, measureTextWidth(paint, headInfo.leftDateTime));
        canvas.drawText(headInfo.leftDateTime, leftTextPos, offsetY, paint);
        //  绘制右边时间文本
        float rightTextPos = posInfo.rightBound + textMargin / 2;
        paint.setColor(getTextColor(dragStatus, false));
        drawTextBackground(canvas, dragStatus, false, rightTextPos, (int) offsetY, measureTextWidth(paint, headInfo.rightDateTime));
        canvas.drawText(headInfo.rightDateTime, rightTextPos, offsetY, paint);

        float centerTextLineRight = centerTextPos + centerTextWidth;
        // This resolves to the right end of the left date text: leftBound + margin/2 + text width.
        float centerTextLineLeft = leftTextPos + leftTextWidth - textMargin;
        int space = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_4);
        paint.setColor(CommonThemeManager.getColor(getContext(), R.color.zone_stat_line_light_color));
        paint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_1));
        // A rule is drawn only when the gap is wider than three margins. It leaves one margin
        // clear at each end and runs dp_4 above the baseline.
        if (centerTextPos - centerTextLineLeft > textMargin * 3) {
            canvas.drawLine(centerTextLineLeft + textMargin, offsetY - space,
                    centerTextPos - textMargin, offsetY - space, paint);
        }
        if (rightTextPos - centerTextLineRight > textMargin * 3) {
            canvas.drawLine(centerTextLineRight + textMargin, offsetY - space,
                    rightTextPos - textMargin, offsetY - space, paint);
        }
    }

    // Status 1 highlights the left text, 2 the right text, 4 both
    private boolean isHighlighted(int dragStatus, boolean isLeft) {
        return isLeft ? dragStatus == 1 ||
                dragStatus == 4 :
                dragStatus == 2 ||
                        dragStatus == 4;
    }

    /**
     * Highlighted labels use the select color and the others use the normal line color.
     */
    private int getTextColor(int dragStatus, boolean isLeft) {
        int textColor = CommonThemeManager.getColor(getContext(), R.color.zone_stat_line_light_color);
        int selectTextColor = CommonThemeManager.getColor(getContext(), R.color.note_label_pop_guide_text_color);
        return isHighlighted(dragStatus, isLeft) ? selectTextColor : textColor;
    }

    private void drawTextBackground(Canvas canvas, int dragStatus, boolean isLeft, float startX, float startY, float textWidth) {
        Paint stylePaint = createBgPaint(dragStatus, isLeft);
        int padding = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2);
        int radius = getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_2);

        RectInfo rectInfo = new RectInfo();
        rectInfo.left = startX - padding;
        rectInfo.right = startX + textWidth + padding;
        // The box runs from the ascent above the baseline to the descent below it, both shifted up
        // 1 px, with dp_2 horizontal padding and a dp_2 corner radius.
        rectInfo.top = startY - getAscentHeight(paint) - 1;
        rectInfo.bottom = startY + getDescentHeight(paint) - 1;

        canvas.drawRoundRect(rectInfo.left, rectInfo.top, rectInfo.right, rectInfo.bottom, radius, radius, stylePaint);
    }

    private float getAscentHeight(Paint paint) {
        return Math.abs(paint.ascent());
    }

    private float getDescentHeight(Paint paint) {
        return Math.abs(paint.descent());
    }

    private Paint createBgPaint(int dragStatus, boolean isLeft) {
        // A highlighted label gets a filled box and any other label only an outline, both with a 2
        // px stroke in the dark line color.
        Paint.Style style = isHighlighted(dragStatus, isLeft) ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE;
        Paint stylePaint = new Paint();
        stylePaint.setStyle(style);
        stylePaint.setTypeface(typeface);
        stylePaint.setStrokeWidth(2);
        stylePaint.setColor(CommonThemeManager.getColor(getContext(), R.color.zone_stat_line_dark_color));
        return stylePaint;
    }

    /**
     * 计算标尺头部三个文本位置信息
     *
     * @param realWidth      曲线区域宽度
     * @param leftLinePos    左边线位置
     * @param rightLinePos   右边线位置
     * @param leftTextWidth  左边文本宽度
     * @param rightTextWidth 右边文本宽度
     * @param midTextWidth   中间文本宽度
     * @return 文本显示位置信息
     */
    private CurveHeadPosInfo calcPosInfo(float realWidth, float leftLinePos, float rightLinePos,
                                         float leftTextWidth, float rightTextWidth, float midTextWidth) {
        HXLog.zonestatLogger().d(TAG, "calZoneStatPos end:{} " +
                        "leftLinePos:{} " +
                        "rightLinePos:{} " +
                        "leftWidth:{} " +
                        "rightWidth:{} " +
                        "middleWidth:{}",
                realWidth,
                leftLinePos, rightLinePos, leftTextWidth,
                rightTextWidth, midTextWidth);
        CurveHeadPosInfo posInfo = new CurveHeadPosInfo();

        // Starts as the midpoint between the two lines. It is then clamped so the middle text's
        // half width fits after the left label and before the right label.
        float textX = (leftLinePos + rightLinePos) / 2;

        float eachTextWidth = midTextWidth / 2;
        if (textX < leftTextWidth + eachTextWidth) {
            textX = leftTextWidth + eachTextWidth;
        }
        if (textX > realWidth - rightTextWidth - eachTextWidth) {
            textX = realWidth - rightTextWidth - eachTextWidth;
        }

        // The left label is centered on its line, moved left if it would reach the middle text,
        // and never placed below 0.
        float leftBound = leftLinePos - leftTextWidth / 2;
        if (leftBound > textX - eachTextWidth - leftTextWidth) {
            leftBound = textX - eachTextWidth - leftTextWidth;
        }
        if (leftBound < 0) {
            leftBound = 0;
        }

        // The right label is centered on its line and moved right past the middle text. It is then
        // capped so it ends at realWidth; the cap runs last, so it wins when both rules apply.
        float rightBound = rightLinePos - rightTextWidth / 2;
        if (rightBound < textX + eachTextWidth) {
            rightBound = textX + eachTextWidth;
        }

        if (rightBound > realWidth - rightTextWidth) {
            rightBound = realWidth - rightTextWidth;
        }

        // Returns the middle text's left edge, centered between the left label's end and the right
        // bound. Example: realWidth 300, lines at 50 and 250, side widths 60, middle 40 give textX
        // 150, leftBound 20, rightBound 220 and a result of (20+60+220)/2-20 = 130.
        posInfo.textX = (leftBound + leftTextWidth + rightBound) / 2 - eachTextWidth;
        posInfo.leftBound = leftBound;
        posInfo.rightBound = rightBound;
        return posInfo;
    }

    public static class CurveHeadPosInfo {
        public float textX;
        public float leftBound;
        public float rightBound;

        /**
         * Because the constructor is private, instances come only from calcPosInfo in the
         * enclosing view.
         */
        private CurveHeadPosInfo() {
        }
    }

    public void setZoneStatDragStatus(int dragStatus) {
        this.dragStatus = dragStatus;
        // invalidate schedules onDraw so the new highlight state shows.
        invalidate();
    }

    public void setZoneStatHeadInfo(@Nullable ZoneStatHeadInfo headInfo) {
        this.headInfo = headInfo;
        invalidate();
    }

    public float measureTextWidth(@NonNull Paint paint, @Nullable String text) {
        // Null or empty text measures as 0, so a missing date adds only its margin to the layout.
        if (TextUtils.isEmpty(text)) {
            return 0.0f;
        }
        return paint.measureText(text);
    }

}
