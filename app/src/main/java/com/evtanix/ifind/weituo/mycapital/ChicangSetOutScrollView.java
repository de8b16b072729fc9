/*
 * Scroll view that records where its table header sits and tells a ChicangSetFrameLayout parent to
 * show or hide a top view. onFinishInflate looks up the header, initViewTops reads its top offset
 * once and caches it, and the overridden showTopView and dismissTopView forward true or false to
 * the parent. Under any other parent those two calls do nothing.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.widget.AbstractScrollView;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChicangSetOutScrollView extends AbstractScrollView {

	public static final String TAG = "ChicangSetOutScrollView";

	public static ChangeQuickRedirect changeQuickRedirect;

	private LinearLayout tableHead;

	// 滚动出去的view的头的位置的集合
	@Override
	public int[] initViewTops() {
		// If PatchProxy reports the call as supported, its result is returned and the body is
		// skipped. Each overridden or private method here opens with this same check.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96322, new Class[0], int[].class);
		if (proxy.isSupported) {
			return (int[])proxy.result;
		}
		// The top is read only on the first call. Later calls return the cached array while it is
		// non-null, even if the header has since moved.
		if (viewTops == null) {
			viewTops = new int[1];
			viewTops[0] = getTopOfTableHead();// 表头
		}
		return viewTops;
	}

	private int getTopOfTableHead() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96321, new Class[0], Integer.TYPE);
		if (proxy.isSupported) {
			return (int)proxy.result;
		}
		// Yields 0 when onFinishInflate found no tablehead view or has not run yet.
		return tableHead != null ? tableHead.getTop() : 0;
	}

	@Override
	public void dismissTopView(int top) {
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(top)}, this, changeQuickRedirect, false, 96324, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The parent is checked with instanceof, so this view can sit in other containers without
		// a cast failure.
		if (getParent() instanceof ChicangSetFrameLayout) {
			((ChicangSetFrameLayout)getParent()).showTopView(false);
		}
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96320, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		tableHead = (LinearLayout)findViewById(R.id.tablehead);
	}

	@Override
	public void showTopView(int top) {
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(top)}, this, changeQuickRedirect, false, 96323, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (getParent() instanceof ChicangSetFrameLayout) {
			((ChicangSetFrameLayout)getParent()).showTopView(true);
		}
	}

	public ChicangSetOutScrollView(Context context) {
		super(context);
	}

	public ChicangSetOutScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChicangSetOutScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
