/*
 * A ListView base, extended by HexinChiCangListView, that sets the same data-changed flag on
 * detach as the grid view. On two specific API levels it also guards the accessibility hooks
 * against IndexOutOfBoundsException. On API 23 the per-item node setup is wrapped, and on API 16
 * the whole-view node setup is wrapped; the exception is logged and swallowed. On every other
 * level the framework call runs unguarded, so its exceptions still propagate.
 */
package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description: 自定义listview，在特定系统版本下捕获无障碍信息初始化时的越界异常
 */

public class HexinAbsListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HexinAbsListView(Context context) {
        super(context);
    }

    public HexinAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexinAbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	public void onDetachedFromWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54767, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		CompatibilityMethod.setDataChanged(this, true);
		super.onDetachedFromWindow();
	}

	@Override public void onInitializeAccessibilityNodeInfoForItem(View view, int position, AccessibilityNodeInfo info) {
		Class[] argTypes = new Class[]{View.class, Integer.TYPE, AccessibilityNodeInfo.class};
		if (PatchProxy.proxy(new Object[]{view, new Integer(position), info}, this, changeQuickRedirect, false, 54768, argTypes, Void.TYPE).isSupported) {
			return;
		}
		if (Build.VERSION.SDK_INT == 23) {
			try {
				super.onInitializeAccessibilityNodeInfoForItem(view, position, info);
			} catch (IndexOutOfBoundsException e) {
				Log.printStackTrace(e);
			}
		} else {
			super.onInitializeAccessibilityNodeInfoForItem(view, position, info);
		}
	}

	@Override public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		Class[] argTypes = new Class[]{AccessibilityNodeInfo.class};
		if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 54769, argTypes, Void.TYPE).isSupported) {
			return;
		}
		if (Build.VERSION.SDK_INT == 16) {
			try {
				super.onInitializeAccessibilityNodeInfo(info);
			} catch (IndexOutOfBoundsException e) {
				// The same holds here for the view's own node on API 16: anything the framework
				// would have set after the throw stays unset.
				Log.printStackTrace(e);
			}
		} else {
			super.onInitializeAccessibilityNodeInfo(info);
		}
	}
}
