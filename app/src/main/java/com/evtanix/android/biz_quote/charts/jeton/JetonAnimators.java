/*
 * Plays the two-stage entrance animation for the landscape popup's icons, using views copied from
 * a LandScapeToolAccess when the object is built. playEntrance first slides the red dot and close
 * button for 70 ms while hiding the other items, then chains into playBounce. playBounce scales
 * and lifts the close button, chip text, line text and red dot together for 150 ms. When the
 * bounce ends, the red dot is hidden and a 30 ms set settles the three remaining items back to
 * zero translation; after that the two tip texts appear and the red dot's scale is reset. Each
 * stage is started from the previous stage's end listener, so listeners, not start delays, fix the
 * order.
 */
package com.evtanix.android.biz_quote.charts.jeton;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 横屏弹出菜单中几个小图标的属性动画
 */
public class JetonAnimators {
    /**
     * Hot-patch hook read by every PatchProxy.proxy call in this class; when an installed patch
     * supports a method, isSupported is true and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copies of the popup's views taken once in bindViews and never refreshed, so this object
     * animates only the views that existed when it was constructed.
     */
    private ImageView closeButton = null;
    private TextView chipText = null;
    private ImageView redDot = null;
    private TextView jetonTip = null;
    private TextView lineText ;
    private TextView drawLineTip ;

    /**
     * Property names passed to ObjectAnimator, which drives them through the matching View scale
     * and translation setters.
     */
    private static final String propScaleY = "scaleY";
    private static final String propScaleX = "scaleX";
    private static final String propTranslationY = "translationY";

    /**
     * Build this only after the popup view is inflated, because the LandScapeToolAccess getters
     * return null until createPopupView has bound the views.
     */
    public JetonAnimators(LandScapeToolAccess toolAccess) {
        bindViews(toolAccess);
    }

    private void bindViews(LandScapeToolAccess toolAccess) {
        if (PatchProxy.proxy(new Object[]{toolAccess}, this, changeQuickRedirect, false, 10128, new Class[]{LandScapeToolAccess.class}, Void.TYPE).isSupported) {
            return;
        }
        jetonTip = toolAccess.getJetonTip();
        chipText = toolAccess.getChipText();
        closeButton = toolAccess.getCloseButton();
        redDot = toolAccess.getRedDot();
        lineText = toolAccess.getLineText();
        drawLineTip = toolAccess.getDrawLineTip();
    }


    /**
     * 图标放大弹出后回落，并显示提示文字
     */
    private void playBounce() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Close button and red dot rise from 20 to -15 and texts from 30 to -30, so each
        // overshoots above its resting offset of 0, which the ease set restores afterwards.
        ObjectAnimator closeT = ObjectAnimator.ofFloat(closeButton, propTranslationY, 20, -15);
        ObjectAnimator closeScaleY = ObjectAnimator.ofFloat(closeButton, propScaleY, 0.1f, 1);
        ObjectAnimator closeScaleX = ObjectAnimator.ofFloat(closeButton, propScaleX, 0.1f, 1);

        ObjectAnimator chipT = ObjectAnimator.ofFloat(chipText, propTranslationY, 30, -30);
        ObjectAnimator chipScaleY = ObjectAnimator.ofFloat(chipText, propScaleY, 0.27f, 1);
        ObjectAnimator chipScaleX = ObjectAnimator.ofFloat(chipText, propScaleX, 0.27f, 1);

        ObjectAnimator reddotT = ObjectAnimator.ofFloat(redDot, propTranslationY, 20, -15);
        // The red dot grows from 1 to 1.5 instead of from small to full like the other items; it
        // is hidden when the bounce ends and shrunk back to 1 later.
        ObjectAnimator reddotscaleY = ObjectAnimator.ofFloat(redDot, propScaleY, 1f, 1.5f);
        ObjectAnimator reddotscaleX = ObjectAnimator.ofFloat(redDot, propScaleX, 1f, 1.5f);

        ObjectAnimator lineT = ObjectAnimator.ofFloat(lineText, propTranslationY, 30, -30);
        ObjectAnimator lineY = ObjectAnimator.ofFloat(lineText, propScaleY, 0.27f, 1);
        ObjectAnimator lineX = ObjectAnimator.ofFloat(lineText, propScaleX, 0.27f, 1);

        // All twelve animators run at once and take the set's 150 ms duration and decelerating
        // interpolator.
        final AnimatorSet bounce = new AnimatorSet();
        bounce.playTogether(closeT, closeScaleY, closeScaleX, chipT, chipScaleY, chipScaleX,reddotT,reddotscaleY,reddotscaleX,lineT,lineY,lineX);
        bounce.setInterpolator(new DecelerateInterpolator());
        bounce.setDuration(150);
        // A single target value makes each animator start from the view's current value, so these
        // pull the close button from -15 and the two texts from -30 back to 0.
        final ObjectAnimator textY = ObjectAnimator.ofFloat(chipText, propTranslationY, 0);
        final ObjectAnimator buttonY = ObjectAnimator.ofFloat(closeButton, propTranslationY, 0);
        final ObjectAnimator lineTextY = ObjectAnimator.ofFloat(lineText, propTranslationY, 0);
        final AnimatorSet ease = new AnimatorSet();
        ease.play(buttonY).with(textY).with(lineTextY);
        ease.setDuration(30);
        ease.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // Tips appear only after the items have settled, so they do not jump along with
                // the bounce.
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 10133, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (jetonTip != null) {
                    jetonTip.setVisibility(View.VISIBLE);
                }
                if(drawLineTip != null){
                    drawLineTip.setVisibility(View.VISIBLE);
                }
                // The red dot is invisible by now; restoring its scale from 1.5 to 1 makes the
                // next playEntrance start it at normal size.
                final ObjectAnimator scaleX4Small = ObjectAnimator.ofFloat(redDot, propScaleX, 1f);
                final ObjectAnimator scaleY4Small = ObjectAnimator.ofFloat(redDot, propScaleY, 1f);
                final AnimatorSet animator4Small = new AnimatorSet();
                animator4Small.setDuration(10);
                animator4Small.play(scaleX4Small).with(scaleY4Small);
                animator4Small.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator4Small.start();
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        bounce.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 10134, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // These were hidden by playEntrance's first stage and become visible exactly as
                // their scale-up begins.
                closeButton.setVisibility(View.VISIBLE);
                chipText.setVisibility(View.VISIBLE);
                lineText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 10135, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Hiding the red dot before the settle means only the three items move during the
                // 30 ms ease set.
                redDot.setVisibility(View.INVISIBLE);
                ease.start();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        bounce.start();

    }

    /**
     * 播放进入动画
     */
    public void playEntrance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Red dot and close button slide from 40 to 20, the exact offset at which playBounce
        // starts them, so the two stages join without a jump.
        redDot.setVisibility(View.VISIBLE);
        ObjectAnimator reddotY = ObjectAnimator.ofFloat(redDot, propTranslationY, 40, 20);
        ObjectAnimator buttonY = ObjectAnimator.ofFloat(closeButton, propTranslationY, 40, 20);
        AnimatorSet downSet = new AnimatorSet();
        downSet.play(reddotY).with(buttonY);
        downSet.setDuration(70);
        downSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 10131, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Hides the items for the drop stage; they return in playBounce and, for the tips,
                // after the ease set ends.
                closeButton.setVisibility(View.INVISIBLE);
                chipText.setVisibility(View.INVISIBLE);
                redDot.setVisibility(View.VISIBLE);
                if (jetonTip != null) {
                    jetonTip.setVisibility(View.INVISIBLE);
                }
                if (lineText != null) {
                    lineText.setVisibility(View.INVISIBLE);
                }
                if (drawLineTip != null) {
                    drawLineTip.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 10132, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Chaining from the end listener guarantees the bounce never overlaps the drop
                // stage.
                playBounce();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        downSet.start();
    }
}
