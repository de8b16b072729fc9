/*
 * Shows a TextView with a sort arrow in its right compound drawable slot. initDrawables loads
 * descending, ascending and blank drawables from the skin manager once, scales them down by a
 * resource factor, and setBitMap picks one of them by number. The drawables are loaded by the
 * one-argument constructor or, for inflated views, by onFinishInflate. setBitMap needs that to
 * have happened, because before it the fields are null and the right drawable is simply cleared.
 */
package com.evtanix.hexinuilib.component.hexinview.view.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextViewSort extends TextView {
	public static ChangeQuickRedirect changeQuickRedirect;
	float offsetX, offsetY;
	Paint paint;
	String tag = "TextViewSort";
	/**
	 * Public, and null until initDrawables runs.
	 */
	public Drawable order_asc, order_desc, order_null;
	int currentOrder = -1;
	boolean sortEnabled = false;

	public TextViewSort(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public TextViewSort(Context context) {
		super(context);
		initDrawables();
	}

	public TextViewSort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void initDrawables() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54296, new Class[0], void.class).isSupported) {
			return;
		}
		// An existing order_desc means loading already ran, so repeat calls keep the current
		// drawables and bounds.
		if (order_desc != null) {
			return;
		}

		// The factor is parsed from a string resource, and Float.valueOf throws
		// NumberFormatException if it is not a number; zero or a negative value falls back to 1 so
		// the divisions below stay positive.
		float magnification = Float.valueOf(getContext().getResources().getString(R.string.img_magnification));
		if (magnification <= 0) {
			magnification = 1;
		}

		order_desc = SkinManager.getInstance().getDrawable(R.drawable.order_desc);

		order_asc = SkinManager.getInstance().getDrawable(R.drawable.order_asc);
		order_null = SkinManager.getInstance().getDrawable(R.drawable.order_desc_night);
		// Bounds divide the minimum size by the factor: a 48 by 48 arrow with factor 2 gets bounds
		// 24 by 24, truncated toward zero.
		order_asc.setBounds(0, 0, (int) ((order_asc.getMinimumWidth() / magnification)),
				(int) (order_asc.getMinimumHeight() / magnification));
		order_desc.setBounds(0, 0, (int) (order_desc.getMinimumWidth() / magnification),
				(int) (order_desc.getMinimumHeight() / magnification));
		order_null.setBounds(0, 0, (int) (order_null.getMinimumWidth() / magnification), (int) (order_null
				.getMinimumHeight() / magnification));

		// The blank state is fully transparent but keeps its bounds, so it still takes up room
		// beside the text.
		order_null.setAlpha(0);
		// Leaves 5 pixels between the text and the arrow.
		setCompoundDrawablePadding(5);

	}

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 54297, new Class[]{Canvas.class},
				void.class).isSupported) {
			return;
		}
		super.onDraw(canvas);
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54295, new Class[0], void.class).isSupported) {
			return;
		}
		super.onFinishInflate();
		initDrawables();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 54298,
				new Class[]{int.class, int.class}, void.class).isSupported) {
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setBitMap(int number) {
		if (PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 54299,
				new Class[]{int.class}, void.class).isSupported) {
			return;
		}
		// The lock is the class object, so calls are serialized across every instance.
		synchronized (TextViewSort.class) {
			// 0 shows descending, 1 ascending, and any other value the transparent placeholder.
			if (number == 0)
				this.setCompoundDrawables(null, null, order_desc, null);//order_desc
			else if (number == 1)
				this.setCompoundDrawables(null, null, order_asc, null);//order_asc
			else
				this.setCompoundDrawables(null, null, order_null, null);//order_null
		}
	}
}
