/*
 * Turns multi-pointer touch positions into a transform: the focus point, translation, scale and
 * rotation between where the gesture started and where the pointers are now. The constructor
 * registers this object with the given MultiPointerGestureDetector. Touch events go into that
 * detector through onTouchEvent, and its begin, update and end callbacks are forwarded to this
 * class's own Listener. The listener then reads the getters, which recompute their values on each
 * call from the detector's start and current coordinate arrays. start and stop pass straight
 * through to the detector.
 */
package com.evtanix.b2c.android.common_video_lib.drawable;

import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TransformGestureDetector implements MultiPointerGestureDetector.Listener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Listener listener = null;
    private final MultiPointerGestureDetector detector;

    public TransformGestureDetector(MultiPointerGestureDetector detector) {
        this.detector = detector;
        detector.setListener(this);
    }

    /**
     * Mean of the first n entries, so each array must hold at least n values. When n is 0 it
     * returns 0 instead of dividing by zero.
     */
    private float average(float[] a, int n) {
        float sum = 0f;
        for (int i = 0; i < n; ++i) {
            sum += a[i];
        }
        return n > 0 ? sum / n : 0f;
    }

    /**
     * Pairs a new wrapper with a fresh detector from MultiPointerGestureDetector.create().
     */
    public static TransformGestureDetector create() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46939, new Class[0], TransformGestureDetector.class);
        if(result.isSupported) {
            return (TransformGestureDetector) result.result;
        }
        return new TransformGestureDetector(MultiPointerGestureDetector.create());
    }

    @Override
    public void onGestureBegin(MultiPointerGestureDetector detector) {
        if(PatchProxy.proxy(new Object[]{detector}, this, changeQuickRedirect, false, 46942, new Class[]{MultiPointerGestureDetector.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is optional; without one the callback is dropped.
        if (listener != null) {
            listener.onTransformBegin(this);
        }
    }

    @Override
    public void onGestureUpdate(MultiPointerGestureDetector detector) {
        if(PatchProxy.proxy(new Object[]{detector}, this, changeQuickRedirect, false, 46943, new Class[]{MultiPointerGestureDetector.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onTransformUpdate(this);
        }
    }

    @Override
    public void onGestureEnd(MultiPointerGestureDetector detector) {
        if(PatchProxy.proxy(new Object[]{detector}, this, changeQuickRedirect, false, 46944, new Class[]{MultiPointerGestureDetector.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onTransformEnd(this);
        }
    }

    /**
     * Uses the start positions, so the focus stays at the pointers' initial centroid for the whole
     * gesture instead of following them.
     */
    public float getFocusX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46947, new Class[0], Float.TYPE);
        if(result.isSupported) {
            return (Float) result.result;
        }
        return average(detector.getStartX(), detector.getPointerCount());
    }

    public float getFocusY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46948, new Class[0], Float.TYPE);
        if(result.isSupported) {
            return (Float) result.result;
        }
        return average(detector.getStartY(), detector.getPointerCount());
    }

    /**
     * Angle in radians between the vector from pointer 0 to pointer 1 at the start and that same
     * vector now. For example, start (100,0) and now (0,100) give π/2. Only the first two pointers
     * count, and fewer than two yields 0. The difference is not wrapped, so it can fall anywhere
     * in (-2π, 2π).
     */
    public float getRotation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46952, new Class[0], Float.TYPE);
        if(result.isSupported) {
            return (Float) result.result;
        }
        if (detector.getPointerCount() < 2) {
            return 0.0f;
        }
        final float kx1 = detector.getStartX()[1] - detector.getStartX()[0];
        final float ky1 = detector.getStartY()[1] - detector.getStartY()[0];
        final float kx2 = detector.getCurrentX()[1] - detector.getCurrentX()[0];
        final float ky2 = detector.getCurrentY()[1] - detector.getCurrentY()[0];
        final float a1 = (float) Math.atan2(ky1, kx1);
        final float a2 = (float) Math.atan2(ky2, kx2);
        return a2 - a1;
    }

    /**
     * Ratio of the current distance to the starting distance between pointers 0 and 1; for
     * example, 100 growing to 150 gives 1.5. Fewer than two pointers yields 1. If both pointers
     * began on the same spot, the float division gives Infinity or NaN.
     */
    public float getScale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46951, new Class[0], Float.TYPE);
        if(result.isSupported) {
            return (Float) result.result;
        }
        if (detector.getPointerCount() < 2) {
            return 1.0f;
        }
        final float kx1 = detector.getStartX()[1] - detector.getStartX()[0];
        final float ky1 = detector.getStartY()[1] - detector.getStartY()[0];
        final float kx2 = detector.getCurrentX()[1] - detector.getCurrentX()[0];
        final float ky2 = detector.getCurrentY()[1] - detector.getCurrentY()[0];
        final float k1 = (float) Math.hypot(kx1, ky1);
        final float k2 = (float) Math.hypot(kx2, ky2);
        return k2 / k1;
    }

    /**
     * Shift of the pointers' centroid. For example, pointers that started at x 100 and 200 (mean
     * 150) and are now at 130 and 230 (mean 180) give 30.
     */
    public float getTranslationX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46949, new Class[0], Float.TYPE);
        if(result.isSupported) {
            return (Float) result.result;
        }
        return average(detector.getCurrentX(), detector.getPointerCount()) - average(detector.getStartX(), detector.getPointerCount());
    }

    public float getTranslationY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46950, new Class[0], Float.TYPE);
        if(result.isSupported) {
            return (Float) result.result;
        }
        return average(detector.getCurrentY(), detector.getPointerCount()) - average(detector.getStartY(), detector.getPointerCount());
    }

    public boolean isInProgress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46946, new Class[0], Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        }
        return detector.isGestureInProgress();
    }

    /**
     * Returns whatever the detector returns for the event.
     */
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 46941, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        }
        return detector.onTouchEvent(event);
    }

    public void start() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46940, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        detector.startGesture();
    }

    public void stop() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        detector.stopGesture();
    }

    /**
     * Null is allowed and silences the forwarded callbacks.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the gesture phases, each with this wrapper passed in so the getters can be read.
     */
    public interface Listener {

        void onTransformBegin(TransformGestureDetector detector);

        void onTransformUpdate(TransformGestureDetector detector);

        void onTransformEnd(TransformGestureDetector detector);
    }

}
