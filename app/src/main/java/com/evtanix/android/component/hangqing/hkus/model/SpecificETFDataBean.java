/*
 * Gson-mapped leaf of the popular-ETF response: one ETF with its name, etf_zhangfu value, code,
 * label, market and thscode. Each field keeps the raw JSON string.
 */
package com.evtanix.android.component.hangqing.hkus.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class SpecificETFDataBean {

  public static ChangeQuickRedirect changeQuickRedirect;

  @SerializedName("etf_name")
  private String etfName;

  /**
   * Stored as the raw string from JSON; nothing here parses it, so a non-numeric value is kept
   * as-is.
   */
  @SerializedName("etf_zhangfu")
  private String zhangFu;

  @SerializedName("etf_code")
  private String etfCode;

  @SerializedName("label")
  private String label;

  @SerializedName("etf_market")
  private String etfMarket;

  /**
   * Filled from the "thscode" key, separate from etf_code; both are plain strings with no link
   * checked between them.
   */
  @SerializedName("thscode")
  private String thsCode;

  public String getEtfCode() {
    return etfCode;
  }

  public String getLabel() {
    return label;
  }

  public String getEtfMarket() {
    return etfMarket;
  }

  public String getEtfName() {
    return etfName;
  }

  public String getThsCode() {
    return thsCode;
  }

  public String getZhangFu() {
    return zhangFu;
  }

  /**
   * Setter parameters use capitalised names, but they assign the same camel-case fields that Gson
   * fills.
   */
  public void setEtfCode(String ETFCode) {
    this.etfCode = ETFCode;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setEtfMarket(String ETFMarket) {
    this.etfMarket = ETFMarket;
  }

  public void setEtfName(String ETFName) {
    this.etfName = ETFName;
  }

  public void setThsCode(String thsCode) {
    this.thsCode = thsCode;
  }

  public void setZhangFu(String zhangFu) {
    this.zhangFu = zhangFu;
  }
}
