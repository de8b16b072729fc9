/*
 * Floats small icons up from the bottom of the layout. Each addLikeView call adds an ImageView
 * showing one of eight drawables picked at random. The icon fades and scales in over 150 ms, then
 * follows a random cubic Bézier curve to the top for 3000 ms while fading out, and is removed when
 * done. onSizeChanged records the layout size and onMeasure the summed height of the existing
 * children; both feed the curve's points, so addLikeView needs the view laid out with a non-zero
 * size first.
 */
package com.evtanix.hexinuilib.widget.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FlowLikeView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Summed measured height of the children found when it was first computed. It is used as the
     * items' bottom margin and to raise the curve's start above those children.
     */
    private int childrenHeight;
    private List<Drawable> drawables;
    private int itemHeight;
    /**
     * A single params object shared by every added item, so the bottom margin set in onMeasure
     * applies to all of them.
     */
    private RelativeLayout.LayoutParams itemLayoutParams;
    private int itemWidth;
    private Random random;
    private int viewHeight;
    private int viewWidth;

    public FlowLikeView(Context context) {
        this(context, (AttributeSet) null);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.drawables = new ArrayList();
        this.drawables.add(loadDrawable(R.drawable.ifind_drawable_stock1));
        this.drawables.add(loadDrawable(R.drawable.ifind_drawable_stock2));
        this.drawables.add(loadDrawable(R.drawable.ifind_drawable_money1));
        this.drawables.add(loadDrawable(R.drawable.ifind_drawable_money2));
        this.drawables.add(loadDrawable(R.drawable.ifind_drawable_star1));
        this.drawables.add(loadDrawable(R.drawable.ifind_drawable_star2));
        this.drawables.add(loadDrawable(R.drawable.ifind_drawable_heart1));
        this.drawables.add(loadDrawable(R.drawable.ifind_drawable_heart2));
        // Every item is sized from the first drawable, whichever drawable it actually shows.
        this.itemWidth = this.drawables.get(0).getIntrinsicWidth();
        this.itemHeight = this.drawables.get(0).getIntrinsicHeight();
        this.itemLayoutParams = new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight);
        // Centered at the bottom; this is where an item appears during the fade-in, before the
        // curve starts setting absolute x and y.
        this.itemLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.itemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.random = new Random();
    }

    private Drawable loadDrawable(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 57894, new Class[]{Integer.TYPE}, Drawable.class);
        if (proxy.isSupported) {
            return (Drawable) proxy.result;
        }
        return ContextCompat.getDrawable(getContext(), i);
    }

    public void addLikeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = new ImageView(getContext());
        // nextInt(size) returns 0..7 here, so each of the eight drawables is equally likely.
        imageView.setImageDrawable(this.drawables.get(this.random.nextInt(this.drawables.size())));
        imageView.setLayoutParams(this.itemLayoutParams);
        // The view is added before animating so it is drawn while moving; AnimationEndListener
        // removes it.
        addView(imageView);
        playLikeAnimation(imageView);
    }

    private void playLikeAnimation(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 57898, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        AnimatorSet createAppearAnimator = createAppearAnimator(view);
        ValueAnimator createCurveAnimator = createCurveAnimator(view);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setTarget(view);
        // The appear animation runs first, then the curve. The listener fires once after both, so
        // each item lives about 3150 ms.
        animatorSet.playSequentially(new Animator[]{createAppearAnimator, createCurveAnimator});
        animatorSet.addListener(new AnimationEndListener(view));
        animatorSet.start();
    }

    private AnimatorSet createAppearAnimator(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 57899, new Class[]{View.class}, AnimatorSet.class);
        if (proxy.isSupported) {
            return (AnimatorSet) proxy.result;
        }
        // Alpha rises from 0.2 and both scales from 0.5 to full, all together over 150 ms.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.2f, 1.0f});
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.5f, 1.0f});
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.5f, 1.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{ofFloat, ofFloat2, ofFloat3});
        animatorSet.setDuration(150);
        animatorSet.setTarget(view);
        return animatorSet;
    }

    private ValueAnimator createCurveAnimator(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 57900, new Class[]{View.class}, ValueAnimator.class);
        if (proxy.isSupported) {
            return (ValueAnimator) proxy.result;
        }
        // Start point is centered horizontally and just above the bottom children: width 1080,
        // item 80x80, height 1920 and children 200 give (500, 1640). The end point has y 0 and x
        // within 99 pixels either side of the center, 441..639 for that width. The control points
        // come from randomPoint, the second one limited to the upper half.
        ValueAnimator ofObject = ValueAnimator.ofObject(new CurveEvaluator(randomPoint(1), randomPoint(2)), new Object[]{new PointF((float) ((this.viewWidth - this.itemWidth) / 2), (float) ((this.viewHeight - this.childrenHeight) - this.itemHeight)), new PointF((float) ((this.viewWidth / 2) + ((this.random.nextBoolean() ? 1 : -1) * this.random.nextInt(100))), 0.0f)});
        ofObject.setDuration(3000);
        ofObject.addUpdateListener(new CurveUpdateLister(view));
        ofObject.setTarget(view);
        return ofObject;
    }

    /**
     * A cubic Bézier between the animator's start and end values, bent by two control points fixed
     * when the animator was built.
     */
    public class CurveEvaluator implements TypeEvaluator<PointF> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PointF controlPoint1;
        private PointF controlPoint2;

        public CurveEvaluator(PointF pointF, PointF pointF2) {
            this.controlPoint1 = pointF;
            this.controlPoint2 = pointF2;
        }

        public PointF evaluate(float f, PointF pointF, PointF pointF2) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f), pointF, pointF2}, this, changeQuickRedirect, false, 57903, new Class[]{Float.TYPE, PointF.class, PointF.class}, PointF.class);
            if (proxy.isSupported) {
                return (PointF) proxy.result;
            }
            // The formula is B(t) = (1-t)^3 P0 + 3(1-t)^2 t C1 + 3(1-t) t^2 C2 + t^3 P3, for x and
            // y alike. At t = 0.5 the weights are 0.125, 0.375, 0.375 and 0.125; at t = 0 and 1
            // the result is exactly the start and end point.
            float f2 = 1.0f - f;
            PointF pointF3 = new PointF();
            pointF3.x = (pointF.x * ((float) Math.pow((double) f2, 3.0d)))
                    + (this.controlPoint1.x * 3.0f * ((float) Math.pow((double) f2, 2.0d)) * f)
                    + (this.controlPoint2.x * 3.0f * f2 * ((float) Math.pow((double) f, 2.0d)))
                    + (pointF2.x * ((float) Math.pow((double) f, 3.0d)));
            pointF3.y = (pointF.y * ((float) Math.pow((double) f2, 3.0d)))
                    + (this.controlPoint1.y * 3.0f * ((float) Math.pow((double) f2, 2.0d)) * f)
                    + (this.controlPoint2.y * 3.0f * f2 * f * f)
                    + (pointF2.y * ((float) Math.pow((double) f, 3.0d)));
            return pointF3;
        }
    }

    public class CurveUpdateLister implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View target;

        public CurveUpdateLister(View view) {
            this.target = view;
        }

        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 57904, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            PointF pointF = (PointF) valueAnimator.getAnimatedValue();
            // Absolute x and y replace the centered layout position. Alpha is 1 minus the animated
            // fraction, so it starts at the 1 the appear animation ended on and reaches 0 as the
            // icon arrives at the top.
            ViewCompat.setX(this.target, pointF.x);
            ViewCompat.setY(this.target, pointF.y);
            ViewCompat.setAlpha(this.target, 1.0f - valueAnimator.getAnimatedFraction());
        }
    }

    public class AnimationEndListener extends AnimatorListenerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View target;

        public AnimationEndListener(View view) {
            this.target = view;
        }

        public void onAnimationEnd(Animator animator) {
            if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 57902, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onAnimationEnd(animator);
            // Removes the icon once both animations finish, so finished icons don't accumulate as
            // children.
            FlowLikeView.this.removeView(this.target);
        }
    }

    private PointF randomPoint(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 57901, new Class[]{Integer.TYPE}, PointF.class);
        if (proxy.isSupported) {
            return (PointF) proxy.result;
        }
        PointF pointF = new PointF();
        // x is the center minus 0..99. y runs from 0 up to, but not including, viewHeight / i, so
        // i = 1 spans the whole height and i = 2 the upper half. Random.nextInt requires a
        // positive bound, so viewHeight must be at least 2.
        pointF.x = (float) ((this.viewWidth / 2) - this.random.nextInt(100));
        pointF.y = (float) this.random.nextInt(this.viewHeight / i);
        return pointF;
    }

    public void onMeasure(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 57895, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(i, i2);
        // Once a positive total is stored, later measure passes keep it. While the total is still
        // 0, the children are summed again on each pass.
        if (this.childrenHeight <= 0) {
            int childCount = getChildCount();
            for (int i3 = 0; i3 < childCount; i3++) {
                View childAt = getChildAt(i3);
                measureChild(childAt, i, i2);
                this.childrenHeight += childAt.getMeasuredHeight();
            }
            // Added items then start on top of those children instead of overlapping them.
            this.itemLayoutParams.bottomMargin = this.childrenHeight;
        }
    }

    public void onSizeChanged(int i, int i2, int i3, int i4) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false, 57896, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(i, i2, i3, i4);
        // Both stay 0 until the first size change, and the curve points are computed from them.
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
    }

    public FlowLikeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FlowLikeView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Every constructor reaches init, since the shorter ones delegate here.
        init();
    }
}
