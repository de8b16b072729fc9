/*
 * Draws the overlay lines of additional stocks on the indicator sub-chart, with a title for each.
 * The draw override runs only when the graph asks for additional curves. It hands the model map
 * and stock info map to drawAdditionalModels, which visits each model that has matching stock info
 * and sends each line to either the K-line or the intraday percent-change routine. Both routines
 * plot against the main chart's scale tag, so overlays share its y axis. Both also return the x
 * position for the next title, which is threaded through the loop so titles line up left to right.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.SparseArray;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.utils.UIFrameworkConfig;
import com.fennevex.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * 实时界面系统指标附图Drawer
 */
public class AdditionalDrawer extends BaseSystemIndicatorDrawer {
  
  public AdditionalDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
    super(lineDesc);
  }
  
  /**
   * The visible range is returned unchanged whether or not anything was drawn.
   */
  @Override
  public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj curveObj,
      float[] arrayOfCoordinate, int zoom, int start, int end, int topY, int bottomY, int nVisibleCount, CurveDrawResult visibleRange) {
    //绘制附图叠加指数曲线
    if (curveGraph.isNeedDrawAdditionalCurve()) {
      CurveDataGraphModel curveModel = curveGraph.getGraphModel();
      drawAdditionalModels(canvas, paint, lineDesc, curveObj, curveModel.getAdditionalModels(),
          curveGraph.getAddtionalStockInfos(),
          arrayOfCoordinate, start, end, topY, bottomY);
    }
    
    return visibleRange;
  }
  
  
  /**
   * 绘制附加stock的线
   */
  public static void drawAdditionalModels(final Canvas canvas, final Paint paint,
                                          final CurveLineParser.EQCurveLineDesc lineDesc
      , final CurveObj curveObj,
                                          final SparseArray<CurveDataGraphModel> additionalModels,
                                          final SparseArray<EQBasicStockInfo> additionStocks,
                                          final float[] axisPOs, int start, int end, int topY,
                                          int bottomY) {
    if (additionalModels == null || additionalModels.size() == 0 ||
        additionStocks == null || additionStocks.size() == 0) {
      return;
    }
    
    // Despite its name this is a horizontal position: the x where the first title starts, advanced
    // after each title.
    float startAxisY = CurveConfig.dimensionValues[35];
    
    // Entries without a stock info under the same key are skipped.
    for (int i = 0; i < additionalModels.size(); i++) {
      int classId = additionalModels.keyAt(i);
      EQBasicStockInfo info = additionStocks.get(classId);
      if (info == null) {
        continue;
      }
      CurveDataGraphModel curveDataGraphModel =
          additionalModels.get(classId);
      int lineCount = curveDataGraphModel.getLineCount();
      
      for (int j = 0; j < lineCount; j++) {
        CurveLineParser.EQCurveLineDesc lineDesc2 =
            curveDataGraphModel.getLineDesc2(j);
        
        //附图叠加指数K线及标题不绘制
        if (lineDesc2.isAdditionalKlineZDF()) {
          continue;
        }
        
        //K线涨跌幅和分时涨跌幅分别绘制
        if (lineDesc2.isAdditionalKlineDotZDF()) {
          // The color comes from the model index, not the line index, so all lines of one stock
          // share a color, alternating between stocks.
          startAxisY = drawKlineDotZdfLine(canvas, paint, lineDesc, curveObj, lineDesc2,
                  curveDataGraphModel, info, axisPOs,
                  start, end, topY, bottomY, startAxisY,
                  getLineColor(i));
        } else if (lineDesc2.isAdditionalFenshiZDF()) {
          startAxisY =
              drawFenshiZdfLine(canvas, paint, curveObj, lineDesc, lineDesc2,
                      curveDataGraphModel, info, axisPOs, topY, bottomY
                      , startAxisY, getLineColor(i));
        }
      }
    }
  }
  
  
  /**
   * 绘制分时上涨跌幅线
   */
  private static float drawFenshiZdfLine(Canvas canvas, Paint paint, CurveObj curveObj,
                                         CurveLineParser.EQCurveLineDesc lineDesc,
                                         CurveLineParser.EQCurveLineDesc lineDesc2,
                                         CurveDataGraphModel additionalModel,
                                         EQBasicStockInfo info, float[] axisPOs, int topY,
                                         int bottomY, float startAxisY, int lineColor) {
    
    // This flag is read from the outer descriptor, not the line's own; when set, the line is drawn
    // in a fixed blue and no title is written.
    boolean isNormal = lineDesc.isNormalAdditionalFenshiZDF();
    
    if (isNormal) {
      lineColor =
          CommonThemeManager.getColor(ApplicationUtil.getApplication().getApplicationContext(),
              R.color.blue_4691EE);
    }
    
    CurveDataBase curveDataBase = additionalModel.getCurveObj();
    int[] ids = lineDesc2.getDrawDataIds();
    
    // Two ids are required: the first gives the plotted series and the second the value shown in
    // the title.
    if (ids == null || ids.length < 2) {
      return startAxisY;
    }
    //画分时叠加线
    CurveObj.EQCurveItemData dataItem = curveDataBase.getEqCurveItemData(ids[0]);
    if (dataItem == null) {
      return startAxisY;
    }
    double data[] = dataItem.getData7();
    if (data == null || data.length == 0) {
      return startAxisY;
    }
    // The scale comes from the main curve object, not the overlay's own data.
    CurveObj.TagMaxMin tagMaxMin = curveObj.getScaleTag();
    if (tagMaxMin == null) {
      return startAxisY;
    }
    Path path = new Path();
    // Points beyond the shorter array are dropped: 240 data values against 120 positions draw 120
    // points.
    int minLen = Math.min(data.length, axisPOs.length);
    for (int i = 0; i < minLen; i++) {
      int y = CurveDrawUtil.valueToY(data[i], tagMaxMin.getMaxValue(),
          tagMaxMin.getMinValue(), topY, bottomY);
      
      if (i == 0) {
        path.moveTo(axisPOs[i], y);
      } else {
        path.lineTo(axisPOs[i], y);
      }
    }
    
    // Resetting clears any style the caller left on the shared paint, including a dash effect.
    paint.reset();
    paint.setStyle(Paint.Style.STROKE);
    applyLineWidth(lineDesc2, paint);
    paint.setColor(lineColor);
    canvas.drawPath(path, paint);
    
    //画标题
    if (!isNormal) {
      dataItem = curveDataBase.getEqCurveItemData(ids[1]);
      if (dataItem != null) {
        double data1[] = dataItem.data;
        if (data1 != null && data1.length != 0) {
          // The title reads the item's raw data field rather than getData7.
          String title = info.mStockName + ":" + dataItem.data[0] + "%";
          
          paint.reset();
          paint.setAntiAlias(true);
          paint.setStyle(Paint.Style.FILL_AND_STROKE);
          paint.setColor(lineColor);
          paint.setTextSize(CurveConfig.dimensionValues[55]);
          // Subtracting the ascent, which is negative, moves the baseline down so the top of the
          // text sits at the configured offset.
          canvas.drawText(title, startAxisY,
              (int) (CurveConfig.dimensionValues[52] - paint.ascent()), paint);
          
          // The next title starts after this one's width plus a fixed gap.
          startAxisY += (paint.measureText(title) + CurveConfig.dimensionValues[28]);
        }
      }
    }
    return startAxisY;
  }
  
  /**
   * 绘制K线上涨跌幅线
   */
  private static float drawKlineDotZdfLine(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lineDesc,
                                           CurveObj curveObj,
                                           CurveLineParser.EQCurveLineDesc lineDesc2,
                                           CurveDataGraphModel additionalModel,
                                           EQBasicStockInfo info, float[] axisPOs, int start, int end,
                                           int topY, int bottomY, float startAxisY, int lineColor) {
    CurveDataBase curveDataBase = additionalModel.getCurveObj();
    int[] dataIds = lineDesc2.getDrawDataIds();
    if (dataIds == null || dataIds.length == 0) {
      return startAxisY;
    }
    
    // 从第一个数据ID获取数据
    CurveObj.EQCurveItemData itemData = curveDataBase.getEqCurveItemData(dataIds[0]);
    if (itemData == null) {
      return startAxisY;
    }
    // The extra data is cast to a time-to-value map; as a TreeMap it is walked in ascending time
    // order, which keeps the path running left to right.
    Object target = itemData.getExtData();
    if (target == null) {
      return startAxisY;
    }
    TreeMap<Double, Double> additionalMap = (TreeMap<Double, Double>) target;
    if (additionalMap.size() == 0) {
      return startAxisY;
    }
    
    CurveObj.TagMaxMin tagMaxMin = curveObj.getScaleTag();
    if (tagMaxMin == null) {
      return startAxisY;
    }
    boolean isFirstTime = true;
    Path path = new Path();
    // Times are looked up in series 1 of the main curve object, limited to the visible range from
    // start to end minus one.
    double[] timeArr = curveObj.getDataArray(1);
    for (Map.Entry<Double, Double> entry : additionalMap.entrySet()) {
      int index = indexOfTime(entry.getKey(), timeArr, start, end - 1);
      // Points whose time is not visible or has no axis position are skipped; the first point kept
      // starts the path.
      if (index != -1 && index < axisPOs.length) {
        int y = CurveDrawUtil.valueToY(entry.getValue(), tagMaxMin.getMaxValue(),
            tagMaxMin.getMinValue(), topY, bottomY);
        if (isFirstTime) {
          path.moveTo(axisPOs[index], y);
          isFirstTime = false;
        } else {
          path.lineTo(axisPOs[index], y);
        }
      }
    }
    
    // 绘制叠加线
    paint.setStyle(Paint.Style.STROKE);
    // Unlike the intraday routine, the paint is not reset first, so other settings from the caller
    // carry into this stroke.
    paint.setColor(lineColor);
    applyLineWidth(lineDesc2, paint);
    canvas.drawPath(path, paint);
    // The path effect is cleared after the stroke so later drawing is solid.
    paint.setPathEffect(null);
    
    // Without a title value the line stays drawn, but the title x is not advanced.
    if (itemData.getData7() == null || itemData.getData7().length == 0) {
      return startAxisY;
    }
    
    //绘制涨跌幅标题
    double klineDotZdfValue = itemData.getData7()[0];
    String title = info.mStockName + "：" + klineDotZdfValue + "%";
    paint.reset();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    paint.setColor(lineColor);
    paint.setTextSize(CurveConfig.dimensionValues[55]);
    canvas.drawText(title, startAxisY,
        (int) (CurveConfig.dimensionValues[52] - paint.ascent()), paint);
    
    startAxisY += (paint.measureText(title) + CurveConfig.dimensionValues[28]);
    return startAxisY;
  }
  
  
  /**
   * 配色方案
   */
  private static int getLineColor(int index) {
    // Even indexes get gray and odd ones yellow, so with three stocks the colors run gray, yellow,
    // gray.
    int color = index % 2 == 0 ? R.color.gray_666666 :
        R.color.yellow_FEA31E;
    return CommonThemeManager.getColor(ApplicationUtil.getApplication().getApplicationContext(),
        color);
  }
  
  private static int indexOfTime(double time, double[] timeArray, int start, int end) {
    int index = CurveUtil.findIndex(start, end, timeArray, time);
    // The found index becomes an offset from start to match the visible axis positions: start 100
    // and index 130 give 30; anything outside start to end gives -1.
    if (index >= start && index <= end) {
      return index - start;
    }
    return -1;
  }
  
  /**
   * 设置画笔线宽
   */
  private static void applyLineWidth(CurveLineParser.EQCurveLineDesc lineDesc, Paint paint) {
    // A width of zero or less falls back to 1, which on tablets is then multiplied by the tablet
    // scale.
    float lineWidth = lineDesc.getLineWidth() <= 0 ? 1
            : lineDesc.getLineWidth();
    if (UIFrameworkConfig.isTablet(ApplicationUtil.getApplication())) {
      lineWidth *= EQConstants.TABLET_LINE_WIDTH_SCALE;
    }
    paint.setAntiAlias(true);
    paint.setStrokeWidth(lineWidth);
  }
}
