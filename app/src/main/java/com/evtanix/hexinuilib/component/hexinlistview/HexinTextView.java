/*
 * Text view that, while its clickable flag is set, handles touches itself. A touch-down starts a
 * press, moving more than 20 px on either axis cancels it, and a touch-up on a live press calls
 * the stored click listener. The flag and the valueId/paramId strings come from the HexinView XML
 * attributes or from their setters. With the flag off, touches go to the normal TextView handling
 * and the stored listener is never called.
 */
package com.evtanix.hexinuilib.component.hexinlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Deprecated
public class HexinTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View.OnClickListener clickListener;
    private String valueId;
    private String paramId;
    /**
     * Stands in for the platform flag: isClickable and setClickable use only this field.
     */
    private boolean clickable;
    private boolean pressed;
    private int touchDownX;
    private int touchDownY;

    public HexinTextView(Context context) {
        this(context, null);
    }

    public HexinTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HexinView);
            this.valueId = typedArray.getString(R.styleable.HexinView_valueId);
            this.paramId = typedArray.getString(R.styleable.HexinView_paramId);
            this.clickable = typedArray.getBoolean(R.styleable.HexinView_clickable, false);
            typedArray.recycle();
        }
    }

    public String getParamId() {
        return this.paramId;
    }

    public String getValueId() {
        return this.valueId;
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 54108, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // While clickable, every event is consumed by returning true, and TextView's own touch
        // handling is skipped.
        if (this.clickable) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            int action = motionEvent.getAction();
            if (action == 0) {
                this.touchDownX = x;
                this.touchDownY = y;
                this.pressed = true;
            } else if (action == 1) {
                if (this.pressed && this.clickListener != null) {
                    this.clickListener.onClick(this);
                }
                this.pressed = false;
            } else if (action == 2 && (Math.abs(x - this.touchDownX) > 20 || Math.abs(y - this.touchDownY) > 20)) {
                this.pressed = false;
            }
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setClickable(boolean isClickable) {
        this.clickable = isClickable;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The listener is kept here and not passed to super, so only the clickable path in
        // onTouchEvent calls it.
        this.clickListener = onClickListener;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }
}
