/*
 * Scroll view that passes its touch events to an optional TouchProcess helper, which lets a parent
 * take over scrolling. On interception the helper only observes the event, and the superclass
 * still makes the decision. After a scroll is clamped at its range, the clamp result is passed to
 * the helper as the parent-scrollable flag. In onTouchEvent the helper gets first claim, and a
 * consumed event never reaches the scroll view itself. touchProcess is protected and starts null,
 * so nothing is forwarded until a subclass sets it.
 */
package com.evtanix.hexinuilib.component.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evtanix.hexinuilib.component.webview.TouchProcess;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 紧凑型的scrollview，通过监听一些事件，将touch事件交个父控件进行处理
 */
public abstract class CompactScrollView extends HXScrollView {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * May stay null; every use below is guarded, and the view then behaves like its superclass.
	 */
	protected TouchProcess touchProcess;
	
	public CompactScrollView(Context context) {
		super(context);
	}
	
	public CompactScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CompactScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 55282, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if(result.isSupported){
            return (Boolean) result.result;
        }
		Log.debug("TouchScroll", "onInterceptTouchEvent ev:"+ev.getAction());
		if (touchProcess != null) {
			Log.debug("TouchScroll", "onInterceptTouchEvent_1");
			touchProcess.handleInterceptTouch(ev);
		}
		// The helper's handling has no effect on the return value, which comes only from the
		// superclass.
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		if(PatchProxy.proxy(new Object[]{scrollX,scrollY,clampedX ? (byte) 1 : (byte) 0,clampedY ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 55284, new Class[]{int.class,int.class,boolean.class,boolean.class}, Void.TYPE).isSupported){
            return ;
        }
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		Log.debug("TouchScroll", "onOverScrolled_1");
		if (touchProcess != null) {
			Log.debug("TouchScroll", "onOverScrolled_2");
			// The flag is not updated while the helper reports that it is judging a horizontal
			// scroll.
			if (!touchProcess.isJudgeXScroll()) {
				Log.debug("TouchScroll", "onOverScrolled_3 clampedY:"+clampedY);
				android.util.Log.v("TouchProcess", "CompactScrollView onOverScrolled clampedY: " + clampedY);
				// clampedY is true when this scroll hit the top or bottom limit of the range.
				touchProcess.setParentScrollable(clampedY);
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 55283, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if(result.isSupported){
            return (Boolean) result.result;
        }
		Log.debug("TouchScroll", "onTouchEvent ev:"+ev.getAction());
		boolean flag = false;
		if (touchProcess != null) {
			Log.debug("TouchScroll", "onTouchEvent_1");
			flag = touchProcess.processTouchEvent(ev);
			Log.debug("TouchScroll", "onTouchEvent_2 flag:"+flag);
		}
		// When the helper consumed the event, true is returned without calling super, so the
		// scroll view does not move for that event.
		if (!flag) {
			return super.onTouchEvent(ev);
		} else{
			return true;
		}
	}
}
