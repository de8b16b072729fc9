/*
 * Registers the data browser page at route ifind.id/2806, the frame the container's landscape menu
 * item opens; getLayoutResId names the landscape table layout it inflates.
 */
package com.evtanix.ifind.databrowser.page;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.databrowser.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "数据浏览器模板", cbasId = "shujuliulanqimobanhengping")
@RouterUri(path = "ifind.id/2806")
public class DBTemplateContainer2806Fragment extends PageFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.evtanix.android.uiframe.page.PageFragment
    public int getLayoutResId() {
        return R.layout.data_layout_recycle_databrowser_table_landscape;
    }
}
