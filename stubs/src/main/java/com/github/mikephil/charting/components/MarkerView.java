/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** A marker made from a layout, measured and drawn at the highlighted point. */
public class MarkerView extends RelativeLayout implements IMarker {

    private MPPointF mOffset = new MPPointF();
    private Chart<?> mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    public void setOffset(MPPointF offset) { mOffset = offset != null ? offset : new MPPointF(); }
    public void setOffset(float offsetX, float offsetY) { mOffset = new MPPointF(offsetX, offsetY); }
    @Override public MPPointF getOffset() { return mOffset; }
    public void setChartView(Chart<?> chart) { mChart = chart; }
    public Chart<?> getChartView() { return mChart; }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        MPPointF out = new MPPointF(offset.e, offset.f);
        // With no chart set, this stub returns the offset unchanged. MPAndroidChart still moves a
        // marker that would start left of or above zero back to zero, and needs the chart only for
        // the right and bottom checks.
        if (mChart != null) {
            if (posX + out.e < 0) {
                out.e = -posX;
            } else if (posX + getWidth() + out.e > mChart.getWidth()) {
                out.e = mChart.getWidth() - posX - getWidth();
            }
            if (posY + out.f < 0) {
                out.f = -posY;
            } else if (posY + getHeight() + out.f > mChart.getHeight()) {
                out.f = mChart.getHeight() - posY - getHeight();
            }
        }
        return out;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + offset.e, posY + offset.f);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
