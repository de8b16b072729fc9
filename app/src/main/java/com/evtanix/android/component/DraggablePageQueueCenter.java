/*
 * A LinearLayout page that is both a Component and a ComponentContainer. onPageFinishInflate looks
 * up a DraggablePageQueueContainer by the id frame_layout. Lifecycle, lock and runtime-parameter
 * calls are then forwarded to it. Calls made before that lookup, or when no such child exists, are
 * dropped by the null checks. The remaining callbacks return fixed answers or do nothing.
 */
package com.evtanix.android.component;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.android.component.hangqingcenter.DraggablePageQueueContainer;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.fennevex.R;

public class DraggablePageQueueCenter extends LinearLayout implements
		ComponentContainer, Component {

	/**
	 * Null until onPageFinishInflate finds the child, and every forwarding call checks for null.
	 */
	private DraggablePageQueueContainer queueContainer;
	
	public DraggablePageQueueCenter(Context context) {
		super(context);
	}
	
	public DraggablePageQueueCenter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DraggablePageQueueCenter(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Always answers 0 without looking at the type.
	 */
	@Override
	public int OnNotifyProcess(String type) {
		return 0;
	}

	@Override
	public void creatCustomTitleView(ActionBar actionBar) {
		
	}

	@Override
	public TitleBarStruct getTitleStruct() {
		// There is no title structure, and no bottom bar is requested.
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void onPageFinishInflate() {
		// The lookup runs on each call, so a second call picks up the current child again.
		queueContainer = (DraggablePageQueueContainer) findViewById(R.id.frame_layout);
		if(queueContainer != null){
			queueContainer.onPageFinishInflate();
		}
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	/**
	 * Menu items and inner back presses are left to the caller by returning false.
	 */
	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public boolean onInnerBack() {
		return false;
	}

	@Override
	public void onForeground() {
		if(queueContainer != null){
			queueContainer.onForeground();
		}
	}

	@Override
	public void onBackground() {
		if(queueContainer != null){
			queueContainer.onBackground();
		}
	}

	@Override
	public void onRemove() {
		if(queueContainer != null){
			queueContainer.onRemove();
		}
	}

	@Override
	public void unlock() {
		if(queueContainer != null){
			queueContainer.unlock();
		}
	}

	@Override
	public void lock() {
		if(queueContainer != null){
			queueContainer.lock();
		}
	}

	@Override
	public void onActivity() {
		if(queueContainer != null){
			queueContainer.onActivity();
		}
	}

	@Override
	public void parseRuntimeParam(EQParam eQParam) {
		if(queueContainer != null){
			queueContainer.parseRuntimeParam(eQParam);
		}
	}

}
