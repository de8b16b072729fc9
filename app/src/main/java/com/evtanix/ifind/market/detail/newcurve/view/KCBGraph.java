/*
 * A CurveGraph variant with both side scales gone, a floater set to show always and cursor mode 2.
 * Its grid extends upward past the graph's top edge.
 */
package com.evtanix.ifind.market.detail.newcurve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.evtanix.ifind.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KCBGraph extends CurveGraph {
	public static ChangeQuickRedirect changeQuickRedirect;

	public KCBGraph(Context context) {
		super(context);
	
		leftCurveScale.setVisibleablity(View.GONE);//不显示左边scale
		rightCurveScale.setVisibleablity(View.GONE);//不显示右边scale
		((CurveLeftFloater) curveFloater).setShowAlways(true); // the graph's own floater, made in CurveGraph()
		curveCursor.setCursorMode(2);
	}

	@Override
	public void drawGrid(int topOfCanvas, int leftOfCanvas, Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{new Integer(topOfCanvas), new Integer(leftOfCanvas), canvas}, this, changeQuickRedirect, false, 75297, new Class[]{Integer.TYPE, Integer.TYPE, Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		// 网格向上延伸 global_23 的高度
		int gridoffsetTop = mTop;
		// Only when the graph is not at the top does the grid start global_23 higher and grow by
		// the same amount, so its bottom stays at mTop + mHeight. For example, mTop 100, offset 30
		// and mHeight 200 draw the grid from 70 with height 230. At mTop 0, the grid keeps its
		// current height.
		if(mTop != 0){
			int offset = getContext().getResources().getDimensionPixelSize(R.dimen.global_23);
			gridoffsetTop -= offset;
			curveGrid.mHeight = mHeight + offset;
		}
		// save and restore keep the translation from shifting later drawing on this canvas.
		canvas.save();
		canvas.translate(mLeft, gridoffsetTop);
		curveGrid.draw(topOfCanvas, leftOfCanvas, canvas);
		canvas.restore();
	}
}
