/*
 * Grid cell text view that remembers its row position and column, both -1 until set, and draws its
 * own borders. When selected it outlines all four sides with a theme colour read from the skin at
 * construction; otherwise it draws only the right and bottom edges in gray, so neighbouring cells
 * together form a grid.
 */
package com.evtanix.form.reporttable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EQGridTextView extends TextView {
	public static ChangeQuickRedirect changeQuickRedirect;
	private boolean selected;
	private int selectedColor;

	public EQGridTextView(Context context) {
		super(context);
		initColor();
	}
	
	public EQGridTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initColor();
	}

	public EQGridTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initColor();
	}
	
	private void initColor(){
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51251, new Class[0], Void.TYPE).isSupported) {
			selectedColor = HxThemeManager.getSkinColor(getContext(), R.color.form_grid_text_selected);
		}
	}

	int position = -1;

	public int getPosition() {
		return position;
	}

	public void setPosition(int value) {
		position = value;
	}

	int column = -1;

	public int getColumn() {
		return column;
	}

	public void setColumn(int value) {
		column = value;
	}

	public boolean isEQSelected() {
		return selected;
	}

	public void setEQSelected(boolean value) {
		if (!PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 51253, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			// Redraws only when the value actually changes.
			if (value != selected) {
				selected = value;
				invalidate();
			}
		}
	}

	@Override
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {
		if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 51252, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			super.onDraw(canvas);

			Paint p = new Paint();
			if (selected) {
				p.setColor(selectedColor);
				p.setStrokeWidth(3);
				// The 3-pixel lines sit 2 pixels inside the edges so the thick stroke stays within
				// the view bounds.
				canvas.drawLine(getWidth() - 2, 0, getWidth() - 2,
						getHeight() - 2, p);
				canvas.drawLine(2, 0, 2, getHeight() - 2, p);
				canvas.drawLine(0, getHeight() - 2, getWidth() - 2,
						getHeight() - 2, p);
				canvas.drawLine(0, 2, getWidth() - 2, 2, p);
			} else {
				p.setColor(Color.GRAY);
				// One-pixel lines at width-1 and height-1 fall on the last pixel column and row; a
				// 100×40 cell gets lines at x=99 and y=39.
				canvas.drawLine(getWidth() - 1, 0, getWidth() - 1,
						getHeight() - 1, p);
				canvas.drawLine(0, getHeight() - 1, getWidth() - 1,
						getHeight() - 1, p);
			}
		}
	}

}
