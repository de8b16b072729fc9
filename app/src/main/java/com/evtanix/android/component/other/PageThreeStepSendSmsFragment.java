package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/1720 (registered by the component router init); its body is the page_three_step_send_sms layout.
 */
@RouterUri(path = "ifind.id/1720")
public class PageThreeStepSendSmsFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_three_step_send_sms;
	}
}
