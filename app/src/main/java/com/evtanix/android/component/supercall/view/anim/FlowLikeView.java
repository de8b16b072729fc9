/*
 * Spawns image views that fade and scale in, then rise along a random cubic Bezier curve from just
 * above the bottom children to the top edge while fading out, and removes each one when its
 * animation ends. initParams supplies the drawables and sizes the shared layout params from the
 * first one. onSizeChanged records the container size, and onMeasure sums the existing child
 * heights into a bottom offset. addLikeView relies on all of these being in place. startFlow
 * chains a 150 ms appear set with a 3000 ms curve animation driven by CurveEvaluator and
 * CurveUpdateLister.
 */
package com.evtanix.android.component.supercall.view.anim;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FlowLikeView extends RelativeLayout {

    private List<Drawable> drawables;
    private RelativeLayout.LayoutParams likeLayoutParams;
    private int drawableWidth;
    private int drawableHeight;
    private Random random;

    private int containerWidth;
    private int containerHeight;
    private int childrenHeight;

    public FlowLikeView(Context context) {
        this(context, null);
    }

    public FlowLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    /**
     * x lies 0 to 99 px left of center. With height 800 and yDiff 2, y falls in 0..399, the upper
     * half. nextInt throws when its bound is not positive, so the container must be laid out and
     * at least yDiff pixels tall.
     */
    private PointF randomPoint(int yDiff) {
        PointF pointF = new PointF();
        //横坐标在容器中线左侧 0～100 像素范围内
        pointF.x = containerWidth / 2 - random.nextInt(100);
        //纵坐标在 0 到 containerHeight/yDiff 之间随机
        pointF.y = random.nextInt(containerHeight / yDiff);
        return pointF;
    }

    /**
     * 创建上升动画
     * @return
     */
    private ValueAnimator createCurveAnimator(View view) {
        // The first control point may sit anywhere in the height, and the second only in the upper
        // half, which bends the path differently on each run.
        PointF pointF1 = randomPoint(1);
        PointF pointF2 = randomPoint(2);
        // Example with width 1080, drawable 60x60, height 1600 and children 200: the start point
        // is (510, 1340), centered just above the bottom children.
        PointF startPoint = new PointF((containerWidth - drawableWidth) / 2, containerHeight - childrenHeight - drawableHeight);
        // Ends on the top edge, within 99 px either side of center.
        PointF endPoint = new PointF(containerWidth / 2 + (random.nextBoolean() ? 1 : -1) * random.nextInt(100), 0);

        ValueAnimator valueAnimator = ValueAnimator.ofObject(new CurveEvaluator(pointF1, pointF2), startPoint, endPoint);

        valueAnimator.setDuration(3000);

        valueAnimator.addUpdateListener(new CurveUpdateLister(view));
        valueAnimator.setTarget(view);
        return valueAnimator;
    }

    private Drawable loadDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * 初始化心型切换了出现的动画
     * @return
     */
    private AnimatorSet createAppearAnimator(View view) {
        //透明度、缩放动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1);
        //动画集
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alpha, scaleX, scaleY);
        set.setDuration(150);
        set.setTarget(view);
        return set;
    }

    private void initDefaults() {
        drawables = new ArrayList<>();

        // The list was just created empty, so the sizes stay 0 and the params start at 0x0 until
        // initParams replaces them.
        if (drawables.size() > 0) {
            drawableWidth = drawables.get(0).getIntrinsicWidth();
            drawableHeight = drawables.get(0).getIntrinsicHeight();
        }

        likeLayoutParams = new LayoutParams(drawableWidth, drawableHeight);
        likeLayoutParams.addRule(CENTER_HORIZONTAL);//设置为水平居中
        likeLayoutParams.addRule(ALIGN_PARENT_BOTTOM);//底部

        random = new Random();
    }

    /**
     * 开始动画
     * @param imageView
     */
    private void startFlow(View imageView) {
        AnimatorSet appearAnimator = createAppearAnimator(imageView);
        ValueAnimator curveAnimator = createCurveAnimator(imageView);

        //连接动画集
        AnimatorSet enterSet = new AnimatorSet();
        enterSet.setTarget(imageView);
        // The appear set runs first and then the curve. The end listener sits on the whole set, so
        // the view is removed only after both have finished.
        enterSet.playSequentially(appearAnimator, curveAnimator);
        enterSet.addListener(new AnimationEndListener(imageView));
        enterSet.start();
    }

    public void addDrawable(Drawable drawable) {
        if (drawables != null) {
            drawables.add(drawable);
        }
    }

    public void addLikeView() {
        ImageView imageView = new ImageView(getContext());
        // Picks a random drawable. An empty list makes nextInt(0) throw.
        imageView.setImageDrawable(drawables.get(random.nextInt(drawables.size())));
        // Every spawned view shares this one params object, so the bottom margin set in onMeasure
        // applies to all of them.
        imageView.setLayoutParams(likeLayoutParams);
        addView(imageView);
        startFlow(imageView);
    }

    public void initParams(List<Drawable> mLikeDrawables) {
        this.drawables = mLikeDrawables;
        // The first drawable's intrinsic size sets the size of every like view. An empty list
        // throws here.
        drawableWidth = drawables.get(0).getIntrinsicWidth();
        drawableHeight = drawables.get(0).getIntrinsicHeight();

        likeLayoutParams = new LayoutParams(drawableWidth, drawableHeight);
        likeLayoutParams.addRule(CENTER_HORIZONTAL);
        likeLayoutParams.addRule(ALIGN_PARENT_BOTTOM);

        random = new Random();

        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The children are summed only while the total is still zero, so later measure passes do
        // not add again. For example, children of 120 and 80 give a bottom margin of 200.
        if (childrenHeight <= 0) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                childrenHeight += child.getMeasuredHeight();
            }
            likeLayoutParams.bottomMargin = childrenHeight;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        containerWidth = getWidth();
        containerHeight = getHeight();
    }

    public class AnimationEndListener extends AnimatorListenerAdapter {

        private View target;

        public AnimationEndListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Removes the finished view from this layout, so spawned views do not build up.
            removeView(target);
        }
    }

    public class CurveUpdateLister implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public CurveUpdateLister(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            // The PointF produced by CurveEvaluator for the current frame.
            PointF pointF = (PointF) animator.getAnimatedValue();
            //更新位置
            ViewCompat.setX(target, pointF.x);
            ViewCompat.setY(target, pointF.y);
            //更新透明度，实现渐变消失
            ViewCompat.setAlpha(target, 1 - animator.getAnimatedFraction());
        }
    }

    public class CurveEvaluator implements TypeEvaluator<PointF> {
        private PointF controlPoint1;
        private PointF controlPoint2;

        public CurveEvaluator(PointF controlPoint1, PointF controlPoint2) {
            this.controlPoint1 = controlPoint1;
            this.controlPoint2 = controlPoint2;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            // Computes the cubic Bezier (1-t)^3*P0 + 3(1-t)^2*t*P1 + 3(1-t)*t^2*P2 + t^3*P3. At t
            // = 0.5 the four weights are 0.125, 0.375, 0.375 and 0.125.
            float timeLeft = 1.0f - t;
            PointF point = new PointF();//存放坐标

            point.x = (float) Math.pow(timeLeft, 3) * (startValue.x)
                    + (float) Math.pow(timeLeft, 2) * 3 * t * (controlPoint1.x)
                    + (float) Math.pow(t, 2) * (timeLeft * 3) * (controlPoint2.x)
                    + (float) Math.pow(t, 3) * (endValue.x);

            // The same formula for y, with the third term written out as products.
            point.y = (float) Math.pow(timeLeft, 3) * (startValue.y)
                    + (float) Math.pow(timeLeft, 2) * 3 * t * (controlPoint1.y)
                    + 3 * timeLeft * t * t * (controlPoint2.y)
                    + (float) Math.pow(t, 3) * (endValue.y);
            return point;
        }
    }
}
