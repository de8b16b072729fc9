/*
 * Page fragment whose content is the page_index_setting layout. Its annotations register it with
 * the router under the given path and give it a page title and an empty cbasId.
 */
package com.evtanix.android.biz_quote.core.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/***
 * 技术指标修改fragment
 */
@RouterUri(path = "ifind.id/20005")
@FragmentInfo(title = "指标参数设置",cbasId = "")
public class IndexSettingFragment extends PageFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_index_setting;
    }

}
