/*
 * Text view that centres its text and its left or right compound drawable as one group, by
 * shifting the canvas before the normal draw.
 */
package com.evtanix.ifind.weituo.component.salesDepartment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;

import com.evtanix.android.view.ShapeTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DrawableCenterTextView extends ShapeTextView {
	public static ChangeQuickRedirect changeQuickRedirect;

	public DrawableCenterTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.setGravity(Gravity.CENTER_VERTICAL);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this,
				changeQuickRedirect, false, 90171, new Class[]{Canvas.class},
				Void.TYPE).isSupported) {
			return;
		}

		Drawable drawableLeft = null;
		Drawable drawableRight = null;
		Drawable[] drawables = getCompoundDrawables();
		drawableLeft = drawables[0];
		drawableRight = drawables[2];
		// The group width is the text width plus the drawable's intrinsic width plus the drawable
		// padding. For a view 300 wide with text 100 and a left icon of 20 with padding 10, the
		// shift is (300-130)/2 = 85. The left drawable wins when both exist; with only a right
		// drawable, the right padding is also set to the width the group leaves free.
		if (drawableLeft != null || drawableRight != null) {
			float txtSize = getPaint().measureText(getText().toString());
			int drawablePadding = getCompoundDrawablePadding();
			int drawableWidth = 0;
			if (drawableLeft != null) {
				drawableWidth = drawableLeft.getIntrinsicWidth() + drawablePadding;
			} else {
				drawableWidth = drawableRight.getIntrinsicWidth() + drawablePadding;
				float bodyWidth = txtSize + drawableWidth;
				int padding2 = (int) (getWidth() - bodyWidth);
				//使文字居中
				setPadding(0, 0, padding2, 0);
			}
			canvas.translate((getWidth() - (txtSize + drawableWidth)) / 2, 0);
		}

		super.onDraw(canvas);
	}
}
