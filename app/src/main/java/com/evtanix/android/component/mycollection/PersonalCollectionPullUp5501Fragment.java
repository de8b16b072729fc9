/*
 * Routed page for path ifind.id/5501, tagged "touzidiantai", whose only behavior is returning the
 * roadshow review collection layout to its PageFragment base.
 */
package com.evtanix.android.component.mycollection;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 个人中心 - 收藏 - 路演点评
 */
@FragmentInfo(cbasId = "touzidiantai", title = "收藏")
@RouterUri(path = "ifind.id/5501")
public class PersonalCollectionPullUp5501Fragment extends PageFragment {

  @Override
  public int getLayoutResId() {
    return R.layout.personal_collection_luyan_review;
  }
}
