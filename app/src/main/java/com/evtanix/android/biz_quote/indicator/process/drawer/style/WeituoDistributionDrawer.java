/*
 * Draws horizontal price-distribution lines at the right edge of an intraday chart. The height
 * between the class's min and max is cut into evenly spaced price lines, and one line is pinned
 * exactly at the current price. Each amount in the first series is added to the line whose price
 * band holds its price. Near the current price the turning-point price decides whether an amount
 * stays on that line or moves one line down or up. Every line is then drawn leftward from just
 * past the last x coordinate, with a length in proportion to its share of the largest total.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

/**
 * description:日内分价横线-画法
 */

public class WeituoDistributionDrawer extends BaseSystemIndicatorDrawer {

	public static ChangeQuickRedirect changeQuickRedirect;

	private static final String TAG = "WeituoDistributionDrawer";

	public WeituoDistributionDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
		super(lineDesc);
	}

	//日内分价透明度
	private static final int ALPHA = 102;

	/**
	 * The four draw data ids are read by position as amounts, prices, current price and
	 * turning-point price. Only the first value of the last two is used.
	 */
	public static void drawDotToLine(@NonNull Canvas canvas,
									 @NonNull Paint paint,
									 @NonNull CurveLineParser.EQCurveLineDesc lineDesc,
									 @NonNull CurveObj curveObj,
									 @Nullable float xCoors[],
									 int rightMergin,
									 int topY,
									 int bottomY) {
		if (PatchProxy.proxy(new Object[]{canvas, paint, lineDesc, curveObj, xCoors, new Integer(rightMergin), new Integer(topY), new Integer(bottomY)}, null, changeQuickRedirect, true, 15020, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (xCoors == null || xCoors.length <= 0) {
			Log.debug(TAG, "drawDotToLine axisPos == null || axisPos.length <= 0");
			return;
		}
		// Color slot 0 goes to lines above the current price and slot 1 to lines below it; the
		// current-price line takes one or the other depending on isRising.
		int blueColor = ThemeManager.getCurveColor2(lineDesc.getColor(0));
		int redColor = ThemeManager.getCurveColor2(lineDesc.getColor(1));
		paint.setStyle(Paint.Style.FILL);
		int[] dataIds = lineDesc.getDrawDataIds();

		CurveObj.EQCurveItemData originalAmountItemData = curveObj.getEqCurveItemData(dataIds[0]);
		CurveObj.EQCurveItemData originalPriceItemData = curveObj.getEqCurveItemData(dataIds[1]);
		CurveObj.EQCurveItemData curStockPriceItemData = curveObj.getEqCurveItemData(dataIds[2]);
		CurveObj.EQCurveItemData upDownPriceItemData = curveObj.getEqCurveItemData(dataIds[3]);
		if (originalAmountItemData == null || originalPriceItemData == null || curStockPriceItemData == null || upDownPriceItemData == null) {
			return;
		}
		double originalAmountData[] = originalAmountItemData.data;
		double originalPriceData[] = originalPriceItemData.data;
		double curStockPriceData[] = curStockPriceItemData.data;
		double upDownPriceData[] = upDownPriceItemData.data;
		// Stops when any series is missing, when the current-price, amount or price series is all
		// invalid, or when the turning-point series is empty.
		if (originalAmountData == null || originalPriceData == null
				|| curStockPriceData == null || CurveUtilTool.isAllInvalid(curStockPriceData) || CurveUtilTool.isAllInvalid(originalAmountData) || CurveUtilTool.isAllInvalid(originalPriceData)
				|| upDownPriceData == null || upDownPriceData.length == 0) {
			HXLog.fenshiLogger().d(TAG, "originalAmountData={}, originalPriceData={}, curStockPriceData={}", Arrays.toString(originalAmountData), Arrays.toString(originalPriceData), Arrays.toString(curStockPriceData));
			return;
		}
		double curStockPrice = curStockPriceData[0];
		CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(lineDesc.getClassId());
		if (maxMin == null) {
			HXLog.fenshiLogger().w(TAG, "_drawDotToLine maxMin is null, line name=" + lineDesc.getParamName());
			return;
		}
		double maxValue = maxMin.getMaxValue();
		double minValue = maxMin.getMinValue();
		// Lines are stroke width plus one pixel apart, so a stroke of 1 spaces them 2 pixels
		// apart.
		float gap = paint.getStrokeWidth() + 1;
		double valueRang = maxValue - minValue;
		int height = bottomY - topY;
		// Counts the lines that fit above and below the current price, keeping half a gap at each
		// edge. For example, max 11, min 9, current 10, height 200 and gap 2 give (100 - 1) / 2 =
		// 49 on each side, so 99 lines in all.
		int numOfLinesTop = (int) (((maxValue - curStockPrice) / valueRang * height - gap / 2) / gap);
		int numOfLinesBottom = (int) (((curStockPrice - minValue) / valueRang * height - gap / 2) / gap);
		int numOfLines = numOfLinesTop + numOfLinesBottom + 1;
		// A negative count means the current price sits outside the max/min range by more than the
		// cast rounds away, and no lines can be laid out.
		if (numOfLinesBottom >= numOfLines || numOfLinesTop < 0 || numOfLinesBottom < 0) {
			HXLog.fenshiLogger().w(TAG, "drawWeiTuoDistriLine() calculate number of lines errormaxValue={}, minValue={}, curStockPrice={}, numOfLinesTop={}, numOfLinesBottom={}", maxValue, minValue, curStockPrice, numOfLinesTop, numOfLinesBottom);
			return;
		}
		double linesPriceOnPage[] = new double[numOfLines];
		double linesAmountOnPage[] = new double[numOfLines];
		// priceLineDis is the price step of one gap; in the example above that is 2 / 200 * 2 =
		// 0.02.
		double priceLineDis = gap / height * valueRang;
		double halfMaxDis = priceLineDis / 2;
		double dataToRight = priceLineDis * numOfLinesBottom;
		double dataToNewCurStockLine = curStockPrice - dataToRight - halfMaxDis;
		for (int i = 0; i < numOfLines; i++) {
			linesPriceOnPage[i] = dataToNewCurStockLine + priceLineDis * i + halfMaxDis;
		}
		// Pins the current-price line to the exact price so that the equality checks below still
		// match after floating-point rounding.
		linesPriceOnPage[numOfLinesBottom] = curStockPrice;
		double upDownPrice = upDownPriceData[0];
		//现价 >= 分时拐点价格时为上涨
		boolean isRising = false;
		if (!CurveUtilTool.isInvalidValue(upDownPrice) && Double.doubleToLongBits(curStockPrice) >= Double.doubleToLongBits(upDownPrice)) {
			isRising = true;
		}
		int startIndex = 0;
		// Prices are scanned from the end of the series; invalid ones and ones outside the max/min
		// range add nothing.
		for (int i = originalPriceData.length - 1; i >= 0; i--) {
			double originalPrice = originalPriceData[i];
			if (CurveUtilTool.isInvalidValue(originalPrice) || Double.doubleToLongBits(originalPrice) < Double.doubleToLongBits(minValue) || Double.doubleToLongBits(originalPrice) > Double.doubleToLongBits(maxValue)) {
				continue;
			}
			// startIndex：记录第上一次找到的区间，这样可以加快查找速度
			for (int j = startIndex; j < numOfLines; j++) {
				double linePrice = linesPriceOnPage[j];
				// Each line owns the half-open price band from half a step below its price up to
				// half a step above it.
				boolean isLineInPriceRange = Double.doubleToLongBits(originalPrice) >= Double.doubleToLongBits(linePrice - halfMaxDis) && Double.doubleToLongBits(originalPrice) < Double.doubleToLongBits(linePrice + halfMaxDis);
				// Amounts in the current-price band are split by the turning-point price. When
				// rising, those below it move one line down. When not rising, those at or above it
				// move one line up.
				if (Double.doubleToLongBits(linePrice) == Double.doubleToLongBits(curStockPrice)) {
					//根据当前分时拐点，找到位置并计算所在价位交易量
					if (isRising) {
						if (isLineInPriceRange) {
							if (Double.doubleToLongBits(originalPrice) >= Double.doubleToLongBits(upDownPrice)) {
								linesAmountOnPage[j] += originalAmountData[i];
								startIndex = j;
								break;
							} else {
								if (j != 0) {
									linesAmountOnPage[j - 1] += originalAmountData[i];
									startIndex = j;
									break;
								}
							}
						}
					} else {
						if (isLineInPriceRange) {
							if (Double.doubleToLongBits(originalPrice) < Double.doubleToLongBits(upDownPrice) || CurveUtilTool.isInvalidValue(upDownPrice)) {
								linesAmountOnPage[j] += originalAmountData[i];
								startIndex = j;
								break;
							} else {
								// On the top line there is no upper line, so the amount falls
								// through and stays on this line.
								if (j < numOfLines - 1) {
									linesAmountOnPage[j + 1] += originalAmountData[i];
									startIndex = j;
									break;
								}
							}
						}
					}
				}
				if (isLineInPriceRange || (j == 0 && Double.doubleToLongBits(originalPrice) < Double.doubleToLongBits(linePrice - halfMaxDis)) || (j == numOfLines - 1 && Double.doubleToLongBits(originalPrice) >= Double.doubleToLongBits(linePrice + halfMaxDis))) {
					//通过价格与每个线的价格的映射，计算交易量
					linesAmountOnPage[j] += originalAmountData[i];
					startIndex = j;
					break;
				}
			}
		}
		double maxAmount = 0;
		for (int i = 0; i < numOfLines; i++) {
			double amountData = linesAmountOnPage[i];
			if (amountData > maxAmount) {
				maxAmount = amountData;
			}
		}
		// Pulling both bounds in by one pixel keeps the outermost lines off the chart's top and
		// bottom edges.
		int newTopY = topY + 1;
		int newBottomY = bottomY - 1;
		for (int i = 0; i < numOfLines; i++) {
			if (Double.doubleToLongBits(linesPriceOnPage[i]) < Double.doubleToLongBits(curStockPrice)) {
				paint.setColor(redColor);
			} else if (Double.doubleToLongBits(linesPriceOnPage[i]) > Double.doubleToLongBits(curStockPrice)) {
				paint.setColor(blueColor);
			} else {
				if (isRising) {
					paint.setColor(blueColor);
				} else {
					paint.setColor(redColor);
				}
			}
			// setColor replaces the alpha too, so the alpha has to be set again after each color
			// change.
			paint.setAlpha(ALPHA);
			int yValue = CurveDrawUtil.valueToY(linesPriceOnPage[i], maxValue, minValue, newTopY, newBottomY);
			// Lines start 3 pixels right of the last point and reach left by up to half the
			// distance to rightMergin. For example, x1 403 and rightMergin 3 give up to 200
			// pixels, so half the top amount draws to x2 = 303.
			float x1 = xCoors[xCoors.length - 1] + 3;
			float x2 = (float) (x1 - (x1 - rightMergin) / 2.0 * (linesAmountOnPage[i] / maxAmount));
			float height2 = yValue;
			canvas.drawLine(x1, height2, x2, height2, paint);
		}
	}

	/**
	 * Delegates to drawDotToLine and returns result unchanged; zoom, end position and curveGraph
	 * are not used.
	 */
	@Override
	public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj curveObj, float[] xCoors, int zoomIndex, int beginDataPos, int endDataPos, int topY, int bottomY, int borderWidth, CurveDrawResult result) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas, curveGraph, paint, curveObj, xCoors, new Integer(zoomIndex), new Integer(beginDataPos), new Integer(endDataPos), new Integer(topY), new Integer(bottomY), new Integer(borderWidth), result}, this, changeQuickRedirect, false, 15019, new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CurveDrawResult.class}, CurveDrawResult.class);
		if (proxy.isSupported) {
			return (CurveDrawResult) proxy.result;
		}
		drawDotToLine(canvas, paint, lineDesc, curveObj, xCoors, beginDataPos, topY, bottomY);
		return result;
	}

}
