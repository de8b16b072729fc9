package com.evtanix.android.component.datareminder;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Data reminder page of route ifind.id/2913 (FirstpageAppClickProxy.gotoDataReminderPage); its body is the
 * data_reminder_new layout (page 242 of LayoutInflaterFactory), whose setting entry opens 2914.
 */
@RouterUri(path = "ifind.id/2913")
public class DataReminderContainerFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.data_reminder_new;
	}
}
