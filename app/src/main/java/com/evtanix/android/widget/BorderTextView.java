/*
 * A text view that draws solid bars along chosen edges on top of its text. The border mode is a
 * bit mask of MODE_LEFT, MODE_TOP, MODE_RIGHT and MODE_BOTTOM, read from XML with MODE_RIGHT as
 * the default. onDraw tests each bit and fills a rectangle borderWidth thick along that edge with
 * a paint built from the border colour and width. Nothing is drawn until setBorderEnable(true) is
 * called.
 */
package com.evtanix.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evtanix.android.moneyshot.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BorderTextView extends AppCompatTextView {
    public static final int MODE_BOTTOM = 8;
    public static final int MODE_LEFT = 1;
    public static final int MODE_RIGHT = 4;
    public static final int MODE_TOP = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    private int borderColor;
    private int borderMargin;
    private int borderWidth;
    private int borderMode;
    /**
     * Built by initPaint in the constructor and again after setBorderColor. The other setters
     * leave it as it is.
     */
    private Paint borderPaint;
    private boolean borderEnable = false;

    public BorderTextView(Context context) {
        this(context, null);
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns without change when a paint already exists, which is why setBorderColor sets it
        // to null before calling this.
        if (this.borderPaint == null) {
            Paint paint = new Paint();
            this.borderPaint = paint;
            paint.setColor(this.borderColor);
            this.borderPaint.setStrokeWidth((float) this.borderWidth);
        }
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderMargin() {
        return this.borderMargin;
    }

    public int getBorderMode() {
        return this.borderMode;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public boolean isBorderEnable() {
        return this.borderEnable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 46226, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // The bars are drawn after super.onDraw, so they cover any text under them.
        if (this.borderEnable) {
            // Example: a 100x40 view with borderWidth 2 and mode 5 (left and right) fills x 0 to 2
            // and x 98 to 100 over the full height 0 to 40.
            float width = (float) getWidth();
            float height = (float) getHeight();
            if (hasMode(this.borderMode, 1)) {
                canvas.drawRect(0.0f, 0.0f, (float) this.borderWidth, height, this.borderPaint);
            }
            if (hasMode(this.borderMode, 2)) {
                canvas.drawRect(0.0f, 0.0f, width, (float) this.borderWidth, this.borderPaint);
            }
            if (hasMode(this.borderMode, 4)) {
                canvas.drawRect(width - ((float) this.borderWidth), 0.0f, width, height, this.borderPaint);
            }
            if (hasMode(this.borderMode, 8)) {
                canvas.drawRect(0.0f, height - ((float) this.borderWidth), width, height, this.borderPaint);
            }
        }
    }

    public void setBorderColor(int borderColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(borderColor)}, this, changeQuickRedirect, false, 46224, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.borderColor = borderColor;
        // Dropping the paint makes initPaint build a new one with the new colour, which shows at
        // the next draw.
        this.borderPaint = null;
        initPaint();
    }

    /**
     * Only changes the flag; bars appear or disappear at the next draw.
     */
    public void setBorderEnable(boolean borderEnable) {
        this.borderEnable = borderEnable;
    }

    public void setBorderMargin(int borderMargin) {
        this.borderMargin = borderMargin;
    }

    public void setBorderMode(int borderMode) {
        this.borderMode = borderMode;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public BorderTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BorderTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.BorderTextView);
        // Attribute defaults: colour from "#dddddd", margin 0, width 1 px and mode 4, which is
        // MODE_RIGHT alone.
        this.borderColor = obtainStyledAttributes.getColor(R.styleable.BorderTextView_borderLineColor, Color.parseColor("#dddddd"));
        this.borderMargin = obtainStyledAttributes.getDimensionPixelSize(R.styleable.BorderTextView_borderMargin, 0);
        this.borderWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.BorderTextView_borderLineWidth, 1);
        this.borderMode = obtainStyledAttributes.getInt(R.styleable.BorderTextView_borderMode, 4);
        obtainStyledAttributes.recycle();
        // Called after the attributes are read so the paint takes the XML colour and width.
        initPaint();
    }

    private boolean hasMode(int mode, int flag) {
        // True only when every bit of flag is set in mode. For example, mode 6 (top and right)
        // matches 2 and 4 but not 1.
        return (mode & flag) == flag;
    }
}
