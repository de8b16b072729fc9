/*
 * Holds one fund's row of holding and profit figures as strings. It is serializable so it can be
 * cached inside DataRatioModel, and isDataLegal requires every field to be non-empty before the
 * row counts as usable.
 */
package com.evtanix.ifind.weituo.mycapital.model;

import android.text.TextUtils;

import java.io.Serializable;

public class DayRatioModel implements Serializable {

	/**
	 * The fixed UID keeps cached files readable across builds. Changing it makes old caches fail
	 * to deserialize, so FundHelper.loadDataRatioModel returns null.
	 */
	private static final long serialVersionUID = -4892716806627765201L;
	
	/**
	 * 基金代码
	 */
	private String vc_fundcode;
	
	/**
	 * 基金名称
	 */
	private String vc_fundname;
	
	/**
	 * 基金持仓
	 */
	private String nd_holdshare_amount;
	
	private String pureincome;
	
	/**
	 * 基金盈亏
	 */
	private String nd_profit_lossmount;

	/**
	 * 日涨跌幅
	 */
	private String dayprofitratio;
	
	/**
	 * Kept as the raw string received; no date format is parsed or checked here.
	 */
	private String nav_date;
	
	private String f001n_fund33;
	
	/**
	 * 基金持仓
	 */
	private String holdshare;
	
	public String getDayprofitratio() {
		return dayprofitratio;
	}

	public String getF001n_fund33() {
		return f001n_fund33;
	}

	public String getHoldshare() {
		return holdshare;
	}
	
	public String getNav_date() {
		return nav_date;
	}

	public String getNd_holdshare_amount() {
		return nd_holdshare_amount;
	}

	public String getNd_profit_lossmount() {
		return nd_profit_lossmount;
	}
	
	public String getPureincome() {
		return pureincome;
	}

	public String getVc_fundcode() {
		return vc_fundcode;
	}

	public String getVc_fundname() {
		return vc_fundname;
	}
	
	/**
	 * All nine fields are checked with TextUtils.isEmpty, so both null and "" fail. Only presence
	 * is tested, so placeholder or non-numeric text still passes. A single failing row makes
	 * DataRatioModel.isDataLegal reject the whole snapshot.
	 */
	public boolean isDataLegal() {
		// 如果有任意一个字段为空,则认为数据不合法

		if (TextUtils.isEmpty(vc_fundcode) || TextUtils.isEmpty(vc_fundname)
				|| TextUtils.isEmpty(nd_holdshare_amount) || TextUtils.isEmpty(pureincome)
				|| TextUtils.isEmpty(nd_profit_lossmount) || TextUtils.isEmpty(dayprofitratio)
				|| TextUtils.isEmpty(nav_date) || TextUtils.isEmpty(f001n_fund33)
				|| TextUtils.isEmpty(holdshare)) {

			return false;
		}

		return true;
	}
	
	public void setDayprofitratio(String dayprofitratio) {
		this.dayprofitratio = dayprofitratio;
	}
	
	public void setF001n_fund33(String f001n_fund33) {
		this.f001n_fund33 = f001n_fund33;
	}

	public void setHoldshare(String holdshare) {
		this.holdshare = holdshare;
	}

	public void setNav_date(String nav_date) {
		this.nav_date = nav_date;
	}

	public void setNd_holdshare_amount(String nd_holdshare_amount) {
		this.nd_holdshare_amount = nd_holdshare_amount;
	}
	
	public void setNd_profit_lossmount(String nd_profit_lossmount) {
		this.nd_profit_lossmount = nd_profit_lossmount;
	}
	
	public void setPureincome(String pureincome) {
		this.pureincome = pureincome;
	}
	
	public void setVc_fundcode(String vc_fundcode) {
		this.vc_fundcode = vc_fundcode;
	}
	
	public void setVc_fundname(String vc_fundname) {
		this.vc_fundname = vc_fundname;
	}

	/**
	 * Lists all nine fields in declaration order, so a logged row shows which value is empty or
	 * null.
	 */
	@Override
	public String toString() {
		return "DayRatioModel [vc_fundcode=" + vc_fundcode + ", vc_fundname="
				+ vc_fundname + ", nd_holdshare_amount=" + nd_holdshare_amount
				+ ", pureincome=" + pureincome + ", nd_profit_lossmount="
				+ nd_profit_lossmount + ", dayprofitratio=" + dayprofitratio
				+ ", nav_date=" + nav_date + ", f001n_fund33=" + f001n_fund33
				+ ", holdshare=" + holdshare + "]";
	}

}
