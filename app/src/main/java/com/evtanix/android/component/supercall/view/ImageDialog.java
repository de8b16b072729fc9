/*
 * Shows an image across the window in a dialog, growing it out of a thumbnail on show and
 * shrinking it back before dismissal. onCreate inflates the layout and loads imageUrl through
 * ImageLoader, or a default drawable when the URL is empty. show() then runs the enter animation,
 * which computes thumbRect and scale; the exit animation later reuses both. A tap on the root view
 * runs the exit animation, and only a normal end of that animation dismisses the dialog. The
 * animator field tracks the running set, so each new animation cancels the previous one first.
 */
package com.evtanix.android.component.supercall.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.evtanix.android.component.supercall.R;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片大图dialog
 */
public class ImageDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Thumbnail bounds in the container's coordinates, widened or heightened by runEnterAnimation
     * to match the container's aspect ratio. runExitAnimation animates back to its left and top.
     */
    private Rect thumbRect = new Rect();
    private Rect targetRect = new Rect();
    private View rootView;
    private ImageView largeImageView;
    /**
     * Length of both the enter and exit animations, in milliseconds.
     */
    private int duration = 150;
    /**
     * Ratio of thumbnail size to container size along the axis chosen in runEnterAnimation, so a
     * value below 1 shrinks the large image down to thumbnail size. It is set on enter and reused
     * on exit.
     */
    private float scale;
    private ImageView thumbView;
    private View container;
    /**
     * The animation set that is running, or null. Both animations cancel it before starting, and
     * their listeners null it when the set ends or is cancelled.
     */
    private Animator animator;
    private String imageUrl;

    public ImageDialog(Context context, ImageView thumbView, String imageUrl) {
        super(context, R.style.image_dialog);
        this.thumbView = thumbView;
        this.imageUrl = imageUrl;
    }

    private void runEnterAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }

        // The point receives the container's global offset, and subtracting it from both rects
        // puts them in the container's coordinates. For example, a container at global (0, 50) and
        // a thumbnail at (100, 300, 200, 400) give a thumbnail rect of (100, 250, 200, 350).
        Point point = new Point();
        thumbView.getGlobalVisibleRect(thumbRect);
        container.getGlobalVisibleRect(targetRect, point);

        thumbRect.offset(-point.x, -point.y);
        targetRect.offset(-point.x, -point.y);

        // Fits the thumbnail rect to the container's aspect ratio. If the container is relatively
        // wider, height sets the scale and the rect grows sideways; otherwise width sets it and
        // the rect grows vertically. Example: a 1080x1920 container and a 100x100 thumbnail take
        // the else branch, so scale = 100/1080 ≈ 0.093, the scaled height is ≈ 178, and top and
        // bottom each move out by about 39. The compound assignments truncate the float deltas to
        // int.
        final float whRatio = (float) targetRect.width() / targetRect.height();
        final float ltwhRatio = (float) thumbRect.width() / thumbRect.height();
        if (whRatio > ltwhRatio) {
            scale = (float) thumbRect.height() / targetRect.height();
            float deltaWidth = (scale * targetRect.width() - thumbRect.width()) / 2;
            thumbRect.left -= deltaWidth;
            thumbRect.right += deltaWidth;
        } else {
            scale = (float) thumbRect.width() / targetRect.width();
            float deltaHeight = (scale * targetRect.height() - thumbRect.height()) / 2;
            thumbRect.top -= deltaHeight;
            thumbRect.bottom += deltaHeight;
        }

        // The pivot comes from the thumbnail's position within its own parent, not from the offset
        // rects.
        largeImageView.setPivotX(thumbView.getLeft() + thumbView.getWidth() / 2);
        largeImageView.setPivotY(thumbView.getY());
        AnimatorSet set = new AnimatorSet();
        int statusBarHeight = HexinUtils.getStatusBarHeight(HexinUtils.getActivity(getContext()));
        int titleBarHeight = HexinUtils.getTitleBarHeight(HexinUtils.getActivity(getContext()));
        // X runs from the thumbnail rect to the container's left edge and both scales run to 1. Y
        // ends at half the difference between the status bar and title bar heights (integer
        // division) rather than at targetRect.top.
        set.play(ObjectAnimator.ofFloat(largeImageView, View.X, thumbRect.left, targetRect.left)).with(
                ObjectAnimator.ofFloat(largeImageView, View.Y, thumbRect.top, (statusBarHeight - titleBarHeight) / 2)).with(
                ObjectAnimator.ofFloat(largeImageView, View.SCALE_X, scale, 1f)).with(
                ObjectAnimator.ofFloat(largeImageView, View.SCALE_Y, scale, 1f));
        set.setDuration(duration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35966, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                animator = null;
            }

            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35965, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                animator = null;
            }
        });
        set.start();
        animator = set;
    }

    private void setFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    private void runExitAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each single-value ObjectAnimator starts from the view's current X, Y and scale, so an
        // exit during an unfinished enter reverses from wherever it stopped. It depends on
        // runEnterAnimation having set thumbRect and scale; before that they are an empty rect and
        // 0.
        final float startScale = scale;
        if (animator != null) {
            animator.cancel();
        }
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(largeImageView, View.X, thumbRect.left)).with(
                ObjectAnimator.ofFloat(largeImageView, View.Y, thumbRect.top)).with(
                ObjectAnimator.ofFloat(largeImageView, View.SCALE_X, startScale)).with(
                ObjectAnimator.ofFloat(largeImageView, View.SCALE_Y, startScale));
        set.setDuration(duration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35968, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                animator = null;
            }

            // Only a completed exit dismisses the dialog. A cancelled one, for example one
            // replaced by a second tap's exit, leaves the dialog open until the new set ends.
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 35967, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                animator = null;
                ImageDialog.this.dismiss();
            }
        });
        set.start();
        animator = set;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35961, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only clicks delivered to the inflated root start the exit; onCreate attaches this
        // listener.
        if (view == rootView) {
            runExitAnimation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 35959, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_image, null);
        container = rootView.findViewById(R.id.container);
        largeImageView = (ImageView) rootView.findViewById(R.id.largeimg);
        // TextUtils.isEmpty treats null and "" alike, and both fall back to the bundled icon.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, largeImageView);
        } else {
            largeImageView.setImageResource(R.drawable.im_user_icon);
        }
        rootView.setOnClickListener(this);
        setContentView(rootView);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.show() comes first because it runs onCreate on the first show, which creates
        // largeImageView and container before the animation reads them.
        super.show();
        runEnterAnimation();
    }
}
