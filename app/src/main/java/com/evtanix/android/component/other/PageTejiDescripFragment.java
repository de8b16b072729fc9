package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/2301 (registered by the component router init); its body is the page_teji_descrip layout.
 */
@RouterUri(path = "ifind.id/2301")
public class PageTejiDescripFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_teji_descrip;
	}
}
