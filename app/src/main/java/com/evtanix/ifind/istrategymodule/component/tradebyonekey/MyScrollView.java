/*
 * Scrolls one table row sideways and reports to a shared ScrollListView. The view touched most
 * recently records itself as that list's mHorizontalScrollView. Only that view passes its scroll
 * changes to the list; every other row's scroller handles scroll changes the normal way.
 */
package com.evtanix.ifind.istrategymodule.component.tradebyonekey;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MyScrollView extends HorizontalScrollView {
	public static ChangeQuickRedirect changeQuickRedirect;

	private ScrollListView scrollListView = null;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (PatchProxy.proxy(
				new Object[]{Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(oldl), Integer.valueOf(oldt)}, this, changeQuickRedirect, false, 68860, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Only the active scroller forwards to the list, and in that case it skips
		// super.onScrollChanged.
		if (this.scrollListView != null && this.scrollListView.mHorizontalScrollView == this) {
			this.scrollListView.onScrollChanged(l, t, oldl, oldt);
		} else {
			super.onScrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 68859, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (this.scrollListView != null) {
			// A touch makes this the active scroller before the normal touch handling runs.
			this.scrollListView.mHorizontalScrollView = this;
		}

		return super.onTouchEvent(ev);
	}

	public void setScrollListView(ScrollListView scrollListView) {
		// Null is ignored, so any earlier link stays.
		if (scrollListView != null) {
			this.scrollListView = scrollListView;
		}
	}
}
