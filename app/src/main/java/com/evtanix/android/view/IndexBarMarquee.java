/*
 * A ViewFlipper that cycles its child views on a timer, and keeps flipping only while it is both
 * enabled and unlocked. setFlipping and setLock each store one flag and then call updateFlipping,
 * which works out start or stop from both flags, so the order of those two calls does not matter.
 * setMoveInterval passes the delay straight to the flipper, and setMoveType loads a matching pair
 * of in and out animations.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 指数滚动组件
 * 
 * 
 */

public class IndexBarMarquee extends ViewFlipper {

	/**
	 * Hook read by every PatchProxy.proxy call below; when a registered redirect handles the call,
	 * isSupported is true and the method body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private float textSize = 14f;

	private List<TextView> textViews;

	private boolean flipping = true;

	/**
	 * Set through setLock; while true, flipping stays stopped whatever the flipping flag holds.
	 */
	private boolean lock = false;

	private StringBuffer textBuffer;
	private static final int TYPE_LEFT = 0;
	private static final int TYPE_FADE = 1;
	private static final int TYPE_UP = 2;

	public IndexBarMarquee(Context context) {
		this(context, null);
	}

	public IndexBarMarquee(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBuffer(context);
	}

	/**
	 * Starts only when flipping is on and lock is off; every other pair stops it, so
	 * setFlipping(true) while lock is still true leaves it stopped.
	 */
	private void updateFlipping(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45146, new Class[0], void.class).isSupported) {
			return;
		}
		if(flipping&&!lock){
			startFlipping();
		}else{
			stopFlipping();
		}
	}

	private final void initBuffer(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 45141, new Class[]{Context.class}, void.class).isSupported) {
			return;
		}
		textBuffer = new StringBuffer();
	}

	/**
	 * 设置是否启动动画
	 * @param on
	 */
	public void setFlipping(boolean on){
		if (PatchProxy.proxy(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 45145, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		this.flipping = on;
		updateFlipping();
	}

	/**
	 * 若锁定则动画停止
	 * @param lock
	 */
	public void setLock(boolean lock) {
		if (PatchProxy.proxy(new Object[]{new Byte(lock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 45144, new Class[]{boolean.class}, void.class).isSupported) {
			return;
		}
		this.lock = lock;
		updateFlipping();
	}


	/**
	 * 设置滚动间隔
	 * @param interval  间隔(单位毫秒)
	 */
	public void setMoveInterval(int interval) {
		if (PatchProxy.proxy(new Object[]{new Integer(interval)}, this, changeQuickRedirect, false, 45142, new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		this.setFlipInterval(interval);
	}


	/**
	 * 设置刷新方式
	 * @param type 从上到下，从左到右，渐变
	 */
	public void setMoveType(int type){
		if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 45143, new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		// The push-up pair is the starting value. TYPE_UP keeps it, TYPE_LEFT swaps in the
		// push-left pair, and any other value, TYPE_FADE included, falls to default and uses the
		// platform fade animations.
		int in = R.anim.push_up_in;
		int out = com.evtanix.ifind.weituo.R.anim.push_up_out;
		switch (type) {
		case TYPE_LEFT:
			in = com.evtanix.form.R.anim.push_left_in;
			out = com.evtanix.form.R.anim.push_left_out;
			break;

		case TYPE_UP:
			break;

		default:
			in = android.R.anim.fade_in;
			out = android.R.anim.fade_out;
			break;
		}

		// Both animations are loaded with this view's context and are used from the next flip on.
		this.setInAnimation(AnimationUtils.loadAnimation(getContext(), in));
		this.setOutAnimation(AnimationUtils.loadAnimation(getContext(), out));
	}
}
