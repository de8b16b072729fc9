/*
 * Registers the page for router path ifind.id/10127, the same number PersonalPageLuyanView passes
 * as the target of its see-more action, and supplies the same istrategy_luyan_view_more layout as
 * the 10128 page.
 */
package com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;
import com.meituan.robust.ChangeQuickRedirect;

@FragmentInfo(title = "更多路演", cbasId = "shouxi_list")
@RouterUri(path = "ifind.id/10127")
public class PersonalPageLuyanViewMoreFragment extends PageFragment {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public int getLayoutResId() {
    return R.layout.istrategy_luyan_view_more;
  }
}
