package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.form.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * The report table's first page that route 2921 opens: layout page_report_first (the page's system
 * layout 274 in LayoutInflaterFactory).
 */
@RouterUri(path = "ifind.id/2921")
public class PageReportFirstFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_report_first;
	}
}
