/*
 * List view that adds pull-up-to-load-more on top of HXListView. Drags while the last item is
 * visible stretch a footer's bottom margin, which the footer shows as a normal or ready state;
 * releasing past the threshold sets the loading state and calls
 * EQCustomListViewListener.onLoadMore. A Scroller then animates the margin back to zero through
 * computeScroll. The view registers itself as its own scroll listener to track the item count and
 * forwards events to any listener set by callers. Loading stays flagged until stopLoadMore or
 * setPullLoadEnable(true).
 */
package com.evtanix.form.reporttable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.evtanix.hexinuilib.component.listview.HXListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EQCustomListView extends HXListView implements AbsListView.OnScrollListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * -1 means no touch is being tracked; onTouchEvent sets it back to -1 after each release so
	 * the next gesture measures from its own first point.
	 */
	private float lastY = -1;
	private EQCustomListViewListener listViewListener;
	private AbsListView.OnScrollListener scrollListener;

	private boolean isLoadingMore;

	private static final int FOOTER_LOAD_THRESHOLD = 60;

	/**
	 * Drag damping divisor: the finger delta is divided by 0.3, so a 30-pixel drag changes the
	 * footer margin by 100 pixels.
	 */
	private static final float OFFSET_RADIO = 0.3f;

	private int lastTotalItemCount;
	private EQCustomListViewFooterLoadMore footerView;
	private boolean pullLoadEnable;

	public interface OnEQCustomScrollListener extends AbsListView.OnScrollListener {
		void onEQScroll(View listView);
	}

	public EQCustomListView(Context context) {
		super(context);
		init(context);
	}

	public EQCustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EQCustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private Scroller scroller;

	private static final int SCROLL_DURATION = 200;

	private void init(Context context) {
		if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 51144, new Class[]{Context.class}, Void.TYPE).isSupported) {
			scroller = new Scroller(context, new DecelerateInterpolator());

			// Registers through super because the overridden setOnScrollListener only stores the
			// caller's listener; this keeps onScroll receiving the item counts it forwards.
			super.setOnScrollListener(this);

			footerView = new EQCustomListViewFooterLoadMore(context);
		}
	}

	private void notifyOnScroll() {
		if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 51148, new Class[]{}, Void.TYPE).isSupported) {
			if (this.scrollListener instanceof OnEQCustomScrollListener) {
				((OnEQCustomScrollListener) this.scrollListener).onEQScroll(this);
			}
		}
	}

	private void startLoadMore() {
		if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 51151, new Class[]{}, Void.TYPE).isSupported) {
			// While this flag is set, releases cannot start another load and updateFooterHeight
			// leaves the footer state alone; it is cleared by stopLoadMore or
			// setPullLoadEnable(true).
			isLoadingMore = true;
			footerView.setState(EQCustomListViewFooterLoadMore.STATE_LOADING);
			if (listViewListener != null) {
				listViewListener.onLoadMore();
			}
		}
	}

	private static final int ITEM_UP_ACTION_VALUE_UNUSED = 0;
	private static final int ITEM_DOWN_ACTION_VALUE_UNUSED = 1;
	private boolean footerAdded = false;
	private void updateFooterHeight(float delta) {
		if (!PatchProxy.proxy(new Object[]{new Float(delta)}, this, changeQuickRedirect, false, 51149, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
			// New margin is the current margin plus delta and may go negative, in which case
			// setBottomMargin leaves the footer unchanged; from 0 with delta 100 the margin
			// becomes 100, above the 60 threshold, so the footer shows ready.
			int height = footerView.getBottomMargin() + (int) delta;
		int minHeight = FOOTER_LOAD_THRESHOLD;

		if (pullLoadEnable && !isLoadingMore) {
			if (height > minHeight) {
				footerView.setState(EQCustomListViewFooterLoadMore.STATE_READY);
			} else {
				footerView.setState(EQCustomListViewFooterLoadMore.STATE_NORMAL);
			}

		}
		footerView.setBottomMargin(height);
	}
	}

	private int isScrollBack;
	private boolean canRelease = false;

	public void computeScroll() {
		if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 51153, new Class[]{}, Void.TYPE).isSupported) {
			if (scroller.computeScrollOffset()) {
				// The scroller drives the margin once resetFooterHeight has set isScrollBack; each
				// frame applies the current y and requests another draw until the scroll finishes.
				if (isScrollBack != ITEM_UP_ACTION_VALUE_UNUSED) {
					footerView.setBottomMargin(scroller.getCurrY());
				}
				postInvalidate();
				notifyOnScroll();
			}
			super.computeScroll();
		}
	}

	public EQCustomListViewFooterLoadMore getFooterView() {
		return footerView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 51155, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			// Remembered so touch handling can tell when the last row, the footer added in
			// setAdapter, is on screen.
			lastTotalItemCount = totalItemCount;
			if (scrollListener != null) {
				scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 51154, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
			if (this.scrollListener != null) {
				this.scrollListener.onScrollStateChanged(view, scrollState);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 51152, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (lastY == -1) {
			lastY = event.getRawY();
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Upward movement gives a negative deltaY; the footer stretches only when the last
				// row is visible and either it is already stretched or the finger moves up, so a
				// downward drag can shrink it but not start it.
				final float deltaY = event.getRawY() - lastY;
				lastY = event.getRawY();
				if (getLastVisiblePosition() == lastTotalItemCount - 1 && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
					updateFooterHeight(-deltaY / OFFSET_RADIO);
				}
				break;
			case MotionEvent.ACTION_UP:
				canRelease = true;
				// A release while the footer is below the threshold springs it back at once.
				if (footerView.getstate() == EQCustomListViewFooterLoadMore.STATE_NORMAL) {
					resetFooterHeight();
				}
				// falls through to the common release handling
			default:
				lastY = -1;
				if (getLastVisiblePosition() == lastTotalItemCount - 1) {
					// Loading starts only if enabled, idle, stretched past 60 pixels and
					// canRelease has been set by an ACTION_UP; the margin then animates back
					// whether or not loading began.
					if (pullLoadEnable && !isLoadingMore && footerView.getBottomMargin() > FOOTER_LOAD_THRESHOLD && canRelease) {
						startLoadMore();
					}
					resetFooterHeight();
				}
				break;
		}
		return super.onTouchEvent(event);
	}

	public void resetFooterHeight() {
		if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 51150, new Class[]{}, Void.TYPE).isSupported) {
			int bottomMargin = footerView.getBottomMargin();
			if (bottomMargin > 0) {
				isScrollBack = ITEM_DOWN_ACTION_VALUE_UNUSED;
				// Scrolls y from the current margin to 0 over 200 ms; computeScroll copies each
				// step into the footer margin.
				scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
				invalidate();
			}
		}
	}

	//   设置EQCustomListView 监听接口
	public void setEQCustomListViewListener(EQCustomListViewListener l) {
		listViewListener = l;
	}

	public void setFooterView(EQCustomListViewFooterLoadMore footerView) {
		this.footerView = footerView;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores instead of registering, since the view itself stays the registered listener and
		// forwards to this one from onScroll and onScrollStateChanged.
		scrollListener = l;
	}

	/**
	 * enable or disable pull up load more feature.
	 *
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		if (!PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51146, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			pullLoadEnable = enable;
			if (!pullLoadEnable) {
				// Disabling shows the end state; enabling clears any pending load flag and
				// restores the footer height and normal state.
				footerView.setState(EQCustomListViewFooterLoadMore.STATE_END);
			} else {
				isLoadingMore = false;
				footerView.show();
				footerView.setState(EQCustomListViewFooterLoadMore.STATE_NORMAL);
			}
		}
	}

	/**
	 * stop load more
	 */
	public void stopLoadMore() {
		if (!PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 51147, new Class[]{}, Void.TYPE).isSupported) {
			if (isLoadingMore) {
				isLoadingMore = false;
				footerView.setState(EQCustomListViewFooterLoadMore.STATE_NORMAL);
			}
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 51145, new Class[]{ListAdapter.class}, Void.TYPE).isSupported) {
			// footerAdded makes repeated setAdapter calls add the footer only once, and the footer
			// is added before the adapter is handed to the superclass.
			if(!footerAdded) {
				footerAdded = true;
				addFooterView(footerView);
			}

			super.setAdapter(adapter);
		}
	}
}
