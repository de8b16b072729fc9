/*
 * Zooms an image from a thumbnail on screen into a full-screen dialog and back out again. The
 * constructor only stores the thumbnail and URL. onCreate runs on the first show; it inflates the
 * layout and asks ImageLoader to fill the large view. show() then calls playEnterAnimation, which
 * measures the thumbnail and container, keeps the start bounds and scale in fields, and animates
 * the large view from them. A click on the root view runs playExitAnimation, which animates back
 * to those stored values and dismisses the dialog when it ends; currentAnimator holds the running
 * animation so the next one can cancel it.
 */
package com.evtanix.hexinuilib.component.hexinlistview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageDialog extends Dialog implements View.OnClickListener{
    /**
     * Each method first passes this field and its own number to PatchProxy, and returns at once
     * when the result is supported, skipping the rest of its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    private View containerView;
    private ImageView thumbView;
    private ImageView largeImageView;

    /**
     * After playEnterAnimation this holds the widened start bounds, relative to the container's
     * origin, and the exit animation returns the large view to them.
     */
    private Rect thumbRect = new Rect();
    private Rect containerRect = new Rect();

    /**
     * In milliseconds, shared by the enter and exit sets.
     */
    private int animDuration = 300;//anim duration

    /**
     * Each play method cancels this first, so a new animation does not compete with a running one
     * over largeImageView; the set's end and cancel listeners reset it to null.
     */
    private Animator currentAnimator;//save current playing anim
    /**
     * Computed by the enter animation from the thumbnail and container rects, and reused by the
     * exit animation.
     */
    private float thumbScale;
    private String imageUrl;

    /**
     * Views do not exist yet; they are created in onCreate, which the first show() triggers.
     */
    public ImageDialog(Context context,ImageView thumbView,String url) {
        super(context, R.style.image_dialog);
        this.thumbView = thumbView;
        imageUrl = url;
    }

    private void playEnterAnimation() {
        if (PatchProxy.proxy(
                new Object[]{},
                this,
                changeQuickRedirect,
                false,
                54112,
                new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // If there's an animation in progress, cancel it
        // immediately and proceed with this one.
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        // Calculate the starting and ending bounds for the zoomed-in image.
        final Point globalOffset = new Point();

        // The start bounds are the global visible rectangle of the thumbnail,
        // and the final bounds are the global visible rectangle of the container
        // view. Also set the container view's offset as the origin for the
        // bounds, since that's the origin for the positioning animation
        // properties (X, Y).
        thumbView.getGlobalVisibleRect(thumbRect);
        // globalOffset receives the container's own global position, and both rects are shifted by
        // it next.
        containerView.getGlobalVisibleRect(containerRect, globalOffset);

        thumbRect.offset(-globalOffset.x, -globalOffset.y);
        containerRect.offset(-globalOffset.x, -globalOffset.y);

        // Widen or heighten the start bounds around their center, depending on
        // which aspect ratio is wider.
        if ((float) containerRect.width() / containerRect.height()
                > (float) thumbRect.width() / thumbRect.height()) {
            // Extend start bounds horizontally
            thumbScale = (float) thumbRect.height() / containerRect.height();
            // The start rect keeps the thumbnail's height and widens to the container's aspect
            // ratio, so the large view scaled by thumbScale covers that rect exactly.
            float deltaWidth = (thumbScale * containerRect.width() - thumbRect.width()) / 2;
            // deltaWidth is a float, but the Rect fields are ints, so the compound assignment
            // truncates it.
            thumbRect.left -= deltaWidth;
            thumbRect.right += deltaWidth;
        } else {
            // Extend start bounds vertically
            thumbScale = (float) thumbRect.width() / containerRect.width();
            // Example: a 200x100 thumbnail in a 1080x1920 container takes this branch, because
            // 0.5625 is not greater than 2.0. thumbScale = 200/1080 ≈ 0.185 and deltaHeight =
            // (0.185 × 1920 − 100)/2 ≈ 127.8, so a top of 500 becomes 372, a bottom of 600 becomes
            // 727, and the height grows to 355.
            float deltaHeight = (thumbScale * containerRect.height() - thumbRect.height()) / 2;
            thumbRect.top -= deltaHeight;
            thumbRect.bottom += deltaHeight;
        }
        // The pivot is the thumbnail's horizontal centre and its Y, both in the thumbnail parent's
        // coordinates; the exit animation does not change it and scales around the same point.
        largeImageView.setPivotX(thumbView.getLeft()+(thumbView.getWidth()/2));
        largeImageView.setPivotY(thumbView.getY());
        // Construct and run the parallel animation of the four translation and
        // scale properties (X, Y, SCALE_X, and SCALE_Y).
        AnimatorSet set = new AnimatorSet();

        // Both sizes come from the Activity behind the dialog's context; only their difference is
        // used, as the end Y below.
        int screenHeight =  HexinUtils.getScreenHeight( HexinUtils.getActivity(getContext()));
        int screenWidth =  HexinUtils.getScreenWidth( HexinUtils.getActivity(getContext()));

                // All four properties animate together. X ends at the container's left, but Y ends
                // at (screenHeight − screenWidth)/2 rather than the container top, which is 420 on
                // a 1080x1920 screen. Scale runs from thumbScale to 1.
                set
                        .play(ObjectAnimator.ofFloat(largeImageView, View.X, thumbRect.left,
                                containerRect.left))
                        .with(ObjectAnimator.ofFloat(largeImageView, View.Y, thumbRect.top,
                                (screenHeight-screenWidth)/2))
                                        .with(ObjectAnimator.ofFloat(largeImageView, View.SCALE_X, thumbScale,
                                                1f))
                                        .with(ObjectAnimator.ofFloat(largeImageView, View.SCALE_Y, thumbScale,
                                                1f));
                set.setDuration(animDuration);
                set.setInterpolator(new DecelerateInterpolator());
                // Both callbacks clear currentAnimator, so a later play method does not cancel a
                // set that has already finished.
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(
                                new Object[]{animation},
                                this,
                                changeQuickRedirect,
                                false,
                                54115,
                                new Class[]{Animator.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        currentAnimator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        if (PatchProxy.proxy(
                                new Object[]{animation},
                                this,
                                changeQuickRedirect,
                                false,
                                54116,
                                new Class[]{Animator.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        currentAnimator = null;
                    }
                });
                set.start();
                // Kept so that an exit started while the enter animation is still running can
                // cancel it.
                currentAnimator = set;
            }

    /**
     * make the dialog window fill the screen
     */
    private void fillWindow(){
        if (PatchProxy.proxy(
                new Object[]{},
                this,
                changeQuickRedirect,
                false,
                54114,
                new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // The window's own layout params are edited and then written back, because the new
        // MATCH_PARENT sizes only take effect through setAttributes.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }


    /**
     * play exit animation
     */
    private void playExitAnimation() {
        if (PatchProxy.proxy(
                new Object[]{},
                this,
                changeQuickRedirect,
                false,
                54113,
                new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // The end values are the start rect and scale saved by playEnterAnimation. Each
        // ObjectAnimator gets a single value, so it starts from the property's current value, and
        // an exit during the enter animation shrinks from wherever the image is at that moment.
        final float startScaleFinal = thumbScale;
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        // Animate the four positioning/sizing properties in parallel,
        // back to their original values.
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator
                .ofFloat(largeImageView, View.X, thumbRect.left))
                .with(ObjectAnimator
                        .ofFloat(largeImageView, View.Y, thumbRect.top))
                .with(ObjectAnimator
                        .ofFloat(largeImageView, View.SCALE_X, startScaleFinal))
                .with(ObjectAnimator
                        .ofFloat(largeImageView, View.SCALE_Y, startScaleFinal));
        set.setDuration(animDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(
                        new Object[]{animation},
                        this,
                        changeQuickRedirect,
                        false,
                        54117,
                        new Class[]{Animator.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                currentAnimator = null;
                // Dismissal waits until the zoom-out has finished, so the dialog stays open until
                // the large view is back over the thumbnail.
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(
                        new Object[]{animation},
                        this,
                        changeQuickRedirect,
                        false,
                        54118,
                        new Class[]{Animator.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                currentAnimator = null;
            }
        });
        set.start();
        currentAnimator = set;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(
                new Object[]{v},
                this,
                changeQuickRedirect,
                false,
                54111,
                new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Each click on the root starts a fresh exit animation, which cancels any animation still
        // running.
        if(v == rootView){
            playExitAnimation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(
                new Object[]{savedInstanceState},
                this,
                changeQuickRedirect,
                false,
                54109,
                new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Inflated without a parent and then installed with setContentView; rootView is also the
        // view whose click closes the dialog.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_image, null);
        containerView = rootView.findViewById(R.id.container);
        largeImageView = (ImageView) rootView.findViewById(R.id.largeimg);
        // The image arrives through ImageLoader, so the enter animation can start before it is
        // shown.
        ImageLoader.getInstance().displayImage(imageUrl,largeImageView);

        rootView.setOnClickListener(this);
        setContentView(rootView);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(
                new Object[]{},
                this,
                changeQuickRedirect,
                false,
                54110,
                new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // super.show() runs onCreate on the first call, so containerView and largeImageView exist
        // before playEnterAnimation measures them.
        super.show();
        playEnterAnimation();
    }
}
