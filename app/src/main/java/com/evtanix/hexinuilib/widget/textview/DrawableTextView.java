/*
 * Shows up to four images around the text, in slots 0 start, 1 top, 2 end and 3 bottom, following
 * the relative compound-drawable order. When an attribute set is given, the layout attributes are
 * read into a four-slot array. setDrawable later swaps one slot in the current array and reapplies
 * all four, so the other sides keep their images. Every path ends in applyDrawables, which draws
 * each image at its intrinsic size.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.evtanix.hexinuilib.R;

/**
 * 可设置上下左右图片的 TextView。方向下标：0 左、1 上、2 右、3 下。
 */
public class DrawableTextView extends AppCompatTextView {

    /**
     * With no attribute set, no images are applied here.
     */
    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDrawables(getStyleDrawableArray(context, attrs));
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDrawables(getStyleDrawableArray(context, attrs));
    }

    /**
     * 从布局属性读取四个方向的图片，未设置的方向为 null。
     */
    public Drawable[] getStyleDrawableArray(Context context, AttributeSet attrs) {
        Drawable[] drawables = new Drawable[4];
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        int[] indexes = {R.styleable.DrawableTextView_left_drawable, R.styleable.DrawableTextView_top_drawable,
                R.styleable.DrawableTextView_right_drawable, R.styleable.DrawableTextView_bottom_drawable};
        for (int i = 0; i < indexes.length; i++) {
            // -1 marks an unset attribute, so that slot stays null and the side shows no image.
            int resId = a.getResourceId(indexes[i], -1);
            drawables[i] = resId == -1 ? null : newDrawable(resId);
        }
        a.recycle();
        return drawables;
    }

    public Drawable newDrawable(@DrawableRes int resid) {
        return ContextCompat.getDrawable(getContext(), resid);
    }

    public void setDrawable(int drawableDirect, @DrawableRes int drawableResId) {
        setDrawable(drawableDirect, newDrawable(drawableResId));
    }

    public void setDrawable(int drawableDirect, Drawable drawable) {
        // Only 0–3 name a side; any other value throws before the view changes.
        if (drawableDirect < 0 || drawableDirect > 3) {
            throw new IllegalArgumentException("drawableDirect is wrong");
        }
        // Reading the current relative set first keeps the other three images. Slot 0 is the start
        // side, which is the left only in a left-to-right layout.
        Drawable[] drawables = getCompoundDrawablesRelative();
        drawables[drawableDirect] = drawable;
        applyDrawables(drawables);
    }

    public void setBitmap(int drawableDirect, @NonNull Bitmap bm) {
        // Passing the view's resources lets the bitmap be scaled for the screen density.
        setDrawable(drawableDirect, new BitmapDrawable(getResources(), bm));
    }

    private void applyDrawables(Drawable[] drawables) {
        if (drawables != null) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }
}
