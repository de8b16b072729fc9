/*
 * Draws a sort-direction icon beside the view's centred text. The mode comes from the sortMode XML
 * attribute or from setSortMode. onDraw draws the ascending icon for MODE_ASC, the descending icon
 * for MODE_DESC, and nothing for any other value. Each icon bitmap is decoded from its resource on
 * first use and then cached. Each draw re-measures the text, so the icon follows text changes.
 */
package com.evtanix.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evtanix.android.moneyshot.R;

public class SortImageTextView extends BorderTextView {

    /**
     * Any sortMode value other than MODE_ASC or MODE_DESC, including ones set through setSortMode,
     * draws no icon.
     */
    public static final int MODE_ASC = 1; //1 正序,箭头上
    public static final int MODE_DESC = 0; // 0 逆序,箭头向下
    public static final int MODE_NO = -1;// -1 未排序

    /**
     * Both start null and are filled lazily by getAscBitmap and getDescBitmap; the resource ids
     * cannot change after construction, so the cache stays valid.
     */
    private Bitmap descBitmap, ascBitmap;
    private int sortMode;
    private int descIconRes, ascIconRes;
    /**
     * Written by measureTextWidth and read right after it in onDraw; it is 0 when the text is
     * empty.
     */
    private float textWidth = 0;
    private Paint paint;
    private int iconPadding;

    public SortImageTextView(Context context) {
        this(context, null);
    }

    public SortImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortImageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SortImageTextView);
        // -1 marks an attribute that was not set, so each value falls back to a default below.
        int descIconId = ta.getResourceId(R.styleable.SortImageTextView_descIcon, -1);
        int sortIconId = ta.getResourceId(R.styleable.SortImageTextView_ascIcon, -1);
        int sortMode = ta.getInt(R.styleable.SortImageTextView_sortMode, -1);
        int iconPadding = ta.getDimensionPixelSize(R.styleable.SortImageTextView_paddingIcon, -1);
        // The TypedArray must be recycled after the reads and before any further use.
        ta.recycle();

        if (descIconId != -1) {
            this.descIconRes = descIconId;
        } else {
            this.descIconRes = R.drawable.table_sort_desc_icon;
        }
        if (sortIconId != -1) {
            this.ascIconRes = sortIconId;
        } else {
            this.ascIconRes = R.drawable.table_sort_asc_icon;
        }
        if (sortMode != -1) {
            this.sortMode = sortMode;
        } else {
            // MODE_NO is itself -1, so a missing attribute and an explicit MODE_NO give the same
            // result.
            this.sortMode = MODE_NO;
        }
        if (iconPadding != -1) {
            this.iconPadding = iconPadding;
        } else {
            this.iconPadding = context.getResources()
                    .getDimensionPixelSize(R.dimen.default_2dp);
        }
        initPaint();
    }

    private void initPaint() {
        if (paint == null) {
            paint = new Paint();
        }
    }

    public Bitmap getAscBitmap() {
        if (ascBitmap == null) {
            ascBitmap = BitmapFactory.decodeResource(getResources(), ascIconRes);
        }
        return ascBitmap;
    }

    public Bitmap getDescBitmap() {
        if (descBitmap == null) {
            descBitmap = BitmapFactory.decodeResource(getResources(), descIconRes);
        }
        return descBitmap;
    }

    public int getSortMode() {
        return sortMode;
    }

    /**
     * Only the view's text size is copied onto the private paint, so typeface and other text
     * styling are not part of the measurement.
     */
    private float measureTextWidth() {
        String text = getText().toString();
        if (!TextUtils.isEmpty(text)) {
            float textSize = getTextSize();
            paint.setTextSize(textSize);
            textWidth = paint.measureText(text);
        } else {
            textWidth = 0f;
        }
        return textWidth;
    }

    private Bitmap getSortBitmap() {
        switch (sortMode) {
            case MODE_ASC:
                return getAscBitmap();
            case MODE_DESC:
                return getDescBitmap();
            default:
                break;
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = getSortBitmap();
        if (bitmap != null) {
            measureTextWidth();
            // The left edge of the centred text plus its width plus the padding. With width 200,
            // text 80 and padding 4: 60 + 4 + 80 = 144.
            float x = ((getWidth() - textWidth) / 2 + iconPadding + textWidth);
            // Centred vertically using int division: height 41 and icon 20 give 10.
            float y = (getHeight() - bitmap.getHeight()) / 2;

            //图标放在居中文字的右侧，且不超出控件边界
            float maxX = getWidth() - bitmap.getWidth();//最大的可以的x轴坐标
            // Keeps the icon inside the right edge. With width 200 and icon 24, maxX is 176; text
            // 180 would give x = 10 + 4 + 180 = 194, clamped to 176.
            if (x > maxX) {
                x = maxX;
            }
            // If the view is narrower than the icon, maxX is negative, so x is pinned to the left
            // edge.
            if (x < 0) {
                x = 0;
            }
            canvas.drawBitmap(bitmap, x, y, paint);
        }

    }

    /**
     * 设置排序mode
     */
    public void setSortMode(int mode) {
        this.sortMode = mode;
        // A redraw is needed so onDraw picks the bitmap for the new mode.
        invalidate();
    }

}
