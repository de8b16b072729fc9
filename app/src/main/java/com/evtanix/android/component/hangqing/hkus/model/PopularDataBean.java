/*
 * Gson-mapped envelope for the popular-ETF response, carrying the "data" payload plus
 * "status_code" and "status_msg". Callers use isSuccess() to decide whether the payload can be
 * read.
 */
package com.evtanix.android.component.hangqing.hkus.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PopularDataBean {

  /**
   * Only the exact string "0" counts as success.
   */
  private static final String SUCCESS_CODE = "0";
  public static ChangeQuickRedirect changeQuickRedirect;

  @SerializedName("data")
  private PopularETFdataBean popularETFdataBean;

  @SerializedName("status_code")
  private String statusCode;

  @SerializedName("status_msg")
  private String statusMsg;

  public PopularETFdataBean getPopularETFdataBean() {
    return popularETFdataBean;
  }

  public String getStatusCode() {
    return statusCode;
  }

  public String getStatusMsg() {
    return statusMsg;
  }

  public boolean isSuccess() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23759, new Class[0], Boolean.TYPE);
    if (proxy.isSupported) {
      return ((Boolean) proxy.result).booleanValue();
    }
    // Calling equals on the constant turns a missing status_code (null) into false instead of a
    // NullPointerException. Values such as "00" or " 0" also count as failure.
    return SUCCESS_CODE.equals(statusCode);
  }

  public void setPopularETFdataBean(PopularETFdataBean popularETFdataBean) {
    this.popularETFdataBean = popularETFdataBean;
  }

  public void setStatusCode(String statusCode) {
    this.statusCode = statusCode;
  }

  public void setStatusMsg(String statusMsg) {
    this.statusMsg = statusMsg;
  }
}
