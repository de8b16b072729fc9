/*
 * Registers the page fragment for the SMS-order bind-mobile screen under router path ifind.id/1721
 * and supplies the WebView layout it inflates. The annotation gives its title and cbasId.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 短信订购未绑定手机号界面
 */
@FragmentInfo(title = "短信订购未订购绑定手机号", cbasId = "level2duanxindinggou")
@RouterUri(path = "ifind.id/1721")
public class SendSMSPayBindMobileFragment extends PageFragment {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.page_sms_pay_bind_mobile_webview;
	}


}
