/*
 * Lets a ViewGroup slide its row content sideways by finger, fling and snap. The owner passes
 * intercept and touch events to handleInterceptTouch and handleTouchEvent, and calls computeScroll
 * from its own computeScroll. A horizontal drag scrolls the sliding view of each SlidingItem
 * child. On release the content either flings through a Scroller or settles to the offset that the
 * first SlidingItem picks in onPreIdle. The down point, lastX, scrollRange, scrolledX and
 * isDragging are set in the intercept path's ACTION_DOWN, so that path must see the down before
 * touch handling uses them. While sliding, a RecyclerView parent's scroll state is forced to
 * SETTLING and later IDLE through reflection, and the Callback hears of offsets, state changes and
 * taps.
 */
package com.evtanix.hexinuilib.component.scrollview;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

/**
* @className: ViewSlideHelper
* @description: 单个ItemView横向滚动帮助类
*/
public class ViewSlideHelper {
    /**
     * Each method first passes its arguments to PatchProxy with this field, and if the returned
     * result reports isSupported, that result is used in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * canSlide makes the helper block parent interception from the down onward and claim every
     * move; getState() equal to 0 is the only state in which touch handling records a click
     * origin.
     */
    public static abstract class Callback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract boolean canSlide();
        public abstract int getState();


        public void onScrolled(int scrolledX, int scrollRange) { }

        public void onScrollStateChanged(int state) { }

        /**
         * Invoked from ACTION_UP with the up event's coordinates.
         */
        public void onClick(float clickDownX, float clickDownY) { }
    }

    private ViewGroup parent;
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    private final Callback callback;
    /**
     * Scaled slop in pixels, used both as the drag threshold and as the tap tolerance.
     */
    private int touchSlop;

    /**
     * downX and downY are set only in the intercept path's down and are the reference for
     * isHorizontalDrag; lastX holds the previous move's x for per-move deltas.
     */
    private float downX = 0f;
    private float downY = 0f;
    private float lastX = 0f;
    /**
     * Kept from an earlier gesture when getState() is not 0 at the down.
     */
    private float clickDownX = 0f;
    private float clickDownY = 0f;

    /**
     * Largest allowed scrollX, recomputed at each down; when it is 0, settle does nothing.
     */
    private int scrollRange;
    /**
     * True when the current gesture's down cut short a running animation, which stops that
     * gesture's up from counting as a click.
     */
    private boolean animationAborted = false;

    private boolean isDragging = false;
    private int scrolledX = 0;

    /**
     * isFlinging makes computeScroll run settle once the fling ends; pendingIdle delays the IDLE
     * report until the snap animation has finished.
     */
    private boolean isFlinging = false;
    private boolean pendingIdle = false;

    /**
     * When true, parent interception is blocked on every sliding move and given back on up or
     * cancel.
     */
    private boolean inBaseViewPager = false;

    private ViewSlideHelper(ViewGroup parent, Callback callback) {
        if (parent == null) {
            throw new IllegalArgumentException("Parent view may not be null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback may not be null");
        }

        this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        this.scroller = new Scroller(parent.getContext());
        this.callback=callback;
        this.parent=parent;
    }


    /**
     * Null parent or callback makes the constructor throw IllegalArgumentException.
     */
    public static ViewSlideHelper create(ViewGroup forParent, Callback cb) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{forParent, cb}, null, changeQuickRedirect, true, 55393, new Class[]{ViewGroup.class, Callback.class}, ViewSlideHelper.class);
        if (patchProxyResult.isSupported) {
            return (ViewSlideHelper)patchProxyResult.result;
        }
        return new ViewSlideHelper(forParent, cb);
    }

    /**
     * Snaps to the target chosen by getPreIdleOffset. For example, scrollX 120 and target 200 give
     * startScroll(120, 0, 80, 0), which computeScroll then steps frame by frame. A negative target
     * means there is no snap, so IDLE is set at once.
     */
    private void settle() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(scrollRange==0){
            return;
        }
        int option = getPreIdleOffset();
        if (option >= 0) {
            pendingIdle = true;
            int deltaX=option - getSlidingScrollX();
            scroller.startScroll(getSlidingScrollX(), 0, deltaX, 0);
            parent.postInvalidate();
        } else {
            setScrollState(RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    /**
     * Asks the first SlidingItem child for a snap target, given the current offset; -1 when there
     * is none.
     */
    private int getPreIdleOffset() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55399, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof SlidingItem) {
                return ((SlidingItem) child).onPreIdle(getSlidingScrollX());
            }
        }
        return -1;
    }

    /**
     * An item whose sliding view is null is skipped and the search goes on; 0 when no item has a
     * sliding view.
     */
    private int getSlidingScrollX() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55401, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof SlidingItem) {
                View slidingItem = ((SlidingItem) child).getSlidingView();
                if (slidingItem != null) {
                    return slidingItem.getScrollX();
                }
            }
        }
        return 0;
    }

    private View getSlidingItem() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55402, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof SlidingItem) {
                return (View) child;
            }
        }
        return null;
    }

    /**
     * Example: a width of 1080 with 16 px padding on each side gives 1048 px of room, passed with
     * the item to calculateOverflowWidth. With no children the old range stays. Clearing
     * isDragging makes each gesture pass the slop test again.
     */
    private void updateScrollRange() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (parent.getChildCount() > 0) {
            int parentWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            View slidingItem = getSlidingItem();
            scrollRange=ListComponentUtils.INSTANCE.calculateOverflowWidth(parentWidth,slidingItem);
        }

        isDragging = false;
    }
    /**
     * deltaX is lastX minus the current x, so a finger moving left gives a positive delta that
     * scrolls toward the end. A target inside [0, scrollRange] is applied, and scrollContentTo's
     * answer is returned. Past either edge nothing moves and the first SlidingItem's allowToSlid
     * answer is returned instead. Example: scrollX 90, range 100 and delta 15 give 105, so nothing
     * moves.
     */
    private boolean canSlideBy(int deltaX) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(deltaX)}, this, changeQuickRedirect, false, 55394, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if(patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (deltaX > 0) {
            int scrollX = getSlidingScrollX() + deltaX;
            if (scrollX <= scrollRange) {
                return scrollContentTo(scrollX);
            }
        } else {
            int scrollX = getSlidingScrollX() + deltaX;
            if (scrollX >= 0) {
                return scrollContentTo(scrollX);
            }
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof SlidingItem) {
                return ((SlidingItem) child).allowToSlid();
            }
        }
        return false;
    }

    /**
     * Cuts short a running fling or snap so the finger takes over. Clearing isFlinging keeps
     * computeScroll from settling after the abort.
     */
    private void stopAnimation() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!scroller.isFinished()) {
            isFlinging = false;
            animationAborted = true;
            scroller.abortAnimation();
        } else {
            animationAborted = false;
        }
    }

    /**
     * The tracker is obtained lazily and released in releaseVelocity, so each dragged gesture
     * starts with a new one.
     */
    private void trackVelocity(MotionEvent event) {
        if(PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 55395, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocity() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Units of 1000 ms give velocity in pixels per second; under 500 px/s counts as a slow
        // release.
        velocityTracker.computeCurrentVelocity(1000);
        int xVelocity=(int)velocityTracker.getXVelocity();
        if (Math.abs(xVelocity)<500) {
            //速度太慢，直接回弹
            settle();
        } else {
            //fling松手惯性滚动
            //减速过程
            isFlinging = true;
            // Velocity is negated because a finger moving right (positive x velocity) must lower
            // scrollX. Example: -1200 px/s flings toward the end at 1200, bounded to [0,
            // scrollRange] with y fixed at 0.
            scroller.fling(getSlidingScrollX(), 0,
                    -xVelocity,
                    0,
                    0,
                    scrollRange,
                    0,
                    0
            );
            parent.postInvalidate();
        }
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * While the scroller runs, each frame applies its x and asks for another frame. A finished
     * fling leads to settle, which may start a snap and set pendingIdle. Because that snap leaves
     * the scroller unfinished, IDLE is reported only on a later frame.
     */
    public void computeScroll() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollContentTo(scroller.getCurrX());
            parent.postInvalidate();
        } else {
            //滚动动画已结束

            if (isFlinging) {
                isFlinging = false;
                settle();
            }

            if (pendingIdle && scroller.isFinished()) {
                pendingIdle = false;
                setScrollState(RecyclerView.SCROLL_STATE_IDLE);
            }
        }
    }

    /**
     * Cached offset: setScrolledX can set it without moving any view.
     */
    public int getScrolledX() {
        return scrolledX;
    }

    /**
     * Example with slop 16 and a down at (100,100): a move to (130,110) gives dx 30 > 16 and 30 >
     * 20, so it is horizontal; a move to (130,120) fails because 30 is not more than 40.
     */
    private boolean isHorizontalDrag(float moveX, float moveY) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Float(moveX), new Float(moveY)}, this, changeQuickRedirect, false, 55400, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if(patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        float dx = Math.abs(moveX-downX);
        float dy = Math.abs(moveY-downY);
        //2倍关系
        return dx>touchSlop && dx>dy*2;
    }

    /**
     * Resets gesture state on down. Takes over on any move when canSlide is true, otherwise only
     * on horizontal moves. Up and cancel never intercept.
     */
    public boolean handleInterceptTouch(MotionEvent event){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 55409, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if(patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                lastX = event.getX();
                scrolledX = getSlidingScrollX();

                //此时可以缓存 滑动范围。
                updateScrollRange();

                // Must follow updateScrollRange, which clears isDragging, and it sets
                // animationAborted for this gesture's tap test.
                stopAnimation();
                //可滑动时禁止父view拦截
                if(callback.canSlide()){
                    // Uses the ViewGroup's own parent, so the helper's parent must be attached.
                    parent.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //在slide条件下 一律拦截
                //否则判断是否是横向移动。
                if(callback.canSlide()){
                    disallowParentIntercept(parent,event);
                    return true;
                } else {

                    if (isHorizontalDrag(event.getX(), event.getY())) {
                        return true;
                    }
                }
                break;

            }
            case MotionEvent.ACTION_UP: {
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                break;
            }
        }
        return false;
    }

    /**
     * Once a move passes the horizontal test, each later move scrolls by its delta from the
     * previous move. A handled move sets SETTLING and consumes the event. On up the velocity is
     * released, a tap is detected and parent interception is restored; the event is consumed only
     * if a drag took place.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 55407, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if(patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if(callback.getState()==0) {
                    clickDownX = event.getX();
                    clickDownY = event.getY();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!isDragging) {
                    if (isHorizontalDrag(event.getX(), event.getY())) {
                        isDragging = true;
                    }
                }

                boolean moved = false;
                if (isDragging) {
                    //内容滚动处理
                    int deltaX = (int) (lastX - event.getX());
                    moved = canSlideBy(deltaX);
                }
                // Updated even before dragging starts, so the first drag delta covers only the
                // last move, not the whole distance from down.
                lastX = event.getX();

                if (moved) {
                    //滑动过程中将RecyclerView状态设置为settling
                    setScrollState(RecyclerView.SCROLL_STATE_SETTLING);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if(isDragging) {
                    releaseVelocity();
                }
                //click
                int scaledTouchSlop = this.touchSlop;
                // A tap needs both axes within slop of the recorded click origin and no animation
                // cut short at down.
                if (Math.abs(event.getX() - clickDownX) < scaledTouchSlop && Math.abs(event.getY() - clickDownY) < scaledTouchSlop && !animationAborted) {
                    callback.onClick(event.getX(),event.getY());
                }

                //恢复父view 拦截行为
                restoreParentIntercept(callback,parent);

                if(isDragging) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                //恢复父view 拦截行为
                //中断滑动
                if (isDragging) {
                    // A cancelled drag still flings or settles, so the content is not left between
                    // positions.
                    releaseVelocity();
                }
                restoreParentIntercept(callback, parent);
                break;
            }
        }
        return false;
    }

    /**
     * Interception is given back only when canSlide is true and the helper is inside a pager; in
     * every other case nothing is undone here.
     */
    public void restoreParentIntercept(final Callback callback,final ViewGroup parent) {
        if(PatchProxy.proxy(new Object[]{callback, parent}, this, changeQuickRedirect, false, 55408, new Class[]{Callback.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }

        if(callback.canSlide()){
            //只在BaseViewPager里滑动时，才恢复父view拦截
            if (this.inBaseViewPager) {
                parent.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    /**
     * Scrolls every SlidingItem child to the same x and tells each its new scrollX. The first item
     * that refuses returns false, and items before it stay moved. The cached offset then comes
     * from the first item, and the Callback hears it with the range.
     */
    private boolean scrollContentTo(int scrollX) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(scrollX)}, this, changeQuickRedirect, false, 55404, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if(patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof SlidingItem) {
                SlidingItem slider = (SlidingItem) child;

                if(!slider.allowToSlid()){
                    return false;
                }

                View slidingItem = slider.getSlidingView();
                if (slidingItem != null) {
                    slidingItem.scrollTo(scrollX, 0);
                    slider.onSliding(slidingItem.getScrollX());
                }
            }
        }
        scrolledX=getSlidingScrollX();
        callback.onScrolled(scrolledX,scrollRange);
        return true;
    }

    private void setScrollState(int state) {
        if(PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 55406, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            //通过反射设置RecyclerView的滚动状态
            if (parent instanceof RecyclerView && ((RecyclerView) parent).getScrollState() != state) {
                Method method = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
                method.setAccessible(true);
                method.invoke(parent, state);
                method.setAccessible(false);
                // Reached only after a successful invoke; any exception is logged and swallowed,
                // so the listener is skipped.
                if (callback != null) {
                    callback.onScrollStateChanged(state);
                }
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Inside a pager, interception is always blocked. Otherwise it is blocked only while the move
     * is horizontal, and passing false gives it back when the move turns out not to be horizontal.
     */
    public void disallowParentIntercept(ViewGroup parent, MotionEvent event){
        if(PatchProxy.proxy(new Object[]{parent, event}, this, changeQuickRedirect, false, 55410, new Class[]{ViewGroup.class, MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if(this.inBaseViewPager){
            parent.getParent().requestDisallowInterceptTouchEvent(true);
            return;
        }
        //仅横向拖动时禁止父view拦截
        parent.getParent().requestDisallowInterceptTouchEvent(isHorizontalDrag(event.getX(), event.getY()));
    }

    /**
     * Jumps with no animation and no state change, and still depends on allowToSlid.
     */
    public void scrollToStart(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scrollContentTo(0);

    }

    /**
     * The range is computed fresh rather than taken from the cached field, so this works before
     * any down.
     */
    public void scrollToEnd(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int parentWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        View v = getSlidingItem();
        scrollContentTo(ListComponentUtils.INSTANCE.calculateOverflowWidth(parentWidth,v));
    }
    /**
     * The local range hides the field and does not update it. Example: if the range shrank to 200
     * while scrolledX is 250, the content jumps to 200.
     */
    public void settleAtEndIfPast(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int parentWidth=parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        View v= getSlidingItem();
        int scrollRange=ListComponentUtils.INSTANCE.calculateOverflowWidth(parentWidth,v);
        if(scrolledX>=scrollRange){
            scrollToEnd();
        }
    }

    public void setScrolledX(int scrolledX){
        this.scrolledX=scrolledX;
    }
    public void setInBaseViewPager(boolean slideInBaseViewPager){
        this.inBaseViewPager=slideInBaseViewPager;
    }

    /**
     * isFlinging and pendingIdle are left as they are, so after an aborted fling the next
     * computeScroll still runs settle.
     */
    public void stopScroll() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }
}
