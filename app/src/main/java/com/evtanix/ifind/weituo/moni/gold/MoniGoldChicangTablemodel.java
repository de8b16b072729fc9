/*
 * Holds one row of a simulated precious-metal position table, with every value kept as a display
 * string so placeholders such as "--" can stand in for numbers. MoniGoldDataManager fills a row
 * from the server table through the full constructor. It then re-prices the row from quotes by
 * overwriting only the latest price, the rate and the two "new" profit fields, so the server's own
 * profit fields keep their first values. isDuo reads the direction flag and decides which profit
 * formula the manager applies.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.text.TextUtils;

public class MoniGoldChicangTablemodel {
	/**
	 * Direction markers; isDuo looks for LONG inside the flag, and MoniGoldConstant declares the
	 * same two characters separately, so both sets must be kept equal by hand.
	 */
	public static final String LONG = "多";
	public static final String SHORT = "空";
	// 证券代码
	private String code;
	// 证券名称
	private String name;
	// 多空标记
	// "多" 或者 "空"
	private String duoKong;
	// 可用数量
	private String keYong;
	// 持仓手数
	private String shouShu;
	// 开仓均价
	private String kaiCangJunJia;
	// 浮动盈亏
	private String fuDongYingKui;
	// 持仓均价
	private String chiCangJunJia;
	// 持仓盈亏
	// (元)
	private String chiCangYingKui;
	// 最新价
	private String zuixinjia;
	// 保证金（元）
	private String margin;
	// 浮动盈亏率
	private String holdProfitRate;
	// 新浮动盈亏
	private String newFuDongYingKui;
	// 新持仓盈亏
	private String newChiCangYingKui;

	public MoniGoldChicangTablemodel() {
	}

	/**
	 * All fourteen arguments are strings bound by position, so a caller that swaps two of them
	 * still compiles and silently stores values in the wrong fields; parseChiCangList passes the
	 * rounded holding profit both as chiCangYingKui and as newChiCangYingKui.
	 */
	public MoniGoldChicangTablemodel(String code, String name, String duoKong, String keYong, String shouShu,
			String kaiCangJunJia, String fuDongYingKui, String chiCangJunJia, String chiCangYingKui, String zuixinjia,
			String margin, String holdProfitRateStr, String newfuDongYingKui, String newChiCangYingKuidd) {
		this.code = code;
		this.name = name;
		this.duoKong = duoKong;
		this.keYong = keYong;
		this.shouShu = shouShu;
		this.kaiCangJunJia = kaiCangJunJia;
		this.fuDongYingKui = fuDongYingKui;
		this.chiCangJunJia = chiCangJunJia;
		this.chiCangYingKui = chiCangYingKui;
		this.zuixinjia = zuixinjia;
		this.margin = margin;
		this.holdProfitRate = holdProfitRateStr;
		this.newFuDongYingKui = newfuDongYingKui;
		this.newChiCangYingKui = newChiCangYingKuidd;
	}

	public String getMargin() {
		return margin;
	}

	public String getChiCangJunJia() {
		return chiCangJunJia;
	}

	public String getChiCangYingKui() {
		return chiCangYingKui;
	}

	public String getCode() {
		return code;
	}

	public String getDuoKong() {
		return duoKong;
	}

	public String getFuDongYingKui() {
		return fuDongYingKui;
	}

	public String getKaiCangJunJia() {
		return kaiCangJunJia;
	}

	public String getKeYong() {
		return keYong;
	}

	public String getName() {
		return name;
	}

	public String getNewChiCangYingKui() {
		return newChiCangYingKui;
	}

	public String getNewFuDongYingKui() {
		return newFuDongYingKui;
	}

	public String getHoldProfitRate() {
		return holdProfitRate;
	}

	public String getShouShu() {
		return shouShu;
	}

	public String getZuixinjia() {
		return zuixinjia;
	}

	/**
	 * Matches by containment, so any flag holding LONG counts as long; a null, empty or any other
	 * flag falls into the short branch of the manager's profit formulas.
	 */
	public boolean isDuo() {
		return !TextUtils.isEmpty(duoKong) && duoKong.contains(LONG);
	}

	public void setMargin(String margin) {
		this.margin = margin;
	}

	public void setChiCangJunJia(String chiCangJunJia) {
		this.chiCangJunJia = chiCangJunJia;
	}

	public void setChiCangYingKui(String chiCangYingKui) {
		this.chiCangYingKui = chiCangYingKui;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDuoKong(String duoKong) {
		this.duoKong = duoKong;
	}

	/**
	 * Lists every field except margin and holdProfitRate.
	 */
	@Override public String toString() {
		return "MoniChicangListmodel{" + "code='" + code + '\'' + ", name='" + name + '\'' + ", duoKong='" + duoKong + '\''
				+ ", keYong='" + keYong + '\'' + ", shouShu='" + shouShu + '\'' + ", kaiCangJunJia='" + kaiCangJunJia + '\''
				+ ", fuDongYingKui='" + fuDongYingKui + '\'' + ", chiCangJunJia='" + chiCangJunJia + '\''
				+ ", chiCangYingKui='" + chiCangYingKui + '\''
				+ ", zuixinjia='" + zuixinjia + '\'' + ", newFuDongYingKui='" + newFuDongYingKui + '\''
				+ ", newChiCangYingKui='" + newChiCangYingKui + '\''
				+ '}';
	}

	public void setFuDongYingKui(String fuDongYingKui) {
		this.fuDongYingKui = fuDongYingKui;
	}

	public void setKaiCangJunJia(String kaiCangJunJia) {
		this.kaiCangJunJia = kaiCangJunJia;
	}

	public void setKeYong(String keYong) {
		this.keYong = keYong;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNewChiCangYingKui(String holdProfit) {
		newChiCangYingKui = holdProfit;
	}

	public void setNewFuDongYingKui(String newFloatingProfit) {
		newFuDongYingKui = newFloatingProfit;
	}

	public void setHoldProfitRate(String holdProfitRate) {
		this.holdProfitRate = holdProfitRate;
	}

	public void setShouShu(String shouShu) {
		this.shouShu = shouShu;
	}

	public void setZuixinjia(String zuixinjia) {
		this.zuixinjia = zuixinjia;
	}
}
