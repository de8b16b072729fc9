/*
 * Declares a page fragment reached through the router path in its annotation. Its only behaviour
 * is returning the related-reporters layout resource id, and FragmentInfo supplies its title and
 * cbasId.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view.media_reporter;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 该类为个人主页-所有相关记者
 */
@FragmentInfo(title = "记者列表",cbasId = "jizheliebiao")
@RouterUri(path = "ifind.id/10101")
public class PersonalRelationReporterMoreFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_relation_repoters_more;
    }
}
