/*
 * Shows a blinking dot on a trend chart at a point pushed through EventBus. The view subscribes to
 * CurveTwinklePointEvent in its constructor and in updateModel, and unsubscribes in clearModel and
 * onBackGround; setModel decides whether this chart qualifies, and updateModelData records which
 * stock code it shows. Each accepted event stores the point, recolours both children and re-adds
 * them, a fading ring and a solid inner dot, and then starts or queues the ring animation;
 * onLayout places both children in a square centred on the point. When the animation ends with
 * nothing queued, the children are removed, so the dot disappears until the next event.
 */
package com.evtanix.ifind.market.detail.curve;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.market.R;
import com.fennevex.model.CurveTwinklePointEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

/**
 * <li>Description:走势图闪烁点
 */
public class CurveTwinklePoint extends FrameLayout {
    private static final String TAG = "CurveTwinklePoint";
    /**
     * Patch redirect read by the PatchProxy.proxy guard at the top of each method; when that guard
     * reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Outer ring whose alpha and scale animate; its end and cancel callbacks drive the blink
     * queue.
     */
    private TwinkleCircleView twinkleView;
    /**
     * Static inner dot, drawn in the same colour as the ring.
     */
    private CircleView circleView;

    /**
     * The last accepted point, without the top padding; onLayout clamps pointX to the view width
     * and adds topPadding to pointY.
     */
    private int pointX = 0;
    private int pointY = 0;
    /**
     * Top padding read at construction; the real padding is then set to zero, so onLayout adds
     * this offset by hand.
     */
    private int topPadding = 0;
    /**
     * Half the side of the square each child is laid out in, read from a dimension resource and
     * truncated to int; if it resolves to 6 px, each child is a 12 px square.
     */
    private int radius = 0;
    /**
     * Stock code from the last non-null CurveObj passed to updateModelData; events for other codes
     * are ignored, and nothing is shown while it is null.
     */
    private String curveKey = null;
    /**
     * Set only by setModel; while it is false, every event is ignored.
     */
    private boolean isGraphLine = false;//是否是走势图

    /**
     * Becomes true when the ring animation starts, and false when it ends with nothing queued or
     * when onRemove runs.
     */
    private boolean isTwinkling = false;//是否在闪动
    /**
     * Blinks queued while one is running; capped at maxRepeat, so at most one extra run follows
     * the current one.
     */
    private int cacheCount = 0;//缓存的次数
    private final int maxRepeat = 1;
    /**
     * Main-looper handler that starts a queued blink once the current animation's end callback has
     * returned.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Orientation captured once in the constructor; events from the other orientation are ignored.
     */
    private boolean isLandscape = false;

    /**
     * Callbacks from TwinkleCircleView. onTwinkleEnd receives 0 when the animation ends and -1
     * when it is cancelled, and the handler in initViews treats both the same way.
     */
    public interface OnTwinkleListener {
        void onTwinkleStart();

        void onTwinkleEnd(int id);
    }

    public CurveTwinklePoint(Context context) {
        this(context, null);
    }

    public CurveTwinklePoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Caches and zeroes the top padding, subscribes to EventBus if not already registered, builds
     * the two children and reads the orientation. The children are created here but not added;
     * they are attached only when an accepted event arrives.
     */
    public CurveTwinklePoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = (int) getResources().getDimension(R.dimen.global_3dp);
        topPadding = getPaddingTop();
        setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        isLandscape = ModuleProxy.isLandscapeMode();
        Log.i(TAG, "CurveTwinklePoint: isLandscape:" + isLandscape + "\tthis:" + this);
    }

    /**
     * Creates the ring and the dot, and gives the ring a listener that implements the one-deep
     * blink queue.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72466, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        twinkleView = new TwinkleCircleView(getContext());
        circleView = new CircleView(getContext());
        twinkleView.setOnTwinkleListener(new OnTwinkleListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTwinkleStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72475, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                isTwinkling = true;
                Log.i(TAG, "twinkling start");
            }

            // With a blink queued, schedules a restart and uses up the queue entry, leaving
            // isTwinkling true. Otherwise it clears isTwinkling and removes both children, which
            // hides the dot and lets the next event at the same point pass the duplicate check.
            @Override
            public void onTwinkleEnd(int id) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, changeQuickRedirect, false, 72476, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.i(TAG, "twinkling finish_cacheCount = " + cacheCount);
                if (cacheCount > 0) {
                    // Posting defers the restart until this end callback has returned, instead of
                    // starting the set from inside its own listener.
                    mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72477, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            twinkleView.startAnimation();
                        }
                    });
                    // Decremented now, before the posted restart runs, so an event arriving in
                    // between sees cacheCount 0 with isTwinkling true and can queue another blink.
                    cacheCount--;
                } else {
                    isTwinkling = false;
                    removeAllViews();
                }
            }
        });
    }


    /**
     * 取消事件订阅并移除正在展示的view
     *
     * @param needResetGraphVisiable 未使用
     */
    public void clearModel(boolean needResetGraphVisiable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(needResetGraphVisiable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 72471, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Leaves cacheCount, isTwinkling and the animator as they are; only the subscription and
        // the children are dropped.
        Log.i("TwinklePoint step", "clearModel, this:" + this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        removeAllViews();
    }


    /**
     * Takes the same steps as clearModel; the subscription returns through updateModel.
     */
    public void onBackGround() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("TwinklePoint step", "onBackGround, this:" + this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        removeAllViews();
    }

    /**
     * Called by EventBus on the main thread for each posted CurveTwinklePointEvent. The event is
     * acted on only if this view is a trend chart, the orientation matches, the stock code equals
     * curveKey, and the event does not repeat the point already shown with both children attached.
     */
    public void onEventMainThread(final CurveTwinklePointEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 72468, new Class[]{CurveTwinklePointEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int childCount = getChildCount();
        Log.i(TAG, "onEventMainThread: event:" + (event == null) + "\tisGraphLine:" + isGraphLine + "\tchildCount:" + childCount
                + "\tevent.x:" + event.getX() + "\tevent.y:" + event.getY() + "\tisLandscape:" + isLandscape + "\tevent.isLandscape:" + event.isLandscape() + "\tthis:" + this);
        // Example: with both children attached at (120, 40), a second event at (120, 40) is
        // skipped. An event at (121, 40) goes through, and so does any event that arrives after
        // the children were removed.
        if (isGraphLine
                // 点已在相同位置显示时不重复处理
                && (childCount != 2 || pointX != event.getX() || pointY != event.getY())
                // 横竖屏状态需一致
                && isLandscape == event.isLandscape()
        ) {
            Log.i(TAG, "onEventMainThread, step 1:" + event.getStockCode());
            // A null curveKey means updateModelData has not yet supplied a CurveObj, so nothing is
            // shown.
            if (curveKey != null && curveKey.equals(event.getStockCode())) {
                Log.i(TAG, "onEventMainThread, step 2:" + event.getStockCode() + "\t" + event.getX() + "\t" + event.getY());
                pointX = event.getX();
                pointY = event.getY();

                Log.i(TAG, "twinkling通知");
                // The children are removed and then re-added below, so each accepted event leaves
                // exactly two children, which the duplicate check counts on; adding them also
                // requests a layout that moves them to the new point.
                removeAllViews();
                if (twinkleView != null) {
                    twinkleView.setColor(event.getColor());
                }
                if (circleView != null) {
                    circleView.setColor(event.getColor());
                }
                // With maxRepeat 1: while blinking with nothing queued, the event queues one
                // blink; while blinking with one already queued, it only moves and recolours the
                // dot; when idle (cacheCount 0 and not blinking), the animation starts at once.
                if (cacheCount < maxRepeat && isTwinkling) {
                    cacheCount++;
                } else if (cacheCount == 0) {
                    if (twinkleView != null) {
                        twinkleView.startAnimation();
                    }
                }
                if (twinkleView != null && circleView != null) {
                    addView(twinkleView);
                    addView(circleView);
                }
            }
        }
    }

    /**
     * Lays out every child in a square of side 2 * radius, centred on (pointX, pointY +
     * topPadding). Example: radius 6, point (100, 50) and topPadding 10 give left 94, top 54,
     * right 106, bottom 66. Only pointX is clamped, to the range 0 to getWidth(), so at x = 0 half
     * of each square lies left of the view. The clamp writes back into pointX, the value the
     * duplicate check compares against.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, changeQuickRedirect, false, 72467, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "onLayout,draw area:"
                + (pointX - radius) + "\t"
                + (pointY + topPadding - radius) + "\t"
                + (pointX + radius) + "\t"
                + (pointY + topPadding + radius));
        // 将横坐标限制在控件宽度范围内
        if (pointX < 0) {
            pointX = 0;
        } else if (pointX > getWidth()) {
            pointX = getWidth();
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            childAt.layout((pointX - radius), (topPadding + pointY - radius), (pointX + radius), (topPadding + pointY + radius));
        }

    }


    /**
     * 停止闪烁动画，重置子view位置和闪烁状态。
     */
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling fires onAnimationCancel, which calls onTwinkleEnd(-1); the queue is emptied
        // first so no queued blink is posted.
        cacheCount = 0;
        if (twinkleView != null && circleView != null) {
            twinkleView.animatorSet.cancel();
            twinkleView.layout(0, 0, 0, 0);
            circleView.layout(0, 0, 0, 0);
        }
        // Reset after the cancel, so the flag ends false whether or not the cancel produced a
        // callback.
        isTwinkling = false;
    }

    /**
     * Marks this view as a trend chart when the model is a CurveUnitModel whose graph model has at
     * least one line with line type 100 and tech type 8001. The loop does not stop at the first
     * match, so the result is whether any line matches; for any other model type, isGraphLine
     * keeps its earlier value.
     */
    public void setModel(CurveComponentModel curveComponentModel) {
        if (PatchProxy.proxy(new Object[]{curveComponentModel}, this, changeQuickRedirect, false, 72469, new Class[]{CurveComponentModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (curveComponentModel instanceof CurveUnitModel) {
            CurveComponentModel graphModel = ((CurveUnitModel) curveComponentModel).getGraphModel();
            boolean isHXQuoteType = false;
            for (int i = 0; i < graphModel.getTechLineCount(); i++) {
                CurveLineParser.EQCurveLineDesc lineDesc4 = graphModel.getLineDesc4(i);
                if (lineDesc4.getLineType() == 100 && lineDesc4.getTechType() == 8001) {
                    isHXQuoteType = true;
                }
            }
            isGraphLine = isHXQuoteType;
        }
    }

    /**
     * Re-subscribes after clearModel or onBackGround; the guard keeps repeated calls from
     * registering twice.
     */
    public void updateModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("TwinklePoint step", "updateModel, this:" + this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Only curveObj is read here: a non-null one replaces curveKey, and a null one leaves the
     * previous key in place.
     */
    public void updateModelData(int dataPoint, CurveObj curveObj, float x, float y, int zoomIndex) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(dataPoint), curveObj, Float.valueOf(x), Float.valueOf(y), Integer.valueOf(zoomIndex)}, this, changeQuickRedirect, false, 72472, new Class[]{Integer.TYPE, CurveObj.class, Float.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (curveObj != null) {
            this.curveKey = curveObj.getStockCode();
        }
    }


    /**
     * 画出闪动的圈圈
     */
    public class TwinkleCircleView extends View {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final int repeatCount = 2;    // repeats after the first run
        /**
         * Length of one run in milliseconds; with the two repeats, one startAnimation lasts 3 ×
         * 1400 = 4200 ms before onAnimationEnd.
         */
        private final int duration = 1400;

        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private AnimatorSet animatorSet;
        private OnTwinkleListener listener;

        public TwinkleCircleView(Context context) {
            this(context, null);
        }

        public TwinkleCircleView(@Nullable Context context, AttributeSet attrs) {
            this(context, attrs, -1);
        }

        public TwinkleCircleView(@Nullable Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            initAnimation();
        }

        /**
         * Builds the one AnimatorSet that every startAnimation call reuses; its listener forwards
         * start, end and cancel to the OnTwinkleListener, with end reporting 0 and cancel
         * reporting -1.
         */
        public void initAnimation() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72480, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            animatorSet = new AnimatorSet();

            animatorSet.addListener(new Animator.AnimatorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 72484, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onTwinkleStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 72485, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onTwinkleEnd(0);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 72486, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onTwinkleEnd(-1);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            // Each run fades from 0.4 to 1 and back while shrinking from 1 to 0.4 and back on both
            // axes, so the ring is smallest when it is most opaque; scaling uses the view's pivot,
            // which is its centre by default.
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this, "alpha", 0.4f, 1, 0.4f);
            animatorAlpha.setDuration(duration);
            animatorAlpha.setRepeatCount(repeatCount);

            ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(this, "scaleX", 1, 0.4f, 1);
            animatorScaleX.setDuration(duration);
            animatorScaleX.setRepeatCount(repeatCount);

            ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(this, "scaleY", 1, 0.4f, 1);
            animatorScaleY.setDuration(duration);
            animatorScaleY.setRepeatCount(repeatCount);

            // Played together, so alpha and scale stay in step across all three runs.
            animatorSet.playTogether(animatorAlpha, animatorScaleX, animatorScaleY);
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 72483, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onDraw(canvas);

            // The radius is half the shorter side and the centre is (min, min), so the circle
            // fills the square; a 12 px child gets centre (6, 6) and radius 6.
            int min = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(min, min, min, paint);
        }

        public void setColor(int color) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 72482, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            paint.setColor(color);
        }

        public void setOnTwinkleListener(OnTwinkleListener onTwinkleListener) {
            listener = onTwinkleListener;
        }

        /**
         * Called directly when the view is idle, and through mainHandler for a queued blink.
         */
        public void startAnimation() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72481, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (animatorSet != null) {
                animatorSet.start();
            }
        }

    }

    /**
     * Solid inner dot that does not animate, drawn at half the ring's radius.
     */
    public class CircleView extends View {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Paint paint = new Paint();

        public CircleView(Context context) {
            this(context, null);
        }

        public CircleView(@Nullable Context context, AttributeSet attrs) {
            this(context, attrs, -1);
        }

        public CircleView(@Nullable Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            paint.setAntiAlias(true);
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 72479, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onDraw(canvas);

            int min = Math.min(getWidth(), getHeight());
            // The radius is a quarter of the shorter side: a 12 px child gives a dot of radius 3
            // at (6, 6).
            canvas.drawCircle(min / 2, min / 2, min / 4f, paint);
        }

        public void setColor(int color) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 72478, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            paint.setColor(color);
        }
    }
}
