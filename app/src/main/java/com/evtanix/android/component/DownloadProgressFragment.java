/*
 * Declares the routed page fragment for the download progress page, whose router path is built
 * from DownloadProgress.DIALOGID; getLayoutResId returns page_download_progress as its layout.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "shengjixiazai", title = "软件升级")
@RouterUri(path = "ifind"+".id/"+DownloadProgress.DIALOGID)
public class DownloadProgressFragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_download_progress;
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
