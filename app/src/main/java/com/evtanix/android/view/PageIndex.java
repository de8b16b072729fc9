/*
 * Subclass of the library PageIndex that only forwards its three constructors and adds no
 * behaviour.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;

public class PageIndex  extends com.evtanix.hexinuilib.component.viewscroller.PageIndex{

	public PageIndex(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PageIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PageIndex(Context context) {
		super(context);
	}
}
