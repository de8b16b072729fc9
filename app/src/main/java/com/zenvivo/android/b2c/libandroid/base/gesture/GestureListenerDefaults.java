/*
 * Static fallbacks for OnGestureListener callbacks, each taking the listener as its first
 * argument. onDragDefault forwards to the listener's onScale with dx as the factor, dy and x as
 * the focus and zero focus deltas. onDownDefault returns false, and the up, fling and intercept
 * defaults do nothing.
 */
package com.zenvivo.android.b2c.libandroid.base.gesture;

/**
 * Default implementations of {@link OnGestureListener} interface methods.
 */
public final class GestureListenerDefaults {

    public static void onDragDefault(final OnGestureListener listener,
                                     float dx,
                                     float dy,
                                     float x) {
        listener.onScale(dx, dy, x, 0.0f, 0.0f);
    }

    public static boolean onDownDefault(final OnGestureListener listener, float x, float y) {
        return false;
    }

    public static void onUpDefault(final OnGestureListener listener, float x, float y) {

    }

    public static void onFlingDefault(final OnGestureListener listener,
                                      float startX,
                                      float startY,
                                      float velocityX,
                                      float velocityY) {
        // no-op
    }

    public static void onInterceptDefault(final OnGestureListener listener, boolean allow) {

    }
}
