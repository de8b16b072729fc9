package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/1719 (registered by the component router init); its body is the page_two_step_send_sms layout.
 */
@RouterUri(path = "ifind.id/1719")
public class PageTwoStepSendSmsFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_two_step_send_sms;
	}
}
