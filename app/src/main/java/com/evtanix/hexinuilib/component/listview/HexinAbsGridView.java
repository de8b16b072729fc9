/*
 * A GridView that, on detach, calls CompatibilityMethod.setDataChanged(this, true) before letting
 * the framework finish detaching; when a PatchProxy patch is present, it replaces that step.
 */
package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HexinAbsGridView extends GridView{
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public HexinAbsGridView(Context context) {
		super(context);
	}

    public HexinAbsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexinAbsGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	public void onDetachedFromWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54766, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// This runs before super, so the flag is already set when the framework's detach logic
		// runs.
		CompatibilityMethod.setDataChanged(this, true);
		super.onDetachedFromWindow();
	}
}
