/*
 * Shows a sort-direction icon to the right of the text. setBitMap picks a descending, an ascending
 * or an invisible placeholder drawable by order code. The three drawables are loaded from the skin
 * manager in initDrawables, which runs from the one-argument constructor or, for inflated views,
 * from onFinishInflate; before that, setBitMap can only set a null icon. Each PatchProxy-guarded
 * method skips its own body when the proxy reports the call as supported.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 排序使用
 */
public class TextViewSort extends TextView {
    String tag = "TextViewSort";
    Paint paint;
    public Drawable order_desc;
    public Drawable order_asc;
    /**
     * Placeholder for the unsorted state. initDrawables gives it real bounds but sets its alpha to
     * 0, so it keeps the icon's space without showing anything.
     */
    public Drawable order_null;
    int order = -1;
    boolean enabled = false;
    float offsetX = 0f, offsetY = 0f;
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextViewSort(Context context) {
        super(context);
        initDrawables();
    }

    public TextViewSort(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewSort(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initDrawables() {
        // The null check on order_desc turns repeat calls into no-ops, so drawables that are
        // already loaded are kept.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58781, new Class[0], Void.TYPE).isSupported || this.order_desc != null) {
            return;
        }
        // Each drawable's minimum size is divided by this factor. With a value of 2, a 40x20
        // minimum becomes 20x10 bounds. Float.valueOf throws NumberFormatException if the string
        // resource is not a number.
        float img_magnification = Float.valueOf(getContext().getResources().getString(R.string.img_magnification));
        // Zero or negative values fall back to 1, so the divisions below never divide by zero or
        // produce negative sizes.
        if (img_magnification <= 0.0f) {
            img_magnification = 1.0f;
        }
        this.order_desc = SkinManager.getInstance().getSkinDrawable(R.drawable.order_desc);
        this.order_asc = SkinManager.getInstance().getSkinDrawable(R.drawable.order_asc);
        this.order_null = SkinManager.getInstance().getSkinDrawable(R.drawable.order_desc_night);
        // Bounds must be set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, lays out each drawable by its own bounds.
        this.order_asc.setBounds(0, 0, (int) (this.order_asc.getMinimumWidth() / img_magnification), (int) (this.order_asc.getMinimumHeight() / img_magnification));
        this.order_desc.setBounds(0, 0, (int) (this.order_desc.getMinimumWidth() / img_magnification), (int) (this.order_desc.getMinimumHeight() / img_magnification));
        this.order_null.setBounds(0, 0, (int) (this.order_null.getMinimumWidth() / img_magnification), (int) (this.order_null.getMinimumHeight() / img_magnification));
        this.order_null.setAlpha(0);
        setCompoundDrawablePadding(5);
    }

    @Override // android.widget.TextView, android.view.View
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 58782, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.onDraw(canvas);
        }
    }

    @Override // android.widget.TextView, android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initDrawables();
    }

    @Override // android.widget.TextView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 58783, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBitMap(int current_order) {
        if (PatchProxy.proxy(new Object[]{new Integer(current_order)}, this, changeQuickRedirect, false, 58784, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Locking on the class object serialises these calls across all instances, not just this
        // view.
        synchronized (TextViewSort.class) {
            // 0 selects descending and 1 ascending. Any other value, such as -1, shows the
            // invisible placeholder.
            if (current_order == 0) {
                setCompoundDrawables(null, null, this.order_desc, null);
            } else if (current_order == 1) {
                setCompoundDrawables(null, null, this.order_asc, null);
            } else {
                setCompoundDrawables(null, null, this.order_null, null);
            }
        }
    }
}
