/*
 * Builds and draws the axis labels of a curve unit from one shared scaleModel. updateModelData
 * reads Boolean flags from the data source and fills scaleModel with one of four label sets:
 * placeholder text, session times or dates from the CurveObj's int array, a visible value range,
 * or ready-made strings. paintScale then draws from the same model, as bitmaps, as vertical text
 * (orientation 11) or as horizontal text (PRICE_MODE). Labels are stored from the latest position
 * to the earliest, and horizontal drawing mirrors the index. createModel must run before setModel,
 * and the parent view must be a CurveUnit.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveGraphModel;
import com.evtanix.ifind.market.detail.curve.CurveLineParser;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveScaleModel;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.util.data.HXMath;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Curve time scale renderer.
 */
public class CurveTimeScale extends CurveScale {

    /**
     * Redirect hook read by every PatchProxy.proxy call below. Each method passes its own numeric
     * id and argument types. When the result is marked supported, the method returns that result,
     * or simply returns, instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used by formatMinuteTime to fold minute counts into a single day.
     */
    private static final int MINUTES_PER_DAY = 24 * 60;
    private static final int MINUTES_PER_HOUR = 60;
    private static final int HOURS_PER_DAY = 24;
    /**
     * Value of scaleOrientation that selects the horizontal layout in paintScale.
     */
    private static final int PRICE_MODE = 10;
    /**
     * setupPlaceholderLabels puts this text into all three label slots.
     */
    private static final String PLACEHOLDER_TIME_TEXT = "09:15~25";

    public CurveTimeScale(Context context) {
        super(context);
    }

    // share of the given width taken by the first of two sessions
    private float getPartialWidth(float width) {
        // Returns 0 when there is no CurveObj, when extra value 32770 is not an int array of
        // exactly four entries, or when both sessions have zero length. paintScale treats 0 as
        // keeping the evenly spaced position.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(width)}, this, changeQuickRedirect, false, 75198, new Class[]{float.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        float value = 0f;
        CurveUnit unit = (CurveUnit) getParent();
        CurveUnitModel model = unit.getModel();
        CurveObj curveObj = model.getCurveObj();
        if (curveObj != null) {
            Object extraValue = curveObj.getExtraValue(32770);
            if (extraValue instanceof int[]) {
                int[] ls = (int[]) extraValue;
                if (ls.length == 4) {
                    int st1 = ls[0];
                    int end1 = ls[1];
                    int st2 = ls[2];
                    int end2 = ls[3];
                    float len1 = end1 - st1;
                    // len2 is the combined length of both sessions, not the second one alone.
                    // Example: {570, 690, 780, 900} with width 300 gives len1 120 and len2 240, so
                    // the result is 150.
                    float len2 = end2 - st2 + len1;
                    if (len2 != 0) {
                        value = (width * (len1 / len2));
                    }
                }
            }
        }
        return value;
    }

    // decode a packed date value into month/day or year/month/day
    private String formatDate(int date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(date)}, this, changeQuickRedirect, false, 75191, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A zero date gives an empty label instead of a date built from zero.
        if (date == 0) {
            return "";
        }
        // The quotient by timeUnits[4] is the year counted from 1990. The remainder, divided by
        // timeUnits[2], is the month, and the value modulo timeUnits[2] is the day.
        int yearNum = date / CurveObj.timeUnits[4];
        String year = "" + (1990 + (date / CurveObj.timeUnits[4]));
        int monthNum = (date - (yearNum * (CurveObj.timeUnits[4]))) / CurveObj.timeUnits[2];
        String month = "" + monthNum;
        int dayNum = date % CurveObj.timeUnits[2];
        String day = "" + dayNum;

        // Month and day are zero-padded to two digits so labels keep a fixed width.
        if (monthNum < 10) {
            month = "0" + month;
        }
        if (dayNum < 10) {
            day = "0" + day;
        }

        // Narrow screens drop the year to save horizontal room.
        if (!ModuleProxy.isWideScreen()) {
            return (month + "/" + day);
        } else {
            return (year + "/" + month + "/" + day);
        }

    }

    /**
     * Formats minutes from midnight as HH:MM in strBuf, which is cleared first. Each call
     * overwrites the caller's buffer, but toString returns a new String, so earlier labels stay
     * valid.
     */
    private String formatMinuteTime(int minute, StringBuffer strBuf) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(minute), strBuf}, this, changeQuickRedirect, false, 75190, new Class[]{Integer.TYPE, StringBuffer.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Negative minutes wrap into the previous day. Example: -30 gives -30 % 1440 = -30, plus
        // 1440 = 1410, which prints "23:30".
        if (minute < 0) {
            minute = minute % MINUTES_PER_DAY + MINUTES_PER_DAY;
        }

        strBuf.setLength(0);
        int hour = minute / MINUTES_PER_HOUR;
        // Hours past a day wrap around. Example: 1500 minutes is hour 25, which becomes 1 and
        // prints "01:00".
        if (hour >= HOURS_PER_DAY) {
            hour = hour % HOURS_PER_DAY;
        }
        if (hour < 10) {
            strBuf.append('0');
        }
        strBuf.append(hour);
        strBuf.append(':');
        int mm = minute % MINUTES_PER_HOUR;
        if (mm < 10) {
            strBuf.append('0');
        }
        strBuf.append(mm);
        return strBuf.toString();
    }

    /**
     * Fills three identical placeholder labels and hides positions 0 and 2, so paintScale draws
     * only the middle one. The show and total counts are set to 3 so the layout matches the items.
     */
    private void setupPlaceholderLabels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int timeColor = SkinManager.getInstance().getColor(R.color.curve_scale_time);
        setShowScaleCount(3);
        setTotalScaleCount(3);
        scaleModel.clearItems();
        scaleModel.setScaleCount(3);
        scaleModel.addValueItem(PLACEHOLDER_TIME_TEXT, timeColor);
        scaleModel.addValueItem(PLACEHOLDER_TIME_TEXT, timeColor);
        scaleModel.addValueItem(PLACEHOLDER_TIME_TEXT, timeColor);
        hiddenScaleIndexes = new int[]{0, 2};
    }

    /**
     * Rebuilds the labels from the int array stored as extra value 32770 on the CurveObj, and the
     * array length selects the layout. Each case adds the latest position first and the earliest
     * last. For any length not handled below, the model is left cleared and empty, so nothing is
     * drawn.
     */
    private void buildTimeLabels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scaleModel.clearItems();
        scaleModel.setScaleCount(getShowScaleCount());

        int timeColor = SkinManager.getInstance().getColor(R.color.curve_scale_time);
        CurveUnit unit = (CurveUnit) getParent();

        CurveUnitModel model = unit.getModel();
        CurveObj curveObj = model.getCurveObj();

        // time positions in minutes
        Object extraValue = curveObj.getExtraValue(32770);

        if (extraValue instanceof int[]) {
            int[] pos = (int[]) extraValue;
            // One buffer is shared by every formatMinuteTime call here. Each call copies the text
            // out, so the labels stay independent.
            StringBuffer strBuf = new StringBuffer(5);
            int pos_len = pos.length;
            switch (pos_len) {
                case 2: {
                    // Two positions give two labels: the end, then the start.
                    setShowScaleCount(2);
                    setTotalScaleCount(2);
                    scaleModel.setScaleCount(2);
                    scaleModel.addValueItem(formatMinuteTime(pos[1], strBuf), timeColor);
                    scaleModel.addValueItem(formatMinuteTime(pos[0], strBuf), timeColor);
                }
                break;
                case 4: {
                    // Four positions are two sessions. The three labels are the end of the second
                    // session, the end of the first and the start of the first. In PRICE_MODE, the
                    // middle label marks the session break that getPartialWidth positions.
                    setShowScaleCount(3);
                    setTotalScaleCount(3);
                    scaleModel.setScaleCount(3);
                    scaleModel.addValueItem(formatMinuteTime(pos[3], strBuf), timeColor);
                    if (getShowScaleCount() > 3) {
                        int count = ((getShowScaleCount() - 3) / 2) + 1;
                        int space = pos[3] - pos[2];
                        int i = 1;
                        for (; i < count; i++) {
                            scaleModel.addValueItem(
                                    formatMinuteTime(pos[3] - space * i / count, strBuf), timeColor);
                        }
                        scaleModel.addValueItem(formatMinuteTime(pos[1], strBuf), timeColor);
                        space = pos[1] - pos[0];
                        for (i = 1; i < count; i++) {
                            scaleModel.addValueItem(
                                    formatMinuteTime(pos[1] - space * i / count, strBuf), timeColor);
                        }
                    } else {
                        scaleModel.addValueItem(formatMinuteTime(pos[1], strBuf), timeColor);
                    }

                    scaleModel.addValueItem(formatMinuteTime(pos[0], strBuf), timeColor);
                }
                break;
                // Eight positions: only the overall last and first are labelled.
                case 8: {
                    setShowScaleCount(2);
                    setTotalScaleCount(2);
                    scaleModel.setScaleCount(2);
                    scaleModel.addValueItem(formatMinuteTime(pos[7], strBuf), timeColor);
                    scaleModel.addValueItem(formatMinuteTime(pos[0], strBuf), timeColor);
                }
                break;
                // Five entries are packed dates, not minutes. All five are labelled with
                // formatDate, last entry first.
                case 5:
                    setShowScaleCount(5);
                    setTotalScaleCount(5);
                    scaleModel.setScaleCount(5);
                    for (int i = pos.length - 1; i >= 0; i--) {
                        scaleModel.addValueItem(formatDate(pos[i]), timeColor);
                    }
                    break;
                // Six positions: again only the last and first are labelled.
                case 6:
                    setShowScaleCount(2);
                    setTotalScaleCount(2);
                    scaleModel.setScaleCount(2);
                    scaleModel.addValueItem(formatMinuteTime(pos[5], strBuf), timeColor);
                    scaleModel.addValueItem(formatMinuteTime(pos[0], strBuf), timeColor);
                    break;

            }
        }
    }

    /**
     * Uses the String[] extra data of item 1 as ready-made labels, adding element 1 and then
     * element 0, so PRICE_MODE drawing puts element 0 at the left. Items are cleared before the
     * checks, so missing item data, a non-array or fewer than two strings leaves the scale empty.
     */
    public void buildStringLabels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CurveUnit unit = (CurveUnit) getParent();
        CurveUnitModel unitModel = unit.getModel();
        CurveObj obj = unitModel.getCurveObj();
        int timeColor = SkinManager.getInstance().getColor(R.color.curve_scale_time);
        if (obj != null && scaleModel != null) {
            scaleModel.clearItems();
            scaleModel.setScaleCount(getShowScaleCount());
            CurveObj.EQCurveItemData itemData = obj.getItemData(1);
            if (itemData == null) {
                return;
            }
            Object objInfo = itemData.getExtData();
            if (objInfo instanceof String[]) {
                String posInfo[] = (String[]) objInfo;
                if (posInfo.length < 2) {
                    return;
                }

                scaleModel.addValueItem(posInfo[1], timeColor);
                scaleModel.addValueItem(posInfo[0], timeColor);
            }
        }
    }

    /**
     * Empties the labels and then lets the base class refresh. With no items, paintScale returns
     * before drawing any text.
     */
    @Override
    public void clearModel(boolean needResetGraphVisiable) {
        if (PatchProxy.proxy(new Object[]{new Byte(needResetGraphVisiable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75195, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (scaleModel != null) {
            scaleModel.clearItems();
        }
        updateModel();
    }

    /**
     * Creates a fresh scale model and stores it on the unit model. setModel later reads it back
     * through getTimeScaleModel, so this must run first. All three colors are the skin's
     * time-scale color, looked up once at creation.
     */
    @Override
    public void createModel(List<TechLine> lines, CurveUnitModel componentModel, boolean isUpperUnit) {
        if (PatchProxy.proxy(new Object[]{lines, componentModel, new Byte(isUpperUnit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75189, new Class[]{List.class, CurveUnitModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CurveScaleModel timeScaleModel = new CurveScaleModel();
        componentModel.setTimeScaleModel(timeScaleModel);
        timeScaleModel.setScaleCount(getShowScaleCount());
        int colorTimeValue = SkinManager.getInstance().getColor(R.color.curve_scale_time);
        timeScaleModel.setColors(colorTimeValue, colorTimeValue, colorTimeValue);
    }


    /**
     * Draws the current scaleModel, returning early when the model or paint is missing or either
     * scale count is not positive. Bitmap mode draws images and stops. Otherwise text is laid out
     * vertically for orientation 11 or horizontally for PRICE_MODE, and any other orientation
     * draws nothing.
     */
    @Override
    public void paintScale(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 75197, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (scaleModel == null || mPaint == null) {
            Log.debug("AM_CURVE", "CurveScale_paintScale model is null");
            return;
        }
        if (totalScaleCount <= 0 || showScaleCount <= 0) {
            return;
        }
        // The drawing area is the view size minus padding, and every position below is measured
        // inside it.
        final CurveLayoutParams params = mParams;
        float drawStartX = params.paddingLeft;
        float drawStartY = params.paddingTop;
        float drawEndX = (mWidth - params.paddingRight);
        float drawEndY = mHeight - params.paddingBottom;
        float drawWidth = drawEndX - drawStartX;
        float drawHeight = drawEndY - drawStartY;
        // draw scale images, shrunk until they fit
        if (scaleGraph) {
            int drawableCount = scaleModel.getDrawableCount();
            if (drawableCount <= 0) {
                return;
            }

            // Each image gets an equal band of the height and is centered within its band.
            if (drawableCount > 1) {
                drawHeight = drawHeight / drawableCount;
            }

            for (int index = 0; index < drawableCount; index++) {
                Drawable d = scaleModel.getDrawable(index);
                if (d == null || !(d instanceof BitmapDrawable)) {
                    continue;
                }
                Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                Bitmap s = null;
                float scale = 1;
                // Starts at 90% size and shrinks by a tenth on each pass until the copy is
                // strictly smaller than the area in both directions. A new scaled Bitmap is
                // created on every pass.
                do {
                    scale = scale - 0.1f;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    s = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    if (s.getWidth() < drawWidth && s.getHeight() < drawHeight) {
                        float x = (drawWidth - s.getWidth()) / 2;
                        float y = (drawHeight - s.getHeight()) / 2 + index * drawHeight;
                        canvas.drawBitmap(s, x, y, mPaint);
                        break;
                    }
                } while (true);
            }
            return;
        }

        int itemCount = scaleModel.getItemCount();
        if (itemCount <= 0) {
            return;
        }

        final float textHeight = (mPaint.descent() - mPaint.ascent());
        // ascent is negative, so baseY puts the top of the first text line at the top padding.
        int baseY = (int) (drawStartY - mPaint.ascent());
        final float gap;
        if (itemCount > 1) {
            // The height is split into totalScaleCount-1 steps, so the first label sits at the top
            // and the label at lastIndex at the bottom. Example: a height of 200 with three scales
            // gives a gap of 100.
            gap = drawHeight / (totalScaleCount - 1);
        } else {
            gap = 0.0f;
        }
        float xPos = drawStartX;
        int lastIndex = totalScaleCount - 1;
        int itemLastIndex = itemCount - 1;

        // With no unit model, co stays null and drawing continues. With a model but no CurveObj,
        // nothing is drawn.
        CurveObj co = null;
        CurveUnit unit = (CurveUnit) getParent();
        CurveUnitModel model = unit.getModel();
        if (model != null) {
            co = model.getCurveObj();
            if (co == null) {
                return;
            }
        }

        // Vertical layout: labels run top to bottom in item order. Alignment 2 anchors the text at
        // the right edge, and alignment 1 at the left edge.
        if (scaleOrientation == 11) {
            if (scaleAlign == 2) {
                mPaint.setTextAlign(Paint.Align.RIGHT);
                xPos = drawEndX;
            } else if (scaleAlign == 1) {
                mPaint.setTextAlign(Paint.Align.LEFT);
            }
            for (int k = 0; k < itemCount; k++) {
                if (isHiddenScaleIndex(k)) {
                    continue;
                }
                String text = scaleModel.getItemValue(k);
                StringBuffer sb = new StringBuffer();
                CurveLineParser.EQCurveLineDesc desc = scaleModel.getLineDesc();
                // Numeric values are reformatted unless labels are duplicated or only percentages
                // are shown. Time-type descriptions and empty text are kept as stored. Any other
                // text that reaches parseDouble must be numeric.
                if (!dupScale && !onlyShowPercentage) {
                    if (!"".equals(text) && desc != null && !desc.isTimeType()) {
                        int decimal;
                        if (desc.useServerDecimal() && co != null) {
                            decimal = co.getDecimal();
                        } else {
                            decimal = desc.getParamDec();
                        }
                        // When data source entry 4 is true, no decimals are shown, whatever
                        // precision was chosen.
                        int shownDecimal = (Boolean) dataSource.getData(4) ? 0 : decimal;
                        double v = Double.parseDouble(text);
                        float divValue = 1;
                        if (desc.getParamDiv() != 1f) {
                            divValue = desc.getParamDiv();
                            v = v / desc.getParamDiv();
                        }

                        // On the first label only, the static value range on CurveObj is set from
                        // the first and last items, each divided by the same divisor as the
                        // values.
                        if (k == 0) {
                            double low = Double.parseDouble(scaleModel.getItemValue(0));
                            double high = Double.parseDouble(scaleModel.getItemValue(itemLastIndex));
                            low /= divValue;
                            high /= divValue;
                            CurveObj.setValueRange(low, high);
                        }
                        CurveObj.formatValue(v, sb);
                        // formatType is a static on CurveObj. Type 1 also passes the value, the
                        // shown decimal count and the same buffer to HXMath.formatDecimal.
                        if (CurveObj.formatType == 1L) {
                            HXMath.formatDecimal(v, shownDecimal, true, sb);
                        }

                        text = sb.toString();
                    }
                }
                if (text != null) {
                    int color = scaleModel.getItemValueColor(k);
                    mPaint.setColor(color);
                    float x = xPos;
                    // Labels between the ends are raised by half the text height to center them on
                    // their tick, and they are drawn in a fixed color instead of their item color.
                    // The label at lastIndex is raised by a full text height so its bottom meets
                    // the bottom edge. Example: top 0, gap 100, ascent -12 and descent 4 give y
                    // values of 12, 104 and 196.
                    float y = baseY + gap * k;
                    if (k != 0) {
                        if (k == lastIndex) {
                            y -= textHeight;
                        } else {
                            y -= textHeight / 2;
                            mPaint.setColor(0xFF02E2F4);
                        }
                    }
                    // A duplicated label holds several lines separated by newlines. Each line is
                    // drawn below the previous one, except at lastIndex, where the lines stack
                    // upward to stay inside the area.
                    if (dupScale) {
                        String[] texts = text.split("\n");
                        for (int n = 0; n < texts.length; n++) {
                            canvas.drawText(texts[n], x, y, mPaint);
                            if (k == lastIndex) {
                                y -= textHeight;
                            } else {
                                y += textHeight;
                            }
                        }
                    } else {
                        canvas.drawText(text, x, y, mPaint);
                    }

                }

            }

        } else if (scaleOrientation == PRICE_MODE) {
            // Horizontal layout: with lastIndex steps across the width, the first label sits at
            // the left edge and the last at the right. When entry 9 is true, the width is instead
            // split into totalScaleCount slots and labels are centered in them. Example: width 300
            // with three scales gives 0, 150, 300, or slot centers 50, 150, 250.
            float yGap = itemCount > 1 ? (drawWidth / lastIndex) : 0;
            if ((Boolean) dataSource.getData(9)) {
                if (itemCount > 1) {
                    yGap = drawWidth / totalScaleCount;
                } else {
                    yGap = 0;
                }
            }

            boolean isExtend = false;
            boolean endExtend = false;
            boolean startExtend = false;
            float xMax = 0;
            // For an extended curve, xMax is the axis position at the extend end index for the
            // line id in data source entry 6. It is only read when that index is positive and
            // inside the array.
            if (co != null && co.isExtended()) {
                CurveDataSource dataSource = this.dataSource;
                if (null != dataSource) {
                    int lineId = (Integer) dataSource.getData(6);
                    int el_end = co.getExtendEndIndex();
                    float[] el_data = co.getAxisPos(lineId);
                    if (null != el_data && el_data.length > el_end && el_end > 0) {
                        xMax = el_data[el_end];
                        float max = 0;
                        String startText = "";
                        String endText = "";
                        // After the loop, max is the position of the last label, startText holds
                        // all labels joined, and endText holds the last label alone.
                        for (int i = 0; i < itemCount; i++) {
                            String txt = scaleModel.getItemValue(i);
                            startText += txt;
                            max = xPos + i * yGap;
                            if (i == itemCount - 1) {
                                endText += scaleModel.getItemValue(i) + "";
                            }
                        }

                        // Labels count as extended when the last one would fall beyond xMax.
                        // endWidth is the width of all labels together. If it exceeds xMax plus
                        // the last label's width, endExtend is set; otherwise, if it still exceeds
                        // xMax, startExtend is set.
                        if (max > xMax) {
                            isExtend = true;
                            int endWidth = com.evtanix.util.HexinUtils.measureTextWidth(mPaint, startText);
                            int nextWidth = com.evtanix.util.HexinUtils.measureTextWidth(mPaint, endText);
                            if (endWidth > xMax) {
                                if (endWidth > xMax + nextWidth) {
                                    endExtend = true;
                                } else {
                                    startExtend = true;
                                }

                            }
                        }
                    }
                }
            }

            // isExtend is only set when co is non-null, so co.getDecimal below needs no null
            // check.
            if (isExtend) {
                int calcIndex = -1;
                // With exactly three labels, the middle position is skipped, and with endExtend
                // the first position is skipped too. Hidden indexes are not consulted in this
                // branch.
                if (itemCount == 3) {
                    calcIndex = 1;
                }

                for (int k = 0; k < itemCount; k++) {
                    if (endExtend && k == 0) {
                        continue;
                    }

                    if (k == calcIndex) {
                        continue;
                    }

                    // Items are stored latest first, so the position index is mirrored to draw the
                    // earliest item at the left.
                    int textIndex = (itemCount - 1) - k;
                    String text = scaleModel.getItemValue(textIndex);
                    StringBuffer sb = new StringBuffer();
                    CurveLineParser.EQCurveLineDesc desc = scaleModel.getLineDesc();
                    if (!dupScale) {
                        if (!"".equals(text) && desc != null && !desc.isTimeType()) {
                            int decimal;
                            if (desc.useServerDecimal()) {
                                decimal = co.getDecimal();
                            } else {
                                decimal = desc.getParamDec();
                            }
                            double v = Double.parseDouble(text);
                            float divValue = 1;
                            if (desc.getParamDiv() != 1f) {
                                divValue = desc.getParamDiv();
                                v = v / desc.getParamDiv();
                            }

                            if (k == 0) {
                                double low = Double.parseDouble(scaleModel.getItemValue(0));
                                double high = Double.parseDouble(scaleModel.getItemValue(itemLastIndex));
                                low /= divValue;
                                high /= divValue;
                                CurveObj.setValueRange(low, high);
                            }
                            CurveObj.formatValue(v, sb);
                            if (CurveObj.formatType == 1L) {
                                // Values of 10000 or more get one decimal, and smaller values use
                                // the chosen precision. Entry 4 is not consulted here.
                                if (v >= 10000) {
                                    HXMath.formatDecimal(v, 1, true, sb);
                                } else {
                                    HXMath.formatDecimal(v, decimal, true, sb);
                                }
                            }

                            text = sb.toString();
                        }
                    }
                    if (text != null) {
                        int color = scaleModel.getItemValueColor(textIndex);
                        mPaint.setColor(color);

                        float xx = xPos + (k * yGap);
                        if (k == 0) {
                            mPaint.setTextAlign(Paint.Align.LEFT);
                        } else if (k == lastIndex) {
                            if (endExtend || startExtend) {
                                mPaint.setTextAlign(Paint.Align.LEFT);
                            } else {
                                mPaint.setTextAlign(Paint.Align.RIGHT);
                            }
                            // The label at lastIndex is pinned to xMax. It is right-aligned so it
                            // ends there, or left-aligned so it starts there when either extend
                            // case applies.
                            xx = xMax;
                        } else {
                            mPaint.setTextAlign(Paint.Align.CENTER);
                        }
                        float yy = baseY;
                        canvas.drawText(text, xx, yy, mPaint);
                    }
                }
            } else {

                // Normal horizontal drawing uses the same mirroring and number rules, but skips
                // hidden positions.
                for (int k = 0; k < itemCount; k++) {
                    if (isHiddenScaleIndex(k)) {
                        continue;
                    }

                    int index = (itemCount - 1) - k;

                    String text = scaleModel.getItemValue(index);
                    StringBuffer sb = new StringBuffer();
                    CurveLineParser.EQCurveLineDesc desc = scaleModel.getLineDesc();
                    if (!dupScale) {
                        if (!"".equals(text) && desc != null && !desc.isTimeType()) {
                            int decimal;
                            if (desc.useServerDecimal() && co != null) {
                                decimal = co.getDecimal();
                            } else {
                                decimal = desc.getParamDec();
                            }
                            double v = Double.parseDouble(text);
                            float divValue = 1;
                            if (desc.getParamDiv() != 1f) {
                                divValue = desc.getParamDiv();
                                v = v / desc.getParamDiv();
                            }

                            if (k == 0) {
                                double low = Double.parseDouble(scaleModel.getItemValue(0));
                                double high = Double.parseDouble(scaleModel.getItemValue(itemLastIndex));
                                low /= divValue;
                                high /= divValue;
                                CurveObj.setValueRange(low, high);
                            }
                            CurveObj.formatValue(v, sb);
                            if (CurveObj.formatType == 1L) {
                                if (v >= 10000) {
                                    HXMath.formatDecimal(v, 1, true, sb);
                                } else {
                                    HXMath.formatDecimal(v, decimal, true, sb);
                                }
                            }

                            text = sb.toString();
                        }
                    }
                    if (text != null) {
                        int color = scaleModel.getItemValueColor(index);
                        mPaint.setColor(color);

                        float xx = xPos + k * yGap;
                        float yy = baseY;
                        // When entry 8 is true and there are three labels, the middle one moves to
                        // the session-break share of the width from getPartialWidth, and a result
                        // of 0 keeps the even position. Example: width 300 with two 120-minute
                        // sessions puts it 150 from the left.
                        if ((Boolean) dataSource.getData(8)) {
                            if (itemCount == 3 && k == 1) {
                                float partWidth = getPartialWidth(drawWidth);
                                if (partWidth != 0) {
                                    xx = xPos + partWidth;
                                }
                            }
                        }
                        if ((Boolean) dataSource.getData(9)) {
                            mPaint.setTextAlign(Paint.Align.CENTER);
                            xx += yGap / 2;
                        } else {
                            // Without slots, the first label is left-aligned at the left edge, the
                            // one at lastIndex is right-aligned at the right edge, and the rest
                            // are centered.
                            if (k == 0) {
                                mPaint.setTextAlign(Paint.Align.LEFT);
                            } else if (k == lastIndex) {
                                mPaint.setTextAlign(Paint.Align.RIGHT);
                            } else {
                                mPaint.setTextAlign(Paint.Align.CENTER);
                            }
                        }
                        canvas.drawText(text, xx, yy, mPaint);
                    }
                }
            }
        }
    }

    /**
     * Only a CurveUnitModel supplies a scale model. Any other model type leaves scaleModel
     * unchanged.
     */
    @Override
    public void setModel(CurveComponentModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 75188, new Class[]{CurveComponentModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model instanceof CurveUnitModel)
            scaleModel = ((CurveUnitModel) model).getTimeScaleModel();
    }


    /**
     * Refills scaleModel from data source flags, checked in a fixed order where the first true one
     * wins: entry 16 gives placeholder labels, entry 8 time labels, entry 3 a visible value range,
     * and entry 11 string labels. If none is true, the model is left as it was.
     */
    @Override
    public void updateModelData(int dataPoint, CurveObj curveObj, float x, float y, int zoomIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(dataPoint), curveObj, new Float(x), new Float(y), new Integer(zoomIndex)}, this, changeQuickRedirect, false, 75196, new Class[]{Integer.TYPE, CurveObj.class, Float.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (scaleModel == null || dataSource == null) {
            return;
        }

        final CurveDataSource ds = dataSource;

        // Each flag is unboxed from Object, so the data source must return a Boolean for these
        // entries.
        boolean needPlaceholder = (Boolean) ds.getData(16);
        if (needPlaceholder) {
            setupPlaceholderLabels();
            return;
        }

        boolean showTimeLabels = (Boolean) ds.getData(8);
        if (showTimeLabels) {
            buildTimeLabels();
            return;
        }

        boolean useVisibleRange = (Boolean) ds.getData(3);
        if (useVisibleRange) {
            // scale values taken from the visible part of the data
            CurveObj.EQCurveItemData itemData = curveObj.getItemData(1);
            double[] data = null;
            if (itemData != null) {
                data = itemData.getValues();
            }
            CurveUnit unit = (CurveUnit) getParent();
            CurveGraph gp = unit.mCurveGraph;
            if (data == null || gp == null) {
                return;
            }

            CurveGraphModel grapModel = (CurveGraphModel) gp.getModel();
            // Visible indices come from the graph model when there is one, otherwise from the
            // graph's screen range. end is exclusive, so end-1 is the last visible point.
            int st = 0;
            int end = 0;
            if (grapModel == null) {
                st = gp.getVisibleScreenStart();
                end = gp.getVisibleScreenEnd();
            } else {
                st = grapModel.getStartIndex();
                end = grapModel.getEndIndex();
            }

            // st and end-1 must both lie inside the data. An end of 0 also returns here.
            if (st < 0 || end - 1 < 0 || st >= data.length || end - 1 >= data.length) {
                return;
            }
            // Example: st 10 and end 20 with 50 values pass data[19], data[10] and data[10] to
            // setValues.
            scaleModel.setValues(data[end - 1], data[st], data[st]);
            return;
        }

        boolean showStringLabels = (Boolean) ds.getData(11);
        if (showStringLabels) {
            buildStringLabels();
        }
    }

}
