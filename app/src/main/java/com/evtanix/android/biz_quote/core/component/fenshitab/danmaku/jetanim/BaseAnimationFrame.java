/*
 * Base for frames that last a fixed duration in milliseconds. advance adds the passed time to a
 * running total. While the total is below duration, it marks the frame running and updates each
 * element with the stored offset and the total. Once duration is reached, it clears running and
 * notifies the end listener. The elements list comes from subclasses and must be set before
 * advance, which iterates it without a null check.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.jetanim;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class BaseAnimationFrame implements AnimationFrame {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int offsetX;
    private int offsetY;
    private boolean running;

    /**
     * Package-visible so subclasses can fill it; reset clears this same list in place rather than
     * replacing it.
     */
    List<Element> elements;
    long duration;
    private double elapsedTime;

    private AnimationEndListener endListener;

    public BaseAnimationFrame(long duration) {
        this.duration = duration;
    }

    @Override
    public List<Element> advance(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false,
                11589, new Class[]{long.class}, List.class);
        if (result.isSupported) {
            return (List<Element>) result.result;
        }
        // Time accumulates across calls; for example, 62 calls of 16 ms give 992, which is below a
        // 1000 ms duration, so the elements are still updated.
        elapsedTime += time;
        // Continuing the example, the next 16 ms brings the total to 1008, which is at or past
        // 1000. running turns false, the listener is told, and the elements keep their last
        // positions.
        if (elapsedTime >= duration) {
            running = false;
            if (endListener != null) {
                endListener.onAnimationEnd(this);
            }
        } else {
            running = true;
            for (Element e : elements) {
                e.update(offsetX, offsetY, elapsedTime);
            }
        }

        // Both branches return the same list, so after the end the caller still gets the elements
        // as they were last updated.
        return elements;
    }

    @Override
    public void setEndListener(AnimationEndListener endListener) {
        this.endListener = endListener;
    }

    public void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11590, new Class[0], void.class).isSupported) {
            return;
        }
        // Only the elapsed time and the elements are reset. running, the offset and the end
        // listener keep their values.
        elapsedTime = 0f;
        if (elements != null) {
            elements.clear();
        }
    }

    @Override
    public boolean isReusable() {
        // Frames built on this base report false unless a subclass overrides it, so the pool's
        // reuse of active frames never picks them.
        return false;
    }

    public abstract List<Element> createElements(int width, int height, BitmapProvider.Provider provider);
}
