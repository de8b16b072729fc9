/*
 * Supplies the content view and window parameters for a progress dialog run by a controller
 * through DialogDealInterface. createView inflates the layout, finds the icon and prepares a 500
 * ms, endlessly repeating linear rotation animator. show() starts that animator and onStop cancels
 * it. createLayoutParams chooses gravity, vertical offset and dim from the style, and sets
 * centeredStyle and showCount as side effects. The controller must call createView before show and
 * setMessage have anything to act on. createLayoutParams needs the current context to be an
 * Activity.
 */
package com.evtanix.ifind.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 此文件用来进行功能对话框的显示和消失控制
 */
public class HXProgressDeal implements DialogDealInterface {
	/** 矫正值 */
	public static final int OFFSET_DP = 50;
	/**
	 * Half of this, in dp, is the upward shift for centred styles: at density 3, -(int)(3*33/2) =
	 * -(int)49.5 = -49 px.
	 */
	public static final int CENTER_OFFSET_DP = 33;

	/** 显示样式 */
	public static final int STYLE_PROGRESS = R.style.HXProgressDialogStyle;
	/**
	 * Style ids are only compared with equality against style; any other value gets the default
	 * bottom placement and no dim.
	 */
	public static final int STYLE_NO_MESSAGE = R.style.HXNoMessageDialogStyle;
	public static final int STYLE_CONNECTING = R.style.HXConnectingDialogStyle;
	public static final int STYLE_CENTER_MESSAGE = R.style.HXCenterMessageDialogStyle;
	/** 默认样式：进度圆圈 */
	public static final int DEFAULT = STYLE_PROGRESS;

	/**
	 * Replaced by createView's argument, and cast to Activity in createLayoutParams.
	 */
	public Context context;
	/** 圆圈 */
	private ImageView iconView;
	/** 需要显示的VIEW */
	private View view;
	/** 显示样式的默认参数设置 */
	private int style = STYLE_PROGRESS;
	/** 圆圈动画，修改度数 */
	ObjectAnimator rotateAnimator;
	/**
	 * Set by createLayoutParams: true for every style except STYLE_NO_MESSAGE, whether the gravity
	 * is bottom or centre.
	 */
	public boolean centeredStyle = false;
	/** 返回监听对象 */
	private DialogBackListener backListener;
	/** 计数 */
	private int showCount = 0;

	@Override
	public void show() {
		// The animator is null until createView runs, so show before createView does nothing.
		if (rotateAnimator != null)
			rotateAnimator.start();
	}

	@Override
	public void onStop() {
		if (iconView != null) {
			// clearAnimation affects only view Animations; the property animator is cancelled
			// separately and leaves the icon at its current angle.
			iconView.clearAnimation();
		}
		if (rotateAnimator != null) {
			rotateAnimator.cancel();
		}

	}

	@Override
	public void setBackListener(DialogBackListener listener) {
		this.backListener = listener;

	}

	public HXProgressDeal(Context context, int style) {
		this.context = context;
		this.style = style;
	}

	/**
	 * 负责生成对话框VIEW
	 */
	@Override
	public View createView(Context context) {
		// Overwrites the constructor's context, so createLayoutParams later casts this one.
		this.context = context;
		view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_progress_dialog, null);
		if (style == STYLE_NO_MESSAGE) {
			// Resource id 0 removes the inflated layout's background for the message-less style.
			view.setBackgroundResource(0);
		}
		iconView = (ImageView) view.findViewById(R.id.icon);
		// Animates the icon's rotation property from 0 to 360 degrees; it only starts when show()
		// is called.
		rotateAnimator = ObjectAnimator.ofFloat(iconView, "rotation",
				0.0F, 360F);
		rotateAnimator.setDuration(500);
		rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		return view;
	}

	/**
	 * 按显示样式创建窗口布局参数
	 */
	public WindowManager.LayoutParams createLayoutParams() {
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// The cast throws ClassCastException if context is not an Activity.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		if (style == STYLE_NO_MESSAGE) {
			lp.gravity = Gravity.CENTER;
			lp.y = -(int) (metrics.density * CENTER_OFFSET_DP / 2);
			centeredStyle = false;
		} else if (style == STYLE_CONNECTING) {
			lp.gravity = Gravity.BOTTOM;
			// With bottom gravity, y lifts the window off the bottom edge: at density 2 that is
			// 100 px.
			lp.y = (int) (metrics.density * OFFSET_DP);
			centeredStyle = true;
			// showCount rises only for the connecting and centre-message styles, and only the
			// connecting branch logs it.
			showCount++;
			Log.i("hxprogressdialog", showCount + "");
		} else if (style == STYLE_CENTER_MESSAGE) {
			lp.gravity = Gravity.CENTER;
			lp.y = -(int) (metrics.density * CENTER_OFFSET_DP / 2);
			centeredStyle = true;
			showCount++;
		} else {
			lp.gravity = Gravity.BOTTOM;
			lp.y = (int) (metrics.density * OFFSET_DP);
			centeredStyle = true;
		}
		// Only the centre-message style dims the background (30%); the others keep FLAG_DIM_BEHIND
		// with zero dim.
		if (style == STYLE_CENTER_MESSAGE) {
			lp.dimAmount = 0.3f;
		} else {
			lp.dimAmount = 0.0f;
		}

		// Plain assignment replaces any default flags rather than adding to them.
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		return lp;
	}

	public void setMessage(String message) {
		// view is null until createView runs, so this call must come after it.
		TextView textView = (TextView) view.findViewById(R.id.message);
		textView.setText(message);
	}

	@Override
	public void onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is acted on; the method returns nothing, so the caller decides whether
		// the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backListener != null)
				backListener.onBackPressed();
		}

	}

}
