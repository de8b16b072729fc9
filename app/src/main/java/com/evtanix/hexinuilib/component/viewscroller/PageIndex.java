/*
 * Draws a horizontal row of page indicator shapes on a View, one per page. The shape at
 * currentIndex is filled with currentPaint and the rest with defaultPaint. Sizes come from
 * dimension resources in initValues and can be overridden by setters. onDraw works out a start x
 * from position and type, then steps right, handing each shape to drawShape. TYPE_SMALL_ROUND_RECT
 * takes its own layout path in drawSmallIndicators. Only setCircleSize and setCircleSpace call
 * invalidate, so after setCount, setCurrentIndex, setType, setPosition, setRadius,
 * setRoundRectWidth or a color change the caller must request a redraw.
 */
package com.evtanix.hexinuilib.component.viewscroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.tool.util.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageIndex extends View {
	/**
	 * Robust redirect slot: when a patch is installed here and PatchProxy reports the call
	 * supported, each guarded method below returns before running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Shape constants passed to setType and drawShape; the constructor starts at TYPE_RECT.
	 */
	public static final int TYPE_RECT = 1;
	public static final int TYPE_CIRCLE = 2;
	public static final int TYPE_ROUND_RECT = 3;

	/**
	 * 拥有小圆点的 rect 形状-主要用于 未选中时绘制有颜色的小圆点
	 */
	public static final int TYPE_SMALL_ROUND_RECT = 4;

	private int type;
	/**
	 * These defaults are replaced by resource dimensions in initValues, except radius, which keeps
	 * 3f until setRadius is called.
	 */
	private float circleWidth = 16f;
	private float circleHeight = 8f;
	private float circleSpace = 8f;
	private float defaultRadius = 3f;
	/**
	 * Corner radius for the round-rect types; a value of 0 or below makes drawShape use
	 * defaultRadius instead.
	 */
	private float radius = 3f;
	private float roundRectWidth = 16f;
	private float smallRectWidth = 8f;
	/** 小矩形距离 **/
	private float smallSpace = 4f;
	/**
	 * Number of shapes to draw; 0 or less draws nothing, and a currentIndex outside 0..count-1
	 * leaves every shape in defaultPaint.
	 */
	private int count;
	private int currentIndex;
	private Paint currentPaint;
	private Paint defaultPaint;
	/**
	 * Alignment constants for setPosition; a value other than these three leaves the start x at 0
	 * in both layout paths.
	 */
	public static final int LEFT = 2;
	public static final int RIGHT = 3;
	public static final int CENTER = 1;
	private int position = CENTER;

	public PageIndex(Context context) {
		this(context, null);
	}

	public PageIndex(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PageIndex(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		currentPaint = new Paint();
		defaultPaint = new Paint();
		type = TYPE_RECT;
		// Runs after both Paint objects exist, since initValues sets their colors.
		initValues();
	}

	/**
	 * Reads sizes in pixels: getDimension keeps fractions, while getDimensionPixelSize rounds to
	 * whole pixels.
	 */
	private void initValues() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57092, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// 设定默认值
		circleHeight = getResources().getDimension(R.dimen.indicate_height);
		circleWidth = getResources().getDimension(R.dimen.indicate_width);
		circleSpace = getResources().getDimension(R.dimen.indicate_space);
		smallSpace = getResources().getDimensionPixelSize(R.dimen.dp_4);
		defaultRadius = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_radius);
		roundRectWidth = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_8);
		smallRectWidth = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_4);
		// Opaque white for the selected shape and opaque grey for the others, until
		// setCurrentColor or setDefaultColor replaces them.
		currentPaint.setColor(0xFFFFFFFF);
		defaultPaint.setColor(0xFF878787);
		currentPaint.setAntiAlias(true);
		defaultPaint.setAntiAlias(true);
	}

	private void drawShape(int type, float x, float y, float w, float h, Canvas canvas, Paint paint) {
		if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(x), new Float(y), new Float(w), new Float(h), canvas, paint}, this, changeQuickRedirect, false, 57097, new Class[]{Integer.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Canvas.class, Paint.class}, Void.TYPE).isSupported) {
			return;
		}
		// Type values outside the four constants match no case and draw nothing.
		switch (type) {
			case TYPE_ROUND_RECT:
			case TYPE_SMALL_ROUND_RECT:
				// For example, setRadius(0) or a negative radius draws with defaultRadius from
				// resources.
				float tempRadius = radius <= 0 ? defaultRadius : radius;
				canvas.drawRoundRect(x, y, x + w, y + h, tempRadius, tempRadius, paint);
				break;
			case TYPE_RECT:
				canvas.drawRect(x, y, x + w, y + h, paint);
				break;
			// The circle is centred at (x + w/2, y) with radius w/2, so h is unused, and with the
			// y of 0 that callers pass, the centre lies on the view's top edge.
			case TYPE_CIRCLE:
				canvas.drawCircle(x + w / 2f, y, w / 2f, paint);
				canvas.drawCircle(x + w / 2f, y, w / 2f, paint);
				break;
		}
	}

	public int getCount() {
		return count;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public int getType() {
		return type;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 57095, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onDraw(canvas);
		// This type returns after its own layout pass, so the rest of onDraw handles the other
		// types.
		if (type == TYPE_SMALL_ROUND_RECT) {
			drawSmallIndicators(canvas);
			return;
		}
		float x = 0;
		// Centering subtracts the total row width from the canvas width and halves what is left;
		// for example, width 200, circleWidth 16, circleSpace 8 and count 3 give (200 - 48 - 16) /
		// 2 = 68.
		if (position == CENTER) {
			// In this type the selected shape is roundRectWidth wide, so the row is (count - 1)
			// circle widths plus one roundRectWidth; with roundRectWidth 24 and the numbers above,
			// (200 - 56 - 16) / 2 = 64.
			if (type == TYPE_ROUND_RECT) {
				x = (canvas.getWidth() - (circleWidth * (count - 1) + roundRectWidth) - circleSpace * (count - 1)) / 2f;
			} else {
				x = (canvas.getWidth() - circleWidth * count - circleSpace * (count - 1)) / 2f;
			}
		} else if (position == LEFT) {
			// Left alignment starts one gap in from the edge rather than at 0.
			x = circleSpace;
		} else if (position == RIGHT) {
			// Right alignment uses the same row width as centering but without halving it, so the
			// last shape ends at the right edge.
			if (type == TYPE_ROUND_RECT) {
				x = canvas.getWidth() - (circleWidth * (count - 1) + roundRectWidth) - circleSpace * (count - 1);
			} else {
				x = canvas.getWidth() - circleWidth * count - circleSpace * (count - 1);
			}
		}
		for (int i = 0; i < count; i++) {
			// The default step is one shape plus one gap; only the selected round rect changes it,
			// because it is wider.
			float addNumber = circleWidth + circleSpace;
			if (i == currentIndex) {
				if (type == TYPE_ROUND_RECT) {
					drawShape(type, x, 0, roundRectWidth, circleHeight, canvas, currentPaint);
					addNumber = roundRectWidth + circleSpace;
				} else {
					drawShape(type, x, 0, circleWidth, circleHeight, canvas, currentPaint);
				}
			} else {
				if (type == TYPE_SMALL_ROUND_RECT) {
					drawShape(type, x, 0, smallRectWidth, circleHeight, canvas, defaultPaint);
				} else {
					drawShape(type, x, 0, circleWidth, circleHeight, canvas, defaultPaint);
				}
			}
			x += addNumber;
		}

	}

	/**
	 * 绘制 未选中时带有颜色小矩形的 指示器
	 *
	 * @param canvas
	 */
	private void drawSmallIndicators(@NonNull Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 57096, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		// Start x depends on position; for CENTER with width 200, circleWidth 16, circleSpace 8,
		// smallRectWidth 4 and count 3, it is (200 - 32 - 16) / 2 + 4 = 80.
		float x = 0;
		// 向左的图形
		if (position == LEFT) {
			x = circleSpace;
		} else if (position == CENTER) {
			// 剧中，需要考虑 两边各多出半个点显示的 间距
			// 所以 x 为 smallRectWidth, 即 点和点之间总共留白的宽度 / 2 便是 剧中的 起始宽度
			x = ((canvas.getWidth() - circleWidth * (count - 1) - circleSpace * (count - 1)) / 2f) + smallRectWidth;
		} else if (position == RIGHT) {
			// 右对齐
			x = canvas.getWidth() - (circleWidth * (count - 1) - smallRectWidth) - circleSpace * (count - 1);
		}
		// 既然已经有了 当前选中 和 未选中的 paint，就不要在  canvas.drawCircle 了，自己填空位。
		for (int i = 0; i < count; i++) {
			// Every slot advances by circleWidth + smallSpace, selected or not; with the numbers
			// above and smallSpace 4, slots start at 80, 100 and 120.
			float addNumber = circleWidth + smallSpace;
			if (i == currentIndex) {
				// The selected shape is circleWidth wide and moved left by half of smallRectWidth,
				// so slot 100 draws from 98 to 114.
				drawShape(type, (x - smallRectWidth / 2f), 0, circleWidth, circleHeight, canvas, currentPaint);
			} else {
				// Unselected shapes keep the slot's x and are only smallRectWidth wide, for
				// example 80 to 84.
				drawShape(type, x, 0, smallRectWidth, circleHeight, canvas, defaultPaint);
			}
			x += addNumber;
		}
	}

	public void setCircleSize(int width, int height) {
		if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 57093, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		circleWidth = (float) width;
		circleHeight = (float) height;
		// Requests a redraw so the new size is used on the next onDraw.
		invalidate();
	}

	public void setCircleSpace(int space) {
		if (PatchProxy.proxy(new Object[]{new Integer(space)}, this, changeQuickRedirect, false, 57094, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		circleSpace = (float) space;
		invalidate();
	}

	public void setCount(int count) {
		// Stores the count without invalidating, so the row keeps its old length until something
		// triggers a redraw.
		this.count = count;
	}

	public void setCurrentColor(int color) {
		if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 57098, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.currentPaint.setColor(color);
	}

	public void setCurrentIndex(int index) {
		// No bounds check: an index outside 0..count-1 just selects no shape.
		this.currentIndex = index;
	}

	public void setDefaultColor(int color) {
		if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 57099, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.defaultPaint.setColor(color);
	}

	/**
	 * 设置 指示器的位置：剧中、左对齐，右对齐 默认居中
	 *
	 * @param position
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * 设置 圆角
	 *
	 * @param radius
	 */
	public void setRadius(float radius) {
		// Not validated; values of 0 or below fall back to defaultRadius when drawn.
		this.radius = radius;
	}

	/**
	 * 设置 圆角矩形的宽
	 *
	 * @param roundRectWidth
	 */
	public void setRoundRectWidth(float roundRectWidth) {
		// Used only by TYPE_ROUND_RECT, for the selected shape's width and in its start-x
		// arithmetic.
		this.roundRectWidth = roundRectWidth;
	}

	public void setType(int type) {
		// Switching to or from TYPE_SMALL_ROUND_RECT changes which layout path onDraw takes.
		this.type = type;
	}
}
