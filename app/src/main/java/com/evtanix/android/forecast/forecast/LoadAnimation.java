/*
 * Runs a looping wave animation across the layout's child images: each child fades and shrinks
 * toward 0.3 and back, and the next child starts halfway through the previous one's first pass.
 * show starts the chain at child 0. Each animation's start schedules the next child, and the last
 * child's end restarts the chain at child 0. All pending callbacks share the generation counter;
 * hide bumps it so that any queued step from the old chain is ignored, then clears the running
 * animations.
 */
package com.evtanix.android.forecast.forecast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.form.R;

/**
 * 周期渐变动画
 */
public class LoadAnimation extends LinearLayout {
    private static final float ALPHA_START = 0.3f;
    private static final float ALPHA_END = 0.3f;
    private static final float ANIMATION_TOTAL = 1.0f;
    /**
     * Length of one pass in milliseconds. With one reverse repeat, a child's full cycle takes 800
     * ms, and children start 200 ms apart.
     */
    private long duration = 400;

    private int generation;

    public LoadAnimation(Context context) {
        super(context);
    }

    public LoadAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showAnimation(final int index) {
        // This also ends the staggered chain after the last child, and it makes show do nothing on
        // an empty layout.
        if (index >= getChildCount()) {
            return;
        }
        final int gen = generation;
        Animation animation = createAnimation(index);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // start the next child halfway through this one
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (gen == generation) showAnimation(index + 1);
                    }
                }, duration / 2);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the last child restarts the cycle, so with three children the wave replays
                // once the third child finishes its 800 ms cycle.
                if (gen == generation && index == getChildCount() - 1) {
                    showAnimationRepeat();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        getChildAt(index).startAnimation(animation);
    }

    private void showAnimationRepeat() {
        showAnimation(0);
    }

    public Animation createAnimation(int index) {
        Animation alphaAnimation = new AlphaAnimation(ANIMATION_TOTAL, ALPHA_END);
        alphaAnimation.setFillAfter(true);
        // A repeat count of 1 with REVERSE plays the change out and back, so the child returns to
        // full opacity and size.
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        Animation scaleAnimation = new ScaleAnimation(ANIMATION_TOTAL, ALPHA_START, ANIMATION_TOTAL, ALPHA_START,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        // Passing true makes both parts share the set's interpolator, and setDuration on the set
        // gives both parts the same pass length.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(duration);
        return animationSet;
    }

    public void hide() {
        generation++;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.ifind_prediction_background));
        // Every child is cast to ImageView, so the inflated layout must contain only ImageViews.
        for (int i = 0, len = getChildCount(); i < len; ++i) {
            ((ImageView) getChildAt(i)).setImageResource(ThemeManager.resolveDayColor(getContext(),
                    com.evtanix.ifind.android.R.drawable.ifind_forecast_loading_drawable));
        }
    }

    public void show() {
        showAnimationRepeat();
    }
}
