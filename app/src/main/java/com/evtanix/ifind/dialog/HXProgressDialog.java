/*
 * CustomDialog subclass whose constructor fully configures its own window: theme, gravity, offset,
 * dim and content. The two-argument constructor passes only STYLE_PROGRESS or STYLE_NO_MESSAGE to
 * super as a theme. It centres the no-message and progress-bar styles and puts every other style
 * at the bottom, then inflates the layout and builds a rotation animator. The single-argument
 * constructor gives a no-message dialog placed at the bottom. show() starts the animator after the
 * window shows, and onStop cancels it. The back key notifies the dismiss listener and then falls
 * through to the Dialog's own handling.
 */
package com.evtanix.ifind.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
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
 * <strong>进度条dialog</strong>：支持 STYLE_PROGRESS、STYLE_NO_MESSAGE、STYLE_PROGRESS_BAR 三种样式。
 * STYLE_NO_MESSAGE 与 STYLE_PROGRESS_BAR 居中显示，其余样式显示在底部。
 * 可通过 setDismissListener 监听返回键，通过 setMessage / setMessageWithGravity 设置文字。
 */
public class HXProgressDialog extends CustomDialog {
	public static final int OFFSET_DP = 50;
	public static final int CENTER_OFFSET_DP = 33;
	public static final int STYLE_PROGRESS = R.style.HXProgressDialogStyle;
	public static final int STYLE_NO_MESSAGE = R.style.HXNoMessageDialogStyle;

	/** 圆圈动画 */
	ObjectAnimator rotateAnimator;
	/**
	 * The cast throws ClassCastException when the context is not an Activity.
	 */
	public Activity activity;// dialog显示的宿主
	/**
	 * Never passed to super as a theme, because the constructor substitutes STYLE_PROGRESS; this
	 * style only affects placement, background and text colour.
	 */
	public static final int STYLE_PROGRESS_BAR = R.style.HXProgressBarDialogStyle;

	private ImageView iconView;
	private ProcessDialogDismissListener dismissListener;
	private Handler handler = new Handler();
	private int showCount = 0;
	/** 需要显示的VIEW */
	private View contentView;
	/** 显示时的具体样式 */
	private int style = STYLE_PROGRESS;
	/**
	 * Set by the constructors: true only for bottom placement.
	 */
	public boolean isBottom = false;// 是否显示在底部

	public HXProgressDialog(Context context, int style) {
		// Any theme other than the two listed, including STYLE_PROGRESS_BAR, falls back to
		// STYLE_PROGRESS.
		super(context, (style == STYLE_PROGRESS || style == STYLE_NO_MESSAGE) ? style
								: STYLE_PROGRESS);
		activity = (Activity) context;
		this.style = style;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// This branch uses the original style argument, not the substituted theme, so the
		// progress-bar style is still centred.
		if (this.style == STYLE_NO_MESSAGE || this.style == STYLE_PROGRESS_BAR) {
			lp.gravity = Gravity.CENTER;
			lp.dimAmount = 0f;
			// Shifts the window up by half of CENTER_OFFSET_DP: at density 2, -(int)(2*33/2) = -33
			// px.
			lp.y = -(int) (metrics.density * CENTER_OFFSET_DP / 2);
			isBottom = false;
		} else {
			lp.gravity = Gravity.BOTTOM;
			// With bottom gravity, y is the distance from the bottom edge: at density 2.5,
			// (int)125.0 = 125 px.
			lp.y = (int) (metrics.density * OFFSET_DP);
			lp.dimAmount = 0.0f;
			isBottom = true;
		}

		// Plain assignment replaces any existing window flags; at zero dim, FLAG_DIM_BEHIND does
		// not darken anything.
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		// 修改的是dialog的 LayoutParams
		getWindow().setAttributes(lp);
		contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_progress_dialog, null);
		if (this.style == STYLE_NO_MESSAGE) {
			// A transparent drawable replaces the layout's own background for the message-less
			// style.
			contentView.setBackground(context.getResources().getDrawable(
					R.drawable.transparent));// 设置背景为空，去掉白色圈圈
		} else if (this.style == STYLE_PROGRESS_BAR) {
			contentView
					.setBackgroundResource(R.drawable.hexin_middle_tip_dialog_bg);
		}

		iconView = (ImageView) contentView.findViewById(R.id.icon);
		// Touching outside the window cancels the dialog.
		this.setCanceledOnTouchOutside(true);// 点击外面消失
		setContentView(contentView);
		startRotation();
	}

	/**
	 * Same theme and transparent background as STYLE_NO_MESSAGE, but the window sits at the
	 * bottom, while the two-argument form with that style centres it.
	 */
	public HXProgressDialog(Context context) {
		super(context, STYLE_NO_MESSAGE);
		style = STYLE_NO_MESSAGE;
		activity = (Activity) context;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		lp.gravity = Gravity.BOTTOM;
			lp.y = (int) (metrics.density * OFFSET_DP);
			lp.dimAmount = 0.0f;
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		// 修改的是dialog的 LayoutParams
		getWindow().setAttributes(lp);
		contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_progress_dialog, null);
		if (style == STYLE_NO_MESSAGE) {
			contentView.setBackground(context.getResources().getDrawable(
					R.drawable.transparent));// 设置背景为空，去掉白色圈圈
		}
		iconView = (ImageView) contentView.findViewById(R.id.icon);
		this.setCanceledOnTouchOutside(true);// 点击外面消失
		setContentView(contentView);
		startRotation();
		showCount++;
		isBottom = true;
		Log.i("hxprogressdialog", showCount + "");
	}

	/**
	 * Only builds a 500 ms, endlessly repeating linear 0 to 360 degree animator; show() starts it.
	 */
	private void startRotation() {
		rotateAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0.0F,
				360F);
		rotateAnimator.setDuration(500);
		rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		rotateAnimator.setInterpolator(new LinearInterpolator());
	}

	private Runnable rotateRunnable = new Runnable() {

		@Override
		public void run() {
			if (iconView != null) {
				iconView.getImageMatrix().postRotate(
						20,
						iconView.getWidth() * 1.0f / 2 - 1.5f,
						iconView.getHeight() * 1.0f / 2 - 1.5f);
				iconView.invalidate();
				handler.postDelayed(rotateRunnable, ROTATE_INTERVAL_MS);
			}
		}
	};
	private static final int ROTATE_INTERVAL_MS = 80;

	public interface ProcessDialogDismissListener {
		public void onDialogDismiss();
	}

	public void setDismissListener(
			ProcessDialogDismissListener dialogDismissListener) {
		// Holds one listener; a later call replaces the earlier one.
		this.dismissListener = dialogDismissListener;
	}

	public void unregisterDismissListener(
			ProcessDialogDismissListener dialogDismissListener) {
		// Clears the listener whatever argument is passed.
		this.dismissListener = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The listener is told first; super.onKeyDown then still runs, so the dialog's normal back
		// handling is not suppressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dismissListener != null)
				dismissListener.onDialogDismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Show view
	 * 
	 * @param visiable
	 *            View.VISIBLE/GONE or View.INVISIBLE
	 */
	public void setIconVisibility(final int visiable) {
		if (iconView != null) {
			// Only the icon's visibility changes; the rotation animator keeps its current state.
			iconView.setVisibility(visiable);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels the animator whenever the dialog stops, so a later show() starts it again.
		stopRotation();

	}

	/**
	 * show回复转动动画
	 */
	@Override
	public void show() {
		// The animator starts only after super.show(), so it begins once the window is requested.
		super.show();
		if (rotateAnimator != null)
			rotateAnimator.start();
	}

	/**
	 * stop旋转动画
	 */
	public void stopRotation() {

		if (iconView != null) {
			// cancel() leaves the icon at the angle reached; clearAnimation covers view Animations
			// only.
			iconView.clearAnimation();
		}
		if (rotateAnimator != null) {
			rotateAnimator.cancel();
		}
	}

	public void setMessage(String message) {
		TextView textView = (TextView) contentView.findViewById(R.id.message);
		textView.setText(message);
		// Both branches ask for R.color.white; the progress-bar style reads it from this dialog's
		// resources and the others read it through HxResourcesProxy.
		if (style == STYLE_PROGRESS_BAR) {
			textView.setTextColor(getContext().getResources().getColor(
					R.color.white));
		} else {
			textView.setTextColor(HxResourcesProxy.getInstance().getColor(textView.getContext(),
					R.color.white));
		}
	}

	public void setMessageWithGravity(String message, int gravityType) {
		// For the no-message style the whole call is ignored, text included, unlike setMessage.
		if (this.style == HXProgressDialog.STYLE_NO_MESSAGE) {

			return;
		}
		TextView textView = (TextView) contentView.findViewById(R.id.message);
		if (style == STYLE_PROGRESS_BAR) {
			textView.setTextColor(getContext().getResources().getColor(
					R.color.white));
		} else {
			textView.setTextColor(HxResourcesProxy.getInstance().getColor(textView.getContext(),
					R.color.white));
		}
		// Gravity is set before the text, so the new text is laid out with the requested
		// alignment.
		textView.setGravity(gravityType);
		textView.setText(message);
	}
}
