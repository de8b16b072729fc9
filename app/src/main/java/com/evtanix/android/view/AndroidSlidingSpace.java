/*
 * A TextView that sizes itself from attributes rather than from its text. In max mode its height
 * is the smaller of a configured maximum and the height offered by the parent; in min mode it is
 * the configured minimum. init reads the attributes, setPaddingMode switches the mode at runtime,
 * and onMeasure applies it while always taking the full offered width.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 按max方式时，高度取max_height与给定高度中的较小值；按min方式时，高度为min_height
 */
public class AndroidSlidingSpace extends TextView {
    /**
     * 填充模式 min
     */
    public static final int MODE_MIN = 1;
    /**
     * 填充模式 max
     */
    public static final int MODE_MAX = 2;
    public static final int MODE_INVALID = -1;

    private int paddingMode = MODE_MIN;

    public static ChangeQuickRedirect changeQuickRedirect;
    private int maxHeight = 0;
    private int minHeight = 0;

    public AndroidSlidingSpace(Context context) {
        super(context);
    }

    public AndroidSlidingSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the XML attributes; the one- and three-argument constructors
        // leave both heights at 0 and the mode at MODE_MIN.
        init(attrs, 0);
    }


    public void init(AttributeSet attrs, int defStyle) {
        if (PatchProxy.proxy(new Object[]{attrs, new Integer(defStyle)}, this, changeQuickRedirect,
                false, 45052, new Class[]{AttributeSet.class, int.class},
                void.class).isSupported) {
            return;
        }
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.AndroidSlidingSpace, defStyle, 0);
        // Attributes are read by index into the styleable array; the -1 default marks an absent
        // value, which leaves the field at 0.
        int max = (int) a.getDimension(1, -1);
        int min = (int) a.getDimension(2, -1);
        boolean mode = a.getBoolean(0, false);
        a.recycle();
        if (max != MODE_INVALID) {
            maxHeight = max;
        }
        if (min != MODE_INVALID) {
            minHeight = min;
        }
        if (mode) {
            paddingMode = MODE_MAX;
        } else {
            paddingMode = MODE_MIN;
        }
    }

    public AndroidSlidingSpace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setPaddingMode(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect,
                false, 45053,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Re-layout is requested only on an actual change, and any value other than MODE_MAX
        // measures as min mode.
        if (paddingMode != mode) {
            paddingMode = mode;
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect,
                false, 45054, new Class[]{int.class, int.class},
                void.class).isSupported) {
            return;
        }

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (paddingMode == MODE_MAX) {
            // For maxHeight 300, an offered height of 500 yields 300 and an offered height of 200
            // yields 200.
            height = maxHeight < height ? maxHeight : height;
        } else {
            // The offered height is ignored here, so the measured height is minHeight whatever the
            // parent allows.
            height = minHeight;
        }
        setMeasuredDimension(width, height);
    }

}
