/*
 * Payload of the popular-ETF response, holding the list of modules found under the JSON key
 * "list".
 */
package com.evtanix.android.component.hangqing.hkus.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class PopularETFdataBean {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Stays null when "list" is absent from the data object.
   */
  @SerializedName("list")
  private List<ModuleETFDataBean> moduleETFDataBeanList;

  public List<ModuleETFDataBean> getModuleETFDataBeanList() {
    return moduleETFDataBeanList;
  }

  public void setModuleETFDataBeanList(List<ModuleETFDataBean> moduleETFDataBeanList) {
    this.moduleETFDataBeanList = moduleETFDataBeanList;
  }
}
