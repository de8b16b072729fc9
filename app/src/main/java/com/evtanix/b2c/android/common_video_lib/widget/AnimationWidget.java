/*
 * Shows and hides one view, either with an animation or at once, and remembers the target state so
 * that a repeat request for the same state does nothing. animateVisibility picks a WidgetAnimation
 * subclass by AnimType. Each subclass's constructor builds an AnimationSet from an AlphaAnimation
 * plus, for the four edge types, a TranslateAnimation. It also attaches a listener that shows the
 * view when the run starts and applies the final visibility or alpha when the run ends. Starting a
 * new animation first detaches and cancels any unfinished one. All calls are meant for the UI
 * thread.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description: 可以轻松实现view的显示隐藏动画<br>
 * <p>
 * 线程: 只能调UI线程
 */
public class AnimationWidget {
    /**
     * Every method here first calls PatchProxy.proxy with this static hook. When the result
     * reports isSupported, the method returns at once (with the proxied result, if it has one) and
     * its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null. setVisible and animateVisibility then return without doing anything.
     */
    @Nullable
    public View view;
    /**
     * Read again on each animateVisibility call, so reassigning it only affects animations started
     * later.
     */
    public AnimType animType;
    /**
     * The requested state, not the view's live visibility. It flips as soon as an animation
     * starts, so during a hide it is already false while the view is still drawn.
     */
    private boolean visible;
    /**
     * The most recently started animation, kept so that a newer request can silence and cancel it.
     */
    private WidgetAnimation currentAnimation;

    public AnimationWidget(@Nullable View view, @NonNull AnimType animType) {
        this.view = view;
        this.animType = animType;
        // A null view, or one that is INVISIBLE or GONE, starts out as hidden.
        visible = view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Gives the horizontal shift that moves the view's left edge to the display's right edge.
     * Example: widthPixels 1080 and getLeft 200 give 880. getLeft is measured in the parent, so
     * this matches the screen only when the parent starts at x = 0.
     */
    private static int getDistanceToRight(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 47483, new Class[]{View.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        // With no WindowManager the distance is 0, so the slide has no movement and only the fade
        // remains.
        if (wm == null) {
            return 0;
        }
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels - view.getLeft();
    }

    /**
     * Gives the vertical shift that moves the view's top edge to the display's bottom. Example:
     * heightPixels 1920 and getTop 1700 give 220.
     */
    private static int getDistanceToBottom(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 47484, new Class[]{View.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels - view.getTop();
    }

    /**
     * 直接设置可见性，没有动画
     */
    @UiThread
    public void setVisible(boolean visible) {
        // Unlike animateVisibility, there is no check for an unchanged state, so the visibility is
        // always applied again.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 47482, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || view == null) {
            return;
        }

        this.visible = visible;
        // Stops any running slide or fade on the view, so it is not left displaced or faded when
        // the plain visibility is set.
        view.clearAnimation();
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @UiThread
    public void animateVisible(boolean visible, long duration) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Long(duration)}, this, changeQuickRedirect, false, 47480, new Class[]{Boolean.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The default alphas 0 and 1 put AlphaHideShowAnimation's listener into its
        // visibility-toggling mode. Any other pair only animates alpha.
        animateVisibility(visible, duration, 0, 1);
    }

    /**
     * 可控制透明度的隐藏、显示动画
     */
    @UiThread
    public void animateVisibility(boolean visible, long duration, float startAlpha, float endAlpha) {
        // The comparison with this.visible makes repeat show or hide calls no-ops while an
        // animation toward that state is still running or finished.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Long(duration), new Float(startAlpha), new Float(endAlpha)}, this, changeQuickRedirect, false, 47481, new Class[]{Boolean.TYPE, Long.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported || view == null || this.visible == visible) {
            return;
        }

        // The listener is removed before cancel so the old animation cannot apply its final
        // visibility or alpha over the new one.
        if (currentAnimation != null && !currentAnimation.hasEnded()) {
            currentAnimation.getProgress();
            currentAnimation.setAnimationListener(null);
            currentAnimation.cancel();
        }

        // Every branch passes progress 0.0f, so applyAnimation always takes its full-duration
        // branch. Only ALPHA forwards startAlpha and endAlpha; the slide types use the defaults 0
        // and 1.
        switch (animType) {
            case BOTTOM:
                currentAnimation = new BottomViewHideShowAnimation(view, visible, 0.0f, duration);
                break;
            case TOP:
                currentAnimation = new TopViewHideShowAnimation(view, visible, 0.0f, duration);
                break;
            case RIGHT:
                currentAnimation = new RightViewHideShowAnimation(view, visible, 0.0f, duration);
                break;
            case LEFT:
                currentAnimation = new LeftViewHideShowAnimation(view, visible, 0.0f, duration);
                break;
            case ALPHA:
                currentAnimation = new AlphaHideShowAnimation(view, visible, 0.0f, duration,startAlpha, endAlpha);
                break;
        }

        view.startAnimation(currentAnimation);
        // Updated after startAnimation, so it already holds the new target while the animation
        // plays.
        this.visible = visible;
    }

    /**
     * BOTTOM, TOP, LEFT and RIGHT slide toward or from that edge while fading. ALPHA only fades.
     */
    public enum AnimType {
        BOTTOM,
        LEFT,
        RIGHT,
        ALPHA,
        TOP;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * An AnimationSet whose children are built by the subclass in applyAnimation during
     * construction. It records its own start time so that getProgress can be computed.
     */
    public abstract static class WidgetAnimation extends AnimationSet {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The direction of this run, fixed at construction. The subclass listeners read it on end
         * to pick VISIBLE or GONE.
         */
        public final boolean visible;
        @NonNull
        final View view;
        /**
         * Stored for AlphaHideShowAnimation's listener, which compares the pair with 0 and 1 and
         * uses it for the final alpha.
         */
        final float endAlpha;
        final float startAlpha;

        /**
         * Set only in setStartTime when START_ON_FIRST_FRAME arrives; until then it stays 0.
         */
        private long startTime;

        WidgetAnimation(@NonNull View view, boolean visible, float progress, long duration) {
            // Uses 0 and 1 as the alpha range, which the slide subclasses rely on.
            this(view, visible, progress, duration, 0, 1);
        }

        WidgetAnimation(@NonNull View view, boolean visible, float progress, long duration, float startAlpha, float endAlpha) {
            // false means children do not share the set's interpolator, so each TranslateAnimation
            // keeps the interpolator given in applyAnimation.
            super(false);

            this.visible = visible;
            this.view = view;
            this.endAlpha = endAlpha;
            this.startAlpha = startAlpha;

            // Called after the fields are assigned because the overrides read view. Subclass
            // constructor bodies have not run yet, so they attach their listener afterwards.
            applyAnimation(visible, progress, duration,startAlpha, endAlpha);
        }

        /**
         * Elapsed time since startTime plus the start offset, divided by the set's duration.
         * Example: startTime 1000, offset 0, duration 300, now 1150 gives 0.5. Values outside 0..1
         * come back as 0.
         */
        float getProgress() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47502, new Class[0], Float.TYPE);
            if (result.isSupported) {
                return (Float) result.result;
            }
            long startOffset = getStartOffset();
            long duration = getDuration();
            float normalizedTime;
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            if (duration != 0) {
                normalizedTime = ((float)(currentTime - (startTime + startOffset))) / (float) getDuration();
            } else {
                // With zero duration it is either not started (0) or done (1). 1 passes the range
                // check below.
                normalizedTime = currentTime < startTime ? 0.0f : 1.0f;
            }
            if (normalizedTime > 1.0f || normalizedTime < 0) {
                return 0;
            }
            return normalizedTime;
        }

        @Override
        public void setStartTime(long startTimeMillis) {
            if (PatchProxy.proxy(new Object[]{new Long(startTimeMillis)}, this, changeQuickRedirect, false, 47503, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.setStartTime(startTimeMillis);
            if (startTimeMillis == Animation.START_ON_FIRST_FRAME) {
                startTime = AnimationUtils.currentAnimationTimeMillis();
            }
        }

        /**
         * Must add the child animations to this set using the given values. It runs from the
         * constructor, before subclass fields or listeners exist.
         */
        public abstract void applyAnimation(boolean visible, float progress, long duration, float startAlpha, float endAlpha);
    }

    /**
     * Fades only. The alpha range is configurable, and the listener's behavior depends on whether
     * that range is the default 0 to 1.
     */
    public static class AlphaHideShowAnimation extends WidgetAnimation {
        public static ChangeQuickRedirect changeQuickRedirect;

        AlphaHideShowAnimation(@NonNull View view, boolean visible, float progress, long duration, float startAlpha, float endAlpha) {
            super(view, visible, progress, duration, startAlpha, endAlpha);
            // Set here and not in the base constructor because each subclass supplies its own
            // listener type.
            setAnimationListener(new Listener());
        }

        @Override
        public void applyAnimation(boolean visible, float progress, long duration, float startAlpha, float endAlpha) {
            if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Float(progress), new Long(duration), new Float(startAlpha), new Float(endAlpha)}, this, changeQuickRedirect, false, 47485, new Class[]{Boolean.TYPE, Float.TYPE, Long.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            float fromA;
            long realDuration = duration;
            // progress 0 runs the full range over the full duration: show goes startAlpha to
            // endAlpha, hide goes endAlpha to startAlpha. Otherwise, with duration 300 and
            // progress 0.25, a show starts at alpha 0.75 for 225 ms and a hide starts at 0.25 for
            // 75 ms.
            if (progress == 0) {
                fromA = visible ? startAlpha : endAlpha;
            } else {
                fromA = visible ? (1 - progress) : progress;
                realDuration -= (long) (duration * progress);
                if (!visible) {
                    realDuration = (long) (duration * progress);
                }
            }

            // The end point is independent of progress: endAlpha when showing, startAlpha when
            // hiding.
            float toA = visible ? endAlpha : startAlpha;
            AlphaAnimation alphaAnim = new AlphaAnimation(fromA, toA);
            alphaAnim.setDuration(realDuration);
            addAnimation(alphaAnim);
        }

        /**
         * Inner (non-static), so it reads the enclosing animation's view, visible and alpha range.
         */
        public class Listener implements Animation.AnimationListener {
            private Listener() { }

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 47486, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // For the default range 0 to 1, the view is made VISIBLE so a GONE view can fade
                // in.
                if (endAlpha == 1  && startAlpha == 0) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    // For a custom range, visibility is never touched. The view alpha is reset to
                    // 1 so the animated values start from a clean base.
                    view.setAlpha(1f);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 47487, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Without fillAfter the view would snap back after the run, so the end state is
                // applied here as GONE or VISIBLE, or as the final alpha.
                if (endAlpha == 1  && startAlpha == 0) {
                    view.setVisibility(visible ? View.VISIBLE : View.GONE);
                } else {
                    view.setAlpha(visible ? endAlpha : startAlpha);
                }
                // Removes the finished animation from the view so the state set above is what is
                // drawn.
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        }
    }

    /**
     * Fades while sliding up past the parent's top to hide, or down from there to show.
     */
    public static class TopViewHideShowAnimation extends WidgetAnimation {
        public static ChangeQuickRedirect changeQuickRedirect;

        TopViewHideShowAnimation(@NonNull View view, boolean visible, float progress, long duration) {
            super(view, visible, progress, duration);
            setAnimationListener(new Listener());
        }

        @Override
        public void applyAnimation(boolean visible, float progress, long duration, float startAlpha, float endAlpha) {
            if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Float(progress), new Long(duration), new Float(startAlpha), new Float(endAlpha)}, this, changeQuickRedirect, false, 47499, new Class[]{Boolean.TYPE, Float.TYPE, Long.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            float fromA;
            long realDuration = duration;
            if (progress == 0) {
                fromA = visible ? startAlpha : endAlpha;
            } else {
                fromA = visible ? (1 - progress) : progress;
                realDuration -= (long) (duration * progress);
                if (!visible) {
                    realDuration = (long) (duration * progress);
                }
            }

            float toA = visible ? endAlpha : startAlpha;
            AlphaAnimation alphaAnim = new AlphaAnimation(fromA, toA);
            alphaAnim.setDuration(realDuration);
            addAnimation(alphaAnim);

            // Slides in from, or out to, an offset above the view equal to its bottom edge
            // position, which moves it fully off the top.
            int fromTop = visible ? -view.getBottom() : 0;
            int toTop = visible ? 0 : -view.getBottom();
            TranslateAnimation translateAnim = new TranslateAnimation(0, 0, fromTop, toTop);
            translateAnim.setDuration(realDuration);
            // Showing decelerates into place (LinearOutSlowIn), while hiding accelerates away
            // (FastOutLinearIn). The other slide types use the same pairing.
            translateAnim.setInterpolator(visible ? new LinearOutSlowInInterpolator() : new FastOutLinearInInterpolator());
            addAnimation(translateAnim);
        }

        public class Listener implements Animation.AnimationListener {
            private Listener() { }

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 47500, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Makes a GONE view visible so the slide-in can be seen; when hiding, the view is
                // already visible.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 47501, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The final visibility is applied before clearAnimation, so a hidden view does not
                // flash back at its resting position.
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        }
    }

    /**
     * Fades while sliding down toward the display's bottom to hide, or up from there to show.
     */
    public static class BottomViewHideShowAnimation extends WidgetAnimation {
        public static ChangeQuickRedirect changeQuickRedirect;

        BottomViewHideShowAnimation(@NonNull View view, boolean visible, float progress, long duration) {
            super(view, visible, progress, duration);
            setAnimationListener(new Listener());
        }

        @Override
        public void applyAnimation(boolean visible, float progress, long duration, float startAlpha, float endAlpha) {
            if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Float(progress), new Long(duration), new Float(startAlpha), new Float(endAlpha)}, this, changeQuickRedirect, false, 47490, new Class[]{Boolean.TYPE, Float.TYPE, Long.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            float fromA;
            long realDuration = duration;
            if (progress == 0) {
                fromA = visible ? startAlpha : endAlpha;
            } else {
                fromA = visible ? (1 - progress) : progress;
                realDuration -= (long) (duration * progress);
                if (!visible) {
                    realDuration = (long) (duration * progress);
                }
            }

            float toA = visible ? endAlpha : startAlpha;
            AlphaAnimation alphaAnim = new AlphaAnimation(fromA, toA);
            alphaAnim.setDuration(realDuration);
            addAnimation(alphaAnim);

            // The offset is measured when the animation is built. With heightPixels 1920 and
            // getTop 1700, a show starts 220 px lower and ends at 0.
            int fromTop = visible ? AnimationWidget.getDistanceToBottom(view) : 0;
            int toTop = visible ? 0 : AnimationWidget.getDistanceToBottom(view);
            TranslateAnimation translateAnim = new TranslateAnimation(0, 0, fromTop, toTop);
            translateAnim.setDuration(realDuration);
            translateAnim.setInterpolator(visible ? new LinearOutSlowInInterpolator() : new FastOutLinearInInterpolator());
            addAnimation(translateAnim);
        }

        public class Listener implements Animation.AnimationListener {
            private Listener() { }

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 47491, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Makes the view visible at start so that a GONE view can slide in.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 47492, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Applies the end visibility, then removes the animation from the view.
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        }
    }

    /**
     * Fades while sliding left by the view's right-edge coordinate to hide, or in from there to
     * show.
     */
    public static class LeftViewHideShowAnimation extends WidgetAnimation {
        public static ChangeQuickRedirect changeQuickRedirect;

        LeftViewHideShowAnimation(@NonNull View view, boolean visible, float progress, long duration) {
            super(view, visible, progress, duration);
            setAnimationListener(new Listener());
        }

        @Override
        public void applyAnimation(boolean visible, float progress, long duration, float startAlpha, float endAlpha) {
            if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Float(progress), new Long(duration), new Float(startAlpha), new Float(endAlpha)}, this, changeQuickRedirect, false, 47493, new Class[]{Boolean.TYPE, Float.TYPE, Long.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            float fromA;
            long realDuration = duration;
            if (progress == 0) {
                fromA = visible ? startAlpha : endAlpha;
            } else {
                fromA = visible ? (1 - progress) : progress;
                realDuration -= (long) (duration * progress);
                if (!visible) {
                    realDuration = (long) (duration * progress);
                }
            }

            float toA = visible ? endAlpha : startAlpha;
            AlphaAnimation alphaAnim = new AlphaAnimation(fromA, toA);
            alphaAnim.setDuration(realDuration);
            addAnimation(alphaAnim);

            // A negative offset slides the view off to the left by its right edge position.
            int fromLeft = visible ? -view.getRight() : 0;
            int toLeft = visible ? 0 : -view.getRight();
            TranslateAnimation translateAnim = new TranslateAnimation(fromLeft, toLeft, 0, 0);
            translateAnim.setDuration(realDuration);
            translateAnim.setInterpolator(visible ? new LinearOutSlowInInterpolator() : new FastOutLinearInInterpolator());
            addAnimation(translateAnim);
        }

        public class Listener implements Animation.AnimationListener {
            private Listener() { }

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 47494, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Makes the view visible at start so that a GONE view can slide in.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 47495, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Applies the end visibility, then removes the animation from the view.
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        }
    }

    /**
     * Fades while sliding right toward the display's right edge to hide, or in from there to show.
     */
    public static class RightViewHideShowAnimation extends WidgetAnimation {
        public static ChangeQuickRedirect changeQuickRedirect;

        RightViewHideShowAnimation(@NonNull View view, boolean visible, float progress, long duration) {
            super(view, visible, progress, duration);
            setAnimationListener(new Listener());
        }

        @Override
        public void applyAnimation(boolean visible, float progress, long duration, float startAlpha, float endAlpha) {
            if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Float(progress), new Long(duration), new Float(startAlpha), new Float(endAlpha)}, this, changeQuickRedirect, false, 47496, new Class[]{Boolean.TYPE, Float.TYPE, Long.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            float fromA;
            long realDuration = duration;
            if (progress == 0) {
                fromA = visible ? startAlpha : endAlpha;
            } else {
                fromA = visible ? (1 - progress) : progress;
                realDuration -= (long) (duration * progress);
                if (!visible) {
                    realDuration = (long) (duration * progress);
                }
            }

            float toA = visible ? endAlpha : startAlpha;
            AlphaAnimation alphaAnim = new AlphaAnimation(fromA, toA);
            alphaAnim.setDuration(realDuration);
            addAnimation(alphaAnim);

            // Example: widthPixels 1080 and getLeft 200 give a show that starts 880 px to the
            // right and ends at 0.
            int fromLeft = visible ? AnimationWidget.getDistanceToRight(view) : 0;
            int toLeft = visible ? 0 : AnimationWidget.getDistanceToRight(view);
            TranslateAnimation translateAnim = new TranslateAnimation(fromLeft, toLeft, 0, 0);
            translateAnim.setDuration(realDuration);
            translateAnim.setInterpolator(visible ? new LinearOutSlowInInterpolator() : new FastOutLinearInInterpolator());
            addAnimation(translateAnim);
        }

        public final class Listener implements Animation.AnimationListener {
            private Listener() { }

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 47497, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Makes the view visible at start so that a GONE view can slide in.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 47498, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Applies the end visibility, then removes the animation from the view.
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        }
    }
}
