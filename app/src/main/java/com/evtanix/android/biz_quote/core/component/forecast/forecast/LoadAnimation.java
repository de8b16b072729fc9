/*
 * Shows a looping loading indicator: each child ImageView fades and shrinks then recovers, one
 * after another, as a wave. show starts the wave at child 0. Each child's animation schedules the
 * next child half a duration after it starts, and the last child's end restarts the wave from
 * child 0. A generation counter, bumped by hide, makes every pending step from an earlier wave
 * stop.
 */
package com.evtanix.android.biz_quote.core.component.forecast.forecast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.ifind.android.R;

public class LoadAnimation extends LinearLayout {
    public LoadAnimation(Context context) {
        super(context);
    }

    /**
     * Length in milliseconds of one half of a child's pulse. The reverse repeat makes the full
     * pulse twice this, 800 ms.
     */
    long duration = 400;

    private static final float FULL_SCALE = 1.f;
    private static final float MIN_SCALE = 0.3f;
    private static final float MIN_ALPHA = 0.3f;

    /**
     * Each step captures this value when scheduled and runs only if it still matches. hide
     * increments it, so older delayed steps and end callbacks find a mismatch and do nothing.
     */
    private int generation;


    final void animateChild(final int index) {
        // Ends the chain past the last child. With no children, show does nothing.
        if (index >= getChildCount()) return;
        final int gen = generation;
        Animation animation = createAnimation(index);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // 当前子view动画进行到一半时启动下一个子view的动画
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With duration 400, three children start at 0, 200 and 400 ms. Each runs
                        // 800 ms, so the last ends at 1200 ms and restarts the wave.
                        if (gen == generation) animateChild(index + 1);
                    }
                }, duration / 2);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the last child's end restarts the loop, and only if hide has not run since
                // this wave began.
                if (gen == generation && index == getChildCount() - 1) {
                    startAnimation2();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        getChildAt(index).startAnimation(animation);
    }

    final void startAnimation2() {
        animateChild(0);
    }

    public Animation createAnimation(int index) {
        // Alpha and scale both go from 1 to 0.3 around the view centre. One reverse repeat brings
        // each back to full size and opacity, so the kept fill-after state is the normal look.
        AlphaAnimation alphaAnimation = new AlphaAnimation(FULL_SCALE, MIN_ALPHA);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(FULL_SCALE, MIN_SCALE, FULL_SCALE, MIN_SCALE, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        // Set on the AnimationSet so the same duration applies to both the alpha and scale parts.
        animationSet.setDuration(duration);


        return animationSet;
    }

    public LoadAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hide() {
        generation++;
        for (int i = 0; i < getChildCount(); i++) {
            // Clearing the animations makes the children snap back to their normal look at once.
            getChildAt(i).clearAnimation();
        }
    }


    @Override
    public void onFinishInflate() {

        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.prediction_background));
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            // Every child must be an ImageView; any other view type throws here.
            ImageView child = (ImageView) getChildAt(i);
            child.setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.forecast_loading_drawable));
        }
    }

    public void show() {
        startAnimation2();
    }
}
