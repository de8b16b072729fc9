/*
 * Registers a page fragment at router path "ifind.id/10302" with cbasId "wenziziliaoshuruyemian"
 * and an empty title, whose content is built from the page_common_string_input layout resource.
 */
package com.evtanix.android.component.ruzhu.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 通用文字输入页面
 * 输入后点击标题栏完成返回之前页面
 */
@RouterUri(path = "ifind.id/10302")
@FragmentInfo(cbasId = "wenziziliaoshuruyemian", title = "")
public class CommonStringInputPageFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.page_common_string_input;
    }
}
