/*
 * Sliding drawer that registers itself as its own open, close, scroll and fling listener. Opening
 * and closing switch the padding mode of a linked sliding space and swap the handle background for
 * a skin drawable. Scroll and fling callbacks do nothing. Both links are optional and set through
 * setHandle and setSlidingSpace; until then the null checks skip those effects.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.view.AndroidSlidingDrawerBase;
import com.evtanix.android.view.AndroidSlidingSpace;
import com.evtanix.ifind.android.R;

public class AndroidSlidingDrawer extends AndroidSlidingDrawerBase implements AndroidSlidingDrawerBase.OnDrawerCloseListener,AndroidSlidingDrawerBase.OnDrawerOpenListener,
			AndroidSlidingDrawerBase.OnDrawerScrollListener,AndroidSlidingDrawerBase.OnDrawerFlingListener{

	private AndroidSlidingSpace slidingSpace;
	private View handleView;
	
	public AndroidSlidingDrawer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public AndroidSlidingDrawer(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);	
		setOnDrawerCloseListener(this);
		setOnDrawerOpenListener(this);
		setOnDrawerScrollListener(this);
		setOnDrawerFlingListener(this);		
	}
	@Override
	public void onDrawerOpened() {
		if(slidingSpace!=null){
			// Mode 2 is used when open, mode 1 when closed.
			slidingSpace.setPaddingMode(2);
		}
		
		if(handleView!=null){
			// The drawable is fetched from SkinManager on each open, so the current skin applies.
			Drawable bg=SkinManager.getInstance().getDrawable(R.drawable.sliding_handle_open);
			handleView.setBackgroundDrawable(bg);			
		}
	}

	@Override
	public void onDrawerClosed() {
		if(slidingSpace!=null){
			slidingSpace.setPaddingMode(1);			
		}
		
		if(handleView!=null){
			Drawable bg=SkinManager.getInstance().getDrawable(R.drawable.sliding_handle_close);
			handleView.setBackgroundDrawable(bg);			
		}
	}

	/**
	 * The remaining callbacks are empty bodies that satisfy the listener interfaces.
	 */
	@Override
	public void onFlingEnded(boolean isStateChanged) {
		
	}

	@Override
	public void onFlingStarted() {
		
	}

	@Override
	public void onScrollEnded() {
		
	}

	@Override
	public void onScrollStarted() {
		
	}
	
	public void setHandle(View handle){
		this.handleView=handle;
	}
	
	public void setSlidingSpace(AndroidSlidingSpace slidingSpace) {
		this.slidingSpace = slidingSpace;
	}
	
}
