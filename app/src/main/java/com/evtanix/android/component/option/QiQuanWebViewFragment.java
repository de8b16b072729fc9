/*
 * Routed page fragment at ifind.id/5221 whose only behaviour is returning the qiquan_webview
 * layout id to its PageFragment base; its cbasId and title come from FragmentInfo.
 */
package com.evtanix.android.component.option;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/5221")
@FragmentInfo(cbasId = "qiquanweb", title = "期权Web")
public class QiQuanWebViewFragment extends PageFragment {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.qiquan_webview;
	}

}
