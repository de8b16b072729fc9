/*
 * Sets up a landscape activity with no title bar. A HexinLandBaseLayout is inflated from
 * hexin_landlayout_frame and installed as the content view, and subclasses can reach it through
 * frameLayout. When PatchProxy.proxy reports a call as supported, a loaded Robust patch has
 * handled it and the original body is skipped.
 */
package com.evtanix.ifind.android;

import android.os.Bundle;
import android.view.Window;

import com.evtanix.android.view.HexinLandBaseLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * abstract landscape Activity to encapsulate common function
 */
public class AbstractLandscapeActivity extends ParentActivity {
	public static ChangeQuickRedirect changeQuickRedirect;
	public HexinLandBaseLayout frameLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 59853, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		// requestWindowFeature must run before any content is set, so it comes before
		// super.onCreate and setContentView; Android rejects it once content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		frameLayout = (HexinLandBaseLayout)getLayoutInflater().inflate(R.layout.hexin_landlayout_frame, null);
		setContentView(frameLayout);
	}
}
