/*
 * Provides a RelativeLayout base that turns a mostly vertical drag into move-up or move-down
 * callbacks, but only in landscape. Callers pass the current and down touch points to
 * dealWithMoveUpDownAction. That method checks isNeedToDealWithMoveUpDown and then calls the
 * listener set through setTouchMoveUpDownListener.
 */
package com.evtanix.ifind.market.detail.asset;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.ifind.market.detail.template.compatible.ITouchMoveUpDownComponent;
import com.evtanix.ifind.market.detail.template.compatible.TouchMoveUpDownListener;

/**
 * 布局基类，该布局支持简单的上滑、下滑动作处理
 */
public class BaseGraphLayout extends RelativeLayout implements ITouchMoveUpDownComponent {

	private TouchMoveUpDownListener touchMoveListener;
	public static final int MOVE_UP_DOWN_MIN_OFFSET = 20;
	
	
	public BaseGraphLayout(Context context) {
		super(context);
	}
	
	public BaseGraphLayout(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public BaseGraphLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	
	/**
	 * A positive Y difference (finger moved down the screen) calls onMoveDown; anything else calls
	 * onMoveUp. Returns true only when a callback fired.
	 */
	public boolean dealWithMoveUpDownAction(float curMotionX, float curMotionY,
			float downMotionX, float downMotionY){
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && isNeedToDealWithMoveUpDown(curMotionX, curMotionY, downMotionX, downMotionY)){
			if(curMotionY - downMotionY > 0.0F)
				touchMoveListener.onMoveDown();
			else
				touchMoveListener.onMoveUp();
			return true;
		}
		return false;
	}

	public boolean isNeedToDealWithMoveUpDown(float curMotionX,
			float curMotionY, float downMotionX, float downMotionY) {
		// A null listener always fails this test, so dealWithMoveUpDownAction never calls through
		// null. Example: down (100,100) and current (110,140) give |dy| 40 > 20 and 40 > |dx| 10,
		// so the drag qualifies.
		if(touchMoveListener != null && Math.abs(curMotionY - downMotionY) > MOVE_UP_DOWN_MIN_OFFSET
				&& Math.abs(curMotionY - downMotionY) > Math.abs(curMotionX - downMotionX))
			return true;
		return false;
	}

	@Override
	public void setTouchMoveUpDownListener(
			TouchMoveUpDownListener touchMoveUpDownListener) {
		touchMoveListener = touchMoveUpDownListener;
	}
}
