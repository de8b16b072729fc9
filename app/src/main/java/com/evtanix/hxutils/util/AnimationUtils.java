/*
 * Factory methods that build view animations ready to start: alpha, fade in and out, scale in and
 * out, and rotate. Each kind has a default 400 ms form, a duration form, a listener form and a
 * "Full" form that takes both. The short forms delegate to the Full forms, which in turn call
 * alphaFull or rotateCustom for alpha and rotation. The scale Full forms build their
 * ScaleAnimation directly. Every method first offers the call to the PatchProxy hook and returns
 * the hook's result when it reports the call handled.
 */
package com.evtanix.hxutils.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class AnimationUtils {
    /**
     * Length in milliseconds. The delegating methods pass the literal 400L rather than this
     * constant, so changing it alone does not change their timing.
     */
    public static final long DEFAULT_DURATION = 400;
    public static ChangeQuickRedirect changeQuickRedirect;

    private AnimationUtils() {
        // Throwing here also stops instantiation through reflection. The class is used only
        // through its static methods.
        throw new Error("Do not need instantiate!");
    }

    public static AlphaAnimation alphaDefault(float from, float to) {
        // Primitive arguments are boxed into the hook's Object array, and the Class array records
        // their primitive types.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(from), new Float(to)}, null, changeQuickRedirect, true, 59511, new Class[]{Float.TYPE, Float.TYPE}, AlphaAnimation.class);
        // Example: alphaDefault(0f, 0.5f) becomes alphaFull(0f, 0.5f, 400, null), a 400 ms change
        // from fully transparent to half opaque.
        return proxy.isSupported ? (AlphaAnimation) proxy.result : alphaFull(from, to, 400L, null);
    }

    public static AlphaAnimation alphaDuration(float from, float to, long duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(from), new Float(to), new Long(duration)}, null, changeQuickRedirect, true, 59509, new Class[]{Float.TYPE, Float.TYPE, Long.TYPE}, AlphaAnimation.class);
        return proxy.isSupported ? (AlphaAnimation) proxy.result : alphaFull(from, to, duration, null);
    }

    public static AlphaAnimation alphaFull(float from, float to, long duration, Animation.AnimationListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(from), new Float(to), new Long(duration), listener}, null, changeQuickRedirect, true, 59508, new Class[]{Float.TYPE, Float.TYPE, Long.TYPE, Animation.AnimationListener.class}, AlphaAnimation.class);
        if (proxy.isSupported) {
            return (AlphaAnimation) proxy.result;
        }
        // Each call returns a new AlphaAnimation, so callers can change it without affecting other
        // callers. 0 is fully transparent and 1 fully opaque.
        AlphaAnimation anim = new AlphaAnimation(from, to);
        anim.setDuration(duration);
        // A null listener is skipped, so the animation keeps its default of no listener.
        if (listener != null) {
            anim.setAnimationListener(listener);
        }
        return anim;
    }

    public static AlphaAnimation alphaListener(float from, float to, Animation.AnimationListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(from), new Float(to), listener}, null, changeQuickRedirect, true, 59510, new Class[]{Float.TYPE, Float.TYPE, Animation.AnimationListener.class}, AlphaAnimation.class);
        // Same values as alphaDefault, plus a listener for the start, end and repeat callbacks.
        return proxy.isSupported ? (AlphaAnimation) proxy.result : alphaFull(from, to, 400L, listener);
    }

    public static ScaleAnimation scaleInDuration(long duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(duration)}, null, changeQuickRedirect, true, 59524, new Class[]{Long.TYPE}, ScaleAnimation.class);
        // Example: scaleInDuration(250) becomes scaleInFull(250, null), a 250 ms grow from zero
        // size.
        return proxy.isSupported ? (ScaleAnimation) proxy.result : scaleInFull(duration, null);
    }

    public static ScaleAnimation scaleInFull(long duration, Animation.AnimationListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(duration), listener}, null, changeQuickRedirect, true, 59523, new Class[]{Long.TYPE, Animation.AnimationListener.class}, ScaleAnimation.class);
        if (proxy.isSupported) {
            return (ScaleAnimation) proxy.result;
        }
        // Scales both axes from 0 to 1 around pivot (1, 1). With this constructor the pivot is in
        // absolute pixels from the view's left and top edges, so the view grows from near its
        // top-left corner.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f);
        anim.setDuration(duration);
        // Unlike alphaFull and rotateCustom, this sets the listener without a null check, so a
        // null listener is passed straight to setAnimationListener.
        anim.setAnimationListener(listener);
        return anim;
    }

    public static ScaleAnimation scaleInListener(Animation.AnimationListener al) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{al}, null, changeQuickRedirect, true, 59525, new Class[]{Animation.AnimationListener.class}, ScaleAnimation.class);
        // Uses the 400 ms default with the given listener.
        return proxy.isSupported ? (ScaleAnimation) proxy.result : scaleInFull(400L, al);
    }

    public static AlphaAnimation fadeOutDefault() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59515, new Class[0], AlphaAnimation.class);
        // Chain: fadeOutDefault, then fadeOutFull(400, null), then alphaFull(1, 0, 400, null).
        return proxy.isSupported ? (AlphaAnimation) proxy.result : fadeOutFull(400L, null);
    }

    public static AlphaAnimation fadeOutDuration(long duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(duration)}, null, changeQuickRedirect, true, 59513, new Class[]{Long.TYPE}, AlphaAnimation.class);
        return proxy.isSupported ? (AlphaAnimation) proxy.result : fadeOutFull(duration, null);
    }

    public static AlphaAnimation fadeOutFull(long duration, Animation.AnimationListener al) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(duration), al}, null, changeQuickRedirect, true, 59512, new Class[]{Long.TYPE, Animation.AnimationListener.class}, AlphaAnimation.class);
        // A fade-out is alpha from 1 to 0. The fadeIn methods mirror it with 0 to 1.
        return proxy.isSupported ? (AlphaAnimation) proxy.result : alphaFull(1.0f, 0.0f, duration, al);
    }

    public static AlphaAnimation fadeOutListener(Animation.AnimationListener al) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{al}, null, changeQuickRedirect, true, 59514, new Class[]{Animation.AnimationListener.class}, AlphaAnimation.class);
        return proxy.isSupported ? (AlphaAnimation) proxy.result : fadeOutFull(400L, al);
    }

    public static ScaleAnimation scaleOutDuration(long duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(duration)}, null, changeQuickRedirect, true, 59521, new Class[]{Long.TYPE}, ScaleAnimation.class);
        // Example: scaleOutDuration(300) becomes scaleOutFull(300, null).
        return proxy.isSupported ? (ScaleAnimation) proxy.result : scaleOutFull(duration, null);
    }

    public static ScaleAnimation scaleOutFull(long duration, Animation.AnimationListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(duration), listener}, null, changeQuickRedirect, true, 59520, new Class[]{Long.TYPE, Animation.AnimationListener.class}, ScaleAnimation.class);
        if (proxy.isSupported) {
            return (ScaleAnimation) proxy.result;
        }
        // The reverse of scaleInFull: shrinks from full size to zero around the same (1, 1) pixel
        // pivot.
        ScaleAnimation anim = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f);
        anim.setDuration(duration);
        // As in scaleInFull, a null listener is passed through without a check.
        anim.setAnimationListener(listener);
        return anim;
    }

    public static ScaleAnimation scaleOutListener(Animation.AnimationListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 59522, new Class[]{Animation.AnimationListener.class}, ScaleAnimation.class);
        return proxy.isSupported ? (ScaleAnimation) proxy.result : scaleOutFull(400L, listener);
    }

    /**
     * The pivot types are Animation constants such as ABSOLUTE, RELATIVE_TO_SELF and
     * RELATIVE_TO_PARENT, and they decide how each pivot value is read. Degrees increase
     * clockwise.
     */
    public static RotateAnimation rotateCustom(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue, long duration, Animation.AnimationListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(fromDegrees), new Float(toDegrees), new Integer(pivotXType), new Float(pivotXValue), new Integer(pivotYType), new Float(pivotYValue), new Long(duration), listener}, null, changeQuickRedirect, true, 59503, new Class[]{Float.TYPE, Float.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Float.TYPE, Long.TYPE, Animation.AnimationListener.class}, RotateAnimation.class);
        if (proxy.isSupported) {
            return (RotateAnimation) proxy.result;
        }
        // The arguments go to the constructor in the same order they arrive, with no checks on
        // range or type.
        RotateAnimation anim = new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
        anim.setDuration(duration);
        if (listener != null) {
            anim.setAnimationListener(listener);
        }
        return anim;
    }

    public static RotateAnimation rotateDefault() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59507, new Class[0], RotateAnimation.class);
        // Chain: rotateDefault, then rotateFull(400, null), then rotateCustom with the
        // centre-pivot values shown in rotateFull.
        return proxy.isSupported ? (RotateAnimation) proxy.result : rotateFull(400L, null);
    }

    public static RotateAnimation rotateDuration(long duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(duration)}, null, changeQuickRedirect, true, 59505, new Class[]{Long.TYPE}, RotateAnimation.class);
        // Example: rotateDuration(1000) gives one 0 to 359 degree turn lasting one second.
        return proxy.isSupported ? (RotateAnimation) proxy.result : rotateFull(duration, null);
    }

    public static RotateAnimation rotateFull(long duration, Animation.AnimationListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(duration), listener}, null, changeQuickRedirect, true, 59504, new Class[]{Long.TYPE, Animation.AnimationListener.class}, RotateAnimation.class);
        // Rotates from 0 to 359 degrees around the view's centre. Pivot type 1 is
        // Animation.RELATIVE_TO_SELF, and 0.5 means half of the view's width and height. The
        // animation ends one degree short of a full turn.
        return proxy.isSupported ? (RotateAnimation) proxy.result : rotateCustom(0.0f, 359.0f, 1, 0.5f, 1, 0.5f, duration, listener);
    }

    public static RotateAnimation rotateListener(Animation.AnimationListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 59506, new Class[]{Animation.AnimationListener.class}, RotateAnimation.class);
        // Uses the 400 ms default with the given listener.
        return proxy.isSupported ? (RotateAnimation) proxy.result : rotateFull(400L, listener);
    }

    public static AlphaAnimation fadeInDefault() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59519, new Class[0], AlphaAnimation.class);
        // Gives the same result as fadeInFull(400, null) but calls alphaFull directly.
        return proxy.isSupported ? (AlphaAnimation) proxy.result : alphaFull(0.0f, 1.0f, 400L, null);
    }

    public static AlphaAnimation fadeInDuration(long duration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(duration)}, null, changeQuickRedirect, true, 59517, new Class[]{Long.TYPE}, AlphaAnimation.class);
        // Example: fadeInDuration(200) becomes alphaFull(0, 1, 200, null).
        return proxy.isSupported ? (AlphaAnimation) proxy.result : alphaFull(0.0f, 1.0f, duration, null);
    }

    public static AlphaAnimation fadeInFull(long duration, Animation.AnimationListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(duration), listener}, null, changeQuickRedirect, true, 59516, new Class[]{Long.TYPE, Animation.AnimationListener.class}, AlphaAnimation.class);
        // The listener is passed on to alphaFull, which skips it when it is null.
        return proxy.isSupported ? (AlphaAnimation) proxy.result : alphaFull(0.0f, 1.0f, duration, listener);
    }

    public static AlphaAnimation fadeInListener(Animation.AnimationListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 59518, new Class[]{Animation.AnimationListener.class}, AlphaAnimation.class);
        // Uses the 400 ms default with the given listener.
        return proxy.isSupported ? (AlphaAnimation) proxy.result : alphaFull(0.0f, 1.0f, 400L, listener);
    }
}
