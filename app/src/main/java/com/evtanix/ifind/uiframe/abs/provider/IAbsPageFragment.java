/*
 * Lets callers read a page's id, components, title bar and event parameters, and send it events by
 * int id.
 */
package com.evtanix.ifind.uiframe.abs.provider;

import com.evtanix.android.uiframe.event.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;

public interface IAbsPageFragment {

  /**
   * 获取页面id
   */
  int getPageId();

  /**
   * 获取页面组件
   */
  Object getComponents();

  /**
   * 事件派遣
   * @param eventId
   */
  void dispatchEvent(int eventId);


  /**
   * 获取标题对象
   */
  TitleBarStruct getTitleBar();

  /**
   * 获取Event对象
   */
  EQParam getEQParam();
}
