package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/2787 (registered by the component router init); its body is the page_designpassword_descrip layout.
 */
@RouterUri(path = "ifind.id/2787")
public class PageDesignpasswordDescripFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_designpassword_descrip;
	}
}
