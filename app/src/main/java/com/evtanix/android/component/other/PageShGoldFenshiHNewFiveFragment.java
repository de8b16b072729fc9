package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/5371 (registered by the component router init); its body is the page_sh_gold_fenshi_h_new_five layout.
 */
@RouterUri(path = "ifind.id/5371")
public class PageShGoldFenshiHNewFiveFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_sh_gold_fenshi_h_new_five;
	}
}
