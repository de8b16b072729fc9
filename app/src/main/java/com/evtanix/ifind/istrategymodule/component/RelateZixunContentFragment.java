/*
 * Registers a page fragment at router path ifind.id/10041, titled 资讯正文, whose screen comes from
 * the istrategy_relatezixun_detail_content layout.
 */
package com.evtanix.ifind.istrategymodule.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(cbasId = "xianguanzixunzhengwen", title = "资讯正文")
@RouterUri(path = "ifind.id/10041")
public class RelateZixunContentFragment extends PageFragment {
    /**
     * Static hook of type ChangeQuickRedirect from the Robust library; nothing in this class
     * assigns or reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_relatezixun_detail_content;
    }
}
