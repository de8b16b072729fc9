package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout that strokes a thin themed outline around its own bounds on every draw pass.
 * onDraw sets up the paint, rebuilds the four corner points from the current size, joins them into
 * a closed path and strokes it. The points list and the path are reused fields, cleared and reset
 * on each pass so no earlier outline stays in them.
 */
public class IrregularBorderContainer extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Corners in drawing order: top-left, top-right, bottom-right, bottom-left; each entry is an
	 * {x, y} pair in view pixels.
	 */
	private List<int[]> points = new ArrayList<>();
	private Paint borderPaint = new Paint();
	private Path borderPath = new Path();
	
	public IrregularBorderContainer(Context context) {
		super(context);
		// LinearLayout skips onDraw by default; clearing this flag is what lets the outline be
		// drawn, so each constructor repeats it.
		setWillNotDraw(false);
	}
	
	public IrregularBorderContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}
	
	public IrregularBorderContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}
	
	private void initPoints(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45148, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Runs on every draw, so the list is emptied first; without this it would gain four
		// entries per frame and the path would trace old corners.
		points.clear();
		points.add(new int[]{0, 0});
		points.add(new int[]{getMeasuredWidth(), 0});
		points.add(new int[]{getWidth(), getHeight()});
		points.add(new int[]{0, getHeight()});
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 45147, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			super.onDraw(canvas);
			borderPaint.setColor(CommonThemeManager.getColor(getContext(), R.color.land_curve_item_divider_color));
			borderPaint.setAntiAlias(true);
			borderPaint.setStrokeWidth(1);// 线宽
			borderPaint.setStyle(Paint.Style.STROKE);
			initPoints();
			borderPath.reset();
			borderPath.moveTo(points.get(0)[0], points.get(0)[1]);
			for(int i = 1; i < points.size(); i++){
				borderPath.lineTo(points.get(i)[0], points.get(i)[1]);
			}
			// close() adds the last edge, from bottom-left back to the top-left start point.
			borderPath.close();
			
			canvas.drawColor(0);
			canvas.drawPath(borderPath, borderPaint);
		}
	}
	
}
