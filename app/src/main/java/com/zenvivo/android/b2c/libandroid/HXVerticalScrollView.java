/*
 * Scrolls a vertical stack of children as one column and shares each scroll offset between this
 * container and the scrollable child sitting just below its sticky area. Finger moves,
 * OverScroller flings and queued handler messages all go through scroll(). scroll() picks the
 * forward or backward path, which moves the container only until a scrollable child is pinned
 * under the sticky line and then hands the rest of the offset to that child, recursing on any
 * leftover. onMeasure fills contentHeight, maxScrollY and effectiveChildren, which every scroll
 * path reads, so a measure pass must run before any scroll. After each scroll the StickyProcesser
 * updates the sticky header and footer, and the scroll position is saved with the instance state
 * and applied again on the next changed layout.
 */
package com.zenvivo.android.b2c.libandroid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义垂直滑动容器。可通过{@link #setOnStickyStatusChangeListener(OnStickyStatusChangeListener)}
 * 监听子view 的sticky状态改变
 */
public class HXVerticalScrollView extends LinearLayout {

    /**
     * Gesture states held in gestureState: a gesture starts undecided on each down and is fixed to
     * vertical or horizontal once updateGestureState sees the finger pass touchSlop.
     */
    private static final int STATE_HORIZONTAL = 2;
    private static final int STATE_UNDECIDED = 0;
    private static final int STATE_VERTICAL = 1;
    /**
     * Durations in milliseconds passed to the ValueAnimator in animateScrollTo by the scrollTo*
     * and smoothScrollTo overloads.
     */
    public static final int DEFAULT_ANIMATION_DURATION = 500;
    public static final int DEFAULT_ANIMATION_DURATION_200 = 200;
    protected static final int STATE_LOCKED = 3;
    /**
     * 向下滑动
     */
    public static final int DIRECTION_DOWN = -1;
    /**
     * 向上滑动
     */
    public static final int DIRECTION_UP = 1;
    /**
     * Default multiple of this view's measured height used as the AT_MOST cap when measuring
     * wrap_content children; with a view 2000 px tall such a child may measure up to 20000 px.
     */
    public static final int MAX_MEASURE_HEIGHT_SCALE = 10;
    /**
     * Taken from ViewConfiguration in the constructor: fling ignores speeds below
     * minFlingVelocity, and flingByVelocity caps the tracked speed at maxFlingVelocity.
     */
    private final int maxFlingVelocity;
    private final int minFlingVelocity;
    /**
     * Runs flings only; computeScroll turns its absolute position into deltas and passes them
     * through scroll(), so a fling can move children as well as this container.
     */
    private final OverScroller scroller;
    private final int touchSlop;
    /**
     * Created lazily by getScrollEndHandler, and only used while a scroll end listener is set.
     */
    private ScrollEndHandler scrollEndHandler;
    protected OnScrollDownListener scrollDownListener;
    protected OnScrollEndListener scrollEndListener;
    protected OnVerticalScrollListener verticalScrollListener;
    /**
     * Obtained on each down and recycled on up, cancel or the next down, so it is null between
     * gestures; flingByVelocity and onTouchEvent check for null.
     */
    private VelocityTracker velocityTracker;

    /**
     * 最大滑动距离
     */
    private int maxScrollY;
    /**
     * 宽度
     */
    private int measuredWidth;
    /**
     * view高度
     */
    private int viewHeight;
    /**
     * 内容高度
     */
    private int contentHeight;
    /**
     * fling 滑动时最后一次上报的滚动距离
     */
    protected int lastFlingScrollY;
    /**
     * 监听触摸滑动
     */
    private com.zenvivo.android.b2c.libandroid.listener.OnTouchListener touchListener;
    /**
     * 记录触摸的 y 坐标，更新为前一次记录的坐标，用于计算滑动事件的位移
     */
    private float lastTouchY = 0;
    /**
     * 手势状态，上下/左右/未决定
     */
    private int gestureState = STATE_UNDECIDED;
    /**
     * 按下的位置 x 坐标
     */
    private float downX;
    /**
     * 按下的位置 y 坐标
     */
    private float downY;
    /**
     * 按下的位置 rawX 坐标
     */
    private float rawDownX;
    /**
     * 按下的位置 rawY 坐标
     */
    private float rawDownY;
    /**
     * 手指按下时的子控件
     */
    private View touchedView;
    /**
     * 手指是否向下滑动
     */
    private boolean scrollingDown = false;

    /**
     * 重置sticky底部控件
     */
    private boolean stickyBottomReset = false;
    /**
     * 是否每次布局值都需要更新底部sticky控件
     */
    private boolean autoResetStickyBottom = false;
    /**
     * 临时变量，只用来存储view的屏幕坐标
     */
    private int[] locationOnScreen = new int[2];
    /**
     * 恢复状态时临时保存的滚动值
     */
    private int retainedScrollY = 0;
    /**
     * 禁止触摸事件
     */
    private boolean touchDisabled = false;
    /**
     * 向下滑动且无法继续滑动时，是否不拦截事件
     */
    private boolean notInterceptWhenCannotScrollDown = true;
    /**
     * 虚拟sticky区域高度
     */
    private int virtualStickHeight = 0;
    /**
     * 保存多指事件是否结束标记
     */
    private boolean pointerUp = false;
    /**
     * ScrollView 是否滑动到了顶部
     */
    private boolean atTop = false;
    /**
     * 按下位置是否处于右侧自行滑动区域
     */
    private boolean touchInScrollSelfArea;

    /**
     * 未隐藏的子 view
     */
    protected List<View> effectiveChildren;

    /**
     * Width of a strip along the right edge; a gesture that starts inside it is never intercepted.
     * Zero turns the strip off.
     */
    private int scrollSelfPaddingRight;
    // 布局变化时保留滑动距离
    private boolean retainLastScrollY = true;
    /**
     * When true, onLayout jumps back to the top if the current scroll is past a smaller
     * maxScrollY.
     */
    private boolean fitViewAddOrMove = false;
    /**
     * Reset on each down so onScrollStart fires at most once per gesture, whether the first
     * movement comes from a drag or a fling.
     */
    private boolean scrollStarted;

    // wrap_content 子 view 测量时的最大高度倍数
    private int measureHeightScale = MAX_MEASURE_HEIGHT_SCALE;
    /**
     * Chooses which width spec onMeasure passes when measuring wrap_content children.
     */
    private boolean userNewMeasure = false;

    /**
     * Runs the stepwise scrolls queued by scrollToBottomWithEveryChild and
     * scrollToTopWithEveryChild: arg1 is the offset per step, arg2 the delay in milliseconds and
     * what the direction. It uses the main looper, and onDetachedFromWindow clears its queue.
     */
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {

        // True only for the backward direction while this container has scroll left toward the top
        // or HXVerticalScrollUtil.canScrollUp holds for the child at the top edge.
        private boolean canContinueDown(int direction, View touchedChild) {
            boolean canScroll = canScrollDown() || HXVerticalScrollUtil.canScrollUp(touchedChild);
            return canScroll && direction == DIRECTION_DOWN;
        }

        // Mirror of canContinueDown for the forward direction, using this view's canScrollUp and
        // HXVerticalScrollUtil.canScrollDown on the child.
        private boolean canContinueUp(int direction, View touchedChild) {
            boolean canScroll = canScrollUp() || HXVerticalScrollUtil.canScrollDown(touchedChild);
            return canScroll && direction == DIRECTION_UP;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Each step goes through scroll(), so it is shared between container and child just
            // like a finger move.
            int offset = msg.arg1;
            int direction = msg.what;
            HXVerticalScrollView.this.scroll(offset);

            // scrollY plus top padding is the content coordinate of the visible top edge, so this
            // finds the child currently at the top.
            View touchedChild = findChildAt(getScrollY() + getPaddingTop());
            boolean canScrollAgain = canContinueUp(direction, touchedChild)
                    || canContinueDown(direction, touchedChild);
            if (canScrollAgain) {
                // A new Message is built because the Looper recycles the delivered one after
                // handleMessage returns. The step repeats while the container or that child can
                // still move the same way.
                int delay = msg.arg2;
                // 重新构造消息对象
                Message newMsg = Message.obtain();
                newMsg.arg1 = offset;
                newMsg.arg2 = delay;
                newMsg.what = direction;
                HXVerticalScrollView.this.messageHandler.sendMessageDelayed(newMsg, delay);
            }
        }
    };
    /**
     * Shares this view: onMeasure calls init, and every scroll path updates the sticky header and
     * footer through it.
     */
    private StickyProcesser stickyProcessor = new StickyProcesser(this);

    public HXVerticalScrollView(Context context) {
        this(context, null);
    }

    public HXVerticalScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXVerticalScrollView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical orientation is forced because all the scroll math finds children by their
        // stacked getTop and getBottom values.
        setOrientation(LinearLayout.VERTICAL);
        ViewConfiguration vc = ViewConfiguration.get(context);
        // Read once here; updateGestureState uses it to classify gestures.
        touchSlop = vc.getScaledTouchSlop();

        scroller = new OverScroller(context);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * Returns this class's LayoutParams so the hxVerticalScrollView XML flags on children are
     * parsed.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * 通过手指偏移量判断当前手势状态
     *
     * @param dx 水平方向偏移量
     * @param dy 垂直方向偏移量
     */
    private void updateGestureState(float dx, float dy) {
        // Decides only once per gesture. With touchSlop 8: dx 5 and dy 20 give vertical, dx 20 and
        // dy 5 give horizontal, and dx = dy = 20 stays undecided because both tests are strict.
        if (gestureState == STATE_UNDECIDED) {
            if (dy > touchSlop && dy > dx) {
                gestureState = STATE_VERTICAL;
            } else if (dx > touchSlop && dy < dx) {
                gestureState = STATE_HORIZONTAL;
            }
        }
    }

    /**
     * AbsListView items are moved with scrollListBy; a plain scrollBy on a list would shift its
     * canvas rather than scroll its items.
     */
    private void scrollViewBy(View child, int distance) {
        if (child instanceof AbsListView) {
            AbsListView listView = (AbsListView) child;
            listView.scrollListBy(distance);
        } else {
            child.scrollBy(0, distance);
        }
    }

    /**
     * 处理负方向（event < 0）的滑动
     *
     * @param event 滑动距离
     * @return 未发生滑动返回 0，否则返回 1
     */
    private int scrollBackward(int event) {
        // Handles negative offsets (content moving back toward the top). handlerScroll is the
        // visible top in content coordinates, and the sticky height, including the virtual part,
        // marks the line where a child counts as pinned.
        int parentScrolled = getScrollY();
        int handlerScroll = parentScrolled + getPaddingTop();
        int thisFinalCurStickyH = stickyProcessor.getCurrentStickyHeight() + virtualStickHeight;
        View child = findChildAt(handlerScroll + thisFinalCurStickyH);
        View target = HXVerticalScrollUtil.getVerticalScrollTarget(child);

        // 嵌套的 HXVerticalScrollView 优先处理滑动
        if (target != this && target instanceof HXVerticalScrollView) {
            HXVerticalScrollView nestHxScrollView = (HXVerticalScrollView) target;
            nestHxScrollView.invalidate();
            int scrollState = nestHxScrollView.scroll(event);
            if (scrollState == 1) {
                checkScrollEnd();
                // 子容器已消费滑动
                return 1;
            }
        }

        // When the target is pinned on the sticky line and wants gestures of its own in this
        // direction, the fling is stopped and 0 is returned so the child keeps control.
        if (target instanceof IGestureScroller
                && handlerScroll == child.getTop() - thisFinalCurStickyH) {
            IGestureScroller scroller = (IGestureScroller) target;
            if (scroller.useGesture() && scroller.canScrollVerticalWhenSticky(DIRECTION_DOWN)) {
                // sticky 状态下由手势控件自行滑动，中断 fling
                abortAnimation();
                return 0;
            }
        }

        // A negative couldScroll limits how far this step may go: with event -50 and couldScroll
        // -20, Math.max gives curEvent -20.
        int curEvent = event;
        int couldScroll = HXVerticalScrollUtil.getTopScrollDistance(target, parentScrolled);
        if (couldScroll < 0) {
            curEvent = Math.max(couldScroll, event);
        }
        boolean canScrollUp = HXVerticalScrollUtil.canScrollUp(target);
        boolean scrollSelf = isScrollMyself(target);

        int remainEvent;
        // The container moves when the target can't scroll back, scrolls by itself, no child is
        // under the line, or the child isn't pinned exactly on the sticky line. Otherwise the
        // pinned child scrolls.
        if (!canScrollUp || scrollSelf || child == this || handlerScroll != child.getTop() - thisFinalCurStickyH) {
            // Already at scrollY 0, so nothing is consumed and the caller sees 0.
            if (!canScrollDown()) {
                return 0;
            }
            remainEvent = event - curEvent;
            int toScroll = parentScrolled + curEvent;
            View newChild = findChildAt(handlerScroll + curEvent + thisFinalCurStickyH);
            // Stops the container where the current scrollable child becomes pinned. Example with
            // no padding or sticky height: scrollY 300, child top 250, curEvent -100 give toScroll
            // 250 and remainEvent -50, which the recursive call then gives to the now pinned
            // child.
            if (child != this && child != newChild && canScrollUp && !scrollSelf) {
                // 父容器只滑动到当前子 view 吸顶的位置
                toScroll = child.getTop() - getPaddingTop() - thisFinalCurStickyH;
                remainEvent = parentScrolled + curEvent - toScroll;
            }

            // Returning 0 here ends the recursion when the container can't move.
            if (parentScrolled == toScroll) {
                return 0;
            }
            scrollToY(toScroll);
            checkScrollEnd();
        } else {
            // The pinned child scrolls by the limited amount; whatever couldScroll cut off stays
            // in remainEvent.
            scrollViewBy(target, curEvent);
            remainEvent = event - curEvent;
            checkScrollEnd();
        }
        // Any leftover goes through the same routine again, so it can reach the next level in the
        // same frame.
        if (remainEvent < 0) {
            return scrollBackward(remainEvent);
        }
        return 1;
    }

    /**
     * Clamps to 0..maxScrollY and skips scrollTo when the position would not change; maxScrollY
     * comes from the last onMeasure.
     */
    private void scrollToY(int toScroll) {
        if (toScroll < 0) {
            toScroll = 0;
        } else if (toScroll > maxScrollY) {
            toScroll = maxScrollY;
        }
        if (toScroll == getScrollY()) {
            return;
        }
        super.scrollTo(0, toScroll);
    }

    /**
     * 处理正方向（event > 0）的滑动
     *
     * @param event 滑动距离
     * @return 未发生滑动返回 0，否则返回 1
     */
    private int scrollForward(int event) {
        // Handles positive offsets (content moving toward the bottom). The sticky line is found in
        // two steps: the view under the current sticky area is looked up first, and its overlap
        // height then sets the line used to pick the child.
        int parentScrolled = getScrollY();
        int handlerScroll = parentScrolled + getPaddingTop();
        int thisCurStickyH = stickyProcessor.getCurrentStickyHeight();
        View curHead = findChildAt(handlerScroll + thisCurStickyH + virtualStickHeight);
        int overlap = stickyProcessor.getOverlapHeight(curHead);
        int thisFinalCurStickyH = overlap + virtualStickHeight;
        View child = findChildAt(handlerScroll + thisFinalCurStickyH);
        View target = HXVerticalScrollUtil.getVerticalScrollTarget(child);

        // 嵌套的 HXVerticalScrollView 优先处理滑动
        if (target != this && target instanceof HXVerticalScrollView) {
            HXVerticalScrollView nestHxScrollView = (HXVerticalScrollView) target;
            nestHxScrollView.invalidate();
            int scrollState = nestHxScrollView.scroll(event);
            if (scrollState == 1) {
                checkScrollEnd();
                // 子容器已消费滑动
                return 1;
            }
        }
        if (target instanceof IGestureScroller
                && handlerScroll == child.getTop() - thisFinalCurStickyH) {
            IGestureScroller scrollGesturable = (IGestureScroller) target;
            if (scrollGesturable.useGesture()
                    && scrollGesturable.canScrollVerticalWhenSticky(DIRECTION_UP)) {
                // sticky 状态下由手势控件自行滑动，中断 fling
                abortAnimation();
                return 0;
            }
        }

        int curEvent = event;
        // A positive couldScroll limits this step: with event 80 and couldScroll 30, Math.min
        // gives curEvent 30.
        int couldScroll = HXVerticalScrollUtil.getBottomScrollDistance(target, handlerScroll);
        if (couldScroll > 0) {
            curEvent = Math.min(couldScroll, event);
        }
        boolean canScrollDown = HXVerticalScrollUtil.canScrollDown(target);
        // At the bottom with a target that can't scroll further, the fling is stopped so the
        // scroller doesn't keep feeding offsets nothing can take.
        if (parentScrolled == maxScrollY && !canScrollDown) {
            abortAnimation();
            return 0;
        }
        boolean scrollSelf = isScrollMyself(target);

        int remainEvent;
        // Same choice as the backward path: the container moves unless the target is pinned on the
        // sticky line and can still scroll forward.
        if (!canScrollDown || scrollSelf || child == this || handlerScroll != child.getTop() - thisFinalCurStickyH) {
            // This class's canScrollUp is true while content still extends below the visible area.
            if (!canScrollUp()) {
                return 0;
            }
            remainEvent = event - curEvent;
            // Looks at the child that would sit under the sticky line after the move; if it
            // differs from the current one and can scroll forward or is a sticky view, the
            // container stops where it becomes pinned.
            View tarHead = findChildAt(handlerScroll + curEvent + thisFinalCurStickyH);
            View tarTouchedContainer = HXVerticalScrollUtil.getVerticalScrollTarget(tarHead);
            boolean isSticky =
                    HXVerticalScrollUtil.canScrollDown(tarTouchedContainer) || stickyProcessor.isStickyView(tarTouchedContainer);
            if (tarHead != this && child != tarHead && isSticky && !isScrollMyself(tarHead)) {
                // 父容器只滑动到目标子 view 吸顶的位置
                int toScroll = tarHead.getTop() - getPaddingTop() - thisFinalCurStickyH;
                remainEvent = event + parentScrolled - toScroll;
                if (parentScrolled == toScroll) {
                    return 0;
                }
                scrollToY(toScroll);
                checkScrollEnd();
            } else {
                // True only when curEvent is 0; then the container has nothing to move.
                if (parentScrolled == parentScrolled + curEvent) {
                    return 0;
                }
                scrollToY(parentScrolled + curEvent);
                checkScrollEnd();
            }
        } else {
            scrollViewBy(target, curEvent);
            remainEvent = event - curEvent;
            checkScrollEnd();
        }
        // Leftover forward distance is dispatched again, as on the backward path.
        if (remainEvent > 0) {
            return scrollForward(remainEvent);
        }
        return 1;
    }

    /**
     * Animates only the container's own scroll, without handing offset to children. Each shown
     * caller passes the current scrollY as fromY, so the first of the three keyframes adds no
     * movement. A negative duration is treated as 0.
     */
    private void animateScrollTo(int fromY, int toY, int duration, OnScrollEndListener listener) {
        if (duration < 0) {
            duration = 0;
        }
        int scrollY = getScrollY();
        ValueAnimator animX = ValueAnimator.ofInt(scrollY, fromY, toY);
        animX.setDuration(duration);
        // Frames go through onSmoothScrollUpdate, which calls scrollTo directly, so maxScrollY
        // does not clamp them and scroll listeners are not called.
        animX.addUpdateListener(this::onSmoothScrollUpdate);
        animX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean arg) {
                if (listener != null) {
                    listener.onScrollEnd();
                }
            }
        });
        animX.setInterpolator(new DecelerateInterpolator(3f));
        animX.start();
    }

    private void moveByTouch(MotionEvent event) {
        // Finger moving up makes the offset positive and the content moves forward: lastTouchY 500
        // and y 480 give offset 20.
        int offset = (int) (lastTouchY - event.getY());
        notifyScrollStart();
        scroll(offset);
        lastTouchY = event.getY();
    }

    /**
     * Velocity is computed in pixels per second and capped at maxFlingVelocity. It is negated
     * because a finger moving up has negative velocity but must increase scrollY.
     */
    private void flingByVelocity() {
        if (velocityTracker == null) {
            return;
        }
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        int initVel = -(int) velocityTracker.getYVelocity();
        fling(initVel);
    }

    /**
     * Offset sign picks the path. atTop is cleared on forward or zero offsets so a later scroll
     * down callback needs a new down at the top; scrollingDown records backward movement for
     * notifyScrollDownIfAtTop.
     */
    private int dispatchScroll(int event) {
        if (event == 0) {
            atTop = false;
            return 0;
        }
        int state;
        if (event > 0) {
            atTop = false;
            scrollingDown = false;
            state = scrollForward(event);
        } else {
            scrollingDown = true;
            state = scrollBackward(event);
        }
        return state;
    }


    /**
     * Stops only the OverScroller fling; a running ValueAnimator from animateScrollTo is not
     * affected.
     */
    public void abortAnimation() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    /**
     * 是否可以向下滑动
     */
    public boolean canScrollDown() {
        return canScrollVertically(DIRECTION_DOWN);
    }

    /**
     * 是否可以向上滑动
     */
    public boolean canScrollUp() {
        return canScrollVertically(DIRECTION_UP);
    }

    /**
     * Positive direction means content remains below the visible area: contentHeight 3000, scrollY
     * 1000 and viewHeight 2000 give false. Negative direction only checks that scrollY isn't 0.
     * Both rely on values from the last onMeasure.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (direction > 0) {
            // 上滑，viewHeight 为可视高度
            return contentHeight > getScrollY() + viewHeight;
        }
        // 下滑，getScrollY 为内容 y 轴滚动距离
        return getScrollY() != 0;
    }

    /**
     * The inner callback reads scrollEndListener when it fires, so a listener set later still
     * receives the end.
     */
    private ScrollEndHandler getScrollEndHandler() {
        if (scrollEndHandler == null) {
            scrollEndHandler = new ScrollEndHandler();
            scrollEndHandler.setOnScrollEndListener(new ScrollEndHandler.OnScrollListener() {
                @Override
                public void onScrollEnd() {
                    if (scrollEndListener != null) {
                        scrollEndListener.onScrollEnd();
                    }
                }
            });
        }
        return scrollEndHandler;
    }

    /**
     * Reports movement to ScrollEndHandler, and only while a listener exists, so nothing is
     * created when no one listens.
     */
    private void checkScrollEnd() {
        if (scrollEndListener != null) {
            getScrollEndHandler().onScroll();
        }
    }

    /**
     * Passes the dragging state down to a nested HXVerticalScrollView found from the child
     * recorded at the last down, so nested containers track the same gesture.
     */
    private void dispatchScrollEnd(boolean isScrolling) {
        if (scrollEndListener != null) {
            getScrollEndHandler().setDragging(isScrolling);
        }
        View touchedChild = this.touchedView;
        View target = HXVerticalScrollUtil.getVerticalScrollTarget(touchedChild);
        if (target != this && target instanceof HXVerticalScrollView) {
            HXVerticalScrollView nestHxScrollView = (HXVerticalScrollView) target;
            nestHxScrollView.dispatchScrollEnd(isScrolling);
        }
    }

    /**
     * The delta between the scroller's current Y and lastFlingScrollY is routed through scroll(),
     * so the container's real scrollY can differ from the scroller's value.
     * postInvalidateOnAnimation keeps frames coming until computeScrollOffset returns false.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            int offset = currY - lastFlingScrollY;
            lastFlingScrollY = currY;
            notifyScrollStart();
            scroll(offset);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Extent and range feed the scrollbar and getCouldScrollBottomOffset; View's default
     * computeVerticalScrollOffset supplies scrollY.
     */
    @Override
    protected int computeVerticalScrollExtent() {
        return viewHeight;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight;
    }

    private void obtainVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * Speeds below minFlingVelocity are ignored. The bounds are left at the full int range, so
     * clamping is done by scroll() rather than the scroller. lastFlingScrollY starts at the
     * current scrollY so the first computed delta is relative.
     */
    public void fling(int velocityY) {
        if (Math.abs(velocityY) < minFlingVelocity) {
            return;
        }
        int startScrollY = getScrollY();
        lastFlingScrollY = startScrollY;
        scroller.fling(0, startScrollY, 0, velocityY, 0, 0, Integer.MIN_VALUE,
                Integer.MAX_VALUE);
        postInvalidateOnAnimation();
    }

    /**
     * Remaining distance below the view: contentHeight 3000, scrollY 500 and viewHeight 2000 give
     * 500. It is negative when content is shorter than the view.
     */
    public int getCouldScrollBottomOffset() {
        return computeVerticalScrollRange() - computeVerticalScrollOffset()
                - computeVerticalScrollExtent();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Resets per-gesture state before any move. dispatchScrollEnd(true) runs before
     * abortAnimation, and touchedView is found from the down point in content coordinates (downY +
     * scrollY). A gesture-scroller target is reset for the new gesture.
     */
    private void handleTouchDown(MotionEvent event) {
        atTop = getScrollY() == 0;
        scrollingDown = false;
        pointerUp = false;
        scrollStarted = false;
        lastTouchY = event.getY();
        gestureState = STATE_UNDECIDED;
        touchInScrollSelfArea = isInScrollSelfArea(event);
        dispatchScrollEnd(true);
        abortAnimation();
        downX = event.getX();
        downY = event.getY();
        rawDownX = event.getRawX();
        rawDownY = event.getRawY();
        // onInterceptTouchEvent releases the tracker just before this call, so a fresh tracker is
        // obtained for every down.
        obtainVelocityTracker();
        velocityTracker.addMovement(event);
        float downYAbs = downY + getScrollY();
        touchedView = findChildAt((int) downYAbs);
        View target = HXVerticalScrollUtil.getVerticalScrollTarget(touchedView);
        if (target instanceof IGestureScroller) {
            ((IGestureScroller) target).reset();
        }
        if (touchListener != null) {
            touchListener.onTouched();
        }
    }


    /**
     * Returns whether to intercept. The checks run in order and the first match wins; nothing is
     * intercepted after a secondary pointer has gone up in this gesture.
     */
    private Boolean handleTouchMove(MotionEvent event) {
        if (pointerUp) {
            return false;
        }
        float moveY = event.getY();
        float dx = Math.abs(event.getX() - downX);
        float dy = Math.abs(moveY - downY);

        updateGestureState(dx, dy);
        if (gestureState == STATE_VERTICAL) {
            this.scrollingDown = moveY - downY > 0;
            if (isStickyGestureConsumed(this.scrollingDown)) {
                return false;
            }
            // Finger moving down while the container is already at its top: the event is left to
            // the children instead of being taken here.
            if (notInterceptWhenCannotScrollDown && this.scrollingDown && !canScrollDown()) {
                return false;
            }

            // 滑动自己，不触发滚动
            if (isScrollSelf(touchedView) || touchInScrollSelfArea) {
                return false;
            }

            if (checkMultiScrollSelf(touchedView, this.scrollingDown)) {
                return false;
            }

            // Finger moving down over a child whose top is still inside the visible area, with no
            // sticky area, while its scroll target can scroll back: the child scrolls itself
            // first.
            if (touchedView != null && touchedView != this) {
                boolean targetWaitUp =
                        HXVerticalScrollUtil.canScrollUp(
                                HXVerticalScrollUtil.getVerticalScrollTarget(touchedView));
                if (this.scrollingDown && targetWaitUp && getScrollY() + getPaddingTop() <
                        touchedView.getTop() &&
                        stickyProcessor.getCurrentStickyHeight() + virtualStickHeight == 0) {
                    return false;
                }
            }
            // A child that scrolls by itself keeps the gesture until it can no longer move in the
            // finger's direction; then this container intercepts.
            if (isScrollMyself(touchedView)) {
                // 自行滑动的子 view 无法继续滑动时，由 ScrollView 拦截事件
                return this.scrollingDown
                        ? !HXVerticalScrollUtil.canScrollUp(touchedView)
                        : !HXVerticalScrollUtil.canScrollDown(touchedView);
            }
            // Intercepting also scrolls with this same move event, so the distance past the slop
            // isn't lost.
            velocityTracker.addMovement(event);
            moveByTouch(event);
            return true;
        }

        // Still within the slop on both axes, so the default ViewGroup decision is used.
        if (dx < touchSlop && dy < touchSlop) {
            return super.onInterceptTouchEvent(event);
        }
        // Horizontal or undecided past the slop: intercept exactly when
        // HXVerticalScrollUtil.canScrollHorizontally is true for the touched child.
        return HXVerticalScrollUtil.canScrollHorizontally(touchedView);
    }

    /**
     * The first listed view containing the down point decides: it keeps the gesture when it can
     * still scroll in the finger's direction. Views after it are not checked.
     */
    private boolean checkMultiScrollSelf(View view, boolean downDirection) {
        if (view instanceof IMultiScrollSelf) {
            IMultiScrollSelf multiScrollSelf = (IMultiScrollSelf) view;
            View[] selfViews = multiScrollSelf.getScrollSelfView();
            if (selfViews != null && selfViews.length != 0) {
                for (View selfV : selfViews) {
                    if (isTouchInside(selfV)) {
                        if (downDirection) {
                            return HXVerticalScrollUtil.canScrollUp(selfV);
                        } else {
                            return HXVerticalScrollUtil.canScrollDown(selfV);
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Uses the down point, so a touch counts as inside the scroll-self view even if the finger
     * moves out of it later.
     */
    private boolean isScrollSelf(View targetView) {
        if (targetView instanceof IScrollSelf) {
            View scrollSelfView = ((IScrollSelf) targetView).getScrollSelfView();
            return isTouchInside(scrollSelfView);
        }

        return false;
    }

    /**
     * Only visible or invisible direct children qualify; GONE views and deeper descendants are
     * rejected, so scrollToChildView ignores them.
     */
    private boolean isDirectChild(View view) {

        if (view == null) {
            return false;
        }

        if (view.getVisibility() == GONE) {
            return false;
        }

        int childCount = getChildCount();
        if (childCount == 0) {
            return false;
        }

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (view == child) {
                return true;
            }
        }

        return false;
    }

    /**
     * The flag exists only on this class's LayoutParams; any other params type counts as false.
     */
    private boolean isScrollMyself(View targetView) {

        if (targetView == null) {
            return false;
        }
        ViewGroup.LayoutParams lp = targetView.getLayoutParams();
        if (lp instanceof LayoutParams) {
            return ((LayoutParams) lp).isScrollMyself;
        }
        return false;
    }

    /**
     * With a measured width of 1080 and padding 100, touches with x above 980 fall in the strip.
     */
    private boolean isInScrollSelfArea(MotionEvent event) {
        if (scrollSelfPaddingRight == 0) {
            return false;
        }

        return (int) event.getX() > measuredWidth - scrollSelfPaddingRight;
    }

    public boolean isMeasureSelf(View view) {
        if (view == null) {
            return false;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LayoutParams) {
            return ((LayoutParams) lp).isMeasureSelf;
        }
        return false;
    }

    /**
     * Compares the raw down coordinates with the view's on-screen rectangle, edges included, using
     * its measured size; GONE and INVISIBLE views never match.
     */
    private boolean isTouchInside(View view) {
        boolean inContainer = false;
        if (view != null) {
            int visibility = view.getVisibility();
            if (!(visibility == View.GONE || visibility == View.INVISIBLE)) {
                view.getLocationOnScreen(locationOnScreen);
                final int left = locationOnScreen[0];
                final int top = locationOnScreen[1];
                if (rawDownX >= left && rawDownX <= left + view.getMeasuredWidth()) {
                    if (rawDownY >= top && rawDownY <= top + view.getMeasuredHeight()) {
                        inContainer = true;
                    }
                }
            }
        }
        return inContainer;
    }

    /**
     * A view is pinned exactly when the visible top sits at its top minus its sticky overlap
     * height; one pixel off counts as not pinned.
     */
    public boolean isViewSticky(View targetView) {
        return (getScrollY() + getPaddingTop() == targetView.getTop() -
                stickyProcessor.getOverlapHeight(targetView));
    }

    /**
     * The sticky header and footer are refreshed on every animation frame, because scrollTo here
     * bypasses scroll().
     */
    private void onSmoothScrollUpdate(ValueAnimator animation) {
        int x = (Integer) animation.getAnimatedValue();
        scrollTo(0, x);
        stickyProcessor.updateStickyView();
        stickyProcessor.updateFooterView();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending stepwise scroll messages so they can't run while detached; the
        // retained scroll value is cleared too.
        messageHandler.removeCallbacksAndMessages(null);
        retainedScrollY = 0;
    }

    /**
     * Down always records gesture state, even when the touch starts in a scroll-self area and
     * interception is refused at once.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                releaseVelocityTracker();
                handleTouchDown(event);
                if (isScrollSelf(touchedView) || touchInScrollSelfArea) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                return handleTouchMove(event);
            case MotionEvent.ACTION_UP: {
                notifyScrollDownIfAtTop();
                dispatchScrollEnd(false);
                // Up is passed through handleTouchMove as well, so a vertical gesture can still be
                // intercepted and scrolled by its last position.
                return handleTouchMove(event);
            }
            case MotionEvent.ACTION_POINTER_UP:
                // After any secondary pointer lifts, handleTouchMove refuses to intercept for the
                // rest of the gesture.
                pointerUp = true;
                break;

            case MotionEvent.ACTION_CANCEL:
                notifyScrollDownIfAtTop();
                dispatchScrollEnd(false);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Consumes every event it receives, and when touch is disabled it consumes them without
     * scrolling; interception is not affected by that flag.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 禁用触摸时直接消费事件
        if (touchDisabled) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveByTouch(event);
                dispatchScrollEnd(true);
                break;
            case MotionEvent.ACTION_UP:
                // Order matters: the fling reads the tracker before it is recycled, and the scroll
                // down callback uses the gesture's final direction.
                notifyScrollDownIfAtTop();
                flingByVelocity();
                releaseVelocityTracker();
                dispatchScrollEnd(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                lastTouchY = 0;
                dispatchScrollEnd(false);
                break;
            default:
                break;
        }
        // The tracker is fed after the switch; on up and cancel it has just been released, so
        // nothing is added.
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The footer is refreshed on a changed layout, once after resetStickyBottom, or on every
        // layout when autoResetStickyBottom is set.
        if (changed || stickyBottomReset || autoResetStickyBottom) {
            stickyBottomReset = false;
            stickyProcessor.updateFooterView();
        }
        if (fitViewAddOrMove) {
            // Goes back to the top, not to the new maximum, when content shrinks below the current
            // scroll.
            if (getScrollY() > maxScrollY) {
                // 超出最大滑动距离时回到顶部
                scrollToY(0);
            }
        }

        if (changed) {
            // A saved scroll is applied on the first changed layout after a restore and then
            // cleared, so later layouts don't apply it again.
            if (retainedScrollY != 0 && retainLastScrollY) {
                // 恢复保存的滑动距离
                int tmpScrollY = retainedScrollY;
                retainedScrollY = 0;
                scrollToY(tmpScrollY);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // LinearLayout measures first; children are then measured again by the rules below. Sticky
        // info is set up before the loop because getOverlapHeight is used during it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 重新初始化 sticky 信息
        stickyProcessor.init();
        // contentHeight sums padding plus each child's height and vertical margins. A 2000 px view
        // with children of 800, 1500 and 700 and no padding gets contentHeight 3000 and maxScrollY
        // 1000.
        contentHeight = getPaddingBottom() + getPaddingTop();

        effectiveChildren = getEffectiveChildren();
        int childCount = effectiveChildren.size();
        int height = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
        for (int i = 0; i < childCount; i++) {
            View child = effectiveChildren.get(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            LayoutParams layoutParams = null;
            if (lp instanceof LayoutParams) {
                layoutParams = (LayoutParams) lp;
            }
            // match_parent 高度扣除 sticky 区域高度
            if (layoutParams != null && layoutParams.isSubStickHeight
                    && lp.height == LayoutParams.MATCH_PARENT) {
                int overlap = stickyProcessor.getOverlapHeight(child);
                int subvH = layoutParams.isSubVirtualStickHeight ? virtualStickHeight : 0;
                measureChild(child, MeasureSpec.makeMeasureSpec(child.getMeasuredWidth()
                        + getPaddingLeft() + getPaddingRight(),
                        MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                        height - getPaddingTop() - getPaddingBottom() - overlap - subvH,
                        MeasureSpec.EXACTLY));
            } else if (lp.height == LayoutParams.MATCH_PARENT) {
                // 子 view 高度为 match_parent 则使用父控件高度进行测量
                if (layoutParams != null && layoutParams.isSubVirtualStickHeight) {
                    int c = height - getPaddingTop() - getPaddingBottom() - virtualStickHeight;
                    measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(c,
                            MeasureSpec.EXACTLY));
                } else {
                    measureChild(child, widthMeasureSpec, heightMeasureSpec);
                }
            } else if (lp.height == LayoutParams.WRAP_CONTENT && (!isMeasureSelf(child))) {
                // 不自行测量时，以父控件高度的倍数作为最大高度测量
                if (userNewMeasure) {
                    int widthUsed = lp.getMarginStart() + lp.getMarginEnd();
                    int childWidthMeasureSpec = LinearLayout
                            .getChildMeasureSpec(widthMeasureSpec, widthUsed, lp.width);
                    measureChild(child, childWidthMeasureSpec, MeasureSpec
                            .makeMeasureSpec(measureHeightScale * height, MeasureSpec.AT_MOST));
                } else {
                    measureChild(child, MeasureSpec.makeMeasureSpec(child.getMeasuredWidth()
                            + getPaddingLeft() + getPaddingRight(),
                            MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(measureHeightScale * height,
                                    MeasureSpec.AT_MOST));
                }
            }

            contentHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        // Clamped at 0 so content shorter than the view can't scroll.
        maxScrollY = Math.max(contentHeight - height, 0);
        viewHeight = height;
    }

    /**
     * The saved scroll isn't applied here; children may not be laid out yet, so onLayout applies
     * it.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SaveState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SaveState saveState = (SaveState) state;
        super.onRestoreInstanceState(saveState.getSuperState());
        retainedScrollY = saveState.savedScrollY;
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SaveState saveState = new SaveState(parcelable);
        // Saves the container's own scrollY only; children's scroll positions aren't part of this
        // state.
        saveState.savedScrollY = getScrollY();
        return saveState;
    }

    /**
     * Only sets a flag; the footer refresh happens in the next onLayout.
     */
    public void resetStickyBottom() {
        stickyBottomReset = true;
    }

    /**
     * 处理滑动事件，向下滑看到更下方，向上滑看到更上方，限位
     * 返回消费事件状态
     */
    public int scroll(int offset) {
        int result = dispatchScroll(offset);
        stickyProcessor.updateStickyView();
        stickyProcessor.updateFooterView();
        notifyScrolled(offset);
        return result;
    }

    public void scrollToChildView(View view, OnScrollEndListener listener) {
        scrollToChildView(view, DEFAULT_ANIMATION_DURATION, listener);
    }

    /**
     * Targets the offset at which the child is pinned below its sticky overlap, capped at
     * maxScrollY; only the container scrolls.
     */
    public void scrollToChildView(View view, int duration, OnScrollEndListener listener) {
        if (!isDirectChild(view)) {
            return;
        }
        int overlap = stickyProcessor.getOverlapHeight(view);
        int toY = view.getTop() - overlap - getPaddingTop();
        toY = Math.min(toY, maxScrollY);
        int fromY = getScrollY();
        animateScrollTo(fromY, toY, duration, listener);
    }

    public void scrollToBottom(OnScrollEndListener listener) {
        scrollToBottom(DEFAULT_ANIMATION_DURATION, listener);
    }

    public void scrollToBottom(int duration, OnScrollEndListener listener) {
        int currentY = getScrollY();

        int toY = 0;
        // Example: contentHeight 3000, viewHeight 2000 and currentY 400 give toY 1000. When the
        // content doesn't extend below, toY stays 0 and the method returns.
        if (canScrollUp()) {
            // The remaining distance below the current position is added to the current scrollY,
            // giving the absolute bottom offset. It equals currentY when nothing is below.
            toY = currentY + computeVerticalScrollRange() - computeVerticalScrollOffset()
                    - computeVerticalScrollExtent();
            toY = Math.max(toY, 0);
        }

        if (currentY >= toY) {
            return;
        }

        animateScrollTo(currentY, toY, duration, listener);
    }

    /**
     * The first step runs after duration milliseconds, and each repeat uses the same delay, so
     * duration is the gap between steps, not the total time.
     */
    public void scrollToBottomWithEveryChild(int offset, int duration) {
        int direction = DIRECTION_UP;
        Message message = Message.obtain();
        message.arg1 = Math.abs(offset);
        message.arg2 = duration;
        message.what = direction;
        messageHandler.sendMessageDelayed(message, duration);
    }

    public void scrollToTop(OnScrollEndListener listener) {
        scrollToTop(DEFAULT_ANIMATION_DURATION, listener);
    }

    public void scrollToTop(int duration, OnScrollEndListener listener) {
        int currentY = getScrollY();
        int toY = 0;

        // Already at the top, so no animation is started and the listener isn't called.
        if (currentY <= toY) {
            return;
        }
        animateScrollTo(currentY, toY, duration, listener);
    }

    public void scrollToTopWithEveryChild(int offset, int duration) {
        int direction = DIRECTION_DOWN;
        Message message = Message.obtain();
        int absOffset = Math.abs(offset);
        // Always negative, whatever sign the caller passes, so every step moves toward the top.
        message.arg1 = -absOffset;// 偏移量为负数，向顶部滚动
        message.arg2 = duration;
        message.what = direction;
        messageHandler.sendMessageDelayed(message, duration);
    }

    public void setAutoResetStickyBottom(boolean autoResetFooterView) {
        this.autoResetStickyBottom = autoResetFooterView;
    }

    /**
     * Checked only in onTouchEvent; onInterceptTouchEvent still runs for every event.
     */
    public void setDisableToucheEvent(boolean disable) {
        touchDisabled = disable;
    }

    public void setFitViewAddOrMove(boolean fitViewAddOrMove) {
        this.fitViewAddOrMove = fitViewAddOrMove;
    }

    /**
     * 设置 {@link #measureHeightScale}
     */
    public void setMeasureHeightScale(int measureHeightScale) {
        this.measureHeightScale = measureHeightScale;
    }

    /**
     * 向下滑动且无法继续滑动时，是否不拦截事件
     */
    public void setNotInterceptEventWhenCanNotScrollDown(boolean consume) {
        this.notInterceptWhenCannotScrollDown = consume;
    }

    /**
     * 在顶部向下滑动时回调
     */
    public void setOnScrollDownListener(OnScrollDownListener onScrollDownListener) {
        this.scrollDownListener = onScrollDownListener;
    }

    /**
     * 滑动停止回调
     */
    public void setOnScrollEndListener(OnScrollEndListener onScrollEndListener) {
        this.scrollEndListener = onScrollEndListener;
    }

    /**
     * sticky view 状态改变回调。此方法适用于直接子view。
     */
    public void setOnStickyStatusChangeListener(
            OnStickyStatusChangeListener onStickyStatusChangeListener) {
        stickyProcessor.setOnStickyStatusChangeListener(onStickyStatusChangeListener);
    }

    public void setOnTouchListener(com.zenvivo.android.b2c.libandroid.listener.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * 滑动状态变化回调。
     */
    public void setOnVerticalScrollListener(OnVerticalScrollListener verticalScrollListener) {
        this.verticalScrollListener = verticalScrollListener;
    }

    /**
     * 布局变化时是否恢复保存的滑动位置
     */
    public void setRetainLastScrollY(boolean retainLastScrollY) {
        this.retainLastScrollY = retainLastScrollY;
    }

    public void setScrollSelfPaddingRight(int paddingRight) {
        this.scrollSelfPaddingRight = paddingRight;
    }

    /**
     * 设置 sticky view 的 translationZ
     */
    public void setStickViewTranslateZ(int translateZ) {
        stickyProcessor.setElevation(translateZ);
    }

    /**
     * 是否使用新的 wrap_content 测量方式
     */
    public void setUserNewMeasure(boolean userNewMeasure) {
        this.userNewMeasure = userNewMeasure;
    }

    /**
     * 设置虚拟 sticky 区域高度
     */
    public void setVirtualStickHeight(int height) {
        // Takes effect in the next measure and scroll; this call doesn't request a layout itself.
        this.virtualStickHeight = height;
        stickyProcessor.setStickyOffset(height);
    }


    /**
     * toY isn't clamped here, and onSmoothScrollUpdate calls scrollTo directly.
     */
    public void smoothScrollTo(int toY, int duration, OnScrollEndListener listener) {
        int fromY = getScrollY();
        animateScrollTo(fromY, toY, duration, listener);
    }

    public void smoothScrollTo(int toY, OnScrollEndListener listener) {
        smoothScrollTo(toY, DEFAULT_ANIMATION_DURATION_200, listener);
    }

    /**
     * Moves only the container, clamped, without dispatching offset to children or updating sticky
     * views.
     */
    public void scrollParent(int newScrollY) {
        int oldScrollY = getScrollY();
        scrollToY(newScrollY);
        // Listeners receive the actual change in position as the offset, after clamping.
        notifyScrolled(getScrollY() - oldScrollY);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params);
    }

    /**
     * y is in content coordinates, matching children's getTop. Ranges are half-open, top <= y <
     * bottom, and the container itself is returned when y falls in padding, margins or there are
     * no visible children.
     */
    private View findChildAt(int y) {
        int childCount = effectiveChildren.size();

        if (childCount == 0) {
            // 没有可见子 view 时返回自身
            return this;
        }

        for (int i = 0; i < childCount; i++) {
            View child = effectiveChildren.get(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child.getTop() <= y && child.getBottom() > y) {
                return child;
            }
        }
        return this;
    }

    /**
     * Built again on every measure; findChildAt reads this snapshot until the next measure.
     */
    private List<View> getEffectiveChildren() {
        List<View> list = new ArrayList<>();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                list.add(child);
            }
        }
        return list;
    }

    /**
     * Only applies when the touched child is pinned; its gesture scroller then claims the gesture
     * for the finger's direction.
     */
    private boolean isStickyGestureConsumed(boolean down) {
        View target = HXVerticalScrollUtil.getVerticalScrollTarget(touchedView);
        if (target instanceof IGestureScroller && isViewSticky(touchedView)) {
            IGestureScroller gestureScroller = (IGestureScroller) target;
            if (down && gestureScroller.useGesture()
                    && gestureScroller.canScrollVerticalWhenSticky(DIRECTION_DOWN)) {
                return true;
            }

            return !down && gestureScroller.useGesture()
                    && gestureScroller.canScrollVerticalWhenSticky(DIRECTION_UP);
        }

        return false;
    }

    private void notifyScrolled(int offset) {
        if (verticalScrollListener != null) {
            // This flag is true whenever the sticky processor has a current sticky view, not when
            // scrollY is 0; down is true for positive (forward) offsets.
            boolean atTop = stickyProcessor.getCurrentStickyView() != null;
            boolean down = offset > 0;
            verticalScrollListener.onScrolled(atTop, getScrollY(), down);
            verticalScrollListener.onScrollBy(offset);
        }
    }

    private void notifyScrollDownIfAtTop() {
        // Fires at most once per gesture that starts at scrollY 0 and moves the finger down; any
        // forward scroll clears atTop first.
        if (atTop && scrollingDown) {
            atTop = false;
            if (scrollDownListener != null) {
                scrollDownListener.onScrollDown();
            }
        }
    }

    /**
     * scrollStarted is reset only on down, so a fling following a drag doesn't fire onScrollStart
     * again.
     */
    private void notifyScrollStart() {
        if (verticalScrollListener != null && !scrollStarted) {
            scrollStarted = true;
            verticalScrollListener.onScrollStart();
        }
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public interface OnScrollDownListener {
        void onScrollDown();
    }

    /**
     * onScrolled and onScrollBy are called after every scroll() and scrollParent; onScrollStart is
     * called once per gesture from drag or fling movement.
     */
    public interface OnVerticalScrollListener {
        /**
         * 滑动状态改变回调。
         */
        void onScrolled(boolean atTop, int y, boolean down);

        void onScrollBy(int by);

        void onScrollStart();
    }

    public interface OnScrollEndListener {
        void onScrollEnd();
    }

    /**
     * Per-child flags read from XML or set in code; isScrollMyself, isMeasureSelf,
     * isSubStickHeight and isSubVirtualStickHeight steer the scroll and measure logic above.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {

        // 标记是否具有滑动性
        boolean isScrollMyself = false;
        // 标记是否为有效 sticky view
        boolean isSticky = false;
        // 标记是否有 sticky 性且为靠近底部的 view
        boolean isStickyBottom = false;
        // 标记是否自行测量
        boolean isMeasureSelf = false;
        //是否占满sticky区剩余高度
        boolean isSubStickHeight = false;
        //是否占满虚拟sticky区剩余高度
        boolean isSubVirtualStickHeight = false;

        @SuppressLint("CustomViewStyleable")
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    com.zenvivo.android.b2c.libandroid.hx_vertical_scrollview.R.styleable.hxVerticalScrollView);
            // When no attributes can be read, every flag keeps its default of false.
            if (ta == null) {
                return;
            }

            isScrollMyself =
                    ta.getBoolean(com.zenvivo.android.b2c.libandroid.hx_vertical_scrollview.R.styleable.hxVerticalScrollView_isScrollMyself, false);
            isSticky =
                    ta.getBoolean(com.zenvivo.android.b2c.libandroid.hx_vertical_scrollview.R.styleable.hxVerticalScrollView_isSticky, false);
            isStickyBottom =
                    ta.getBoolean(com.zenvivo.android.b2c.libandroid.hx_vertical_scrollview.R.styleable.hxVerticalScrollView_isStickyBottom, false);
            isSubStickHeight = ta.getBoolean(
                    com.zenvivo.android.b2c.libandroid.hx_vertical_scrollview.R.styleable.hxVerticalScrollView_isSubStickHeight, false);
            isSubVirtualStickHeight =
                    ta.getBoolean(com.zenvivo.android.b2c.libandroid.hx_vertical_scrollview.R.styleable.hxVerticalScrollView_isSubVirtualStickHeight,
                            false);
            isMeasureSelf = ta.getBoolean(com.zenvivo.android.b2c.libandroid.hx_vertical_scrollview.R.styleable.hxVerticalScrollView_isMeasureSelf,
                    false);
            // The TypedArray must be recycled after reading.
            ta.recycle();
        }

        public void setMeasureSelf(boolean measureSelf) {
            isMeasureSelf = measureSelf;
        }

        public void setScrollMyself(boolean scroll) {
            this.isScrollMyself = scroll;
        }

        public void setSticky(boolean sticky) {
            this.isSticky = sticky;
        }

        public void setStickyBottom(boolean stickyBottom) {
            this.isStickyBottom = stickyBottom;
        }

        public void setSubStickHeight(boolean subStickHeight) {
            this.isSubStickHeight = subStickHeight;
        }

        public void setSubVirtualStickHeight(boolean subVirtualStickHeight) {
            this.isSubVirtualStickHeight = subVirtualStickHeight;
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }

        public LayoutParams(LinearLayout.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Carries the container's scrollY after the superclass state; writeToParcel and the Parcel
     * constructor must keep the same order.
     */
    static class SaveState extends BaseSavedState {
        public static final Creator<SaveState> CREATOR = new Creator<SaveState>() {
            @Override
            public SaveState createFromParcel(Parcel source) {
                return new SaveState(source);
            }

            @Override
            public SaveState[] newArray(int size) {
                return new SaveState[size];
            }
        };
        private int savedScrollY;

        public SaveState(Parcelable source) {
            super(source);
        }

        public SaveState(Parcel source) {
            super(source);
            this.savedScrollY = source.readInt();
        }

        public int getSavedScrollY() {
            return savedScrollY;
        }

        public void setSavedScrollY(int savedScrollY) {
            this.savedScrollY = savedScrollY;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Writes the superclass state first and then the scroll, matching the read order in
            // the Parcel constructor.
            super.writeToParcel(out, flags);

            out.writeInt(savedScrollY);
        }
    }

}
