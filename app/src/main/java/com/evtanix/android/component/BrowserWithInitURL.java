/*
 * Browser that loads the URL from getCustomerUrl once layout inflation has finished.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

public class BrowserWithInitURL extends Browser {

	public BrowserWithInitURL(Context context) {
		super(context);
		
	}
	
	public BrowserWithInitURL(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public BrowserWithInitURL(Context context, AttributeSet attr, int arg) {
		super(context, attr, arg);
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		
		// Runs after super.onFinishInflate so the base view's inflation work is done first.
		loadCustomerUrl(getCustomerUrl());
	}
}
