package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.selfcode.group.SelfCodeTouchInterceptor;

/**
 * The drag-to-sort list the holdings and collection settings pages extend or look up: the
 * project's SelfCodeTouchInterceptor (a row dragged by its view_touchinterceptor_dragger handle,
 * floated as a bitmap, with drag, drop and remove listeners), under the name these pages use.
 */
public class TouchInterceptor extends SelfCodeTouchInterceptor {

	public TouchInterceptor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchInterceptor(Context context) {
		super(context);
	}

	public TouchInterceptor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
