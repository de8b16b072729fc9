/*
 * Full-screen LinearLayout that consumes every touch, may consume key events, and spins an icon by
 * rotating its image matrix in a self-rescheduling Runnable. The icon and message views come from
 * this layout's own children (onFinishInflate) or from a separately inflated layout (init).
 * setProgressVisibility shows or hides the layout and starts or stops the spin loop through
 * onStart and onRemove. The back key notifies the registered dismiss listener before the blocking
 * rule decides whether the key is consumed.
 */
package com.evtanix.ifind.dialog;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 全屏进度条。
 * init(context, resId, isOnKeyDownNoWork) 加载指定布局；isOnKeyDownNoWork 为 true 时按键事件被拦截。
 * setProgressVisibility 控制显示与隐藏，并启动或停止图标旋转。
 */
public class HXALLScreenProgress extends LinearLayout {
	public static final int OFFSET = 50;
	/**
	 * Each step adds 20 degrees, so a full turn takes 18 steps, about 1440 ms.
	 */
	private static final int ROTATE_INTERVAL_MS = 80;
	private ImageView iconView;
	private TextView messageView;
	private int initCount = 0;
	private View contentView;
	private ProcessDialogDismissListener dismissListener;

	/**
	 * Bound to the constructing thread's Looper, so rotation steps run on that thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Defaults to true, so before init changes it, every key event is consumed after the back-key
	 * check.
	 */
	private boolean keyDownBlocked = true;

	public HXALLScreenProgress(Context context) {
		super(context);
	}

	public HXALLScreenProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HXALLScreenProgress(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public TextView getMessage() {
		return messageView;
	}

	/**
	 * Inflates resId into contentView, which is not added to this layout; unless this layout has
	 * its own message view, setMessage reads from contentView, so init must run before setMessage.
	 */
	public void init(Context context, int resId, boolean isOnKeyDownNoWork) {
		keyDownBlocked = isOnKeyDownNoWork;
		contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				resId, null);
		ImageView ownIcon = (ImageView) findViewById(com.evtanix.hexinuilib.R.id.icon);
		iconView = ownIcon != null ? ownIcon
				: (ImageView) contentView.findViewById(com.evtanix.hexinuilib.R.id.icon);
		initCount++;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// When built from XML, these lookups take the icon and message from this layout's
		// children; each stays null if that id is absent.
		iconView = (ImageView) findViewById(com.evtanix.hexinuilib.R.id.icon);
		messageView = (TextView) findViewById(com.evtanix.hexinuilib.R.id.message);
		// Overrides any XML layout params so the view always fills its parent.
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch that reaches this view, so taps do not fall through
		// to views underneath.
		return true;
	}

	private Runnable rotateRunnable = new Runnable() {

		@Override
		public void run() {
			if (iconView != null) {
				// Rotates the icon's matrix 20 degrees about a point 1.5 px up and left of the
				// centre; for a 48x48 icon the pivot is (22.5, 22.5).
				iconView.getImageMatrix().postRotate(
						20,
						iconView.getWidth() * 1.0f / 2 - 1.5f,
						iconView.getHeight() * 1.0f / 2 - 1.5f);
				iconView.invalidate();
				// Reposting itself keeps the loop running until onRemove removes the callback.
				handler.postDelayed(rotateRunnable, ROTATE_INTERVAL_MS);
			}
		}
	};

	public void onRemove() {
		if (iconView != null) {
			handler.removeCallbacks(rotateRunnable);
		}
	}

	public void onStart() {
		// Clearing pending steps first stops repeated onStart calls from stacking parallel loops,
		// which would spin the icon faster.
		onRemove();
		if (iconView != null) {
			handler.postDelayed(rotateRunnable, ROTATE_INTERVAL_MS);
		}
	}

	public interface ProcessDialogDismissListener {
		public void onDialogDismiss();
	}

	public void registerDialogDismissListener(
			ProcessDialogDismissListener dialogDismissListener) {
		this.dismissListener = dialogDismissListener;
	}

	public void unregisterDialogDismissListener(
			ProcessDialogDismissListener dialogDismissListener) {
		// Clears the listener whatever argument is passed.
		this.dismissListener = null;
	}

	public void setMessage(String message) {
		// Prefers this layout's own message view and falls back to contentView only when there is
		// none.
		TextView textView = messageView != null ? messageView : (TextView) contentView
				.findViewById(com.evtanix.hexinuilib.R.id.message);
		textView.setText(message);
	}

	public void setProgressVisibility(boolean isVisi) {
		// Showing restarts the spin loop; hiding also removes it, so the Handler stops posting
		// while the view is gone.
		if (isVisi) {
			this.setVisibility(View.VISIBLE);
			onStart();
		} else {
			this.setVisibility(View.GONE);
			onRemove();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The listener fires before the blocking check, so when blocked the back key is both
		// reported and consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dismissListener != null)
				dismissListener.onDialogDismiss();
		}
		if (keyDownBlocked)
			return true;// 拒绝点击继续

		return super.onKeyDown(keyCode, event);
	}
}
