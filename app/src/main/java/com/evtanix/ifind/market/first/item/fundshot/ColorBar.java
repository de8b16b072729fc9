/*
 * Draws one horizontal bar split into colored segments whose widths are proportional to each
 * item's weight, with an optional label under each segment. Layout needs both a measured size and
 * data. setDataItems lays out at once, and onMeasure posts a fresh layout whenever the size
 * changes, so whichever arrives last produces bars. layoutBars turns each DataItem into a Bar with
 * pixel geometry and a label alignment, and onDraw paints the bars and labels.
 */
package com.evtanix.ifind.market.first.item.fundshot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.ifind.market.R;

import java.util.ArrayList;
import java.util.List;

public class ColorBar extends View {
    /**
     * Where a label sits relative to its segment: centered on the left edge, centered in the
     * segment, or centered on the right edge.
     */
    public enum Align {
        LEFT, MIDDLE, RIGHT
    }

    public static class DataItem {
        int color;
        String text;
        int weight;

        public DataItem() {
        }

        public DataItem(int color, String text, int weight) {
            this.color = color;
            this.text = text;
            this.weight = weight;
        }
    }

    /**
     * A copy of a DataItem plus the pixel rectangle and label alignment computed in layoutBars.
     */
    public class Bar extends DataItem {
        public Bar(DataItem dataItem) {
            color = dataItem.color;
            text = dataItem.text;
            weight = dataItem.weight;
        }

        float x, y, width, height;
        Align align;
    }

    List<DataItem> dataItems;
    List<Bar> bars;
    /**
     * The last measured size, kept so onMeasure only re-lays out when the size really changes.
     */
    int width, height;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int barHeight = getResources().getDimensionPixelSize(R.dimen.DP_10);
    int defaultPadding = getResources().getDimensionPixelSize(R.dimen.DP_10);
    /**
     * The vertical space between the bottom of the bar and the top of the label text.
     */
    int labelGap = getResources().getDimensionPixelSize(R.dimen.DP_5);

    public ColorBar(Context context) {
        super(context);
    }

    public ColorBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int newWidth = getMeasuredWidth();
        int newHeight = getMeasuredHeight();
        if (newWidth != width || newHeight != height) {
            width = newWidth;
            height = newHeight;
            // The layout is posted so it runs after the measure pass, once width and height are
            // stored.
            post(new Runnable() {
                @Override
                public void run() {
                    layoutBars();
                }
            });
        }
    }

    void layoutBars() {
        // If size or data is missing, bars keep whatever they held before.
        if (width <= 0 || height <= 0 || dataItems == null || dataItems.size() <= 0) {
            return;
        }

        bars = new ArrayList<>();
        float x = 0;
        int weightSum = 0;
        for (DataItem dataItem : dataItems) {
            Bar bar = new Bar(dataItem);
            weightSum += dataItem.weight;
            bars.add(bar);
        }

        // With an odd count the center segment gets MIDDLE. Three bars give LEFT, MIDDLE, RIGHT,
        // while four give LEFT, LEFT, RIGHT, RIGHT.
        int middle = bars.size() / 2;

        for (int i = 0; i < bars.size(); ++i) {
            Bar bar = bars.get(i);
            // x is the running fraction of total weight. With weights 1 and 3 and width 400, the
            // first bar is at 0 and 100 wide, and the second is at 0.25*400=100 and 300 wide.
            bar.x = x * width;
            bar.width = (float) (bar.weight * width) / weightSum;
            bar.y = 0;
            bar.height = barHeight;
            if (middle * 2 + 1 == bars.size()) {
                if (i == middle) {
                    bar.align = Align.MIDDLE;
                } else {
                    bar.align = (i < middle) ? Align.LEFT : Align.RIGHT;
                }
            } else {
                bar.align = (i < middle) ? Align.LEFT : Align.RIGHT;
            }
            x = x + (float) bar.weight / (float) weightSum;
        }

        postInvalidate();
    }

    public void setDataItems(List<DataItem> dataItems) {
        this.dataItems = dataItems;
        layoutBars();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bars != null && bars.size() > 0) {
            for (Bar bar : bars) {
                paint.setColor(bar.color);
                canvas.drawRect(bar.x, bar.y, bar.x + bar.width, bar.y + bar.height, paint);
                if (!TextUtils.isEmpty(bar.text)) {
                    // The text size and the theme color are set for each label, because the
                    // rectangle fill just changed the paint color.
                    paint.setTextSize(getResources().getDimension(R.dimen.DP_10));
                    paint.setColor(ThemeManager.getSkinColor(getContext(), R.color.color_T2));
                    float textWidth = paint.measureText(bar.text);
                    float textX = bar.x;
                    switch (bar.align) {
                        case LEFT:
                            textX -= textWidth / 2;
                            break;
                        case RIGHT:
                            textX = textX + bar.width - textWidth / 2;
                            break;
                        case MIDDLE:
                            textX = textX + (bar.width - textWidth) / 2;
                            break;
                        default:
                            break;
                    }

                    // The label is clamped inside the view. For example, a LEFT label 40 wide on a
                    // bar at x 0 would start at -20 and is moved to 0.
                    textX = Math.max(0, textX);
                    textX = Math.min(textX, width - textWidth);

                    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                    // Ascent is negative, so subtracting it moves the baseline down until the tops
                    // of the glyphs sit labelGap below the bar.
                    float textY = bar.y + bar.height + labelGap - fontMetrics.ascent;
                    canvas.drawText(bar.text, textX, textY, paint);
                }
            }
        }
    }
}
