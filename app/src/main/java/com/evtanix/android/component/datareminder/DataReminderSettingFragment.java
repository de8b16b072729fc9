package com.evtanix.android.component.datareminder;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Data reminder setting page of route ifind.id/2914 (opened from the data reminder title bar); its body is
 * the data_reminder_setting layout (page 243 of LayoutInflaterFactory).
 */
@RouterUri(path = "ifind.id/2914")
public class DataReminderSettingFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.data_reminder_setting;
	}
}
