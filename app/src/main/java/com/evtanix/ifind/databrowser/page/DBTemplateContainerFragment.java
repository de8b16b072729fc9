/*
 * Registers the data browser page at route ifind.id/2805, the page id for which the container
 * keeps its bottom view and leaves its title bar unchanged; it inflates the table layout.
 */
package com.evtanix.ifind.databrowser.page;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.databrowser.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "数据浏览器模板", cbasId = "shujuliulanqimoban")
@RouterUri(path = "ifind.id/2805")
public class DBTemplateContainerFragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.evtanix.android.uiframe.page.PageFragment
    public int getLayoutResId() {
        return R.layout.data_layout_recycle_databrowser_table;
    }
}
