/*
 * Plays the dialog's enter and exit view animations and turns each animation's progress into a
 * rate between 0 and 1 that it forwards to an optional Linkage. onResume starts the enter
 * animation once, reporting the rate as it rises. dismiss plays the exit animation, reporting the
 * rate as it falls, and closes the dialog only when that animation ends. In HALF_FOLD style,
 * forwarding is switched off and the rate is pinned to 0. In other styles it is switched back on.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_lib.widget.linkage.Linkage;
import com.evtanix.b2c.android.common_video_lib.widget.linkage.LinkageActiveSlide;
import com.evtanix.b2c.android.videocommonlib.R;

public class BaseLinkageBottomSheetDialog extends BaseBottomSheetDialog
        implements LinkageActiveSlide {

    @Override
    public Linkage getLinkage() {
        return linkage;
    }

    /**
     * May be null; every dispatch checks it first.
     */
    private final Linkage linkage;
    /**
     * The last animation started on the view. applyLayoutParams reads it to tell whether a resync
     * is needed.
     */
    private Animation currentAnimation;
    /**
     * Makes sure the enter animation runs once per instance, even though onResume repeats.
     */
    private boolean entered = false;
    /**
     * Stops repeated dismiss calls from restarting the exit animation while it is still running.
     */
    private boolean exiting = false;

    public BaseLinkageBottomSheetDialog(Linkage linkage) {
        super();
        this.linkage = linkage;
    }

    @Override
    public void applyLayoutParams(@NonNull FrameLayout bottomSheet, @NonNull Style style) {
        super.applyLayoutParams(bottomSheet, style);

        // The rate is sent straight to the linkage because setAnimRate would drop it once
        // forwarding is disabled.
        if (style == Style.HALF_FOLD) {
            clearViewAnimation();
            setLinkageEnabled(false);
            if (linkage != null) {
                linkage.dispatchAnimRate(0f);
            }
        } else if (!linkageEnabled) {
            setLinkageEnabled(true);
            // The rate is resynced only after the last animation has ended: 1 if visible, 0 if
            // not. A running animation sends its own rates, and with no animation yet nothing is
            // sent.
            if (linkage != null && currentAnimation != null && currentAnimation.hasEnded()) {
                linkage.dispatchAnimRate(isVisible() ? 1f : 0f);
            }
        }
    }

    private void clearViewAnimation() {
        if (getView() != null) {
            this.getView().clearAnimation();
        }
    }

    /**
     * currentAnimation is updated only when a view exists to run the animation.
     */
    private void startViewAnimation(Animation animation) {
        clearViewAnimation();
        if (getView() != null) {
            this.getView().startAnimation(animation);
            this.currentAnimation = animation;
        }
    }

    /**
     * Closing is deferred until the exit animation finishes.
     */
    @Override
    public void dismiss() {
        startExitAnimation();
    }

    public void startExitAnimation() {
        // With no view, neither the animation nor the dismissal happens.
        if (exiting || getView() == null) {
            return;
        }
        exiting = true;
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit);
        anim.setInterpolator(new LinearInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // The interpolator serves as a per-frame hook. For example, input 0.25 sends rate
                // 0.75. The input is returned unchanged, so the timing stays linear.
                setAnimRate(1f - input);
                return input;
            }
        });
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                exiting = false;
                // Calls the superclass dismiss, because this class's own dismiss would start the
                // exit animation again.
                BaseLinkageBottomSheetDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startViewAnimation(anim);
    }

    /**
     * Gates setAnimRate; applyLayoutParams toggles it by style.
     */
    private boolean linkageEnabled = true;

    public void setLinkageEnabled(boolean linkageEnabled) {
        this.linkageEnabled = linkageEnabled;
    }

    @Override
    public void setAnimRate(float rate) {
        if (linkage != null && linkageEnabled) {
            linkage.dispatchAnimRate(rate);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        clearViewAnimation();
        // Sends 0 so linked views end in the closed state, unless forwarding is disabled.
        setAnimRate(0f);
    }

    @Override
    public void onResume() {
        if (!entered) {
            entered = true;
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter);
            anim.setInterpolator(new LinearInterpolator() {
                @Override
                public float getInterpolation(float input) {
                    // Rate rises with progress, from 0 at the start to 1 when fully entered.
                    setAnimRate(input);
                    return input;
                }
            });
            startViewAnimation(anim);
        }
        // Runs after the animation is started, so the view already animates as the super call
        // resumes.
        super.onResume();
    }


}
