/*
 * Holds the account-wide totals that go with the per-fund rows in DataRatioModel, all stored as
 * strings. isDataLegal decides whether the totals are complete enough for the cached snapshot to
 * count as valid.
 */
package com.evtanix.ifind.weituo.mycapital.model;

import android.text.TextUtils;

import java.io.Serializable;

public class TotalRatioModel implements Serializable{

	/**
	 * The fixed UID keeps cached snapshots deserializable. Changing it makes cached files
	 * unreadable, so the snapshot is treated as missing.
	 */
	private static final long serialVersionUID = -9076844419582155068L;

	/**
	 * 客户编号
	 */
	private String vc_custid;
	
	/**
	 * 总资产
	 */
	private String nd_holdshare_totalamount;
	
	private String pureincome_total;
	
	/**
	 * 净值 交易日期
	 */
	private String holdshare_date;
	
	/**
	 * 总涨跌幅
	 */
	private String totalprofitratio;
	
	/**
	 * 日涨跌幅
	 */
	private String dayprofitratio;
	
	/**
	 * 总盈亏
	 */
	private String nd_profit_lossmount;
	
	public String getDayprofitratio() {
		return dayprofitratio;
	}

	public String getHoldshare_date() {
		return holdshare_date;
	}

	public String getNd_holdshare_totalamount() {
		return nd_holdshare_totalamount;
	}

	public String getNd_profit_lossmount() {
		return nd_profit_lossmount;
	}

	public String getPureincome_total() {
		return pureincome_total;
	}

	public String getTotalprofitratio() {
		return totalprofitratio;
	}

	public String getVc_custid() {
		return vc_custid;
	}

	/**
	 * Six of the seven fields must be non-null and non-empty. holdshare_date is not checked, so a
	 * total with no date still passes. Only presence is tested, not whether a value parses as a
	 * number. This result decides DataRatioModel.isDataLegal whenever a total is present.
	 */
	public boolean isDataLegal() {
		if (TextUtils.isEmpty(vc_custid) || TextUtils.isEmpty(nd_holdshare_totalamount)
				|| TextUtils.isEmpty(pureincome_total) || TextUtils.isEmpty(totalprofitratio)
				|| TextUtils.isEmpty(dayprofitratio) || TextUtils.isEmpty(nd_profit_lossmount)) {

			return false;
		}

		return true;
	}

	public void setDayprofitratio(String dayprofitratio) {
		this.dayprofitratio = dayprofitratio;
	}

	public void setHoldshare_date(String holdshare_date) {
		this.holdshare_date = holdshare_date;
	}

	public void setNd_holdshare_totalamount(String nd_holdshare_totalamount) {
		this.nd_holdshare_totalamount = nd_holdshare_totalamount;
	}

	public void setNd_profit_lossmount(String nd_profit_lossmount) {
		this.nd_profit_lossmount = nd_profit_lossmount;
	}

	public void setPureincome_total(String pureincome_total) {
		this.pureincome_total = pureincome_total;
	}

	public void setTotalprofitratio(String totalprofitratio) {
		this.totalprofitratio = totalprofitratio;
	}

	public void setVc_custid(String vc_custid) {
		this.vc_custid = vc_custid;
	}

	/**
	 * Prints all seven fields, including the unchecked holdshare_date, so a logged total shows
	 * which values were empty.
	 */
	@Override
	public String toString() {
		return "TotalRatioModel [vc_custid=" + vc_custid
				+ ", nd_holdshare_totalamount="
				+ nd_holdshare_totalamount + ", pureincome_total="
				+ pureincome_total + ", holdshare_date=" + holdshare_date
				+ ", totalprofitratio=" + totalprofitratio
				+ ", dayprofitratio=" + dayprofitratio
				+ ", nd_profit_lossmount=" + nd_profit_lossmount + "]";
	}
}
