/*
 * Turns each touch on a RecyclerView into either a row tap or a horizontal slide of that row's
 * content. ACTION_DOWN records the start point, finds the child under the finger, and decides
 * whether that child's CapitalViewHolder root is a SlideView that may open. ACTION_MOVE then
 * scrolls that root between 0 and nameWidth. ACTION_UP and ACTION_CANCEL animate it to fully open
 * or fully closed through a shared Scroller, which computeScroll steps frame by frame. The fields
 * downX, downY, scrollStartX, canSlide and slidingView are all set on down, so the later handlers
 * depend on a down having come first. Every event is still passed to RecyclerView, so vertical
 * scrolling keeps working.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.hexinuilib.widget.swipe.SlideView;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 持仓列表，具备左滑删除与点击效果
 *
 */
public class CapitalRecyclerView
        extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Marks that no visible child lay under the finger; the click listener receives this value
     * when the tap lands outside every row.
     */
    public static final int DEFAULT_POSTION = -1;

    /**
     * Status values passed to OnSlideListener: OFF when the row ends fully closed at scrollX 0, ON
     * otherwise.
     */
    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_ON = 1;

    private OnItemClickListener itemClickListener;
    private OnSlideListener slideListener;

    /**
     * Distance in pixels below which a gesture still counts as a tap.
     */
    private int touchSlop;
    /**
     * Full open width of a row, read from a dimension resource; a row's scrollX is kept within 0
     * to nameWidth.
     */
    private int nameWidth;
    private Scroller scroller;

    private int touchedPosition = DEFAULT_POSTION;
    private Rect hitRect;
    private int downX;
    private int downY;
    private int scrollStartX;
    /**
     * Cleared once a mostly-horizontal move passes touchSlop; onTouchUp fires a click only while
     * this is still true.
     */
    private boolean isTapPending = true;
    /**
     * True only when the touched row's root is a SlideView that reports it can open; every move,
     * up and cancel step that touches slidingView is gated on it.
     */
    private boolean canSlide = false;
    private View slidingView;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 96182, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int actionX = (int) event.getX();
        int actionY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(actionX, actionY);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(actionX, actionY);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(actionX, actionY);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelSlide(actionX);
                break;
        }

        // The event is always forwarded, so these handlers only observe touches and never consume
        // them.
        return super.onTouchEvent(event);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 96181, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // touchSlop is scaled for the screen density.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        nameWidth = getResources().getDimensionPixelSize(R.dimen.selfcodedit_name_width);
        scroller = new Scroller(context);
    }

    private void cancelSlide(int actionX) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionX)}, this, changeQuickRedirect, false, 96184, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || canSlide == false) {
            return;
        }
        // Uses the last pointer x as the drag distance and snaps with the same rule as a finger
        // lift, but sends no click and no slide callback.
        int scrollDistance = computeSlideDistance(actionX - downX);
        scroller.startScroll(slidingView.getScrollX(), 0, scrollDistance, 0);
        invalidate();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    private void findTouchedPosition(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 96189, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Assumes a LinearLayoutManager whose children are laid out in adapter order starting at
        // the first visible item.
        int firstVisiblePos = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        Rect rect = hitRect;
        if (rect == null) {
            rect = new Rect();
            hitRect = rect;
        }
        // Scans from the last child backwards, so when hit rectangles overlap the child drawn on
        // top wins.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View childView = getChildAt(i);
            if (childView.getVisibility() != View.VISIBLE) {
                continue;
            } else {
                childView.getHitRect(rect);
            }
            if (rect.contains(x, y)) {
                // The adapter position is the child index plus the first visible position; for
                // example, child 2 with first visible item 5 gives position 7.
                touchedPosition = i + firstVisiblePos;
                return;
            }
        }

        touchedPosition = DEFAULT_POSTION;
    }

    public CapitalRecyclerView(Context context) {
        super(context);
        init(context);
    }

    // Distance the item still has to scroll to snap fully open or fully closed
    private int computeSlideDistance(int distance) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(distance)}, this, changeQuickRedirect, false, 96187, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example with nameWidth 200: starting closed, a left drag of -150 (over half) with
        // scrollX at 150 gives 50 to open fully, while -60 gives -60 to close again. Starting
        // open, a right drag of +150 with scrollX at 50 gives -50 to close, while +60 with scrollX
        // at 140 gives 60 to reopen. A closed row dragged right, or an open row dragged left,
        // gives 0 and stays where it is.
        int scrollDistance = 0;
        int originScrollX = slidingView.getScrollX();
        int absDistance = Math.abs(distance);
        if (absDistance > nameWidth / 2) {
            if (scrollStartX == 0 && distance < 0) {
                scrollDistance = nameWidth - originScrollX;
            } else if (scrollStartX > 0 && distance >= 0) {
                scrollDistance = -originScrollX;
            }
        } else {
            if (scrollStartX == 0 && distance < 0) {
                scrollDistance = -originScrollX;
            } else if (scrollStartX > 0 && distance >= 0) {
                scrollDistance = nameWidth - originScrollX;
            }
        }
        return scrollDistance;
    }

    private void updateSlideState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (touchedPosition == DEFAULT_POSTION) {
            canSlide = false;
            return;
        }
        int firstVisiblePos = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        // Turns the adapter position back into a child index by subtracting the same first visible
        // position used when it was found.
        View childView = getChildAt(touchedPosition - firstVisiblePos);
        RecyclerView.ViewHolder viewHolder = getChildViewHolder(childView);
        if (viewHolder instanceof CapitalViewHolder) {
            slidingView = ((CapitalViewHolder) viewHolder).rootView;
            if (slidingView instanceof SlideView) {
                canSlide = ((SlideView) slidingView).isCanOpened();
                if (canSlide) {
                    // The scroll offset at down is the base for every move until the next down; a
                    // value above 0 counts as an open row in computeSlideDistance.
                    scrollStartX = slidingView.getScrollX();
                }
            } else {
                canSlide = false;
            }
        } else {
            canSlide = false;
        }
    }

    private void onTouchDown(int actionX, int actionY) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionX), new Integer(actionY)}, this, changeQuickRedirect, false, 96186, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stops a running snap, so the scrollX read by updateSlideState is where the row actually
        // stopped.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        isTapPending = true;
        downX = actionX;
        downY = actionY;

        findTouchedPosition(actionX, actionY);
        updateSlideState();
    }

    private void onTouchMove(int actionX, int actionY) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionX), new Integer(actionY)}, this, changeQuickRedirect, false, 96185, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int diffX = actionX - downX;
        int diffY = actionY - downY;

        // Moves that are mostly vertical, such as dx 30 with dy 20 (30 is less than 40), are left
        // entirely to the list's own scrolling.
        if (Math.abs(diffX) < 2 * Math.abs(diffY)) {
            return;
        }

        if (isTapPending == true && (Math.abs(diffX) > touchSlop || Math.abs(diffY) > touchSlop)) {
            isTapPending = false;
        }

        if (canSlide == false) {
            return;
        }

        // Dragging left raises scrollX, and the result is clamped; for example, a start of 0,
        // diffX -250 and nameWidth 200 gives -(-250) = 250, clamped to 200.
        int newScrollX = scrollStartX - diffX;
        if (diffX != 0) {
            if (newScrollX < 0) {
                newScrollX = 0;
            } else if (newScrollX > nameWidth) {
                newScrollX = nameWidth;
            }
            slidingView.scrollTo(newScrollX, 0);
        }
    }

    private void onTouchUp(int actionX, int actionY) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionX), new Integer(actionY)}, this, changeQuickRedirect, false, 96183, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int diffX = actionX - downX;
        int diffY = actionY - downY;

        // A tap needs both axes inside touchSlop at lift, even if the move handler skipped a
        // vertical drag earlier.
        if (isTapPending == true
                && Math.abs(diffX) < touchSlop
                && Math.abs(diffY) < touchSlop) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(touchedPosition);
            }
        }

        if (canSlide == false) {
            return;
        }

        int scrollDistance = computeSlideDistance(diffX);
        if (slideListener != null
                && diffX != 0) {
            // The listener is told the state the row will reach after the snap finishes, not its
            // current offset.
            int finalScrollX = slidingView.getScrollX() + scrollDistance;
            slideListener.onSlide(slidingView, finalScrollX == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
        }
        // The snap animation runs through computeScroll, which invalidate triggers on the next
        // draw.
        scroller.startScroll(slidingView.getScrollX(), 0, scrollDistance, 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The Scroller starts out finished and is started only after canSlide is true, and
        // canSlide is true only once slidingView is set, so slidingView is non-null whenever this
        // branch runs.
        if (scroller.computeScrollOffset()) {
            // The offset is applied to the sliding row, not to this list; invalidating again keeps
            // the frames coming until the Scroller finishes.
            slidingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public CapitalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CapitalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
