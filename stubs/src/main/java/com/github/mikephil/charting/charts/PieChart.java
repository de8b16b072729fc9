/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

/** A pie (or ring, with a hole) of the slices of its one data set, with an optional centre text. */
public class PieChart extends Chart<PieData> {

    private final RectF mCircleBox = new RectF();
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDrawHole = true;
    private float mHoleRadiusPercent = 50f;
    /**
     * Only stored here and never drawn; the library draws a translucent ring of this radius
     * percent around the hole.
     */
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private boolean mDrawEntryLabels = true;
    /**
     * Only stored here; this stub draws no slice values, while the library draws them and shows
     * them as percentages when this is set.
     */
    private boolean mUsePercentValues;
    private boolean mRotateEnabled = true;
    private float mRotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // An initializer, not an init() override: Chart's constructor calls init() before this class's paints exist.
    {
        mHolePaint.setColor(Color.WHITE);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) {
            calcMinMax();
            calculateOffsets();
        }
    }

    /**
     * Empty in this stub, where each slice's sweep is computed in onDraw instead; the library's
     * PieChart computes every slice's draw angle here.
     */
    @Override
    protected void calcMinMax() {
    }

    @Override
    protected void calculateOffsets() {
        float off = Utils.convertDpToPixel(5f);
        mViewPortHandler.restrainViewPort(off + getExtraLeftOffset(), off + getExtraTopOffset(), off + getExtraRightOffset(), off + getExtraBottomOffset());
        float diameter = mViewPortHandler.getSmallestContentExtension();
        float cx = mViewPortHandler.getContentRect().centerX();
        float cy = mViewPortHandler.getContentRect().centerY();
        mCircleBox.set(cx - diameter / 2f, cy - diameter / 2f, cx + diameter / 2f, cy + diameter / 2f);
    }

    /**
     * Unlike the library, which draws through its pie renderer, this draws slices, entry labels,
     * hole and centre text itself and draws no slice values, highlighted slice, legend or markers.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSet() == null) {
            return;
        }
        IPieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float angle = mRotationAngle;
        float phase = mAnimator.getPhaseY();
        float radius = mCircleBox.width() / 2f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sum == 0 ? 0 : Math.abs(e.getY()) / sum * 360f * phase;
            mSlicePaint.setColor(set.getColor(i));
            canvas.drawArc(mCircleBox, angle, Math.max(0f, sweep - set.getSliceSpace()), true, mSlicePaint);
            if (mDrawEntryLabels && e.getLabel() != null && sweep > 0) {
                double mid = Math.toRadians(angle + sweep / 2f);
                float r = mDrawHole ? radius * (1f + mHoleRadiusPercent / 100f) / 2f : radius * 0.7f;
                canvas.drawText(e.getLabel(), mCircleBox.centerX() + (float) Math.cos(mid) * r,
                        mCircleBox.centerY() + (float) Math.sin(mid) * r, mEntryLabelsPaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            canvas.drawCircle(mCircleBox.centerX(), mCircleBox.centerY(), radius * mHoleRadiusPercent / 100f, mHolePaint);
        }
        if (mDrawCenterText && mCenterText != null && mCenterText.length() > 0) {
            String[] lines = mCenterText.toString().split("\n");
            float lineHeight = Utils.getLineHeight(mCenterTextPaint);
            float y = mCircleBox.centerY() - lineHeight * (lines.length - 1) / 2f + lineHeight / 3f;
            for (String line : lines) {
                canvas.drawText(line, mCircleBox.centerX(), y, mCenterTextPaint);
                y += lineHeight;
            }
        }
        drawDescription(canvas);
    }

    /** The slice at the touch point's angle, if the point is on the ring. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSet() == null) {
            return null;
        }
        float dx = x - mCircleBox.centerX();
        float dy = y - mCircleBox.centerY();
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        if (dist > mCircleBox.width() / 2f) {
            return null;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float rel = ((touchAngle - mRotationAngle) % 360f + 360f) % 360f;
        IPieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float acc = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            acc += sum == 0 ? 0 : Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f;
            if (rel <= acc) {
                return new Highlight(i, set.getEntryForIndex(i).getY(), 0);
            }
        }
        return null;
    }

    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }
    public boolean isDrawHoleEnabled() { return mDrawHole; }
    public void setHoleColor(int color) { mHolePaint.setColor(color); }
    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; }
    public float getHoleRadius() { return mHoleRadiusPercent; }
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadiusPercent = percent; }
    public void setCenterText(CharSequence text) { mCenterText = text == null ? "" : text; }
    public CharSequence getCenterText() { return mCenterText; }
    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }
    public void setCenterTextColor(int color) { mCenterTextPaint.setColor(color); }
    public void setCenterTextSize(float sizeDp) { mCenterTextPaint.setTextSize(Utils.convertDpToPixel(sizeDp)); }
    public void setDrawEntryLabels(boolean enabled) { mDrawEntryLabels = enabled; }
    public void setEntryLabelColor(int color) { mEntryLabelsPaint.setColor(color); }
    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }
    public boolean isUsePercentValuesEnabled() { return mUsePercentValues; }
    public void setRotationEnabled(boolean enabled) { mRotateEnabled = enabled; }
    public boolean isRotationEnabled() { return mRotateEnabled; }
    public void setRotationAngle(float angle) { mRotationAngle = angle; }
    public float getRotationAngle() { return mRotationAngle; }
    @Override public float getXChartMin() { return 0; }
    @Override public float getXChartMax() { return 0; }
    @Override public float getXRange() { return 0; }
}
