/*
 * A toggle switch built on Button. Its background swaps between the on and off drawables, and a
 * slider bitmap is drawn on top. A click flips isOn. When registered as a touch listener, onTouch
 * lets the user drag the slider: down inside the bitmap starts the drag, move tracks x, and up
 * chooses the state by which half the finger lifts in. onDraw places the slider at the drag
 * position or at the end of onRect or offRect, clamped inside the background width. The listener
 * hears about clicks and about drags that change the state.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.evtanix.ifind.android.R;

public class SwitchView extends Button implements View.OnTouchListener, View.OnClickListener {

	/**
	 * This flag is true from an ACTION_DOWN inside the bitmap until ACTION_UP; while it is true,
	 * onDraw follows moveX instead of the resting position.
	 */
	private boolean isPressed = false;
	private boolean isOn = false;
	/**
	 * Tracks whether setOnSwitchListener was called with a non-null listener; a null listener
	 * passed there sets this false.
	 */
	private boolean hasListener = false;
	private OnSwitchListener switchListener;
	private float downX, moveX;
	private Bitmap switchOnBitmap, switchOffBitmap, slipBitmap;
	private Rect onRect, offRect;

	public boolean getSwitchState() {
		return isOn;
	}

	/**
	 * This changes the state without invalidate, so the switch looks different only at its next
	 * draw. updateSwitchState redraws. Neither method notifies the listener.
	 */
	public void setSwitchState(boolean state) {
		isOn = state;
	}

	public void updateSwitchState(boolean state) {
		isOn = state;
		invalidate();

	}

	/**
	 * A click always flips the state and then notifies the listener if one is set.
	 */
	public void onClick(View v) {
		updateSwitchState(!isOn);
		if (hasListener) {
			switchListener.onSwitchChanged(isOn);
		}
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		if (!isOn) {
			// The background drawable is reselected on every draw to match isOn.
			setBackgroundResource(R.drawable.switch_off_bkg);
		} else {
			setBackgroundResource(R.drawable.switch_on_bkg);
		}
		
		super.onDraw(canvas);

		float x = 0;
		if (isPressed) {
			// Dragging past the right edge pins the slider to the right end. Otherwise the slider
			// is centred under the finger: with a 40 px slider and moveX 30, x = 30 - 20 = 10.
			if (moveX > switchOnBitmap.getWidth()) {
				x = switchOnBitmap.getWidth() - slipBitmap.getWidth();
			} else {
				x = moveX - slipBitmap.getWidth() / 2;
			}
		} else {
			// At rest, onRect.left is offWidth - slipWidth and offRect.left is 0.
			x = isOn ? onRect.left : offRect.left;

		}

		// The clamp keeps x within [0, onWidth - slipWidth]. For example, moveX 10 with a 40 px
		// slider gives -10, which becomes 0.
		if (x < 0) {
			x = 0;
		} else if (x > switchOnBitmap.getWidth() - slipBitmap.getWidth()) {
			x = switchOnBitmap.getWidth() - slipBitmap.getWidth();
		}

		canvas.drawBitmap(slipBitmap, x, 0, paint);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SwitchView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		setOnClickListener(this);
		setImageResource(R.drawable.switch_on_bkg, R.drawable.switch_off_bkg, R.drawable.slip_btn);
	}

	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press outside the on-background bitmap is not consumed, so no drag starts.
			if (event.getX() > switchOnBitmap.getWidth() || event.getY() > switchOnBitmap.getHeight()) {
				return false;
			} else {
				isPressed = true;
				downX = event.getX();
				moveX = downX;
			}

			break;
		case MotionEvent.ACTION_MOVE:
			moveX = event.getX();

			break;
		case MotionEvent.ACTION_UP:
			isPressed = false;
			boolean lastSwitchState = isOn;
			// The switch turns on when the finger lifts at or beyond half the on-background width.
			// That half uses integer division, so a 101 px bitmap splits at 50.
			if (event.getX() >= (switchOnBitmap.getWidth() / 2)) {
				isOn = true;

			} else {
				isOn = false;
			}
			
			// Unlike onClick, the drag path notifies only when the state actually changed.
			if (hasListener && lastSwitchState != isOn) {
				switchListener.onSwitchChanged(isOn);
			}

			break;
		default:
			break;
		}

		// The view redraws after every handled event, and returning true consumes the gesture.
		invalidate();

		return true;
	}

	/**
	 * Both constructors call this through initView. It must run before any draw or touch, because
	 * onDraw and onTouch use these bitmaps and rects.
	 */
	public void setImageResource(int switchOnBkg, int switchOffBkg, int slipBtn) {
		switchOnBitmap = BitmapFactory.decodeResource(getResources(), switchOnBkg);
		switchOffBitmap = BitmapFactory.decodeResource(getResources(), switchOffBkg);
		slipBitmap = BitmapFactory.decodeResource(getResources(), slipBtn);

		// onRect is a slider-sized box at the right end of the off background; offRect is one at
		// the left end.
		onRect = new Rect(switchOffBitmap.getWidth() - slipBitmap.getWidth(), 0, switchOffBitmap.getWidth(), slipBitmap.getHeight());
		offRect = new Rect(0, 0, slipBitmap.getWidth(), slipBitmap.getHeight());
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		switchListener = listener;
		hasListener = listener != null;
	}
	
	public interface OnSwitchListener {
		public abstract void onSwitchChanged(boolean isSwitchOn);
	}
}
