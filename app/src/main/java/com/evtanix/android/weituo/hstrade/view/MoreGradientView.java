/*
 * Paints a left-to-right white fade as its own background: each draw builds a linear
 * GradientDrawable from the colors array and sets it as the background. setColors only stores the
 * array, so new colors appear on the next draw. A null or empty array skips the rebuild and leaves
 * the previous background in place.
 */
package com.evtanix.android.weituo.hstrade.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MoreGradientView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default stops run from fully transparent white through partly opaque white to opaque white.
     */
    private int colors[] = {0x00FFFFFF, 0xBBFFFFFF,  Color.WHITE};
    private GradientDrawable gradientDrawable = new GradientDrawable();

    public MoreGradientView(Context context) {
        this(context, null);
    }

    public MoreGradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy (new Object[]{ canvas }, this, changeQuickRedirect, false, 46029 , new Class[]{Canvas.class} ,Void.TYPE ).isSupported ) {
            return;
        }

        super.onDraw(canvas);
        if (colors == null || colors.length == 0)
            return;
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        setBackground(gradientDrawable);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
