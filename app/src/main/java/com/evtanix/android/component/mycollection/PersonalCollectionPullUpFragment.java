/*
 * Routed page for path ifind.id/5002, tagged "xinwen", whose only behavior is returning the news
 * collection layout to its PageFragment base.
 */
package com.evtanix.android.component.mycollection;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 个人中心 - 收藏 - 新闻
 */
@FragmentInfo(cbasId = "xinwen", title = "新闻")
@RouterUri(path = "ifind.id/5002")
public class PersonalCollectionPullUpFragment extends PageFragment {

  @Override
  public int getLayoutResId() {
    return R.layout.personal_collection_news;
  }
}
