/*
 * Contract for a stock quote record: code, name and market identify the stock, while price and
 * change percent are held as strings.
 */
package com.evtanix.android.component.client;

public interface HangQingData {
	String getStockCode();

	void setStockCode(String stockCode);

	String getStockName();

	void setStockName(String stockName);

	String getMarket();

	void setMarket(String market);

	String getPrice();

	void setPrice(String price);

	String getChangePercent();

	void setChangePercent(String changePercent);
}
