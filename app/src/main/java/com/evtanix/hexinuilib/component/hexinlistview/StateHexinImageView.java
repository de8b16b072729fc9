/*
 * Abstract image view whose subclasses map a state string onto what the image shows. The
 * one-argument constructor delegates with null attributes.
 */
package com.evtanix.hexinuilib.component.hexinlistview;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public abstract class StateHexinImageView extends HexinImageView {

	public StateHexinImageView(Context context) {
		this(context,null);
	}

	public StateHexinImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void setState(String state);

}
