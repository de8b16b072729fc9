/*
 * Serializable holder for a stock's name, code and market strings. The constructor sets them and
 * setters can change them, with no checks for null or empty values.
 */
package com.evtanix.android.lgt.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class LgtInputStockInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * A fixed serialVersionUID keeps serialized copies readable across builds while the field set
	 * stays the same.
	 */
	private static final long serialVersionUID = 8651899447074735166L;
	private String mStockName;
	private String mStockCode;
	private String mMarket;

	public LgtInputStockInfo(String stockName, String stockCode, String market) {
		this.mStockName = stockName;
		this.mStockCode = stockCode;
		this.mMarket = market;
	}

	public String getMarket() {
		return mMarket;
	}

	public String getStockCode() {
		return mStockCode;
	}

	public String getStockName() {
		return mStockName;
	}

	public void setMarket(String market) {
		this.mMarket = market;
	}

	public void setStockCode(String stockCode) {
		this.mStockCode = stockCode;
	}

	public void setStockName(String stockName) {
		this.mStockName = stockName;
	}
}
