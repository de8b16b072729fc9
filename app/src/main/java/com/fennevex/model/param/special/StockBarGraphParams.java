/*
 * Reuses every point-to-line setting from DotToLineStrategyParam and adds a colors array plus a
 * StockBarType choice between BBD and ZLMM, defaulting to BBD.
 */
package com.fennevex.model.param.special;

import com.fennevex.model.param.DotToLineStrategyParam;
import com.meituan.robust.ChangeQuickRedirect;

public class StockBarGraphParams extends DotToLineStrategyParam {
	public static ChangeQuickRedirect changeQuickRedirect;

	public enum StockBarType{
		BBD,
		ZLMM;

		public static ChangeQuickRedirect changeQuickRedirect;
	}
	
	private int[] colors;
	private StockBarType barType=StockBarType.BBD;
	
	public int[] getColors() {
		return colors;
	}
	
	public StockBarType getBarType() {
		return barType;
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}
	
	/**
	 * Accepts null, which replaces the BBD default.
	 */
	public void setBarType(StockBarType type) {
		this.barType = type;
	}

}
