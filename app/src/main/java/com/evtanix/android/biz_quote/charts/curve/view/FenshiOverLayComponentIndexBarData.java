/*
 * Holder for the texts and colors of one index bar entry, with public fields and getters. The
 * three string getters return "--" in place of null, and the three colors start at -1 until they
 * are set. Writing a field directly skips the setter, but the getters still apply the "--"
 * fallback. toString is guarded by the PatchProxy check and prints only the three strings, not the
 * colors.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FenshiOverLayComponentIndexBarData {
	public static final String EMPTY_TEXT="--";

	public String stockName;
	public String stockPrice;
	public String zhangdieFu;
	public int nameColor=-1;
	public int priceColor=-1;
	public int zhangdieColor=-1;
	/**
	 * When PatchProxy.proxy reports isSupported for toString, the proxy's string is returned
	 * instead of the built one.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public int getNameColor() {
		return nameColor;
	}

	public int getPriceColor() {
		return priceColor;
	}

	public String getStockName() {
		return stockName==null?EMPTY_TEXT:stockName;
	}

	public String getStockPrice() {
		return stockPrice==null?EMPTY_TEXT:stockPrice;
	}

	public String getZhangdieFu() {
		return zhangdieFu==null?EMPTY_TEXT:zhangdieFu;
	}
	
	public int getZhangdieColor(){
		return zhangdieColor;
	}
	
	public void setNameColor(int nameColor) {
		this.nameColor = nameColor;
	}
	
	public void setPriceColor(int priceColor) {
		this.priceColor = priceColor;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public void setStockPrice(String stockPrice) {
		this.stockPrice = stockPrice;
	}

	public void setZhangdieFu(String zhangdie_fu) {
		this.zhangdieFu = zhangdie_fu;
	}
	
    public void setZhangdieColor(int zhangdie_color){
    	this.zhangdieColor=zhangdie_color;
    }
    @Override
    public String toString(){
    	PatchProxyResult result=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,9076,new Class[]{},String.class);
    	if(result.isSupported){
			 return (String) result.result;
		}
    	return "IndexBarData [stockName=" + stockName + ", stockPrice=" + stockPrice + ", zhangdie_fu=" + zhangdieFu +"]";
    }

}
