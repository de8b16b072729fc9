/*
 * Routed page for path ifind.id/5500, tagged "luyanbaogao", whose only behavior is returning the
 * roadshow report collection layout to its PageFragment base.
 */
package com.evtanix.android.component.mycollection;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 个人中心 - 收藏 - 路演报告
 */
@FragmentInfo(cbasId = "luyanbaogao", title = "路演报告")
@RouterUri(path = "ifind.id/5500")
public class PersonalCollectionPullUp5500Fragment extends PageFragment {

  @Override
  public int getLayoutResId() {
    return R.layout.personal_collection_luyan_report;
  }
}
