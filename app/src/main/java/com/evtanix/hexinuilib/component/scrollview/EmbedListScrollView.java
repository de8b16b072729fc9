/*
 * ScrollView that does not intercept a move once the gesture has been mostly horizontal since the
 * last ACTION_DOWN, leaving it to its children, and that never over-scrolls vertically. Each axis
 * sums absolute per-event distances, so back-and-forth motion counts in full. If the gesture is
 * vertical or equal on both axes, the superclass decides as usual.
 */
package com.evtanix.hexinuilib.component.scrollview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EmbedListScrollView extends ScrollView {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Absolute distances summed since the last ACTION_DOWN, which resets both to zero.
	 */
	private float totalDeltaX;
	private float totalDeltaY;
	private float lastX = 0;
	private float lastY = 0;
	
	public EmbedListScrollView(Context context) {
		super(context);
	}

	public EmbedListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public EmbedListScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 55308, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if(result.isSupported){
            return (Boolean) result.result;
        }
		// Masking drops the pointer-index bits, so only the base action is compared.
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_MOVE) {
			float curX = ev.getX();
			float curY = ev.getY();
			totalDeltaX += Math.abs(curX - lastX);
			totalDeltaY += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;

			// Example: moves of (+10, +3) and then (+8, -2) sum to X 18 and Y 5, so this move is
			// not intercepted.
			if (totalDeltaX > totalDeltaY) { //只取消父容器的触摸事件,地步listview滑动需要使用竖直方向的
				return false;
			}
			
		} else if (action == MotionEvent.ACTION_DOWN) {
			lastX = ev.getX();
			lastY = ev.getY();
			totalDeltaX = 0;
			totalDeltaY = 0;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{deltaX,deltaY,scrollX,scrollY,scrollRangeX,scrollRangeY,maxOverScrollX,maxOverScrollY,isTouchEvent ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 55309, new Class[]{int.class,int.class,int.class,int.class,int.class,int.class,int.class,int.class,boolean.class}, Boolean.TYPE);
		if(result.isSupported){
            return (Boolean) result.result;
        }
		// vertical over-scroll is always disabled
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
				scrollRangeY, maxOverScrollX, 0, isTouchEvent);
	}
}
