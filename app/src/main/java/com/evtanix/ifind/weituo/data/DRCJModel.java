/*
 * Holds one intraday trade record as raw strings plus a parsed direction, and checks whether it is
 * usable. isValid tests the code and numeric fields, and isTradeTimeValid parses date and time,
 * then asks either the date-time manager or a local helper whether the trade falls within the
 * current day.
 */
package com.evtanix.ifind.weituo.data;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.tradedate.TradeDateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**日内成交实体类**/
public class DRCJModel {
	
	public static final String TAG = "DRCJModel";
	public String stockCode;//股票代码
	public String stockName;//证券名称
	public String chengjiaoNum;//成交数量
	public String chengjiaoPrice;//成交价格
	public String serialNo;//合同号
	public String date;//成交日期
	public String time;//成交时间
	/**
	 * Boxed, so it stays null until parseBuySell succeeds.
	 */
	public Boolean isBuy;//是否买入
	/**
	 * 交易类型.
	 */
	public int dealType;
	
	/** 成交价格的数值. */
	public double priceValue;
	/**
	 * 设置买入卖出
	 * @param value  买卖方向文本（包含"卖出" 或者 "买入"）
	 * @return  数据有效: true, 数据无效: false
	 */
	public boolean parseBuySell(String value) {
		if (!TextUtils.isEmpty(value)) {
			// Sell is checked first, so text containing both words counts as a sale.
			if (value.contains("卖出")) {
				isBuy = false;
			} 
			else if (value.contains("买入")) {
				isBuy = true;
			} else {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 判断成交数据是否有效
	 */
	public boolean isValid() {
		// The && chain keeps Double.parseDouble behind the isNumeric check on the price.
		return stockCode != null
				&& !stockCode.equals("--")
				&& StringUtils.isNumeric(chengjiaoNum)
				&& StringUtils.isNumeric(chengjiaoPrice)
				&& (Double.parseDouble(chengjiaoPrice) > 0);
	}
	
	/**
	 * 成交时间是否在当日
	 */
	public boolean isTradeTimeValid()
	{
		if( TextUtils.isEmpty(date) || TextUtils.isEmpty(time) )
		{
			return false;
		}
		
		// Joined with no separator, so date must be an eight-digit yyyyMMdd and time must be
		// HH:mm:ss to match the pattern below.
		String timestr = date + time;
		
		WeituoDateTimeManager weituoDateTimeManager = WeituoDateTimeManager.getInstance();
		
		boolean isSubscribeTradeDateFromServer = false;
		// The check goes to the date-time manager only when today is a trade date and the session
		// state is not 1; otherwise TradeDateHelper decides.
		if( weituoDateTimeManager.isTradeDate(true) && weituoDateTimeManager.getSessionState(true) != 1 )
		{
			isSubscribeTradeDateFromServer = true;
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHH:mm:ss");
		
		try
		{
			Date timeDate = df.parse( timestr );
			if( timeDate != null )
			{
				long timeLong = timeDate.getTime();
				if( isSubscribeTradeDateFromServer )
				{
					return weituoDateTimeManager.isWithinDay(timeLong, isSubscribeTradeDateFromServer);
				}else{
					return TradeDateHelper.getInstance().isInToday(timeLong);
				}
			}
		}
		catch (ParseException e)
		{
			// A string that fails to parse is logged and the method returns false.
			Log.printStackTrace(e);
		}
		
		return false;
	}

	@Override
	public String toString()
	{
		return "DRCJModel [stockCode=" + stockCode + ", chengjiaoNum=" + chengjiaoNum + ", chengjiaoPrice=" + chengjiaoPrice + ", isBuy=" + isBuy + "]";
	}
	
	
}
