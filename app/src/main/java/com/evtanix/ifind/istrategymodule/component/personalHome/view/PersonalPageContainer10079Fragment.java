/*
 * Page fragment routed at ifind.id/10079 that shows the personal_page_container layout with an
 * empty title and cbas id "gerenzhuye", the same as the 10070 fragment.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

@FragmentInfo(title="", cbasId = "gerenzhuye")
@RouterUri(path={"ifind.id/10079"})
public class PersonalPageContainer10079Fragment extends PageFragment{
	@Override
	public int getLayoutResId() {
		return R.layout.personal_page_container;
	}
}
