package com.fennevex.model.imp.group;

import com.fennevex.model.Constant;
import com.fennevex.model.imp.PointCollectionImp;
import com.fennevex.model.imp.raw.KLinePointModel;

/**
 * Candlestick model. Rising and falling entries use separate colors, red and green by default, and
 * can be drawn as a line instead of candles.
 */
public class KLineModel extends PointCollectionImp<KLinePointModel> {
	private double pointWidth;// 线宽 double
	private int riseColor;
	private int downColor;
	private float strokeWidth;
	private float strokeWidthBold;// 加粗时线宽
	private boolean riseStroke;// true:描边 ,false:实体
	private boolean useLineNotBar;// 使用折线而非蜡烛表示
	public KLineModel() {
		super();
		// The width starts from a text-size constant and is stored as a double, unlike the float
		// widths used elsewhere.
		pointWidth = Constant.DEFAULT_TEXT_SIZE;
		riseColor = Constant.COLOR_RED;
		downColor = Constant.COLOR_GREEN;
		strokeWidth = Constant.DEFAULT_LINE_WIDTH;
		// The bold width starts from the point-size constant, not from the line-width one.
		strokeWidthBold = Constant.DEFAULT_POINT_SIZE;
		// By default rising candles are drawn as outlines; false makes them filled.
		riseStroke = true;
		useLineNotBar = false;// 默认使用蜡烛
	}

	public double getPointWidth() {
		return pointWidth;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public float getStrokeWidthBold() {
		return strokeWidthBold;
	}

	/**
	 * @return the downColor
	 */
	public int getDownColor() {
		return downColor;
	}

	/**
	 * @return the riseColor
	 */
	public int getRiseColor() {
		return riseColor;
	}

	/**
	 * @return the riseStroke
	 */
	public boolean isRiseStroke() {
		return riseStroke;
	}

	/**
	 * @return the useLineNotBar
	 */
	public boolean isUseLineNotBar() {
		return useLineNotBar;
	}

	/**
	 * @param mBIsRiseStroke
	 *            the riseStroke to set
	 */
	public void setRiseStroke(boolean mBIsRiseStroke) {
		this.riseStroke = mBIsRiseStroke;
	}

	/**
	 * @param mBIsUseLineNotBar
	 *            the useLineNotBar to set
	 */
	public void setUseLineNotBar(boolean mBIsUseLineNotBar) {
		this.useLineNotBar = mBIsUseLineNotBar;
	}

	public void setPointWidth(double mDPointWidth) {
		this.pointWidth = mDPointWidth;
	}

	public void setStrokeWidth(float mFStrokeWidth) {
		this.strokeWidth = mFStrokeWidth;
	}

	public void setStrokeWidthBold(float mFStrokeWidthBlod) {
		this.strokeWidthBold = mFStrokeWidthBlod;
	}

	/**
	 * @param mIDownColor
	 *            the downColor to set
	 */
	public void setDownColor(int mIDownColor) {
		this.downColor = mIDownColor;
	}

	/**
	 * @param mIRiseColor
	 *            the riseColor to set
	 */
	public void setRiseColor(int mIRiseColor) {
		this.riseColor = mIRiseColor;
	}

}
