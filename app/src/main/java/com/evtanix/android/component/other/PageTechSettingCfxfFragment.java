package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/20003 (registered by the component router init); its body is the page_tech_setting_cfxf layout.
 */
@RouterUri(path = "ifind.id/20003")
public class PageTechSettingCfxfFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_tech_setting_cfxf;
	}
}
