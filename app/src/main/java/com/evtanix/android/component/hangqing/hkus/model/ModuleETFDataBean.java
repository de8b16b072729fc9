/*
 * Gson-mapped module entry holding a module name, a module id and its list of tabs. It is the
 * middle level of the popular-ETF response, sitting between PopularETFdataBean and TabETFDataBean.
 */
package com.evtanix.android.component.hangqing.hkus.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ModuleETFDataBean {

  public static ChangeQuickRedirect changeQuickRedirect;
  @SerializedName("module_name")
  private String moduleName;

  @SerializedName("module_id")
  private String moduleId;

  /**
   * Filled from the JSON key "list"; Gson leaves it null when that key is absent, so callers
   * should check it before iterating.
   */
  @SerializedName("list")
  private List<TabETFDataBean> tabETFDataBeanList;

  public String getModuleId() {
    return moduleId;
  }

  public String getModuleName() {
    return moduleName;
  }

  public List<TabETFDataBean> getTabETFDataBeanList() {
    return tabETFDataBeanList;
  }

  public void setModuleId(String moduleId) {
    this.moduleId = moduleId;
  }

  public void setModuleName(String moduleName) {
    this.moduleName = moduleName;
  }

  public void setTabETFDataBeanList(List<TabETFDataBean> tabETFDataBeanList) {
    this.tabETFDataBeanList = tabETFDataBeanList;
  }
}
