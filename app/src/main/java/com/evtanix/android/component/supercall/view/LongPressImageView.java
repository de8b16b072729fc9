/*
 * ImageView that reports a press held for longPressTime milliseconds through OnLongPressInterface.
 * dispatchTouchEvent posts longPressRunnable on ACTION_DOWN and drops it once the finger moves
 * beyond TOUCH_SLOP. Up and cancel drop it too, and both call onLongPressCancel whether or not the
 * long press fired. The method returns true without calling super, so this view consumes every
 * touch and its own onTouchEvent and click handling never run.
 */
package com.evtanix.android.component.supercall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 长按监听的imgview
 */
public class LongPressImageView extends ImageView{
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Delay in milliseconds before onLongPress fires; setLongTime changes it, taking effect at the
	 * next ACTION_DOWN.
	 */
	private int longPressTime = 1000;  						//长按触发时间
	private boolean moved;
	private int downX;
	private int downY;
	/**
	 * Pixel distance on either axis. For example, a down at (100, 100) followed by a move to (121,
	 * 100) exceeds 20 and cancels the pending long press.
	 */
	private static final int TOUCH_SLOP = 20;
	
	private Runnable longPressRunnable = new Runnable() {

		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void run() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36041, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			if(longPressListener != null)
				longPressListener.onLongPress();
		}
	};
	
	public LongPressImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LongPressImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LongPressImageView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When PatchProxy reports isSupported, its result replaces this method's own handling.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 36040, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				moved = false;
				postDelayed(longPressRunnable, longPressTime);
				break;
			case MotionEvent.ACTION_MOVE:
				// moved stays true until the next ACTION_DOWN, so returning near the start point
				// does not reschedule the runnable.
				if (!moved) {
					if (Math.abs(downX - x) > TOUCH_SLOP || Math.abs(downY - y) > TOUCH_SLOP) {
						removeCallbacks(longPressRunnable);
						moved = true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				removeCallbacks(longPressRunnable);
				if(longPressListener != null)
					longPressListener.onLongPressCancel();
				break;
			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(longPressRunnable);
				if(longPressListener != null)
				longPressListener.onLongPressCancel();
				break;
		}
		return true;
	}

	public void setLongTime(int longTime){
		this.longPressTime = longTime;
	}
	
	private OnLongPressInterface longPressListener;
	public void setOnLongPressInterface(OnLongPressInterface listener){
		this.longPressListener = listener;
	}
	
	public interface OnLongPressInterface{
		public void onLongPress();
		public void onLongPressCancel();
	}

}
