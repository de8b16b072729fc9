/*
 * Extends the library marquee text view so that it always reports itself as focused. Focus and
 * window-focus changes go to the parent only when focus is gained, so losses are never passed on.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

public class MarqueeTextView extends com.evtanix.hexinuilib.widget.textview.MarqueeTextView {

	private boolean scrollDisabled;


	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context) {
		super(context);
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		if (scrollDisabled) {
			return false;
		}

		return super.canScrollHorizontally(direction) ;
	}

	@Override
	public void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		if (focused) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (hasWindowFocus) {
			super.onWindowFocusChanged(hasWindowFocus);
		}
	}

	/**
	 * True here regardless of real focus, so any parent logic that checks isFocused treats the
	 * view as focused.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

}
