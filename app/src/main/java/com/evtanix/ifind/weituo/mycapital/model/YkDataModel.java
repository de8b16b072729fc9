/*
 * Plain holder of one account's profit/loss and previous-day total asset.
 */
package com.evtanix.ifind.weituo.mycapital.model;

public class YkDataModel {

	public String account;
	public double yesterdayTotalAsset;
	public double profitLoss;

	/**
	 * The argument order differs from the field order: profitLoss comes before
	 * yesterdayTotalAsset.
	 */
	public YkDataModel(String account, double profitLoss, double yesterdayTotalAsset) {
		super();
		this.account = account;
		this.yesterdayTotalAsset = yesterdayTotalAsset;
		this.profitLoss = profitLoss;

	}
	
}
