package com.evtanix.android.component.qrcode;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/11070, beside the web scan result page 11071. Nothing in the tree shows its
 * content, so the page shows its layout root.
 */
@RouterUri(path = "ifind.id/11070")
public class ScanForWebPageFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_scan_for_web;
	}
}
