/*
 * Registers a page for router path ifind.id/10128 whose only content is the
 * istrategy_luyan_view_more layout, which the page framework inflates from the resource id
 * returned by getLayoutResId.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "我的路演", cbasId = "wodeluyan")
@RouterUri(path = "ifind.id/10128")
public class PersonalPageLuyanViewMore10128Fragment extends PageFragment {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public int getLayoutResId() {
    return R.layout.istrategy_luyan_view_more;
  }
}
