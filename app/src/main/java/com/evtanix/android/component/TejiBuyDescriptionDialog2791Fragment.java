/*
 * Page fragment registered at router path "ifind.id/2791", whose only content is the
 * page_level_buy_descrip layout, shared with the 2788 page.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/2791")
@FragmentInfo(cbasId = "level2shuomingquanxiang", title = "level-2（手机）")
public class TejiBuyDescriptionDialog2791Fragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_level_buy_descrip;
    }

}
