/*
 * Draws a chart's value scale, either as number labels spread along a horizontal or vertical axis
 * or as a column of bitmaps. createModel attaches one CurveScaleModel to the unit model when a
 * visible line depends on the scale. setModel picks that model by scaleIndex, and updateScaleModel
 * switches it between graph mode and text mode. updateModelData fills in decimals and the max/min
 * range from the CurveObj. draw then shifts to the view origin and paintScale renders. Painting
 * changes the shared mPaint alignment and color for each label, and it writes the static value
 * range on CurveObj.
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
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.curve.CurveComponentModel;
import com.evtanix.ifind.market.detail.curve.CurveLineParser;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveScaleModel;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.util.data.HXMath;

import java.util.List;

public class CurveScale extends CurveBase {

    /**
     * The paint is set up once here; later calls only change its text size, color and alignment.
     */
    public CurveScale(Context context) {
        super(context);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTypeface(FontManager.getInstance().getMoneyTypeface());
    }
    public static String TAG = "CurveScale";
    protected CurveScaleModel scaleModel;
    protected boolean scaleGraph;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;
    protected int scaleAlign = ALIGN_LEFT;
    public static final int ORIENTATION_HORIZONTAL = 10;
    public static final int ORIENTATION_VERTICAL = 11;
    protected int scaleOrientation = ORIENTATION_HORIZONTAL;
    /**
     * Starts at -1 and changes only through setMaxTextLength; this class stores and returns it but
     * does not use it for drawing.
     */
    protected float maxTextLength = -1;
    /**
     * The number of label slots that the content width or height is split into; paintScale draws
     * nothing while this or showScaleCount is zero or negative.
     */
    protected int totalScaleCount = 0;
    /**
     * Passed to scaleModel.setScaleCount in text mode by updateScaleModel.
     */
    protected int showScaleCount = 0;
    /**
     * When true, labels are drawn as the model gives them, without number formatting, and vertical
     * labels are split on newlines into stacked lines.
     */
    protected boolean dupScale = false;
    private boolean singleColor = false;
    /**
     * -1 hides no slot, because the draw loops start at index 0; it is checked together with
     * hiddenScaleIndexes in isHiddenScaleIndex.
     */
    protected int hiddenScaleIndex = -1;
    protected int[] hiddenScaleIndexes;
    protected int singleTextColor = SkinManager.getInstance().getColor(R.color.ifind_curve_scale_default);
    protected boolean onlyShowPercentage = false;
    /**
     * Selects which scale model of the CurveUnitModel setModel takes, so it must be set before
     * setModel is called.
     */
    protected int scaleIndex = 0;
    /**
     * The measured width of the last plain vertical label drawn; it is not reset between passes.
     */
    private float textLength = 0;
    /**
     * Sets how vertical scale labels are anchored: ALIGN_RIGHT at the right padding edge, any other
     * value at the left padding.
     */
    public void setAlign(int align) {
        scaleAlign = align;
    }

    /**
     * An orientation other than the two ORIENTATION constants makes paintScale draw no text
     * labels.
     */
    public void setScaleOrientation(int orientation) {
        scaleOrientation = orientation;
    }
    public void setShowScaleCount(int count) {
        showScaleCount = count;
    }
    public void setSingleColor(boolean selected) {
        singleColor = selected;
    }
    public void setSingleTextColor(int singleTextColor) {
        this.singleTextColor = singleTextColor;
    }
    public void setTotalScaleCount(int count) {
        totalScaleCount = count;
    }
    @Override
    public void setUpUnit(boolean isUpUnit) {
    }
    @Override
    public void onBackGround() {
    }
    /**
     * Blanks every item's label and re-enables the model; the flag argument is not used here.
     */
    @Override
    public void clearModel(boolean needResetGraphVisiable) {
        // Labels are blanked in place rather than the items being removed, so the item count stays
        // the same until the model is refilled.
        if(scaleModel != null) {
            int count = scaleModel.getItemCount();
            for(int i=0; i<count; ++i) {
                scaleModel.getItem(i).setLabel("");
            }
            scaleModel.setEnabled(true);
            updateModel();
        }
    }
    @Override
    public void createModel(List<TechLine> lines, CurveUnitModel componentModel, boolean isUpperUnit) {
        // Hidden lines are skipped. At most one scale model is created per call and shared by
        // every scale-dependent line, so the last such line's decimals, description and sub-scale
        // flag are the ones kept.
        int count = lines.size();
        CurveScaleModel scaleComponentModel = null;
        for(int i=0; i<count; ++i) {
            if(!(lines.get(i).isHide())) {
                {
                    final CurveLineParser.EQCurveLineDesc techLine = lines.get(i).getLineDesc();
                    if (techLine.isScaleDepend()) {
                        if (scaleComponentModel == null) {
                            scaleComponentModel = new CurveScaleModel();
                            componentModel.addScaleModel(scaleComponentModel);
                        }
                        scaleComponentModel.setDecimal(techLine.getParamDec());
                        scaleComponentModel.setLineDesc(techLine);
                        Log.info("createModel", String.valueOf(techLine.getTechType()));
                        scaleComponentModel.setSub(techLine.hasSubScale());
                        scaleComponentModel.setDupScale(dupScale);
                        scaleComponentModel.setOnlyShowPercentage(onlyShowPercentage);
                        // The dup decimal starts at 2; updateModelData replaces it with the
                        // CurveObj decimal when the line uses server decimals.
                        scaleComponentModel.setDupDecimal(2);
                        int colors[] = new int[3];
                        colors[0] = colors[1] = colors[2] = -1;
                        // The three slots are the rise, drop and default colors; in single-color
                        // mode all three take the value returned by getSingleTextColor.
                        if(getSingleColor()) {
                            colors[0] = colors[1] = colors[2] = getSingleTextColor();
                        } else {
                            colors[0] = SkinManager.getInstance().getColor(R.color.common_stock_rise_color);
                            colors[1] = SkinManager.getInstance().getColor(R.color.common_stock_drop_color);
                            colors[2] = SkinManager.getInstance().getColor(R.color.ifind_curve_scale_default);
                        }
                        scaleComponentModel.setColors(colors[0], colors[1], colors[2]);
                    }
                }
            }
        }
    }
    @Override
    public void draw(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
        // The base content is drawn first, so the scale labels are painted on top of it.
        super.draw(topOfCanvas, leftOfCanvas, canvas);
        drawScale(canvas);
    }
    public void drawScale(Canvas canvas) {
        // Saving, translating to (mLeft, mTop) and restoring lets paintScale work in view-local
        // coordinates, and the restore keeps the shift from affecting later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(mLeft, mTop);
        paintScale(canvas);
        canvas.restore();
    }
    public void setScaleGraph(boolean graph) {
        scaleGraph = graph;
    }
    public int getHiddenScaleIndex() {
        return hiddenScaleIndex;
    }
    public int[] getHiddenScaleIndexes() {
        return hiddenScaleIndexes;
    }
    @Override
    public void forceUpdate() {
        // Re-enables the model without touching its labels, unlike clearModel.
        if(scaleModel != null) {
            scaleModel.setEnabled(true);
            updateModel();
        }
    }
    public int getScaleIndex() {
        return scaleIndex;
    }
    @Override
    public CurveComponentModel getModel() {
        return scaleModel;
    }
    public float getMaxTextLength() {
        return maxTextLength;
    }
    public int getShowScaleCount() {
        return showScaleCount;
    }
    // Always reloads the default scale color from the current skin.
    public int getSingleTextColor() {
        return singleTextColor = SkinManager.getInstance().getColor(R.color.ifind_curve_scale_default);
    }
    public int getTotalScaleCount() {
        return totalScaleCount;
    }
    public float getTextLength() {
        return textLength;
    }
    public boolean getDupScale() {
        return dupScale;
    }
    @Override
    public void updateModel() {
    }
    /**
     * Matches either the single hidden index or any entry of the array; for example, with
     * hiddenScaleIndex -1 and hiddenScaleIndexes {2, 3}, position 3 returns true and position 1
     * returns false.
     */
    public boolean isHiddenScaleIndex(int position) {
        if(position == hiddenScaleIndex)
            return true;
        if(hiddenScaleIndexes != null && hiddenScaleIndexes.length > 0) {
            for(int pos : hiddenScaleIndexes) {
                if(position == pos)
                    return true;
            }
        }
        return false;
    }
    public boolean getOnlyShowPercentage() {
        return onlyShowPercentage;
    }
    public boolean getScaleGraph() {
        return scaleGraph;
    }
    public boolean getSingleColor() {
        return singleColor;
    }
    public void paintScale(Canvas canvas) {
        if (scaleModel == null || mPaint == null) {
            Log.debug("AM_CURVE", "CurveScale_paintScale model is null");
            return;
        }
        if (totalScaleCount <= 0 || showScaleCount <= 0) {
            return;
        }
        // The content box lies inside the padding; for example, a width of 300 with left and right
        // padding of 10 gives sLeft 10, sRight 290 and wid 280.
        int scaleCount = 0;
        float sy = 0;
        CurveLayoutParams params = mParams;
        int sLeft = params.paddingLeft;
        int sTop = params.paddingTop;
        int sRight = mWidth - params.paddingRight;
        int sBottom = mHeight - params.paddingBottom;
        float wid = sRight - sLeft;
        float hgh = sBottom - sTop;
        // In graph mode the height is split into equal rows, one per drawable; for example, hgh 90
        // with 3 drawables gives rows 30 high, and drawable i is centered in the row that starts
        // at i * 30.
        if (scaleGraph) {
            scaleCount = scaleModel.getDrawableCount();
            if (scaleCount <= 0) {
                return;
            }
            if (scaleCount > 1) {
                hgh = hgh / scaleCount;
            }
            for (int i = 0; i < scaleCount; i++) {
                Drawable bg = scaleModel.getDrawable(i);
                if (bg instanceof BitmapDrawable) {
                    Bitmap tmpMap = ((BitmapDrawable) bg).getBitmap();
                    // Shrink in steps of 10% until the bitmap fits into its cell; it is skipped
                    // once it would shrink below one pixel
                    float tmpScale = 1;
                    do {
                        tmpScale -= 0.1f;
                        // This stops the loop before Bitmap.createBitmap would be asked for a
                        // zero-sized bitmap.
                        if (tmpScale <= 0 || tmpMap.getWidth() * tmpScale < 1 || tmpMap.getHeight() * tmpScale < 1) {
                            break;
                        }
                        Matrix matrix = new Matrix();
                        matrix.postScale(tmpScale, tmpScale);
                        Bitmap bmp = Bitmap.createBitmap(tmpMap, 0, 0,
                                tmpMap.getWidth(), tmpMap.getHeight(),
                                matrix, false);
                        // The bitmap must be strictly smaller than its cell in both directions.
                        // For example, a 40x40 bitmap in a 280x30 cell is too tall at 0.9 (36) and
                        // at 0.8 (32), but fits at 0.7 (28), and is drawn at (126, 1 + i * 30).
                        if (bmp.getWidth() < wid && bmp.getHeight() < hgh) {
                            canvas.drawBitmap(bmp, (wid - bmp.getWidth()) / 2,
                                    (hgh - bmp.getHeight()) / 2 + i * hgh, mPaint);
                            break;
                        }
                    } while (true);
                }
            }
        } else {
            scaleCount = scaleModel.getItemCount();
            if (scaleCount <= 0) {
                return;
            }
            // sizeHgh is the line height; because ascent is negative, scaleTop is the baseline
            // that puts the top of the text on the top padding. For example, ascent -16 with sTop
            // 4 gives baseline 20.
            float sizeHgh = mPaint.descent() - mPaint.ascent();
            int scaleTop = (int)(sTop - mPaint.ascent());
            // topBottomOffset is the index of the last slot and sets the spacing (totalScaleCount
            // - 1 gaps), while scaleBottom is the index of the last model item.
            int topBottomOffset = totalScaleCount - 1;
            int scaleBottom = scaleCount - 1;
            float sx = sLeft;
            // If the parent unit has a model but no CurveObj, nothing is drawn. If it has no
            // model, curveObj stays null and the line's own decimals are used.
            CurveUnitModel parent = ((CurveUnit)this.getParent()).getModel();
            CurveObj curveObj = null;
            if (parent != null) {
                curveObj = parent.getCurveObj();
                if (curveObj == null) {
                    return;
                }
            }
            // Horizontal labels are read from the model in reverse, so slot 0 at the left shows
            // the last item. For example, wid 280 and totalScaleCount 5 give a spacing of 70, and
            // label i is drawn at x = 10 + 70 * i.
            if(scaleOrientation == ORIENTATION_HORIZONTAL) {
                if (scaleCount > 1) {
                    wid = wid / topBottomOffset;
                }
                for (int i = 0; i < scaleCount; i++) {
                    if(isHiddenScaleIndex(i)){
                        continue;
                    }
                    int scaleIndex = scaleBottom - i;
                    String scale = scaleModel.getItemValue(scaleIndex);
                    StringBuffer str = new StringBuffer();
                    CurveLineParser.EQCurveLineDesc techLine = scaleModel.getLineDesc();
                    if (!dupScale && !"".equals(scale) && techLine != null && !techLine.isTimeType()) {
                        // Server decimals apply only when a curve object is present, as in the
                        // vertical branch.
                        int dec = techLine.useServerDecimal() && curveObj != null ? curveObj.getDecimal() : techLine.getParamDec();
                        double value = Double.parseDouble(scale);
                        float div = 1;
                        if (techLine.getParamDiv() != 1) {
                            value /= techLine.getParamDiv();
                            div = techLine.getParamDiv();
                        }
                        // The range is set on the first slot, or on every slot while slot 0 is
                        // hidden, so it is still set when the first label is skipped.
                        if (i == 0 || isHiddenScaleIndex(0)) {
                            // Scale bounds are static on CurveObj and are set each pass, from
                            // the first and last raw items divided by the same divisor as the
                            // labels.
                            CurveObj.setValueRange(Double.parseDouble(scaleModel.getItemValue(0)) / div, Double.parseDouble(scaleModel.getItemValue(scaleBottom)) / div);
                        }
                        CurveObj.formatValue(value, str);
                        // Only format type 1 gets the HXMath pass, writing into the same buffer;
                        // for example, 12345.6 is passed 1 decimal place, and 123.45 is passed dec
                        // places.
                        if (CurveObj.formatType == 1L) {
                            // Large values keep only one decimal place
                            if (value >= 10000) {
                                HXMath.formatDecimal(value, 1, true, str);
                            } else {
                                HXMath.formatDecimal(value, dec, true, str);
                            }
                        }
                        scale = str.toString();
                    }
                    // A null label is skipped without changing the paint.
                    if (scale == null) {
                        continue;
                    }
                    int color = scaleModel.getItemValueColor(scaleIndex);
                    mPaint.setColor(color);
                    // The first slot is left-aligned at the left edge, the last slot is
                    // right-aligned at the right edge, and the middle slots are centered, so the
                    // end labels stay inside the width.
                    if(i == 0) {
                        mPaint.setTextAlign(Paint.Align.LEFT);
                    } else if (i == topBottomOffset) {
                        mPaint.setTextAlign(Paint.Align.RIGHT);
                    } else {
                        mPaint.setTextAlign(Paint.Align.CENTER);
                    }
                    canvas.drawText(scale, i * wid + sx, scaleTop, mPaint);
                }
            } else if(scaleOrientation == ORIENTATION_VERTICAL) {
                // The vertical spacing is the height divided by totalScaleCount - 1; for example,
                // a height of 200 with 5 slots gives 50.
                if (scaleCount > 1) {
                    hgh = hgh / topBottomOffset;
                }
                // ALIGN_RIGHT anchors the text at the right padding edge. Any other value keeps sx
                // at the left padding, and only ALIGN_LEFT also resets the paint alignment.
                if(scaleAlign == ALIGN_RIGHT) {
                    sx = sRight;
                    mPaint.setTextAlign(Paint.Align.RIGHT);
                } else if(scaleAlign == ALIGN_LEFT) {
                    mPaint.setTextAlign(Paint.Align.LEFT);
                }
                for (int i = 0; i < scaleCount; i++) {
                    if(isHiddenScaleIndex(i)){
                        continue;
                    }
                    String scale = scaleModel.getItemValue(i);
                    StringBuffer str = new StringBuffer();
                    CurveLineParser.EQCurveLineDesc techLine = scaleModel.getLineDesc();
                    // Unlike the horizontal branch, vertical labels are also left unformatted when
                    // onlyShowPercentage is set.
                    if (!dupScale && !onlyShowPercentage && !"".equals(scale) && techLine != null && !techLine.isTimeType()) {
                        int dec = techLine.useServerDecimal() && curveObj != null ? curveObj.getDecimal() : techLine.getParamDec();
                        // Data slot 4 of dataSource, which updateModelData reads as showInt,
                        // forces whole-number labels here.
                        if((boolean)dataSource.getData(4)) {
                            dec = 0;
                        }
                        double value = Double.parseDouble(scale);
                        double div_ = 1;
                        if (techLine.getParamDiv() != 1) {
                            value /= techLine.getParamDiv();
                            div_ = techLine.getParamDiv();
                        }
                        // Unlike the horizontal branch, the static range is reset for every
                        // vertical label, always from the first and last items.
                        CurveObj.setValueRange(Double.parseDouble(scaleModel.getItemValue(0)) / div_, Double.parseDouble(scaleModel.getItemValue(scaleBottom)) / div_);
                        CurveObj.formatValue(value, str);
                        if (CurveObj.formatType == 1L) {
                            HXMath.formatDecimal(value, dec, true, str);
                        }
                        scale = str.toString();
                    }
                    if (scale == null) {
                        continue;
                    }
                    int color = scaleModel.getItemValueColor(i);
                    mPaint.setColor(color);
                    // Baselines step down by hgh. Middle labels are raised half a line so they
                    // center on their gridline, and the last label is raised a full line so it
                    // ends at the bottom. For example, with scaleTop 20, hgh 50 and sizeHgh 20,
                    // slot 0 is at 20, slot 2 is at 110 and slot 4 is at 200.
                    sy = scaleTop + i * hgh;
                    if (i != 0) {
                        if (i == topBottomOffset) {
                            sy -= sizeHgh;
                        } else {
                            sy -= sizeHgh / 2;
                        }
                    }
                    // Each split line moves down one line height, except in the last slot, where
                    // the lines move up so they grow away from the bottom edge.
                    if (dupScale) {
                        String strs[] = scale.split("\n");
                        for (int st = 0; st < strs.length; st++) {
                            canvas.drawText(strs[st], sx, sy, mPaint);
                            sy += i == topBottomOffset ? -sizeHgh : sizeHgh;
                        }
                    } else {
                        canvas.drawText(scale, sx, sy, mPaint);
                        // Only plain labels update textLength; the stacked dup labels leave it
                        // unchanged.
                        textLength = mPaint.measureText(scale);
                    }
                }
            }
        }
    }
    @Override
    public void setModel(CurveComponentModel model) {
        // Only a CurveUnitModel supplies a scale model; any other model leaves the previous
        // scaleModel in place before it is reconfigured.
        if(model instanceof CurveUnitModel){
            scaleModel = ((CurveUnitModel)model).getScaleModel(scaleIndex);
        }
        updateScaleModel();
    }
    private void updateScaleModel() {
        if (scaleModel == null) {
            return;
        }
        // This tech id switches the scale to graph mode with three fixed slots.
        if (((CurveUnit) this.getParent()).getModel().getTechId() == 7135) {
            scaleModel.setScaleCount(3);
            setTotalScaleCount(3);
            setScaleGraph(true);
            // The isInitialized guard adds the three drawables only once, so repeated setModel
            // calls do not add them again.
            if (!scaleModel.isInitialized()) {
                scaleModel.addDrawable(SkinManager.getInstance().getDrawable(R.drawable.dpqyb_qing));
                scaleModel.addDrawable(SkinManager.getInstance().getDrawable(R.drawable.dpqyb_yun));
                scaleModel.addDrawable(SkinManager.getInstance().getDrawable(R.drawable.dpqyb_yu));
            }
            scaleModel.setInitialized(true);
        } else {
            // In text mode the item count comes from showScaleCount, so setShowScaleCount must be
            // called before setModel for it to take effect.
            scaleModel.setScaleCount(getShowScaleCount());
            setScaleGraph(false);
        }
    }
    @Override
    public void setTextSize(float textSize) {
        // A zero or negative size is ignored and the previous size is kept.
        if (textSize > 0) {
            mPaint.setTextSize(textSize);
        }
    }
    public void setDupScale(boolean dupScale) {
        this.dupScale = dupScale;
    }
    public void setHiddenScaleIndex(int position) {
        this.hiddenScaleIndex = position;
    }
    @Override
    public void updateModelData(int dataPoint, CurveObj curveObj, float x, float y, int zoomIndex) {
        if (scaleModel == null) {
            return;
        }
        // When both flags are set, the decimals become 0. Otherwise, if the line uses server
        // decimals, both decimals take the CurveObj value. Otherwise they keep the values set in
        // createModel.
        boolean intMode = (boolean) dataSource.getData(3);
        boolean showInt = (boolean) dataSource.getData(4);
        if (intMode && showInt) {
            scaleModel.setDecimal(0);
        } else if (scaleModel.getLineDesc().useServerDecimal()) {
            scaleModel.setDecimal(curveObj.getDecimal());
            scaleModel.setDupDecimal(curveObj.getDecimal());
        }
        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin();
        // With no max/min data the items are cleared; otherwise the range is widened by the margin
        // on both sides, so max 10, min 8 and margin 0.5 are passed on as 10.5 and 9.5 with the
        // base value.
        if (maxMin == null) {
            scaleModel.clearItems();
        } else {
            double max = maxMin.getMax();
            double min = maxMin.getMin();
            double margin = maxMin.getMargin();
            if (margin > 0) {
                max += margin;
                min -= margin;
            }
            scaleModel.setValues(max, min, maxMin.getBaseValue());
        }
    }
    public void setHiddenScaleIndexes(int position[]) {
        // The array reference is kept as given, so later changes to it by the caller change which
        // slots are hidden.
        this.hiddenScaleIndexes = position;
    }
    public String getReqStr()
    {
        return "" ;
    }
    public void setScaleIndex(int scaleIndex) {
        this.scaleIndex = scaleIndex;
    }
    public void setMaxTextLength(float maxTextLength) {
        this.maxTextLength = maxTextLength;
    }
    public void setOnlyShowPercentage(boolean show) {
        onlyShowPercentage = show;
    }
    public void setScaleAlign(int align) {
        // Has the same effect as setAlign.
        scaleAlign = align;
    }

    /**
     * Scale kind, value kind and text-inside flag that the technical-indicator graph sets for its
     * right scale (1, 1 and true); the other graphs keep the defaults.
     */
    protected int scaleType = 0;
    protected int valueType = 0;
    protected boolean textInside = false;

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public void setTextInside(boolean textInside) {
        this.textInside = textInside;
    }
}
