package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Page of route ifind.id/2018 (registered by the component router init); its body is the page_push_webview layout. Shares layout page_push_webview with PagePushWebview2017Fragment (2017), PagePushWebview2019Fragment (2019), PagePushWebviewFragment (2706).
 */
@RouterUri(path = "ifind.id/2018")
public class PagePushWebview2018Fragment extends PageFragment {

	@Override
	public int getLayoutResId() {
		return R.layout.page_push_webview;
	}
}
