/*
 * Abstract image view whose subclasses show or hide themselves and pick an image from a state
 * string passed to setState.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.util.AttributeSet;

public abstract class StateHexinImageView extends HexinImageView{

	public StateHexinImageView(Context context) {
		this(context, null);
	}

	public StateHexinImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public abstract void setState(String state);
	
}
