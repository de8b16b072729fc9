/*
 * Scroll view that, on every measure pass, sets the heights of its curveView and ll_twinkle_point
 * children from the height it was given. onFinishInflate finds those two views once; onMeasure
 * then subtracts 17 or 40 pixels, depending on a feature query sent through HxModuleManager, and
 * writes the result into each child's layout params.
 */
package com.evtanix.ifind.market.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.hexinuilib.component.scrollview.HXScrollView;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FenShiInit extends HXScrollView {
	public static ChangeQuickRedirect changeQuickRedirect;
	private View curveView = null;
	private View twinkleView = null;
	public FenShiInit(Context paramContext) {
		super(paramContext);
	}

	public FenShiInit(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public FenShiInit(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}
	/**
	 * Asks the "ifind" module with a ModuleEvent of type 16 carrying c, and unboxes the Boolean it
	 * returns.
	 */
	private boolean isFeatureEnabled(int c){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(c)}, this, changeQuickRedirect, false, 78455, new Class[]{Integer.TYPE}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return (Boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(16, Integer.valueOf(c)));
	}

	@Override
	public void onFinishInflate() {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78453, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		this.curveView = findViewById(R.id.curveView);
		this.twinkleView = findViewById(R.id.ll_twinkle_point);
	}

	@Override
	public void onMeasure(int width, int height) {
		if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 78454, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		super.onMeasure(width, height);
		// Raw pixel size from the spec; for example 600 becomes 583 when feature 12 is off and 560
		// when it is on.
		int getHeight = View.MeasureSpec.getSize(height);
		RelativeLayout.LayoutParams localLayoutParams;
		if(!isFeatureEnabled(12)) {
			getHeight = getHeight  - 17;
		}else{
			getHeight = getHeight  - 40;
		}

		// super.onMeasure has already run, so the new heights are read when the children are next
		// measured; the casts require RelativeLayout layout params on both views.
		if (this.curveView != null) {
			localLayoutParams = (RelativeLayout.LayoutParams)this.curveView.getLayoutParams();
			localLayoutParams.height = getHeight;
		}
		if (this.twinkleView != null) {
			localLayoutParams = (RelativeLayout.LayoutParams)this.twinkleView.getLayoutParams();
			localLayoutParams.height = getHeight;
		}
	}
}
