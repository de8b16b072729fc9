/*
 * Button subclass that adds no behaviour; both constructors only forward to Button's, so it
 * inflates and acts as a plain button.
 */
package com.evtanix.component.android.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 分时和K线切换button
 *
 */
public class FenshiAndkLineButton extends Button {

	public FenshiAndkLineButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FenshiAndkLineButton(Context context) {
		super(context);
	}

}
