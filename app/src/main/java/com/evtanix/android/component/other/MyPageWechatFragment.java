/*
 * Routed page fragment at ifind.id/10143 that only returns the my_page_wechat layout id to its
 * PageFragment base; its cbasId and title are declared in FragmentInfo.
 */
package com.evtanix.android.component.other;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@RouterUri(path = "ifind.id/10143")
@FragmentInfo(cbasId = "wodeweixingongzhonghao", title = "我的微信公众号")
public class MyPageWechatFragment extends PageFragment {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public int getLayoutResId() {
		return R.layout.my_page_wechat;
	}
}
