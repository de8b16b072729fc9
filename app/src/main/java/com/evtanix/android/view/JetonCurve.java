/*
 * Draws horizontal bars, one per price level of a JetonResultModel, beside a price chart, and then
 * the price scale labels on top. updateJetonCurve stores the model and its JetonObj and
 * invalidates; onDraw then draws the bars before the labels. Both steps read the left vertical
 * scale of the CurveSurfaceView given to setCurveSurfaceView, so nothing is drawn until that view
 * is set and its scale has items. A bar's row comes from mapping its price between the scale's
 * first (top) and last (bottom) values onto the view height, and its length from its value
 * relative to the model's maxJeton.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.evtanix.android.biz_hangqing.subbiz.JetonLine;
import com.evtanix.android.biz_hangqing.subbiz.jeton.JetonObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataScaleModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.SelfStockProxyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制形筹集曲线图
 */
public class JetonCurve extends View {
    /**
     * Hook read by each PatchProxy.proxy call; when a redirect handles the call, the body is
     * skipped and the redirect's result is returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	
	private static final String TAG = "JetonCurve";
	
	/** 画笔 */
	private Paint paint;
	
	/** 黄色 */
	private int yellowColor;
	/** 红色 */
	private int redColor;
	/** 蓝色 */
	private int blueColor;
	private int textSize;
	/**
	 * Source of the left vertical scale; getLines returns null and drawScale2 returns early while
	 * it is null.
	 */
	private CurveSurfaceView curveSurfaceView = null;
	
	/** The cur pos. */
	private int curPos;
	
	/** The result model. */
	private JetonObj.JetonResultModel resultModel = null;
	
	/** The jeton obj. */
	private JetonObj jetonObj = null;
	
	/** The scale model. */
	private CurveDataScaleModel scaleModel;
	
	/**
	 * Instantiates a new jeton curve.
	 *
	 * @param context the context
	 */
	public JetonCurve(Context context) {
		super(context);
		initPaint();
	}
	
	/**
	 * Instantiates a new jeton curve.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public JetonCurve(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	/**
	 * Instantiates a new jeton curve.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyle the def style
	 */
	public JetonCurve(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	
	/**
	 * Format value.
	 *
	 * @param text the text
	 * @return the string
	 */
	private String formatValue(String text) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 45153, new Class[]{String.class}, String.class);
		if (!proxyResult.isSupported) {
			// A string that does not parse as a number is returned unchanged; a number is
			// rewritten by CurveObj.formatAmount into a new buffer.
			double value = 0;
			try {
				value = Double.parseDouble(text);
			} catch (Exception e) {
				Log.printStackTrace(e);
				return text;
			}
			StringBuffer result = new StringBuffer();
			CurveObj.formatAmount(value, result);
			return result.toString();
		}
		return (String) proxyResult.result;
	}
	
	/**
	 * Draw lines.
	 *
	 * @param canvas the canvas
	 * @param jetonObj the jeton obj
	 * @param resultModel 根据最大价格和最小价格, 把筹集信息彩图成点, 便于连线
	 */
	private void drawLines(Canvas canvas, JetonObj jetonObj, JetonObj.JetonResultModel resultModel) {
		if (PatchProxy.proxy(new Object[]{canvas, jetonObj, resultModel}, this, changeQuickRedirect, false, 45151, new Class[]{Canvas.class, JetonObj.class, JetonObj.JetonResultModel.class}, Void.TYPE).isSupported) {
			return;
		}
		if (jetonObj != null && resultModel != null) {
			double averagePrice = resultModel.averageCost;
			
			// Null when the scale is missing or its top and bottom prices are equal; no bars are
			// drawn then.
			List<JetonLine> lines = getLines(jetonObj, resultModel);
			
			if (lines == null) {
				return;
			}
			
			// preX is never advanced, so each bar runs from the left edge x = 0 to its own length
			// at its row's y.
			float preX = 0;
			float lineX;
			float lineY;
			double price;
			double closePrice = resultModel.closePrice;
			for (int i = 0, size = lines.size(); i < size; i++) {
				JetonLine jetonLine = lines.get(i);
				lineX = (float) jetonLine.getLength();
				lineY = (float) jetonLine.getTop();
				price = jetonLine.startValue;
				// Exact equality with the average cost is checked first: yellow for that row, red
				// at or below the close price, blue above it. With close 10.5: 10.2 and 10.5 are
				// red, 10.8 is blue.
				if (price == averagePrice) {
					paint.setColor(yellowColor);
				} else if (price <= closePrice) {
					paint.setColor(redColor);
				} else if (price > closePrice) {
					paint.setColor(blueColor);
				}
				canvas.drawLine(preX, lineY, lineX, lineY, paint);
			}
		}
	}
	
	/**
	 * Draw scale.
	 *
	 * @param paramCanvas the param canvas
	 */
	private void drawScale2(Canvas paramCanvas) {
		if (PatchProxy.proxy(new Object[]{paramCanvas}, this, changeQuickRedirect, false, 45152, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		Log.debug("AM_CURVE", "JetonCurve drawScale() called with: canvas = [" + paramCanvas + "], canvas width = [ " + paramCanvas.getWidth() + " ]," + "  canvas height = [ " + paramCanvas.getHeight() + " ]");
		// Each link, view to unit to graph to left scale to scale model, is checked; any missing
		// link or a model with no items leaves the labels undrawn.
		if (curveSurfaceView == null || curveSurfaceView.getKlineUnit() == null) {
			return;
		}
		final CurveUnit klineUnit = curveSurfaceView.getKlineUnit();
		
		if (klineUnit == null || klineUnit.getCurveGraph() == null) return;
		
		final CurveGraph curveGraph = klineUnit.getCurveGraph();
		
		if (curveGraph == null || curveGraph.getLeftVerticalScale() == null) return;
		
		final CurveScale curveScale = curveGraph.getLeftVerticalScale();
		
		if (curveScale == null || curveScale.getScaleModel() == null) return;
		scaleModel = curveScale.getScaleModel();
		
		if (scaleModel == null || scaleModel.getItemCount() <= 0) return;
		
		Paint labelPaint = new Paint();
		// Text size comes from a dimension resource when PSConfig_isStayPSView is true, else from
		// the size read in initPaint.
		if (SelfStockProxyUtil.selfStockProxyApi.PSConfig_isStayPSView()) {
			labelPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.view_ps_ten));
		} else {
			labelPaint.setTextSize(this.textSize);
		}
		labelPaint.setAntiAlias(true);
		labelPaint.setAlpha(0x9f);
		labelPaint.setTextAlign(Paint.Align.RIGHT);
		
		// Full line height of the label text: descent minus the negative ascent.
		final float leadingPadding = labelPaint.descent() - labelPaint.ascent();
		final int labelCount = scaleModel.getItemCount();
		// Labels spread over the height less 10 px; height 210 with 5 labels gives 200 / 4 = 50 px
		// apart. A single label gets gap 0.
		final int labelGap = (labelCount > 1) ? (getHeight() - 10) / (labelCount - 1) : 0;
		
		float labelX, labelY;
		// Right-aligned paint, so each label ends 4 px from the right edge.
		labelX = getWidth() - 4;
		double value1 = parsePrice(scaleModel.getItemValue(0));
		double value2 = parsePrice(scaleModel.getItemValue(labelCount - 1));
		// Called with the top and bottom scale values before any label is formatted; values that
		// do not parse arrive as 0.0.
		CurveObj.updateVolumeUnit(value1, value2);
		
		for (int i = 0; i < labelCount; i++) {
			labelPaint.setColor(scaleModel.getItemColor(i));
			String label = scaleModel.getItemValue(i);
			// Adding -ascent puts the first label's top at y = 5. Middle labels move up half a
			// line to sit centred on their row, the last moves up a full line. With gap 50, ascent
			// -12, descent 3: i = 2 gives 5 + 100 + 12 - 7.5 = 109.5.
			labelY = 5 + labelGap * i - (int) labelPaint.ascent();
			if (i != 0) {
				if (i == labelCount - 1) {//最后一个label
					labelY -= leadingPadding;
				} else {
					labelY -= leadingPadding / 2;
				}
			}
			
			paramCanvas.drawText(formatValue(label), labelX, labelY, labelPaint);
		}
		
	}
	
	/**
	 * 生成一系列筹集信息彩图成点, 便于连线.
	 *
	 * @param jetonObj the jeton obj
	 * @param resultModel the result model
	 * @return the lines
	 */
	@SuppressWarnings("unchecked")
	private java.util.List<JetonLine> getLines(JetonObj jetonObj, JetonObj.JetonResultModel resultModel) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jetonObj, resultModel}, this, changeQuickRedirect, false, 45156, new Class[]{JetonObj.class, JetonObj.JetonResultModel.class}, List.class);
		if (!proxyResult.isSupported) {
			if (resultModel == null) {
				return null;
			}
			int paddingTopLimit = 0;
			int paddingBottomLimit = 0;
			CurveScale curveScale = null;
			boolean isCurveScaleOK = false;
			if (curveSurfaceView != null) {
				CurveUnit curveUnit = curveSurfaceView.getKlineUnit();
				if (curveUnit != null) {
					CurveGraph curveGraph = curveUnit.getCurveGraph();
					if (curveGraph != null) {
						curveScale = curveGraph.getLeftVerticalScale();
					}
					if (curveScale != null) {
						// The scale's top and bottom padding are reused so bar rows line up with
						// the price rows of the chart.
						paddingTopLimit = curveScale.getParams().paddingTop;
						paddingBottomLimit = curveScale.getParams().paddingBottom;
						isCurveScaleOK = true;
					}
				}
			}
			if (!isCurveScaleOK) {
				return null;
			}
			int allowableHeight = getHeight() - paddingTopLimit - paddingBottomLimit;
			scaleModel = curveScale.getScaleModel();
			double maxPrice = 0.0;
			double minPrice = 0.0;
			if (scaleModel != null && scaleModel.getItemCount() > 0) {
				try {
					// First item is taken as the highest price, last as the lowest. If the first
					// fails to parse both stay 0.0; if only the last fails, min stays 0.0.
					maxPrice = Double.parseDouble(scaleModel.getItem(0).getValue());
					minPrice = Double.parseDouble(scaleModel.getItem(scaleModel.getItemCount() - 1).getValue());
				} catch (NumberFormatException e) {
					Log.printStackTrace(e);
				}
			}
			// Equal bounds, including both 0.0 for an empty or unparsable scale, return null; this
			// also keeps buildLines from dividing by zero.
			if (maxPrice == minPrice) {
				return null;
			}
			java.util.List<JetonLine> jlines = buildLines(maxPrice, minPrice, allowableHeight, paddingTopLimit, resultModel);
			// On an empty result the cached entry for curPos is dropped and fetched again; the
			// fetched model is used only for this call's lines, and the resultModel field keeps
			// its earlier value.
			if (jlines.size() == 0) {
				//无数据时清除缓存后重新获取
				jetonObj.removeCache(curPos);
				resultModel = jetonObj.getResultByTime(curPos);
				jlines = buildLines(maxPrice, minPrice, allowableHeight, paddingTopLimit, resultModel);
			}
			return jlines;
		}
		return (List<JetonLine>) proxyResult.result;
	}
	
	/**
	 * Inits the paint.
	 */
	private void initPaint() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45149, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Stroke width equal to density is 1 dp in pixels; the same paint is recoloured per bar in
		// drawLines.
		paint = new Paint();
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float density = dm.density;
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(density);
		// Bar colours come from the PS proxy constants when PSConfig_isStayPSView is true, else
		// from theme colours; they are read once here, not per draw.
		if (SelfStockProxyUtil.selfStockProxyApi.PSConfig_isStayPSView()) {
			yellowColor = SelfStockProxyUtil.selfStockProxyApi.PSConstants_TEXT_COLOR_YELLOW();
			blueColor = SelfStockProxyUtil.selfStockProxyApi.PSConstants_TEXT_COLOR_BLUE();
			redColor = SelfStockProxyUtil.selfStockProxyApi.PSConstants_TEXT_COLOR_RED();
		} else {
			yellowColor = CommonThemeManager.getColor(getContext(), R.color.jetonline_yellow);
			blueColor = CommonThemeManager.getColor(getContext(), R.color.jetonline_blue);
			redColor = CommonThemeManager.getColor(getContext(), R.color.jetonline_red);
		}
		textSize = getResources().getDimensionPixelSize(com.fennevex.R.dimen.font_18);
	}
	
	/**
	 * Parses the price.
	 *
	 * @param stringPrice the string price
	 * @return the double
	 */
	private double parsePrice(String stringPrice) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stringPrice}, this, changeQuickRedirect, false, 45154, new Class[]{String.class}, Double.TYPE);
		if (!proxyResult.isSupported) {
			double price = 0.0;
			try {
				// Returns 0.0 rather than throwing when the text is not a number, which drawScale2
				// passes on to updateVolumeUnit.
				price = Double.parseDouble(stringPrice);
			} catch (Exception e) {
				Log.printStackTrace(e);
			}
			return price;
		}
		return (Double) proxyResult.result;
	}
	
	/**
	 * Clean data.
	 */
	public void cleanData() {
		// With either field null, drawLines draws nothing; there is no invalidate here, so the
		// current bars stay until the next redraw.
		resultModel = null;
		jetonObj = null;
	}
	
	/**
	 * On draw.
	 *
	 * @param canvas the canvas
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 45150, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			super.onDraw(canvas);
			// Bars first, labels second, so the labels are painted over the bars.
			drawLines(canvas, jetonObj, resultModel);
			drawScale2(canvas);
		}
	}
	
	/**
	 * Sets the cur pos.
	 *
	 * @param value the new cur pos
	 */
	public void setCurPos(int value) {
		// Read by getLines only when the built lines come out empty.
		this.curPos = value;
	}
	
	/**
	 * Sets the curve surface view.
	 *
	 * @param curveSurfaceView the new curve surface view
	 */
	public void setCurveSurfaceView(CurveSurfaceView curveSurfaceView) {
		this.curveSurfaceView = curveSurfaceView;
	}
	
	/**
	 * 创建Line, 为绘制折线做准备.
	 *
	 * @param maxPrice the max price
	 * @param minPrice the min price
	 * @param allowableHeight the allowable height
	 * @param paddingTop the padding top
	 * @param resultModel the result model
	 * @return the array list
	 */
	@SuppressWarnings("unchecked")
	private ArrayList<JetonLine> buildLines(double maxPrice, double minPrice, int allowableHeight, int paddingTop, JetonObj.JetonResultModel resultModel) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(maxPrice), new Double(minPrice), new Integer(allowableHeight), new Integer(paddingTop), resultModel}, this, changeQuickRedirect, false, 45157, new Class[]{Double.TYPE, Double.TYPE, Integer.TYPE, Integer.TYPE, JetonObj.JetonResultModel.class}, ArrayList.class);
		if (!proxyResult.isSupported) {
			ArrayList<JetonLine> jetonLines = new ArrayList<JetonLine>();
			// Walks sortedKeys from last to first, so output order is the reverse of key order;
			// keys with no entry in lines are skipped.
			if (resultModel != null && resultModel.sortedKeys != null && resultModel.sortedKeys.length > 0) {
				JetonLine jetonLine;
				JetonLine wllLine;
				for (int i = resultModel.sortedKeys.length - 1; i >= 0; i--) {
					jetonLine = resultModel.lines.get(resultModel.sortedKeys[i]);
					if (jetonLine != null) {
						// Prices outside [minPrice, maxPrice] are dropped, not clamped to the
						// edges.
						if (jetonLine.startValue > maxPrice || jetonLine.startValue < minPrice) {
							continue;
						}
						// Length scales with endValue against maxJeton: endValue 300, maxJeton
						// 600, width 200 gives 100 px.
						double x = (float) (jetonLine.endValue / resultModel.maxJeton * getWidth());
						// Geometry goes on a new JetonLine, so the lines held in resultModel keep
						// their own top and length.
						wllLine = new JetonLine();
						wllLine.endValue = jetonLine.endValue;
						wllLine.colorIndex = jetonLine.colorIndex;
						wllLine.startValue = jetonLine.startValue;
						wllLine.index = jetonLine.index;
						// Row maps the top price to paddingTop: max 12, min 10, price 11, height
						// 100, padding 10 gives 0.5 * 100 + 10 = 60; price 12 gives 10.
						wllLine.setTop((maxPrice - jetonLine.startValue) / (maxPrice - minPrice) * allowableHeight + paddingTop);
						wllLine.setLength(x);
						jetonLines.add(wllLine);
					}
				}
			}
			
			return jetonLines;
		}
		return (ArrayList<JetonLine>) proxyResult.result;
	}
	
	/**
	 * 更新筹集曲线图.
	 *
	 * @param result the result
	 * @param jetonObj the jeton obj
	 */
	public void updateJetonCurve(JetonObj.JetonResultModel result, JetonObj jetonObj) {
		if (PatchProxy.proxy(new Object[]{result, jetonObj}, this, changeQuickRedirect, false, 45155, new Class[]{JetonObj.JetonResultModel.class, JetonObj.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null argument leaves the stored model and object as they were and requests no redraw.
		if (result == null || jetonObj == null) {
			return;
		}
		
		resultModel = result;
		this.jetonObj = jetonObj;
		// Schedules onDraw, which builds the bars from the new model against the current scale.
		invalidate();
	}
	
}
