/*
 * Holds one run of text with its paint, position and size, draws it, and turns a touch sequence
 * into a span click. measure fills width and height from the paint, and draw renders at left using
 * top plus height as the baseline. handleTouchEvent tracks a press from down through move to up
 * within the same box. A dead bean is skipped by draw but still receives touches, and
 * realItemBean, when set, is what the click reports.
 */
package com.evtanix.hexinuilib.component.hexinview.view.textview.click_text;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ItemBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int height;
    /**
     * True from an ACTION_DOWN inside the box with a listener set, until up, cancel or a move of
     * more than 10 px.
     */
    private boolean pressed;
    public int width;
    private final int touchSlop = 10;
    private int downX;
    private int downY;
    /**
     * Top-left of the text box in view coordinates, set by the owning view before drawing.
     */
    public int left;
    public int top;
    private boolean dead = false;
    private OnStringSpanClickListener clickListener;
    /**
     * When set, the click callback receives this bean instead of the touched one.
     */
    private ItemBean realItemBean;
    private String text;
    private TextPaint paint;

    public void setText(String text) {
        this.text = text;
    }

    public boolean isDead() {
        return this.dead;
    }

    public void setDead(boolean dead) {
        this.dead = dead;
    }

    public void setClickListener(OnStringSpanClickListener onStringSpanClickListener) {
        this.clickListener = onStringSpanClickListener;
    }

    public ItemBean getRealItemBean() {
        return this.realItemBean;
    }

    public void setRealItemBean(ItemBean itemBean) {
        this.realItemBean = itemBean;
    }

    public TextPaint getPaint() {
        return this.paint;
    }

    public void setPaint(TextPaint textPaint) {
        this.paint = textPaint;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, so 37.6 becomes 38; without
     * both paint and text, the previous width and height stay.
     */
    public void measure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.paint != null && this.text != null) {
            this.width = (int) (this.paint.measureText(this.text) + 0.5f);
            this.height = (int) (this.paint.getTextSize() + 0.5f);
        }
    }

    public boolean handleTouchEvent(MotionEvent event) {
        boolean handled = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 54318, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.pressed = false;
                // The box excludes its left and top edges and includes the right and bottom ones;
                // without a listener the press is never taken.
                if (x > this.left && x <= this.left + this.width && y > this.top && y <= this.top + this.height && this.clickListener != null) {
                    this.pressed = true;
                    handled = true;
                }
                this.downX = x;
                this.downY = y;
                return handled;
            case MotionEvent.ACTION_UP:
                // The callback gets a null view and either realItemBean or this bean; the press
                // resets either way.
                if (this.pressed && this.clickListener != null) {
                    if (this.realItemBean != null) {
                        this.clickListener.onSpanClick(null, this.realItemBean);
                    } else {
                        this.clickListener.onSpanClick(null, this);
                    }
                    handled = true;
                }
                this.pressed = false;
                return handled;
            case MotionEvent.ACTION_MOVE:
                // Cancels the press when either axis moves more than 10 px.
                if (Math.abs(x - this.downX) > 10 || Math.abs(y - this.downY) > 10) {
                    this.pressed = false;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                this.pressed = false;
                return false;
            default:
                return false;
        }
    }

    /**
     * Canvas.drawText treats y as the baseline, so drawing at top plus height puts the text's
     * baseline one text size below top.
     */
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 54317, new Class[]{Canvas.class}, Void.TYPE).isSupported || this.dead || canvas == null || this.text == null || this.paint == null) {
            return;
        }
        canvas.drawText(this.text, this.left, this.top + this.height, this.paint);
    }

    public String getText() {
        return this.text;
    }

    public OnStringSpanClickListener getClickListener() {
        return this.clickListener;
    }

    public ItemBean() {
    }

    /**
     * Copies every field, including the press state and touch origin; paint, listener and
     * realItemBean are shared references.
     */
    public ItemBean(ItemBean itemBean) {
        this.left = itemBean.left;
        this.top = itemBean.top;
        this.width = itemBean.width;
        this.height = itemBean.height;
        this.downX = itemBean.downX;
        this.downY = itemBean.downY;
        this.dead = itemBean.dead;
        this.pressed = itemBean.pressed;
        this.realItemBean = itemBean.realItemBean;
        this.text = itemBean.text;
        this.clickListener = itemBean.clickListener;
        this.paint = itemBean.paint;
    }
}
