/*
 * Keeps horizontal table gestures from being taken over by scrolling ancestors. On each
 * intercepted touch event it finds and caches the nearest supported scroller ancestor and any
 * MyScrollView ancestor. It tells the scroller not to intercept and flags MyScrollView while the
 * gesture is not mostly vertical. With setNeedHandleHorizontalMove(true), the direct parent is
 * also blocked during horizontal moves. onRemove clears the cached ancestors, and a listener set
 * through setOnInterceptTouchEvent gives the final intercept result in place of the superclass.
 */
package com.evtanix.hexinuilib.component.table.hxtableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.didi.hummer.component.viewpager.HXCatchViewPager;
import com.evtanix.hexinuilib.component.scrollview.CustomNestedScrollView;
import com.evtanix.hexinuilib.component.scrollview.MyScrollView;
import com.evtanix.hexinuilib.component.viewscroller.HXViewScroller;
import com.evtanix.hexinuilib.component.viewscroller.ViewScroller;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.libandroid.HXTableView;

/**
 * 支持横向滑动的表格
 */
public class SupportHXHorizontalTableView extends HXTableView {
	public static ChangeQuickRedirect changeQuickRedirect;
	private ViewParent scrollerParent = null;

	private MyScrollView myScrollView = null;
	private int lastX;
	private int lastY;
	private OnInterceptTouchEventListener interceptListener = null;
	private boolean needHandleHorizontalMove = false;


	/**
	 * Walks upward starting at the grandparent, because the loop steps before testing, so the
	 * direct parent is never matched; returns the first HXViewScroller, ViewScroller,
	 * CustomNestedScrollView or HXCatchViewPager, or null when none is found.
	 */
	private ViewGroup getHXViewScroller() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56554, new Class[0], ViewGroup.class);
		if (result.isSupported) {
			return (ViewGroup) result.result;
		}
		ViewGroup viewScroller = null;
		ViewParent parent = this.getParent();
		while (parent != null) {
			parent = parent.getParent();
			if (parent instanceof HXViewScroller) {
				viewScroller = (HXViewScroller) parent;
				break;
			} else if (parent instanceof ViewScroller) {
				viewScroller = (ViewScroller) parent;
				break;
			} else if ((parent instanceof CustomNestedScrollView) || parent instanceof HXCatchViewPager) {
				viewScroller = (ViewGroup) parent;
				break;
			}
		}
		return viewScroller;
	}

	/**
	 * Same upward walk as getHXViewScroller, also skipping the direct parent, but matching only a
	 * MyScrollView.
	 */
	private MyScrollView getMyScrollView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56555, new Class[0], MyScrollView.class);
		if (result.isSupported) {
			return (MyScrollView) result.result;
		}
		MyScrollView scrollView = null;
		ViewParent parent = this.getParent();
		while (parent != null) {
			parent = parent.getParent();
			if (parent instanceof MyScrollView) {
				scrollView = (MyScrollView) parent;
				break;
			}
		}
		return scrollView;
	}


	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56552, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 56553, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Ancestors are looked up once and cached until onRemove; a lookup that found nothing is
		// retried on the next event.
		if (scrollerParent == null) {
			scrollerParent = getHXViewScroller();
		}
		if (scrollerParent != null) {
			// Sent on every event, not only ACTION_DOWN, so the scroller ancestor stays blocked
			// from intercepting throughout the gesture.
			scrollerParent.requestDisallowInterceptTouchEvent(true);
		}
		if (myScrollView == null) {
			myScrollView = getMyScrollView();
		}
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (myScrollView != null) {
					myScrollView.setInterceptByChildListView(true);
				}
				if (needHandleHorizontalMove) {
					this.getParent().requestDisallowInterceptTouchEvent(true);
				}
				// The down position is the reference for the whole gesture; it is not updated on
				// ACTION_MOVE, so each delta measures the distance from the down point.
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				int deltaX = x - lastX;
				int deltaY = y - lastY;
				// Example: down at (100,100) and a move to (130,110) give dx 30 and dy 10, which
				// keeps the parent blocked when horizontal handling is on; a move to (105,140)
				// gives dx 5 and dy 40, which releases MyScrollView and lets the parent intercept.
				if (Math.abs(deltaX) < Math.abs(deltaY)) {
					if (myScrollView != null) {
						myScrollView.setInterceptByChildListView(false);
					}
				}
				if (needHandleHorizontalMove) {
					this.getParent().requestDisallowInterceptTouchEvent(
							Math.abs(deltaX) > Math.abs(deltaY) ? true : false);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The end of the gesture clears the MyScrollView flag set on ACTION_DOWN.
				if (myScrollView != null) {
					myScrollView.setInterceptByChildListView(false);
				}
				break;
		}
		// The listener's answer replaces the superclass result, but the ancestor updates above
		// still run first.
		if (interceptListener != null) {
			return interceptListener.intercept(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setOnInterceptTouchEvent(OnInterceptTouchEventListener interceptTouchEvent) {
		this.interceptListener = interceptTouchEvent;
	}

	public interface OnInterceptTouchEventListener {
		boolean intercept(MotionEvent event);
	}

	public SupportHXHorizontalTableView(Context context) {
		this(context, null);
	}

	public SupportHXHorizontalTableView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SupportHXHorizontalTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	/**
	 * Clearing the caches makes the next intercepted event search the ancestors again, for example
	 * after the view is placed under a different parent.
	 */
	public void onRemove() {
		scrollerParent = null;
		myScrollView = null;
	}

	public void setNeedHandleHorizontalMove(boolean needHandleHorizontalMove) {
		this.needHandleHorizontalMove = needHandleHorizontalMove;
	}
}
