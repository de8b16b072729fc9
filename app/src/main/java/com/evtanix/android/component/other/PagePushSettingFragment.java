package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/2900 (registered by the component router init); its body is the page_push_setting layout.
 */
@RouterUri(path = "ifind.id/2900")
public class PagePushSettingFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_push_setting;
	}
}
