/*
 * Collects public constant key strings (stock code, name, market id, jump type, landscape and
 * portrait frame ids, request code) and three integer code values, so other code can share one
 * spelling of each. The class holds no state or logic.
 */
package com.evtanix.common.component;

public class ActivityProtocal {
	public final static String eqParam = "eqparam";
	/**
	 * 股票代码字段
	 */
	public final static String stockCode = "stockCode"; // 股票代码
	public final static String stockCodeHexin = "stockCodehexin"; // 沪深行情，股票代码
	public final static String stockName = "stockName"; // 股票名称
	public final static String marketId = "marketId"; // 沪深行情，市场id
	public final static String stockGoToType = "stockGoToType"; // 跳转类型
	public final static String landscapeFrameId = "landscapeFrameId"; // 切换到指定横屏页面
	public final static String portraitFrameId = "portraitFrameId"; // 切换到指定竖屏页面
	public final static String requestCode = "requestcode"; // 请求码
	/**
	 * The three code values are plain integers with no behaviour attached in this class.
	 */
	public final static int codeValue200 = 200;
	public final static int codeValue100 = 100;
	public final static int codeValue300 = 300;
}
