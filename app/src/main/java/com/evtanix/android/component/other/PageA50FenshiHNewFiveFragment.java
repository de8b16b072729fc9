/*
 * Routed page fragment at ifind.id/5361 that only returns the page_a50_fenshi_h_new_five layout
 * id; it shares cbasId fenshi with the 5360 page and declares an empty title.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/5361")
@FragmentInfo(cbasId = "fenshi", title = "")
public class PageA50FenshiHNewFiveFragment extends PageFragment {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.page_a50_fenshi_h_new_five;
	}
}
