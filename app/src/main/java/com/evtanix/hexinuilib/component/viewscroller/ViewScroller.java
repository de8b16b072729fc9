/*
 * A horizontal pager that lays its ViewGroup children out one window-width apart and moves between
 * them by drag, fling, focus keys or direct calls. Touches first pass through
 * onInterceptTouchEvent, which decides from the touch slop and the drag angle whether a horizontal
 * drag starts. onTouchEvent then scrolls the content and, on release, picks a screen from velocity
 * or position. snapToScreenAnimate starts a Scroller animation that computeScroll advances and
 * finally commits into currentScreen, reporting through viewChanged. At either edge wrapEdgeChild
 * moves the end child to the other end so paging wraps around, while viewIndexMap keeps each
 * child's original index for listeners and the page indicator; initWorkspace must run first
 * because it creates the Scroller.
 */
package com.evtanix.hexinuilib.component.viewscroller;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Scroller;

import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 横向分屏滚动控件
 * */

public class ViewScroller extends ViewGroup {

    /**
     * Passed to every PatchProxy.proxy call in this class; when a call's result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG_VIEW_GROUP = "ViewGroup";
	/**
	 * touchState is REST while idle and SCROLLING from the moment a horizontal drag is recognised,
	 * or while a down event arrives during an unfinished animation, until up or cancel.
	 */
	protected static final int TOUCH_STATE_REST = 0;
	protected static final int TOUCH_STATE_SCROLLING = 1;

	/**
	 * Compared against getXVelocity after computeCurrentVelocity(100), so the unit is pixels per
	 * 100 ms; 50 equals 500 pixels per second.
	 */
	private static final int SNAP_VELOCITY_THRESHOLD = 50;

	/**
	 * While true, the next onLayout scrolls to currentScreen and then clears it; setmFirstLayout
	 * can re-arm it.
	 */
	private boolean firstLayout = true;
	private static final int INVALID_INDEX = -1;
	private static final int LONG_PRESS_MESSAGE = 2;
	/**
	 * A position in the present child order, which can differ from the child's original index once
	 * wrapEdgeChild has rotated children; getRealIndex translates it.
	 */
	protected int currentScreen;
	/**
	 * Decremented or incremented by viewChanged depending on scrollingRight; initState resets it
	 * to zero.
	 */
	protected int pageChangeCount;
	/**
	 * The screen a running snap animation is heading to, or INVALID_INDEX when no snap is pending;
	 * computeScroll commits it to currentScreen and clears it.
	 */
	protected int targetScreen = INVALID_INDEX;
	/**
	 * The x of the previous touch event; onTouchEvent takes the difference to it for each move and
	 * then overwrites it.
	 */
	protected float lastMotionX;
	protected float lastMotionY;

	protected int touchSlop;
	protected int touchState = TOUCH_STATE_REST;
	private boolean allowLongPress;
	/**
	 * When false, drags and flings in that direction are refused in onTouchEvent, and when both
	 * are false onInterceptTouchEvent defers to the superclass.
	 */
	private boolean ableMoveToLeft = true;
	private boolean ableMoveToRight = true;

	// whether the view index map has been initialized
	protected boolean indexMapReady;
	final Rect tempRectA = new Rect();
	final Rect tempRectB = new Rect();


	protected Scroller scroller;
	protected VelocityTracker velocityTracker;
	private Handler gestureHandler;
	protected OnViewChangedListener viewChangeListener;
	private OnPageChangeByScroll pageChangeByScrollListener;

	/**
	 * Set by GestureHandler once the delayed long-press message fires and cleared on the next
	 * down; while true, moves are no longer intercepted for scrolling.
	 */
	private boolean isLongPressed;
	/**
	 * True between a secondary pointer going down and going up; while set, moves are not
	 * intercepted.
	 */
	private boolean pointerDown;

	private PageIndex pageIndicator = null;
	/**
	 * Maps each child to its index at the moment initViewIndexMap ran, which lets indices stay
	 * stable after wrapEdgeChild reorders children.
	 */
	private HashMap<View, Integer> viewIndexMap = new HashMap<>();
	private boolean drawPageIndex = true;
	private InterceptTouchListener interceptTouchListener = null;

	protected boolean locked; // the workspace is locked or not ;
	/**
	 * Remembers the direction of the last wrapEdgeChild call; viewChanged uses it to decide
	 * whether pageChangeCount goes down or up.
	 */
	protected boolean scrollingRight = false;
	protected boolean scrollable = true;
	/**
	 * When false, the next restore skips the saved screen and sets the flag back to true, so a
	 * skip lasts for one restore only.
	 */
	private boolean shouldRestoreState = true;
	private int defaultScreen;

	int spareIndexA;

	int spareIndexB;

    public ViewScroller(Context context) {
        this(context, null);
    }

    public ViewScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the defaultScreen, drawPageIndex and support_scroll attributes; the scroller is not
     * created here, so initWorkspace is still required before touches or snaps.
     */
    public ViewScroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ViewScroller, defStyle, 0);
        defaultScreen = a.getInt(R.styleable.ViewScroller_defaultScreen, 0);
        drawPageIndex = a.getBoolean(R.styleable.ViewScroller_drawPageIndex, true);
        setSupportScroll(a.getBoolean(R.styleable.ViewScroller_support_scroll,
                true));
        a.recycle();
        // Handler's no-argument constructor binds it to the looper of the constructing thread, so
        // the long-press message is delivered on that thread.
        gestureHandler = new GestureHandler();

    }

    /***
     * Defines the workspace controlled by this scroller.
     * 
     * @param defaultScreen
     *            the screen to be displayed at the beginning
     * */
    public void initWorkspace(int defaultScreen) {
        if (PatchProxy.proxy(new Object[]{new Integer(defaultScreen)}, this, changeQuickRedirect, false, 57106, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // scroller and touchSlop are only set here; onInterceptTouchEvent, onTouchEvent,
        // snapToScreenAnimate and requestChildRectangleOnScreen use scroller without a null check,
        // so this call must come before any of them.
        scroller = new Scroller(getContext());
		this.defaultScreen = defaultScreen;
		this.currentScreen = defaultScreen;
        // With a default on the last screen, targetScreen equals currentScreen, so the first
        // computeScroll pass finds no change to commit and only clears the target and reports the
        // lock state.
        if (defaultScreen == getChildCount() - 1){
            this.targetScreen = this.currentScreen;
        }
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

	//draw the page indicator
	private void drawPageIndicator(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 57117, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // No indicator is drawn for zero or one child, and the indicator is given the original
        // index of the current screen rather than its position.
        if (drawPageIndex) {
            int count = getChildCount();
            if (count <= 1)
                return;

            if (pageIndicator == null) {
                pageIndicator = new PageIndex(getContext());
            }
            pageIndicator.setCount(count);
            pageIndicator.setCurrentIndex(getRealIndex(this.currentScreen));
            // Translating by scrollX keeps the indicator fixed in the visible area while the
            // content beneath it scrolls; the reverse translation afterwards restores the canvas
            // for later drawing.
            int xTranslate = getScrollX();
            int yTranslate = (int) ((getHeight() * 0.995));
            canvas.translate(xTranslate, yTranslate);
            this.pageIndicator.draw(canvas);
            canvas.translate(-xTranslate, -yTranslate);
        }
    }

	/**
	 * if support scroll, if the value set's false ,the ScrollLayout cant move
	 * 
	 * @param supportScroll
	 */
	private void setSupportScroll(boolean supportScroll) {
		// One attribute controls both directions, so a view built with support_scroll false starts
		// unable to move either way until a setter enables them.
		if (supportScroll) {
			ableMoveToLeft = true;
			ableMoveToRight = true;
		} else {
			ableMoveToLeft = false;
			ableMoveToRight = false;
		}
	}

	// asks the registered listener whether the touch event has to be intercepted
	private boolean isInterceptTouchEventNeeded(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 57125, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // When the listener answers true for a move, onInterceptTouchEvent returns false, leaving
        // the gesture with the child.
        if (interceptTouchListener != null) {
            Log.debug(TAG_VIEW_GROUP, "ViewScroller_isChildInterceptTouchEvent:info=" + interceptTouchListener.isNeedInterceptTouchEvent(ev));
            return interceptTouchListener.isNeedInterceptTouchEvent(ev);
        }
        return false;
    }

	/***
	 * wrap the entrance or exit
	 * 
	 * @param toRight
	 *            if we move to right
	 * */
	private void wrapEdgeChild(boolean toRight) {
        if (PatchProxy.proxy(new Object[]{new Byte(toRight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57130, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first rotation records the original order, so later rotations keep mapping
        // children to their original indices.
        scrollingRight = toRight;
		// Example with children A,B,C shown at screen 0: A is moved to the end giving B,C,A,
		// currentScreen becomes 2 and the scroll jumps to 2 * width, so A stays on screen with C
		// now to its left.
		if (toRight && getScrollX() <= 0 && currentScreen == 0) {
            View childAt;
            int width;
            if (!indexMapReady) {
				initViewIndexMap();
			}
			indexMapReady = true;

			// removeView and addView go through the overrides in this class, which accept only
			// ViewGroup children.
			childAt = getChildAt(0);
			removeView(childAt);
			addView(childAt);

			currentScreen = getChildCount() - 1;
			targetScreen = INVALID_INDEX;
			int w = getWindowWidth();
			width = currentScreen * w;
			scrollTo(width, 0);
			requestLayout();

		} else if (!toRight && getCurrentScreen() == getChildCount() - 1) {
            View childAt;
            int width;
            if (!indexMapReady) {
				initViewIndexMap();
			}
			indexMapReady = true;

			// Example with A,B,C on the last screen: C is moved to the front giving C,A,B,
			// currentScreen becomes 0 and the scroll returns to 0, so C stays on screen with A now
			// to its right.
			childAt = getChildAt(getChildCount() - 1);
			removeView(childAt);
			addView(childAt, 0);

			currentScreen = 0;
			targetScreen = INVALID_INDEX;
			width = 0 * getWindowWidth();
			scrollTo(width, 0);
			requestLayout();
		}
	}

	/**
	 * Reports the original index of a screen that a snap is heading to, before the animation
	 * starts; nothing happens without a listener.
	 */
	private void notifyPageChange(int pageIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageIndex)}, this, changeQuickRedirect, false, 57138, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OnPageChangeByScroll li = this.pageChangeByScrollListener;
		if (li != null) {
			li.onPageScrolled(pageIndex);
		}
	}


	/**
	 * Snaps the scroll position back onto currentScreen after a width change; skipped during a
	 * drag, for an out-of-range screen, while an animation runs, or when the width is zero.
	 * Example: width 1080, scrollX 2200 gives a remainder of 40, which exceeds a slop of 16, so
	 * the view jumps to currentScreen * 1080.
	 */
	private void realignScrollPosition() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (touchState == TOUCH_STATE_SCROLLING){
            return;
        }
        if (currentScreen >= getChildCount() || getChildAt(currentScreen) == null){
            return;
        }
        int screenWidth = getWidth();
        if (scroller != null && scroller.isFinished() && screenWidth != 0){
            if ((getScrollX() % screenWidth) > touchSlop ){
                Log.verbose(TAG_VIEW_GROUP, "ViewGroup_scrollRightPositionOnViewChange(): execute scroller......");
                scrollTo(currentScreen * screenWidth, 0);
            }
        }
    }

	/**
	 * Jumps without animation to a clamped screen, e.g. 7 among five children becomes 4 and -1
	 * becomes 0, then notifies viewChanged. The parameter shadows the field, so N holds the old
	 * screen, and focus is cleared only when the focused child is that old screen and the screen
	 * actually changes.
	 */
	private void setCurrentScreen(int currentScreen) {
        View focusedChild;
        int N;
        if (PatchProxy.proxy(new Object[]{new Integer(currentScreen)}, this, changeQuickRedirect, false, 57112, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        currentScreen = Math.max(0, Math.min(currentScreen, getChildCount() - 1));
        focusedChild = getFocusedChild();
        N = this.currentScreen;
        if (focusedChild != null) {
            boolean moveScreen = currentScreen != N;
            if (moveScreen && focusedChild == getChildAt(N)) {
                focusedChild.clearFocus();
            }
        }
        this.currentScreen = currentScreen;
        scrollTo(this.currentScreen * getWindowWidth(), 0);
        invalidate();
        viewChanged(this.currentScreen);
    }

	/**
	 * Same jump and focus handling as setCurrentScreen but without calling viewChanged, so
	 * listeners and pageChangeCount are left untouched.
	 */
	private void setCurrentScreenNoCall(int currentScreen) {
        View focusedChild;
        int n;
        if (PatchProxy.proxy(new Object[]{new Integer(currentScreen)}, this, changeQuickRedirect, false, 57113, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        currentScreen = Math.max(0, Math.min(currentScreen, getChildCount() - 1));
        focusedChild = getFocusedChild();
        n = this.currentScreen;
        if (focusedChild != null) {
            boolean moveScreen = currentScreen != n;
            if (moveScreen && focusedChild == getChildAt(n)) {
                focusedChild.clearFocus();
            }
        }
        this.currentScreen = currentScreen;
        scrollTo(this.currentScreen * getWindowWidth(), 0);
        invalidate();
    }


	/**
	 * 
	 * @param view The view to add
	 * @param index The position at which to add the view
	 * @param lp The LayoutParams
     */
	@Override
	public void addView(View view, int index, LayoutParams lp) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(index), lp}, this, changeQuickRedirect, false, 57107, new Class[]{View.class, Integer.TYPE, LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every addView overload throws IllegalArgumentException for a non-ViewGroup;
        // enableChildrenCache and disableChildrenCache cast each child to ViewGroup and rely on
        // this.
        if (view instanceof ViewGroup){
            super.addView(view, index, lp);
        } else {
            throw new IllegalArgumentException("A Workspace can only have ViewGroup children.");
        }
    }

	@Override
	public void addView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 57108, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view instanceof ViewGroup){
            super.addView(view);
        } else {
            throw new IllegalArgumentException("A Workspace can only have ViewGroup children.");
        }
    }

	@Override
	public void addView(View view, int index) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(index)}, this, changeQuickRedirect, false, 57109, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view instanceof ViewGroup){
            super.addView(view, index);
        } else {
            throw new IllegalArgumentException("A Workspace can only have ViewGroup children.");
        }
    }

	@Override
	public void addView(View view, int width, int height) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 57110, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view instanceof ViewGroup){
            super.addView(view, width, height);
        } else {
            throw new IllegalArgumentException("A Workspace can only have ViewGroup children.");
        }
    }

	@Override
	public void addView(View view, LayoutParams lp) {
        if (PatchProxy.proxy(new Object[]{view, lp}, this, changeQuickRedirect, false, 57111, new Class[]{View.class, LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view instanceof ViewGroup){
            super.addView(view, lp);
        } else {
            throw new IllegalArgumentException("A Workspace can only have ViewGroup children.");
        }
    }

	public boolean allowLongPress() {
		return allowLongPress;
	}

    /**
     * Turns drawing caches off on every screen; called when a drag ends and after computeScroll
     * commits a new screen.
     */
    void disableChildrenCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup layout = (ViewGroup) this.getChildAt(i);
            layout.setAlwaysDrawnWithCacheEnabled(false);
            layout.setDrawingCacheEnabled(false);
        }
    }


	/***
	 * ensure the current the target screen index, and recalculate the scrolling
	 * position
	 * */
	public boolean checkScreenPosition(int screenIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(screenIndex)}, this, changeQuickRedirect, false, 57136, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The index is clamped first; example: screen 2 at width 1080 is in place only when
        // scrollX is exactly 2160, so any offset at all yields false.
        int screen = Math.max(0, Math.min(screenIndex, getChildCount() - 1));
        return (screen * getWindowWidth()) - getScrollX() == 0 ? true : false;
    }

	@Override
	public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While the animation runs, each frame scrolls to the Scroller's offset and posts another
        // invalidate, which calls computeScroll again until computeScrollOffset returns false.
        if (this.scroller != null && scroller.computeScrollOffset()) {
			boolean locked = true;
			viewLocked(locked);
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (targetScreen != INVALID_INDEX) {
			int screen = Math.max(0,
					Math.min(targetScreen, getChildCount() - 1));
			if (currentScreen != screen) {
				if (!checkScreenPosition(screen)) {
					snapToScreenAnimate(screen);
					return;
				} else {
					currentScreen = screen;
					targetScreen = INVALID_INDEX;
					viewChanged(screen);
					disableChildrenCache();
				}
			}
			targetScreen = INVALID_INDEX;
			// The lock state reported to the listener stays on if a touch is still in progress.
			boolean m = touchState != TOUCH_STATE_REST;
			viewLocked(m);
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 57116, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        final int childCount;
		if (getChildCount() > 0) {

			// When idle only the current screen is drawn; during a move to an adjacent target only
			// the two screens involved are drawn, and in any other case all children are drawn.
			boolean fastDraw = touchState != TOUCH_STATE_SCROLLING
					&& targetScreen == INVALID_INDEX;

			if (fastDraw) {
				drawChild(canvas, getChildAt(currentScreen), getDrawingTime());
			} else {
				long drawingTime = getDrawingTime();

				if (targetScreen >= 0 && targetScreen < getChildCount()
						&& Math.abs(currentScreen - targetScreen) == 1) {

					drawChild(canvas, getChildAt(currentScreen), drawingTime);
					drawChild(canvas, getChildAt(targetScreen), drawingTime);

				} else {
					childCount = getChildCount();
					for (int i = 0; i < childCount; i++) {
						drawChild(canvas, getChildAt(i), drawingTime);
					}
				}
			}
			// The indicator is drawn after the children so it sits on top of them.
			drawPageIndicator(canvas);
		}
	}

	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{focused, new Integer(direction)}, this, changeQuickRedirect, false, 57124, new Class[]{View.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Arrow focus moves animate to the neighbouring screen; at the first or last screen
        // nothing wraps and the superclass handles the move.
        if (direction == View.FOCUS_LEFT) {
			if (getCurrentScreen() > 0) {
				snapToScreenAnimate(getCurrentScreen() - 1);
				return true;
			}
		} else if (direction == View.FOCUS_RIGHT) {
			if (getCurrentScreen() < getChildCount() - 1) {
				snapToScreenAnimate(getCurrentScreen() + 1);
				return true;
			}
		}
		return super.dispatchUnhandledMove(focused, direction);
	}

    /**
     * Turns drawing caches on for every screen; called when a drag is recognised and at the start
     * of each snap.
     */
    public void enableChildrenCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup layout = (ViewGroup) this.getChildAt(i);
            layout.setAlwaysDrawnWithCacheEnabled(true);
            layout.setDrawingCacheEnabled(true);
        }
    }

	public int getCurrentScreen() {
		return currentScreen;
	}

	/**
	 * Before any rotation the position is returned as is; after one, it is mapped to the child's
	 * original index. Example: with B,C,A from original A,B,C, position 2 yields 0.
	 */
	public int getRealIndex(int screenindex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(screenindex)}, this, changeQuickRedirect, false, 57132, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (indexMapReady && viewIndexMap.size() > 0) {
            Integer index = viewIndexMap.get(getChildAt(screenindex));
            if (index != null) {
                screenindex = index;
            }
        }
        return screenindex;
    }

	/***
	 * 根据真实的View index获取screenIndex
	 */
	public int getScreenByIndex(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 57133, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Inverse of getRealIndex, searching from the last position down; example: with B,C,A,
        // original index 0 yields screen 2, and an index not found in the map is returned
        // unchanged.
        if (indexMapReady && viewIndexMap.size() > 0) {
            int count = getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                View view = getChildAt(i);
                Integer viewIndex = viewIndexMap.get(view);
                if (viewIndex != null && index == viewIndex) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

	/**
	 * 根据View实例获取screenIndex
	 */
	public int getScreenForView(View v) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 57142, new Class[]{View.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        int result = -1;
		// Matches v's parent against the screens, so v must be a direct child of a screen; a
		// screen itself or a null view yields -1.
		if (v != null) {
			ViewParent vp = v.getParent();
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				if (vp == getChildAt(i)) {
					return i;
				}
			}
		}
		return result;
	}

	public OnViewChangedListener getViewChangeListener(){
  		return viewChangeListener;
  	}

	//use to calculate the width of the screen
	public int getWindowWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57139, new Class[0], Integer.TYPE);
        // The context is cast to Activity, so a ViewScroller created with any other context throws
        // ClassCastException here.
        return result.isSupported ? (Integer) result.result : HexinUtils.getScreenWidth((Activity) getContext());
    }

	/**
	 * defaultScreen must be a valid child index, since the child at that position is used without
	 * a null check.
	 */
	void focusDefaultScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        snapToScreenAnimate(defaultScreen);
		getChildAt(defaultScreen).requestFocus();
	}

	/**
	 * Hides the keyboard for this view's window; viewChanged calls it after each page selection.
	 */
	public void hiddenSoftinput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Jumps to screen 0 without notifying listeners and resets the default screen, the change
	 * counter and the wrap direction.
	 */
	public void initState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setCurrentScreenNoCall(0);
		defaultScreen = 0;
		currentScreen = 0;
		pageChangeCount = 0;
		scrollingRight = false;
	}

	/**
	 * Records each child's present position; wrapEdgeChild calls it before the first rotation, so
	 * the map holds the order from before any wrapping.
	 */
	public void initViewIndexMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewIndexMap.clear();
		for (int i = getChildCount() - 1; i >= 0; i--) {
			viewIndexMap.put(getChildAt(i), i);
		}
	}


	public boolean isAbleMoveToLeft() {
		return ableMoveToLeft;
	}

	public boolean isAbleMoveToRight() {
		return ableMoveToRight;
	}

	public boolean isLocked() {
		return false;
	}

	public boolean isShouldRestoreState() {
		return shouldRestoreState;
	}

	/**
	 * While locked, both onInterceptTouchEvent and onTouchEvent return true, so touches are
	 * consumed without scrolling until unlock.
	 */
	public void lock() {
		locked = true;
	}

	/**
	 * This method JUST determines whether we want to intercept the motion. If
	 * we return true, onTouchEvent will be called and we do the actual
	 * scrolling there.
	 * */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 57126, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returning false here lets every touch reach the children, since neither touch handler
        // acts when scrolling is disabled.
        if (!scrollable) {
			return false;
		}
		if (!ableMoveToLeft && !ableMoveToRight) {
			return super.onInterceptTouchEvent(ev);
		}
		if (locked || isLocked()) {
			return true;
		}

		final int action = ev.getAction();

		// Once a drag is under way, every later move is intercepted without further checks.
		if ((action == MotionEvent.ACTION_MOVE)
				&& (touchState != TOUCH_STATE_REST)) {
			return true;
		}

		// The tracker is shared with onTouchEvent, which keeps feeding it and reads the fling
		// velocity from it on release.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		final float x = ev.getX();
		final float y = ev.getY();

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = x;
			lastMotionY = y;
			allowLongPress = true;
			MotionEvent newEvent = MotionEvent.obtain(ev);
			isLongPressed = false;
			// 如果有按下的消息，直接把原先的消息移除
			gestureHandler.removeMessages(
					LONG_PRESS_MESSAGE);
			// A fresh message is posted for each down, after any earlier one was removed, so only
			// the latest press can mark a long press.
			Message msg = new Message();
			msg.what = LONG_PRESS_MESSAGE;
			Bundle bundle = new Bundle();
			bundle.putFloat("RAWX", ev.getRawX());
			bundle.putFloat("RAWY", ev.getRawY());
			msg.setData(bundle);
			// send the message once the 600ms long-press time is up
			gestureHandler.sendMessageAtTime(msg,
					newEvent.getDownTime() + 600L);
			// Only the down time was needed from the copy, so it is recycled right after posting.
			newEvent.recycle();
			// A down during a running animation counts as scrolling, so the touch is intercepted
			// at once and can catch the moving page.
			touchState = scroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_SCROLLING;
			break;

		case MotionEvent.ACTION_MOVE:
			// A move is considered for interception only when no long press has fired, no second
			// pointer is down and the listener does not claim the event; otherwise the method
			// returns false.
			if (!isLongPressed && !pointerDown) {
				if(!isInterceptTouchEventNeeded(ev)){
					final int xDiff = (int) Math.abs(x - lastMotionX);
					final int yDiff = (int) Math.abs(y - lastMotionY);

					final int touchSlop = this.touchSlop;
					boolean xMoved = xDiff > touchSlop;
					boolean yMoved = yDiff > touchSlop;

					if (xMoved || yMoved) {
						if (xMoved) {
							// A drag counts as horizontal only when the x distance is more than
							// twice the y distance. Example with slop 16: xDiff 40 and yDiff 15
							// starts scrolling, while yDiff 25 does not, since 40 is not above 50.
							if (xDiff > yDiff * 2) {
								touchState = TOUCH_STATE_SCROLLING;
								boolean locked = true;
								viewLocked(locked);
								enableChildrenCache();
							}
						}
						// Any move past the slop, in either direction, cancels a pending long
						// press on the current screen.
						if (allowLongPress) {
							allowLongPress = false;
							getChildAt(currentScreen).cancelLongPress();
						}
					}
					break;
				}
			}
			return false;

		case MotionEvent.ACTION_POINTER_DOWN:
			// Secondary pointer events only toggle pointerDown and are never intercepted.
			pointerDown = true;
			return false;

		case MotionEvent.ACTION_POINTER_UP:
			pointerDown = false;
			return false;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			// Up or cancel ends the gesture: the tracker is released, caches are turned off and
			// the listener is told the view is unlocked.
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			disableChildrenCache();
			touchState = TOUCH_STATE_REST;
			allowLongPress = false;
			viewLocked(false);
			break;
		}

		return touchState != TOUCH_STATE_REST;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 57119, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Children are placed side by side, each one window-width wide and as tall as it measured;
        // GONE children take no slot.
        int childLeft = 0;
		final int count = getChildCount();
		int childWidth = getWindowWidth();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int childWidth1 = childWidth;
				try {
					child.layout(childLeft, 0, childLeft + childWidth1,
							child.getMeasuredHeight());
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				childLeft += childWidth1;
			}
		}

		// The initial scroll is applied once, at the first layout, so the configured screen is
		// visible without an animation.
		if (firstLayout) {
			int width = childWidth * currentScreen;
			scrollTo(width, 0);
			firstLayout = false;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 57118, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both dimensions must be EXACTLY; each child is measured with the same specs, so each
        // screen fills this view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"Workspace can only be used in EXACTLY mode.");
		}
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"Workspace can only be used in EXACTLY mode.");
		}
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec
				.getSize(heightMeasureSpec));
	}

	@Override
	public boolean onRequestFocusInDescendants(int direction,
			Rect previouslyFocusedRect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(direction), previouslyFocusedRect}, this, changeQuickRedirect, false, 57123, new Class[]{Integer.TYPE, Rect.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Focus goes to the screen being animated to when a snap is pending, otherwise to the
        // current one; the method always reports false.
        int idx = targetScreen == INVALID_INDEX ? currentScreen
				: targetScreen;

		View child = getChildAt(idx);

		if (child != null) {
			try {
				child.requestFocus(direction, previouslyFocusedRect);
			} catch (Exception e) {
				Log.e(TAG_VIEW_GROUP, "onRequestFocusInDescendants", e);
			}
		}
		return false;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 57141, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());

		// The restored screen is assigned and reported through viewChanged, but no scroll is
		// started here.
		if (shouldRestoreState) {
			if (savedState.savedScreen != INVALID_INDEX) {
				currentScreen = savedState.savedScreen;
				viewChanged(savedState.savedScreen);
			}
		} else {
			setShouldRestoreState(true);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57140, new Class[0], Parcelable.class);
		if (result.isSupported) {
            return (Parcelable) result.result;
        }
		// Saving also sets shouldRestoreState back to true, so an earlier request to skip does not
		// outlast this save.
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.savedScreen = this.currentScreen;
		setShouldRestoreState(true);
		return state;
	}


	/**
	 * Posts a jump to the field currentScreen, not the parameter, so it runs after the present
	 * message; nothing is posted when already on the last screen.
	 */
	public void onScreenChange(final int currentScreen) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentScreen)}, this, changeQuickRedirect, false, 57114, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.currentScreen < getChildCount() - 1) {
			post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57148, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    setCurrentScreen(ViewScroller.this.currentScreen);
				}
			});
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 57120, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
		// Height-only changes are ignored; only a width change can leave the scroll offset off a
		// screen boundary.
		if (w != oldw) {
			Log.verbose(TAG_VIEW_GROUP, "ViewGroup_onSizeChanged(): oldw = " + oldw
					+ ", neww = " + w);
			realignScrollPosition();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 57129, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With scrolling disabled the event is not consumed here at all.
        if (!scrollable) {
			return false;
		}
		if (locked || isLocked()) {
			return true;
		}

		// The tracker may already exist from onInterceptTouchEvent; a fresh one is obtained if
		// this view receives touches without interception.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		final int action = ev.getAction();
		final float x = ev.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Touching during an animation stops it where it is, and the next drag continues from
			// that offset.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchState == TOUCH_STATE_SCROLLING) {
				// A positive delta means the finger moved left, so content scrolls toward later
				// screens; a negative delta means the finger moved right.
				int moveDelta = (int) (lastMotionX - x);
				lastMotionX = x;
				if (moveDelta < 0) {
					if (!isAbleMoveToRight()) {
						return true;
					}
					wrapEdgeChild(true);
					if (getScrollX() > 0) {
						// The step is clamped so scrollX never goes below 0. Example: scrollX 30
						// and delta -50 gives max(-30, -50) = -30, ending at 0.
						scrollBy(Math.max(-getScrollX(), moveDelta), 0);
						boolean locked = true;
						viewLocked(locked);
					}
				} else if (moveDelta > 0) {
					if (!isAbleMoveToLeft()) {
						return true;
					}
					// Wrapping happens before the remaining width is computed, so after a rotation
					// there is room to scroll further.
					wrapEdgeChild(false);
					// leftDelta is the content still to the right of the visible area. Example:
					// three 1080 screens give 3240 at the right, and with scrollX 2000 that is
					// 1240 - 1080 = 160; a delta of 200 is clamped to 160.
					final int childTotalWidth = getChildAt(getChildCount() - 1)
							.getRight() - getScrollX();
					final int leftDelta = childTotalWidth - getWidth();
					if (leftDelta > 0) {
						scrollBy(Math.min(leftDelta, moveDelta), 0);
						boolean locked = true;
						viewLocked(locked);
					}
				}
			} else {
				boolean locked = false;
				viewLocked(locked);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (touchState == TOUCH_STATE_SCROLLING) {
				VelocityTracker velocityTracker = this.velocityTracker;
				// Velocity is in pixels per 100 ms. Above 50 means a fling to the right, which
				// goes to the previous screen, and below -50 means a fling to the left, which goes
				// to the next screen; anything slower snaps to the nearest screen.
				velocityTracker.computeCurrentVelocity(100);

				int velocityX = (int) velocityTracker.getXVelocity();

				if (velocityX > SNAP_VELOCITY_THRESHOLD
						&& currentScreen > 0) {
					if (!isAbleMoveToRight()) {
						snapToDestination();
					} else {
						snapToScreenAnimate(currentScreen - 1);
					}
				} else if (velocityX < -SNAP_VELOCITY_THRESHOLD
						&& currentScreen < getChildCount() - 1) {
					if (!isAbleMoveToLeft()) {
						snapToDestination();
					} else {
						snapToScreenAnimate(currentScreen + 1);
					}
				} else {
					snapToDestination();
				}

				if (this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
			} else 
			{
				boolean locked = false;
				viewLocked(locked);
			}
			// Reset for every up, whether or not a drag took place.
			touchState = TOUCH_STATE_REST;
			break;

		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture never flings; it settles on whichever screen is nearest.
			snapToDestination();
			boolean locked = false;
			viewLocked(locked);
			touchState = TOUCH_STATE_REST;
			break;

		case MotionEvent.ACTION_POINTER_UP:
			break;
		}

		return true;
	}

	public void removeInterceptTouchListener() {
		interceptTouchListener = null;
	}

	// consumes the request unless the child is the settled current screen
	@Override
	public boolean requestChildRectangleOnScreen(View child, Rect rectangle,
			boolean immediate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child, rectangle, new Byte(immediate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57122, new Class[]{View.class, Rect.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // indexOfChild returns -1 for a view that is not a direct child, so that case also returns
        // true here.
        int screen = indexOfChild(child);
		if (screen != currentScreen || !scroller.isFinished()) {
			return true;
		}
		return false;
	}

	public void setAbleMoveToLeft(boolean ableMoveToLeft) {
		this.ableMoveToLeft = ableMoveToLeft;
	}

	public void setAbleMoveToRight(boolean ableMoveToRight) {
		this.ableMoveToRight = ableMoveToRight;
	}

	public void setAllowLongPress(boolean allowLongPress) {
		this.allowLongPress = allowLongPress;
	}

	/**
	 * Sets the current screen.
	 * 
	 * @param realIndex
	 *            the real view index
	 */
	public void setCurrentView(int realIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(realIndex)}, this, changeQuickRedirect, false, 57135, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The argument is clamped as an original index and converted to a screen position, and any
        // pending target is dropped so computeScroll does not override the jump.
        int index = Math.max(0, Math.min(realIndex, getChildCount() - 1));
		int screenIndex= getScreenByIndex(index);
		targetScreen = INVALID_INDEX;
		setCurrentScreen(screenIndex);

	}

	public void setInterceptTouchListener(
			InterceptTouchListener mInterceptTouchListener) {
		this.interceptTouchListener = mInterceptTouchListener;
	}

	public void setOnPageChangeByScroll(OnPageChangeByScroll listener) {
		this.pageChangeByScrollListener = listener;
	}

	public void setShouldRestoreState(boolean shouldRestoreState) {
		this.shouldRestoreState = shouldRestoreState;
	}

	public void setViewChangeListener(OnViewChangedListener l) {
  		viewChangeListener=l;
  	}
	
	/**
	 * Setting it to true makes the next layout jump to currentScreen again.
	 */
	public void setmFirstLayout(boolean mFirstLayout) {
		this.firstLayout = mFirstLayout;
	}

	public void setmScrollable(boolean mScrollable) {
		this.scrollable = mScrollable;
	}

	/**
	 * Picks the screen whose half-width band holds scrollX. Example: width 1080 and scrollX 1700
	 * gives (1700 + 540) / 1080 = 2, while 1500 gives 2040 / 1080 = 1.
	 */
	public void snapToDestination() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final int screenWidth = getWidth();
		final int whichScreen = (getScrollX() + (screenWidth / 2))
				/ screenWidth;
		snapToScreenAnimate(whichScreen);
	}

	public void snapToScreenAnimate(int whichScreen) {
        if (PatchProxy.proxy(new Object[]{new Integer(whichScreen)}, this, changeQuickRedirect, false, 57137, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Caches are turned on for the whole animation; computeScroll turns them off when it
        // commits a new screen.
        enableChildrenCache();
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		final boolean changingScreens = whichScreen != currentScreen;

		// Setting the target is what makes computeScroll commit the screen and notify listeners
		// after the animation.
		targetScreen = whichScreen;

		View focusedChild = getFocusedChild();
		if (focusedChild != null && changingScreens
				&& focusedChild == getChildAt(currentScreen)) {
			focusedChild.clearFocus();
		}
		// Listeners get the original index of the destination before the animation runs, and only
		// when the screen actually changes.
		if (changingScreens) {
            notifyPageChange(getRealIndex(whichScreen));
        }
        final int newX = whichScreen * getWindowWidth();
		final int delta = newX - getScrollX();
		// Duration is a quarter of the distance in milliseconds. Example: 1080 pixels takes 270
		// ms, and a zero distance takes 0 ms but still goes through computeScroll to commit.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) / 4);
		invalidate();
	}

	public void unlock() {
		locked = false;
	}

	/**
	 * With a listener present, it updates pageChangeCount, reports the original index of the
	 * position, swallows and prints any exception the listener throws, and hides the keyboard; the
	 * unlock report is sent either way.
	 */
	public void viewChanged(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 57144, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OnViewChangedListener li = this.viewChangeListener;
        if (li != null) {
            try {
                if (scrollingRight) {
                    pageChangeCount--;
                } else {
                    pageChangeCount++;
                }
                li.onPageSelected(getRealIndex(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
            hiddenSoftinput();
        }
        viewLocked(false);
    }

	/**
	 * Only reports the lock state to the listener; it does not touch the locked field that the
	 * touch handlers check.
	 */
	public void viewLocked(boolean locked) {
        if (PatchProxy.proxy(new Object[]{new Byte(locked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57146, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OnViewChangedListener li = this.viewChangeListener;
        if (li != null) {
            li.onLockChanged(locked);
        }
    }

	/**
	 * Receives the delayed long-press message posted on each down that onInterceptTouchEvent
	 * intercepts.
	 */
	public class GestureHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        private GestureHandler() {
            super();
		}


		@Override
		public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 57149, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Any other message type is treated as an error and throws.
            switch (msg.what) {
			case ViewScroller.LONG_PRESS_MESSAGE:
				isLongPressed = true;
				break;
			default:
				throw new RuntimeException("Unknown message " + msg);
			}

		}
	}

    public interface OnLeftSlipEventListener {
        void onLeftSlip(MotionEvent ev);
    }

    /**
     * Lets an outside party keep a move event away from this scroller; true makes
     * onInterceptTouchEvent leave the move to the children.
     */
    public interface InterceptTouchListener {
        boolean isNeedInterceptTouchEvent(MotionEvent ev);
    }


	/**
	 * Parcels the superclass state together with the current screen so it can be restored across
	 * recreation.
	 */
	public static class SavedState extends BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Stays INVALID_INDEX unless onSaveInstanceState fills it; onRestoreInstanceState ignores
		 * that value.
		 */
		int savedScreen = INVALID_INDEX;

		SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
            if (PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 57150, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The superclass state is written first and the screen last; the Parcel constructor
            // must read them in the same order.
            super.writeToParcel(out, flags);
			out.writeInt(savedScreen);
		}

		private SavedState(Parcel in) {
			super(in);
			savedScreen = in.readInt();
		}

		/**
		 * Required by Parcelable so the system can rebuild SavedState objects from a Parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

}
