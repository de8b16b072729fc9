/*
 * Holds one clickable run of text placed inside a host view: measureSize sizes it from its
 * TextPaint, draw paints it in its left/top box, and handleTouch turns a press that starts in that
 * box and lifts without drifting into a listener callback. All three use the same box, so left,
 * top, width and height must be set before drawing or hit testing. Touch state lives in pressed
 * and the stored down coordinates, which carry from ACTION_DOWN through ACTION_MOVE to ACTION_UP,
 * so the host must feed every event of a gesture in order. Each method with a PatchProxy check
 * returns early when a Robust patch claims the call.
 */
package com.evtanix.hexinuilib.component.hexinview.view.item.spantext;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ItemBean {

    public int left;//挨着前一个的距离
    public int top;
    public int width;
    public int height;// 高矩形

    private String text;
    private int unusedOffset;
    private int downX, downY;//down事件的坐标
    private boolean dead;
    private boolean pressed;//当前是否被按住
    private OnStringSpanClickListener clickListener;
    private TextPaint paint;
    private Object externalData;
    /**
     * When set, the listener receives this item instead of the one touched, so a copy can report
     * clicks for its source.
     */
    private ItemBean realItem;

    public int highlightColor = Color.RED;
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int defaultPadding = 10;//触摸后xy方向的判定滑动的偏移量大于此值时被认为不再是点击行为
    public int touchState = 0;

    public ItemBean() {

    }

    /**
     * Copies geometry, touch state, text, listener, paint and realItem; the paint and listener are
     * shared by reference, while externalData, highlightColor and touchState are not copied.
     */
    public ItemBean(ItemBean item) {
        left = item.left;
        top = item.top;
        width = item.width;
        height = item.height;
        downX = item.downX;
        downY = item.downY;
        dead = item.dead;
        pressed = item.pressed;
        realItem = item.realItem;
        text = item.text;
        clickListener = item.clickListener;
        paint = item.paint;
    }

    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 54283, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        // Dead items, and items missing text or paint, draw nothing.
        if (dead || canvas == null || text == null || paint == null) return;
        // The y argument is the baseline, so with top 20 and height 36 the text sits on y 56.
        canvas.drawText(text, left, top + height, paint);
    }

    public String getText() {
        return text;
    }

    public Object getExternalData() {
        return externalData;
    }

    public boolean isDead() {
        return dead;
    }

    public OnStringSpanClickListener getClickListener() {
        return clickListener;
    }

    public ItemBean getRealItem() {
        return realItem;
    }

    public TextPaint getPaint() {
        return paint;
    }

    public void measureSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54282, new Class[0], void.class).isSupported) {
            return;
        }
        if (paint == null || text == null) {
            return;
        }
        // Adding 0.5 before the int cast rounds to nearest: a measured width of 42.6 becomes 43
        // and 42.3 becomes 42; height is the text size rounded the same way.
        width = (int) (paint.measureText(text) + 0.5f);
        height = (int) (paint.getTextSize() + 0.5f);
    }

    boolean pressedInside = false;

    public boolean handleTouch(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 54284,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // pressedInside is recomputed for every event and returned, so the host learns whether
        // this event fell on a clickable item whatever its action.
        pressedInside = false;
        // These locals shadow the downX and downY fields; the fields, written only on ACTION_DOWN,
        // keep the gesture's start point.
        int downX = (int) event.getX();
        int downY = (int) event.getY();


        int insideX = downX;
        int insideY = downY;
        if (clickListener != null) {
            // The hit box is open on the left and top edges and closed on the right and bottom:
            // with left 10 and width 40, x 10 misses and x 50 hits.
            if (insideX > left && insideX <= left + width) {
                if (insideY > top && insideY <= top + height) {
                    pressedInside = true;
                }
            }
        }


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any earlier press is dropped first; a new one starts only inside the box and
                // only when a listener exists.
                pressed = false;
                if (downX > left && downX <= left + width) {
                    if (downY > top && downY <= top + height) {
                        if (this.clickListener != null) {
                            pressed = true;
                        }
                    }
                }
                this.downX = downX;
                this.downY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                // The press is cancelled when either x or y drifts past defaultPadding.
                if (Math.abs(downX - this.downX) > defaultPadding || Math.abs(downY - this.downY) > defaultPadding) {
                    pressed = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The callback gets a null View and prefers realItem; pressed then resets so a
                // later stray UP does nothing.
                if (pressed && this.clickListener != null) {
                    if (this.realItem != null) {
                        this.clickListener.onStringSpanClick(null, this.realItem);
                    } else {
                        this.clickListener.onStringSpanClick(null, this);
                    }
                }
                pressed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;

        }

        return pressedInside;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDead(boolean dead) {
        this.dead = dead;
    }

    public void setExternalData(Object externalData) {
        this.externalData = externalData;
    }

    public void setClickListener(OnStringSpanClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setRealItem(ItemBean realItem) {
        this.realItem = realItem;
    }

    public void setPaint(TextPaint paint) {
        this.paint = paint;
    }
}
