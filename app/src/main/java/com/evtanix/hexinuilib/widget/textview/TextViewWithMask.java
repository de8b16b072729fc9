/*
 * Draws a translucent mask over the text while the view is pressed. setMaskColor resolves a theme
 * colour and splits it into channel fields. onTouchEvent sets the pressed flag on down and clears
 * it on up, cancel or outside, invalidating each time. onDraw paints the stored colour over the
 * whole canvas after the normal text when both the flag and needMask are set. Each
 * PatchProxy-guarded method skips its body when the proxy reports the call as supported.
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 一个带点击效果(半透明蒙板)的textview。
 */
public class TextViewWithMask extends TextView {

    private static final int BLACK = 0xff000000;
    private static final int RED = 0x00ff0000;
    private static final int GREEN = 0x0000ff00;
    private static final int MAGENTA = 0x00ff00ff;

    private int alpha;
    private int red;
    private int green;
    private int blue;

    private boolean needMask = true;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps the colour as separate channel fields so onDraw can pass them straight to drawARGB
     * without splitting on every frame.
     */
    private void splitColor(int color) {
        alpha = (color & 0xff000000) >> 24;
        red = (color & 0x00ff0000) >> 16;
        green = (color & 0x0000ff00) >> 8;
        blue = (color & 0x00ff00ff);
    }

    private boolean pressed = false;

    public TextViewWithMask(Context context) {
        super(context);
        setMaskColor(R.color.moni_mask);
    }

    /**
     * This constructor does not call setMaskColor; for views inflated from XML, onFinishInflate
     * sets the colour instead.
     */
    public TextViewWithMask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithMask(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMaskColor(R.color.moni_mask);
    }

    @Override
    public void onDraw(Canvas c) {
        if (PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 58786, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(c);
        if (needMask && pressed) {
            c.drawARGB(this.alpha, this.red, this.green, this.blue);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        setMaskColor(R.color.moni_mask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 58787, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // invalidate forces a redraw, so the mask appears on the next frame after the finger goes
        // down.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.pressed = true;
            invalidate();
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.pressed = false;
            invalidate();
        }
        // The event is still handed to TextView, so click handling is unchanged and the return
        // value is TextView's.
        return super.onTouchEvent(event);
    }

    public void setMaskColor(int colorRes) {
        if (PatchProxy.proxy(new Object[]{new Integer(colorRes)}, this, changeQuickRedirect, false, 58788, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        splitColor(HxThemeManager.getSkinColor(getContext(), colorRes));
    }

    /**
     * Only gates drawing in onDraw and does not invalidate, so a change shows on the next redraw.
     */
    public void setNeedMask(boolean needMask) {
        this.needMask = needMask;
    }
}
