/*
 * Page fragment registered at router path "ifind.id/2788", whose only content is the
 * page_level_buy_descrip layout, shared with the 2791 page.
 */
package com.evtanix.android.component;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

@RouterUri(path = "ifind.id/2788")
@FragmentInfo(cbasId = "level2gongnengshuoming", title = "决策密码Level-2增强版(手机)")
public class TejiBuyDescriptionDialogFragment extends PageFragment {
    @Override
    public int getLayoutResId() {
        return R.layout.page_level_buy_descrip;
    }
}
