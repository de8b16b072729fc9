/*
 * Gson-mapped tab inside a module, holding an index code, an index name and the ETFs listed under
 * that index. It links ModuleETFDataBean to SpecificETFDataBean.
 */
package com.evtanix.android.component.hangqing.hkus.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class TabETFDataBean {

  public static ChangeQuickRedirect changeQuickRedirect;

  @SerializedName("index_code")
  private String indexCode;

  @SerializedName("index_name")
  private String indexName;

  /**
   * Read from the JSON key "list"; null when that key is missing, so callers should check it
   * before iterating.
   */
  @SerializedName("list")
  private List<SpecificETFDataBean> ETFList;

  public List<SpecificETFDataBean> getETFList() {
    return ETFList;
  }

  public String getIndexCode() {
    return indexCode;
  }

  public String getIndexName() {
    return indexName;
  }

  public void setETFList(List<SpecificETFDataBean> ETFList) {
    this.ETFList = ETFList;
  }

  public void setIndexCode(String indexCode) {
    this.indexCode = indexCode;
  }

  public void setIndexName(String indexName) {
    this.indexName = indexName;
  }
}
