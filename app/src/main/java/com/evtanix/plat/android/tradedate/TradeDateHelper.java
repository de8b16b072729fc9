/*
 * Static accessor that returns the weituo package's TradeDateHelper singleton.
 */
package com.evtanix.plat.android.tradedate;

public class TradeDateHelper {
	
	private TradeDateHelper() {
	}
	
	public static com.evtanix.ifind.weituo.tradedate.TradeDateHelper getWeituoTradeDateHelper() {
		return com.evtanix.ifind.weituo.tradedate.TradeDateHelper.getInstance();
	}
}
