/*
 * Extends HXViewScroller with a map from child views to integer tags, which initState uses to
 * reorder children before resetting scroll state. It also holds a maxIndex that, together with
 * countAll, blocks movement in some directions. putHash must register the first child before
 * initState runs. initWorkspace(def, count_max) and setMaxMin set maxIndex, setCountAllAdd moves
 * countAll up or down, and the move checks compare countAll against 3000 and 3001 before deferring
 * to the parent.
 */
package com.evtanix.hexinuilib.component.viewscroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class SimpleViewScorller extends HXViewScroller {

	public SimpleViewScorller(Context context) {
		super(context);
	}

	public SimpleViewScorller(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleViewScorller(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private String logTag = "SimpleViewScorller";
	/**
	 * Robust redirect slot, checked at the top of each guarded method as in PageIndex.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private int maxIndex = 0;
	/**
	 * Filled only through putHash; putting the same view again replaces its earlier tag.
	 */
	protected HashMap<View, Integer> viewIndexMap = new HashMap<View, Integer>();

	public void putHash(View viewTemp, int tag) {
		if (PatchProxy.proxy(new Object[]{viewTemp, new Integer(tag)}, this, changeQuickRedirect, false, 57101, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		viewIndexMap.put(viewTemp, tag);
	}

	/**
	 * 旋转children，使它在正确位置
	 */
	private void rotateChildren(int index) {
		if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 57103, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		// Tag 1 moves the last child to the front, tag 2 moves the first child to the end, and any
		// other tag keeps the order; in every case the scroll resets to 0 and a layout pass is
		// requested.
		if (index == 1) {
			View view = getChildAt(getChildCount() - 1);
			removeView(view);
			addView(view, 0);
		} else if (index == 2) {
			View view = getChildAt(0);
			removeView(view);
			addView(view);
		}
		scrollTo(0, 0);
		requestLayout();
	}

	public void initState() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57102, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		int initIndex = 0;
		// If the first child has no entry, get returns null and unboxing it into int throws
		// NullPointerException; with no children the index stays 0 and nothing is reordered.
		if (getChildCount() > 0 && viewIndexMap != null) {
			initIndex = viewIndexMap.get(getChildAt(0));
		}
		rotateChildren(initIndex);
		Log.i(logTag, "init_index=" + initIndex);

		// Resets the parent's counters after the reorder, then stops any running scroll animation.
		screenCur = 0;
		lastCountAll = countAll = HXViewScroller.countAllDef;
		scrollRight = false;

		scroller.forceFinished(true);
	}

	public void setMaxMin(int indexTemp) {
		this.maxIndex = indexTemp;

	}

	public void setCountAllAdd(boolean isAdd) {
		// Adjusts the counter that isAbleMoveToLeft and isAbleMoveToRight compare with 3000 and
		// 3001.
		if (isAdd) {
			countAll++;
		} else {
			countAll--;
		}

	}

	public void initWorkspace(int def, int count_max) {
		if (PatchProxy.proxy(new Object[]{new Integer(def), new Integer(count_max)}, this, changeQuickRedirect, false, 57100, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The parent call runs first, so countAll ends at countAllDef whatever initWorkspace(def)
		// left in it.
		initWorkspace(def);
		this.maxIndex = count_max;
		countAll = HXViewScroller.countAllDef;
	}

	@Override
	public boolean isAbleMoveToRight() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57104, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}

		// At countAll 3000 with maxIndex 1 or 2, moving right is refused; every other case is
		// decided by the parent.
		if (countAll == 3000) {
			if (maxIndex == 1 || maxIndex == 2) {
				return false;
			}
		}

		return super.isAbleMoveToRight();
	}

	@Override
	public boolean isAbleMoveToLeft() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57105, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}

		// Refused cases are countAll 3000 with maxIndex 1, and countAll 3001 with maxIndex 1 or 2;
		// otherwise the parent decides.
		if (countAll == 3000) {
			if (maxIndex == 1) {
				return false;
			}
		}

		if (countAll == 3001) {
			if (maxIndex == 2 || maxIndex == 1) {
				return false;
			}
		}

		return super.isAbleMoveToLeft();
	}

	@Override
	public boolean isLocked() {
		if (viewChangeListener != null) {
		}
		// Reports unlocked in every case, whatever the listener holds.
		return false;
	}

}
