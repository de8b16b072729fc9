/*
 * Draws a row or column of TextData labels directly on a Canvas. refreshData stores the array and
 * computes spacing, and onDraw sets the paint size and lays the labels out from one edge to the
 * other. The spacing is the measured height (vertical) or the width plus 5 (horizontal), divided
 * by the number of gaps. The first label sits at the start, the last at the end, and the rest on
 * the evenly spaced points between them. In vertical mode fitText can shrink the shared Paint per
 * label to fit the view width.
 */
package com.evtanix.ifind.market.detail.template.bankbond.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BankBondTextView extends View {
    // 方向 水平垂直
    public static final int ORIENTATION_HORIZONTAL = 1;
    /**
     * Default orientation; any value other than 1 or 2 makes drawTexts draw nothing.
     */
    public static final int ORIENTATION_VERTICAL = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    // 间距
    private float spacing;
    // 文字大小
    private float textSize;
    // 适配宽度时的起始字体大小
    private float fitTextSize;
    // 方向，默认垂直
    private int orientation = ORIENTATION_VERTICAL;
    // 要绘制的字的数据
    private TextData[] textDatas;
    // 是否需要根据宽度，调整字体大小
    private boolean isNeedFitText = false;
    // 字体大小可以调到的最小值
    private float minTextSize = 1.0f;

    /**
     * Shared by all labels. Its color and text size change per label while drawing, and onDraw
     * resets the size to textSize on every frame.
     */
    private Paint paint = new Paint();

    // TextData
    public static class TextData {
        public String text; // 要绘制的内容
        public int color; // 颜色
        /**
         * Invisible entries still count toward the spacing, so they leave a gap.
         */
        public boolean visible = true; // 文字是否展示
    }

    public BankBondTextView(Context context) {
        this(context, null);
    }

    public BankBondTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BankBondTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化Paint
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.FILL);
        // setFlags replaces the whole flag set with ANTI_ALIAS_FLAG alone, which setAntiAlias had
        // already set.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 计算文字间距
     */
    private void computeSpacing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (textDatas == null) {
            return;
        }
        // The local textSize is the label count and shadows the field. Example: vertical with
        // height 200 and 5 labels gives 200 / 4 = 50; horizontal with width 300 and 4 labels gives
        // 305 / 3 ≈ 101.7.
        int textSize = textDatas.length;
        if (orientation == ORIENTATION_VERTICAL) {
            spacing = (float) getMeasuredHeight() / (textSize - 1);
        } else if (orientation == ORIENTATION_HORIZONTAL) {
            spacing = ((float) getMeasuredWidth() + 5) / (textSize - 1);
        }
    }

    /**
     * 绘制所有的文字
     */
    private void drawTexts(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 76742, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (textDatas == null) {
            return;
        }
        // 计算间距
        computeSpacing();
        float startX, startY;
        // 按间距累加的偏移量
        float offset = 0.0f;
        int length;
        if (orientation == ORIENTATION_VERTICAL) { //垂直绘制
            length = textDatas.length;
            for (int i = 0; i < length; i++) {
                TextData textData = textDatas[i];
                // The first baseline is textSize so the glyphs stay inside the top edge, middle
                // labels are centered on offset by adding half the size, and the last label sits
                // on the bottom edge (5px higher when fitting). With textSize 20 and spacing 50,
                // label 2 gets 100 + 10 = 110.
                if (i == 0) {
                    startY = textSize;
                } else if (i == (length - 1)) {
                    startY = isNeedFitText ? offset - 5 : offset;
                } else {
                    startY = offset + textSize / 2;
                }
                paint.setColor(textData.color);
                if (textData.visible) {
                    if (isNeedFitText) {
                        // Fitting measures against getWidth and changes the paint size for this
                        // label only in effect, because fitText restarts from textSize for the
                        // next one.
                        fitText(textData.text, getWidth());
                    }
                    canvas.drawText(textData.text, 5, startY, paint);
                }
                offset = offset + spacing;
            }
        } else if (orientation == ORIENTATION_HORIZONTAL) {
            length = textDatas.length;
            for (int i = 0; i < length; i++) {
                TextData textData = textDatas[i];
                // The first label starts 5px from the left, the last ends 5px before the right
                // edge, and middle labels are centered on offset, using the width measured at the
                // current paint size.
                float textWidth = paint.measureText(textData.text);
                if (i == 0) {
                    startX = 5;
                } else if (i == (length - 1)) {
                    startX = getMeasuredWidth() - textWidth - 5;
                } else {
                    startX = offset - textWidth / 2;
                }
                paint.setColor(textData.color);
                if (textData.visible) {
                    canvas.drawText(textData.text, startX, textSize, paint);
                }
                offset = offset + spacing;
            }
        }
    }

    /**
     * 调整字体大小，使其在宽度范围内
     */
    private void fitText(String text, int viewWidth) {
        if (PatchProxy.proxy(new Object[]{text, new Integer(viewWidth)}, this, changeQuickRedirect, false, 76744, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (viewWidth <= 0 || text == null) {
            return;
        }
        // Starts from textSize on every call and steps down by 1 until the measured width plus 10
        // fits within the padded width. Example: textSize 14, width 100, no padding, measure 95:
        // 105 > 100, so size 13 is tried next.
        fitTextSize = textSize;
        paint.setTextSize(fitTextSize);
        int threshold = viewWidth - getPaddingLeft() - getPaddingRight();
        int textWidth = (int) paint.measureText(text);
        float currentSize = fitTextSize;

        do {
            if (textWidth + 10 <= threshold) {
                return;
            }
            currentSize -= 1.0f;
            paint.setTextSize(currentSize);
            textWidth = (int) paint.measureText(text);
        } while (!(currentSize <= minTextSize));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 76739, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // 设置字体大小
        paint.setTextSize(textSize);
        // 绘制文字
        drawTexts(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 76738, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses default View measurement, so the size comes entirely from the layout params and the
        // measure specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 刷新数据
     */
    public void refreshData(TextData[] textDatas) {
        if (PatchProxy.proxy(new Object[]{textDatas}, this, changeQuickRedirect, false, 76740, new Class[]{TextData[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the caller's array reference; later changes to its entries show up on the next
        // draw.
        this.textDatas = textDatas;
        //计算文字间距
        computeSpacing();
        // invalidate schedules onDraw, which recomputes the spacing from the measurements current
        // at that time.
        invalidate();
    }

    /**
     * 是否需要根据宽度，调整文字的大小
     */
    public void setIsNeedFitText(boolean needFitText) {
        // Read only by the vertical branch of drawTexts.
        this.isNeedFitText = needFitText;
    }

    public void setOrientation(int orientation) {
        // Does not invalidate, so the change takes effect on the next draw.
        this.orientation = orientation;
    }

    public void setTextSize(float textSize) {
        if (PatchProxy.proxy(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 76741, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.textSize = textSize;
        // onDraw also resets the paint size, so the field is what matters for the baselines and
        // for fitting.
        paint.setTextSize(textSize);
    }
}
