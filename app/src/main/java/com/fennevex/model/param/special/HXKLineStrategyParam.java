/*
 * Extends the candlestick settings with a second down colour, an int array techArray, arrow head
 * and body lengths, minimum bar width and spacing, per-bar volume colours and a line colour.
 * Everything inherited from KLineStrategyParam and IStrategyParamsImp still applies, and this
 * class adds only stored fields behind plain accessors.
 */
package com.fennevex.model.param.special;

import com.fennevex.model.Constant;
import com.fennevex.model.param.KLineStrategyParam;
import com.meituan.robust.ChangeQuickRedirect;

public class HXKLineStrategyParam extends KLineStrategyParam {
	public static ChangeQuickRedirect changeQuickRedirect;
	private int techDownColor=Constant.COLOR_GREEN_SECONDARY;
	
	/**
	 * Null until setTechArray is called, and kept by reference.
	 */
	private int[] techArray=null;
	/**
	 * Defaults are 4 for the head and 5 for the body; nothing here ties the two together or bounds
	 * them.
	 */
	private int arrowHeadLength=4;
	private int arrowBodyLength=5;
	

	public void setTechArray(int[] techArray) {
		this.techArray = techArray;
	}

	public void setTechDownColor(int techDownColor) {
		this.techDownColor = techDownColor;
	}

	public int getArrowBodyLength() {
		return arrowBodyLength;
	}

	public int getArrowHeadLength() {
		return arrowHeadLength;
	}

	public int[] getTechArray() {
		return techArray;
	}

	public int getTechDownColor() {
		return techDownColor;
	}
	
	public void setArrowBodyLength(int arrowBodyLength) {
		this.arrowBodyLength = arrowBodyLength;
	}

	public void setArrowHeadLength(int arrowHeadLength) {
		this.arrowHeadLength = arrowHeadLength;
	}

	/**
	 * Narrowest bar and the space between bars, in pixels, for the caller's zoom level.
	 */
	private int minBarWidth;
	/**
	 * Like minBarWidth, this has no initializer and reads 0 until set; volumeColors likewise stays
	 * null until setVolumeColors.
	 */
	private int minBarSpace;
	/**
	 * Colour of each bar's volume (by index), null to colour by rise and fall.
	 */
	private int[] volumeColors;
	private int lineColor = Constant.COLOR_GREEN;

	public int getMinBarWidth() {
		return minBarWidth;
	}

	public void setMinBarWidth(int minBarWidth) {
		this.minBarWidth = minBarWidth;
	}

	public int getMinBarSpace() {
		return minBarSpace;
	}

	public void setMinBarSpace(int minBarSpace) {
		this.minBarSpace = minBarSpace;
	}

	public int[] getVolumeColors() {
		return volumeColors;
	}

	public void setVolumeColors(int[] volumeColors) {
		this.volumeColors = volumeColors;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}
}
