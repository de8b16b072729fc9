/*
 * Turns a view into a two-state toggle that rotates about its centre. A click or setChecked starts
 * a 250 ms rotation, either from 0° to 45° (open) or from 45° back to 0° (close). When that
 * rotation ends, its callback records the new state and reports it to the listener. The animating
 * flag is shared by onClick, setChecked and both end callbacks, and while it is set any new
 * request is ignored, so only one rotation runs at a time. The constructor builds the animations
 * and makes this object the view's click listener.
 */
package com.evtanix.common.component.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnimRotateViewManager implements View.OnClickListener {
    /**
     * The view that is clicked and rotated; every use checks it for null before starting an
     * animation.
     */
    private View view;
    /**
     * Set when a rotation starts and cleared in that rotation's onAnimationEnd; onClick and
     * setChecked return early while it is true.
     */
    private boolean animating = false;

    /**
     * True after an open rotation, false after a close rotation; onClick reads it to choose the
     * direction.
     */
    private boolean checked = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    private void notifyStateChange(boolean checked) {
        // When the patch redirect reports this call as supported, the method returns without
        // running its own body; the same guard opens each method below.
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49866, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Called only from the two end callbacks, so the listener hears of a change once the
        // rotation has visibly finished.
        this.checked = checked;
        if (listener != null) {
            listener.onStateChanged(this, view, checked);
        }
    }

    /**
     * Receives the manager, its view and the state reached when the rotation ended.
     */
    public interface OnAnimRoteteStateChangeListener {
        void onStateChanged(AnimRotateViewManager animRotateViewManager, View view, boolean checked);
    }

    private OnAnimRoteteStateChangeListener listener;

    public AnimRotateViewManager(View view) {
        this.view = view;
        initAnimations();
    }

    private RotateAnimation openAnimation;
    private RotateAnimation closeAnimation;

    /**
     * Called by the constructor; a second call builds new animations and registers the click
     * listener again.
     */
    public void initAnimations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setOnClickListener(this);
        }
        // Pivots at 0.5f of the view's own size on both axes rotate it about its centre.
        openAnimation = new RotateAnimation(0.0f, 45.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        openAnimation.setDuration(250);
        // fillAfter keeps the view drawn at 45° after the open rotation instead of snapping back
        // to 0°.
        openAnimation.setFillAfter(true);
        openAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 49869, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The flag is cleared before notifying, so a listener that calls setChecked can
                // start the next rotation at once.
                animating = false;
                notifyStateChange(true);
            }
        });


        closeAnimation = new RotateAnimation(45f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Mirrors the open rotation: 45° back to 0° about the centre, also held at its end.
        closeAnimation.setFillAfter(true);
        closeAnimation.setDuration(250);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 49870, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                animating = false;
                notifyStateChange(false);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setStateChangeListener(OnAnimRoteteStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the target state at once, so isChecked reports it before the rotation ends. It does
     * not compare with the current state: calling setChecked(true) while already checked replays
     * the 0° to 45° rotation.
     */
    public void setChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49868, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (animating) {
            return;
        }
        this.checked = checked;
        animating = true;
        if (view != null) {
            if (checked) {
                view.startAnimation(openAnimation);
            } else {
                view.startAnimation(closeAnimation);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 49867, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only clicks on the managed view count. Unlike setChecked, checked is not changed here;
        // the end callback sets it, so a checked view runs the close rotation and ends false.
        if (v == view) {
            if (animating) {
                return;
            }
            animating = true;
            if (view != null) {
                if (checked) {
                    view.startAnimation(closeAnimation);
                } else {
                    view.startAnimation(openAnimation);
                }
            }
        }
    }
}
