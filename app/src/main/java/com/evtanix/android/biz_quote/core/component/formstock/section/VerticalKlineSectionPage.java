/*
 * Shows a vertical K-line chart on which a span of bars can be selected, and maps screen x
 * positions to bar indexes at the current zoom level. initView builds the drawing tree once. A
 * FormSectionKlineUnit holds a colour-text header and a FormKlineGraph, and the graph carries a
 * loading view plus a left-aligned vertical scale and a two-tick horizontal scale. onBackground
 * stores this page's request infos and CurveCtrlPage, taken from the CurveCtrlNew singleton under
 * getPageKey(). restore() puts them back without sending a new request, while initViews() drops
 * them and starts a fresh load. calculateXpos must run before the getRealposition and
 * getProperPosition methods, because they read the xPosList entry for zoomIndex.
 */
package com.evtanix.android.biz_quote.core.component.formstock.section;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlPage;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataUnitModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveCursor;
import com.evtanix.android.biz_quote.charts.curve.view.CurveLoadingView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.DynamicKlineWidthUtil;
import com.evtanix.android.biz_quote.charts.curve.view.KlineWidthUtil;
import com.fennevex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VerticalKlineSectionPage extends CurveSurfaceView implements ICurveClickable {
    private FormSectionKlineUnit sectionKlineUnit;
    private FormStockCurveColorText curveColorText;
    private FormKlineGraph klineGraph;
    private CurveCtrlPage curveCtrlPage;
    /**
     * Snapshot of the request infos this page had registered with CurveCtrlNew, filled in
     * onBackground and pushed back in restore(). It is a copy-on-write list, so iterating it in
     * clearRequestModels is not disturbed by clears made elsewhere.
     */
    private CopyOnWriteArrayList<CurveDataManager.RequestInfo> reqInfoList;

    private int zoomMin = 0;
    /**
     * Starts at the last zoom level index, one less than DynamicKlineWidthUtil's width count;
     * setZoomMax can narrow it.
     */
    private int zoomMax = getLevelCount() - 1;
    /**
     * One entry per zoom level, built by calculateXpos. Each entry holds bar edge x positions, not
     * centres, or is null when the axis gave no positions for that level.
     */
    private List<float[]> xPosList = new ArrayList<>();

    public VerticalKlineSectionPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        reqInfoList = new CopyOnWriteArrayList<>();
    }

    public VerticalKlineSectionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        reqInfoList = new CopyOnWriteArrayList<>();
    }

    public VerticalKlineSectionPage(Context context) {
        super(context);
        reqInfoList = new CopyOnWriteArrayList<>();
    }

    /**
     * 清除请求过的所有model
     */
    private void clearRequestModels() {
        // Releases the text models of every stored request's unit model. restore() does this
        // before it syncs the same infos back into CurveCtrlNew.
        if (reqInfoList != null) {
            for (CurveDataManager.RequestInfo info : reqInfoList) {
                CurveDataUnitModel unitModel = info.getUnitModel();
                if (unitModel != null) {
                    unitModel.releaseTextModels();
                }
            }
        }
    }

    /**
     * 切换至前台
     */
    @Override
    public void onForeground() {
        super.onForeground();
        //刷新股票名称等
        curveColorText.setStockInfo(stockInfo);
    }

    /**
     * 切换至后台
     */
    @Override
    public void onBackground() {
        // Copies the controller's current request infos instead of keeping its list, so the
        // snapshot survives whatever CurveCtrlNew later does to its own list. A null result still
        // clears the old snapshot, so stale requests are not restored.
        CopyOnWriteArrayList<CurveDataManager.RequestInfo> list = CurveCtrlNew.getInstance().getRequestInfos(getPageKey());
        if (list != null) {
            reqInfoList.clear();
            reqInfoList.addAll(list);
        } else {
            reqInfoList.clear();
        }
        curveCtrlPage = CurveCtrlNew.getInstance().getPage(getPageKey());

        // Overlap stock data is dropped before the superclass background handling runs, so a later
        // restore starts without it.
        sectionKlineUnit.clearOverlapStock();
        super.onBackground();
    }

    public void clearCurveCtrlPage() {
        curveCtrlPage = null;
    }

    public void clearReqInfoList() {
        if (reqInfoList != null) {
            reqInfoList.clear();
        }
    }

    /**
     * 销毁操作
     */
    @Override
    public void onRemove() {
        // Superclass teardown runs first; then the saved snapshot and page are dropped, so a
        // removed view cannot re-register them.
        super.onRemove();
        clearReqInfoList();
        clearCurveCtrlPage();
    }

    public void clearModel() {
        // Passing null through receiveData goes through the unit's normal receive path, whereas
        // emptyView sets the model directly and also redraws.
        sectionKlineUnit.receiveData(null);
        sectionKlineUnit.clearGraphModel();
    }

    /**
     * 恢复之前保存的页面状态
     */
    public void restore() {
        // Request sending is switched off first, so the restore below reuses the saved page and
        // request infos instead of loading again. The view then keeps its old bar index rather
        // than jumping to the newest bar, and the zoom is fitted to the restored range.
        setSendRequest(false);
        restoreCurveCtrlPage();
        clearRequestModels();
        addReqInfoListToList();
        setKlineUnitIsTheEndPosOnTheScreen(false);
        setKlineUnitRemainOldIndex(true);
        sectionKlineUnit.adjustZoomToRange();
    }

    public void initViews() {
        // Opposite of restore(): the range and the drawn data are cleared, requests are allowed,
        // and the snapshot is discarded. The view then pins the last bar to the screen and does
        // not keep the old index.
        sectionKlineUnit.resetRange();
        emptyView();
        setSendRequest(true);
        clearReqInfoList();
        clearCurveCtrlPage();
        setKlineUnitIsTheEndPosOnTheScreen(true);
        setKlineUnitRemainOldIndex(false);
    }

    public void restoreCurveCtrlPage() {
        // A null page means nothing was saved, or clearCurveCtrlPage ran, so nothing is
        // re-registered.
        if (curveCtrlPage != null) {
            CurveCtrlNew.getInstance().addPage(getPageKey(), curveCtrlPage);
        }
    }

    public void addReqInfoListToList() {
        // An empty snapshot is skipped, so no sync call reaches CurveCtrlNew.
        if (reqInfoList != null && reqInfoList.size() > 0) {
            CurveCtrlNew.getInstance().syncKlineRequestInfos(getPageKey(), reqInfoList);
        }
    }

    @Override
    public boolean ableToFling() {
        return true;
    }

    @Override
    public boolean showCursor() {
        return false;
    }

    /**
     * 设置曲线是否可点击，不可点击时拦截触摸事件
     */
    @Override
    public void onCurveClickable(final boolean clickable) {
        // A new listener replaces any earlier one on each call. Returning true consumes the event
        // before the view's own onTouchEvent runs, so when clickable is false, touches such as
        // fling do nothing. Returning false passes them through.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !clickable;
            }
        });
    }

    public void emptyView() {
        // Clears the data and graph models, then asks for a redraw so the empty chart shows at
        // once.
        sectionKlineUnit.setDataModel(null);
        sectionKlineUnit.clearGraphModel();
        notifyDraw();
    }

    public void calculateXpos() {
        // For each zoom level, turns the axis bar centres into bar edges. With centres [10, 20,
        // 30] and a bar width of 10, the entry becomes [5, 15, 25, 35], so n centres give n + 1
        // edges.
        xPosList.clear();
        List<float[]> list = getAxisPosList();
        if (list == null) {
            return;
        }
        for (int index = 0; index < list.size(); index++) {
            float[] item = list.get(index);

            // The bar width including spacing depends on the zoom level index and the curve type,
            // so each list entry uses its own width.
            float width = DynamicKlineWidthUtil.getWidthWithSpace(index, curveType);
            float[] newItem = null;
            if (item != null) {
                newItem = new float[item.length + 1];
                for (int i = 0; i < item.length; i++) {
                    newItem[i] = item[i] - width / 2f;
                }
                // The extra last element is the right edge of the last bar.
                newItem[item.length] = item[item.length - 1] + width / 2f;
            }
            xPosList.add(newItem);
        }
    }

    /**
     * 缩放设置
     */

    @Override
    public int getZoomMax() {
        return zoomMax;
    }

    @Override
    public int getZoomMin() {
        return zoomMin;
    }

    @Override
    public int getLevelCount() {
        // Zoom levels come from DynamicKlineWidthUtil, the same source getWidthWithSpace and
        // calculateXpos use for widths.
        return DynamicKlineWidthUtil.getWidthCount();
    }

    @Override
    public float getWidthWithSpace(int zoomIndex) {
        return DynamicKlineWidthUtil.getWidthWithSpace(zoomIndex, curveType);
    }

    public List<float[]> getxPosList() {
        return xPosList;
    }

    public void setxPosList(List<float[]> xPosList) {
        this.xPosList = xPosList;
    }

    public void setZoomMax(int zoomMax) {
        this.zoomMax = zoomMax;
    }

    public void setZoomMin(int zoomMin) {
        this.zoomMin = zoomMin;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        // The start zoom index comes from KlineWidthUtil, while widths are read from
        // DynamicKlineWidthUtil.
        zoomIndex = KlineWidthUtil.getMaxZoomIndex();
        int[] values = CurveConfig.dimensionValues;
        sectionKlineUnit = new FormSectionKlineUnit();
        sectionKlineUnit.setOrientation(LinearLayout.VERTICAL);
        sectionKlineUnit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams params = new CurveViewGroup.CurveLayoutParams();
        params.width = -1;
        params.height = -1;
        sectionKlineUnit.setParams(params);

        // color text
        curveColorText = new FormStockCurveColorText();
        CurveViewGroup.CurveLayoutParams params7 = new CurveViewGroup.CurveLayoutParams();
        params7.width = -1;
        params7.height = -2;
        curveColorText.setParams(params7);
        curveColorText.setParent(sectionKlineUnit);
        curveColorText.setDrawMode(0);
        curveColorText.setTextSize(values[4]);
        sectionKlineUnit.setCurveColorText(curveColorText);
        sectionKlineUnit.addChild(curveColorText);

        // The graph gets a 24dp grid space and a 12dp gap, and forwards its clicks to the section
        // unit.
        klineGraph = new FormKlineGraph(CurveCursor.Mode.Cursor, 4, 1);
        CurveViewGroup.CurveLayoutParams params4 = new CurveViewGroup.CurveLayoutParams();
        params4.height = -1;
        params4.width = -1;
        params4.level = 0;
        klineGraph.setParams(params4);
        klineGraph.setGridSpaces(0, getResources().getDimensionPixelOffset(R.dimen.dp_24));
        klineGraph.setGap(getResources().getDimensionPixelOffset(R.dimen.dp_12));
        klineGraph.setParent(sectionKlineUnit);
        klineGraph.setOnCurveViewClickListener(sectionKlineUnit);

        CurveLoadingView loadingView = new CurveLoadingView();
        CurveViewGroup.CurveLayoutParams params5 = new CurveViewGroup.CurveLayoutParams();
        params5.height = -1;
        params5.width = -2;
        loadingView.setCurveSurfaceView(this);
        klineGraph.setLoadingView(loadingView);

        // Vertical price scale with five values, drawn with left-aligned text, 24dp right padding
        // and 5dp left padding.
        CurveScale temp = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveViewGroup.CurveLayoutParams params6 = new CurveViewGroup.CurveLayoutParams();
        params6.paddingRight = getResources().getDimensionPixelOffset(R.dimen.dp_24);
        params6.paddingLeft = getResources().getDimensionPixelOffset(R.dimen.dp_5);
        temp.setParams(params6);
        temp.setScaleAlign(CurveScale.ScaleAlign.LEFT);
        temp.applyTextAlign(Paint.Align.LEFT);
        temp.setParent(sectionKlineUnit);
        temp.setTextSize(values[3]);
        temp.setTotalScaleCount(5);
        klineGraph.addCurveScale(temp);

        // Horizontal scale with two labels, marked as a K-line scale and using date format 1.
        CurveScale curveScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveViewGroup.CurveLayoutParams params16 = new CurveViewGroup.CurveLayoutParams();
        params16.paddingLeft = values[52];
        curveScale.setParams(params16);
        curveScale.setParent(sectionKlineUnit);
        curveScale.setKline(true);
        curveScale.setTextSize(values[3]);
        curveScale.setTotalScaleCount(2);
        curveScale.setDateFormat(1);
        klineGraph.addCurveScale(curveScale);

        sectionKlineUnit.addChild(klineGraph);
        sectionKlineUnit.setCurveGraph(klineGraph);

        // The section unit is the only child of the root curve group.
        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        CurveViewGroup.CurveLayoutParams params_cvg = new CurveViewGroup.CurveLayoutParams();
        params_cvg.width = -1;
        params_cvg.height = -1;
        curveViewGroup.setParams(params_cvg);
        curveViewGroup.addChild(sectionKlineUnit);
    }

    public void setDataSelf() {
        // Feeds the unit's current data model back through receiveData, so it is processed again
        // without a new request.
        sectionKlineUnit.receiveData(sectionKlineUnit.getDataModel());
    }

    /**
     * 根据点的坐标二分查找所在的索引
     *
     * @return >=0 表示该点对应的索引，-1表示该点未落在任何一根k线上
     */
    private int findAxisIndex(float xPos, float[] xPosList, int posMin, int posMax, float width) {
        int result = -1;
        // A point left of the first position, or an empty or null array, gives 0. A point right of
        // the last gives the last index, so callers always get a valid index for out-of-range
        // points.
        if (xPosList == null || xPosList.length == 0 || xPos < xPosList[0]) {
            return 0;
        }
        if (xPos > xPosList[xPosList.length - 1]) {
            return xPosList.length - 1;
        }
        // Recursive binary search over positions in ascending order. A position matches when it
        // lies within width / 2 of xPos. With [5, 15, 25, 35], width 10 and xPos 22: mid 1 misses
        // by 7, so the search recurses on 1..3. Mid 2 is off by 3, which is within 5, so the
        // result is 2.
        int posMid = (posMin + posMax) / 2;

        // One candidate is left; it either matches within half a width or the search yields -1.
        if (posMin == posMax) {
            return (Math.abs(xPosList[posMid] - xPos) <= width / 2.0F) ? posMid : -1;
        }
        // With two adjacent candidates the midpoint would not shrink the range, so both are tested
        // directly to stop endless recursion.
        if (posMin + 1 == posMax) {
            if (Math.abs(xPosList[posMin] - xPos) <= width / 2.0F) {
                return posMin;
            } else if (Math.abs(xPosList[posMax] - xPos) <= width / 2.0F) {
                return posMax;
            } else {
                return -1;
            }
        }

        // If the midpoint is right of xPos, the left half is searched, keeping mid in the range
        // since it is already checked but could be the boundary.
        if (Math.abs(xPosList[posMid] - xPos) <= width / 2.0F) {
            result = posMid;
        } else if (xPosList[posMid] - xPos > 0) {
            result = findAxisIndex(xPos, xPosList, posMin, posMid, width);
        } else {
            result = findAxisIndex(xPos, xPosList, posMid, posMax, width);
        }


        return result;
    }


    public double getSectionTime(int indexToEnd) {
        double time = -1;
        CurveDataGraphModel model = klineGraph.getGraphModel();
        if (model == null || model.getCurveObj() == null) {
            return time;
        }

        // Counts back from the last visible bar: end 300 and indexToEnd 0 give index 299, the same
        // element getStockEndtime reads. Item 1's data7 array is used, and -1 is returned when
        // anything is missing or the index is out of range.
        int index = model.getEnd() - indexToEnd - 1;
        int rid = 1;
        CurveObj.EQCurveItemData itemData = model.getCurveObj().getEqCurveItemData(rid);
        if (itemData == null) {
            return time;
        }
        double[] data7 = itemData.getData7();
        if (index < 0 || index >= data7.length) {
            return time;
        }

        return data7[index];
    }

    public int getStockKlineCount() {
        CurveDataGraphModel model = klineGraph.getGraphModel();
        if (model == null || model.getCurveObj() == null) {
            return -1;
        }

        int count = -1;
        // The count is end minus start of the graph model, or -1 when there is no model or curve
        // object.
        int start = model.getStart();
        int end = model.getEnd();
        count = end - start;

        return count;
    }

    public double getStockEndtime() {
        double time = -1;
        CurveDataGraphModel model = klineGraph.getGraphModel();
        if (model == null || model.getCurveObj() == null) {
            return time;
        }

        // Reads data7 of item 1 at the last bar before end; -1 means no model, no item, or an
        // index outside the array.
        int index = model.getEnd() - 1;
        int rid = 1;
        CurveObj.EQCurveItemData itemData = model.getCurveObj().getEqCurveItemData(rid);
        if (itemData == null) {
            return time;
        }
        double[] data7 = itemData.getData7();
        if (index < 0 || index >= data7.length) {
            return time;
        }

        return data7[index];
    }

    /**
     * 获取当前选中区间的坐标和索引，以左端为基准调整区间长度
     */
    public int[] getRealpositionLeft(float xposLeft, float xposRight) {
        int[] result = null;
        // xPosList must already hold an entry for zoomIndex, from calculateXpos.
        float[] xList = xPosList.get(zoomIndex);
        float width = getWidthWithSpace(zoomIndex);
        if (xList == null) {
            return result;
        }
        float xposLeftMax = xList[0];
        float xposRightMax = xList[xList.length - 1];
        // Both x values are clamped into the first..last position range, so the search below never
        // takes its out-of-range branches.
        if (xposLeft < xposLeftMax) {
            xposLeft = xposLeftMax;
        }
        if (xposRight > xposRightMax) {
            xposRight = xposRightMax;
        }


        // A result of -1 at either end means the point matched no position, and the method then
        // returns null.
        int begin = findAxisIndex(xposLeft, xList, 0, xList.length - 1, width);
        int end = findAxisIndex(xposRight, xList, 0, xList.length - 1, width);

        if (begin >= 0 && end >= 0) {

            // Keeps the span from 5 to 120 indexes, anchored at begin. begin 10 and end 12 in a
            // 100-element list become 10..15. begin 97 becomes end 99 and begin 94, shifted left
            // to fit.
            if (end - begin < 5 || end - begin > 120) {
                if (end - begin < 5) {
                    end = Math.min(xList.length - 1, begin + 5);
                    begin = end - 5;
                } else {
                    end = Math.min(xList.length - 1, begin + 120);
                    begin = end - 120;
                }
                begin = begin >= 0 ? begin : 0;
            }

            // Layout: [x of begin, x of end, begin index, end index], with the x values truncated
            // to int.
            result = new int[4];
            result[0] = (int) xList[begin];
            result[1] = (int) xList[end];
            result[2] = begin;
            result[3] = end;
        }
        return result;
    }

    public int[] getRealpositionRight(float xposLeft, float xposRight) {
        int[] result = null;
        float[] xList = xPosList.get(zoomIndex);
        if (xList == null) {
            return result;
        }
        float width = getWidthWithSpace(zoomIndex);
        float xposLeftMax = xList[0];
        float xposRightMax = xList[xList.length - 1];
        if (xposLeft < xposLeftMax) {
            xposLeft = xposLeftMax;
        }
        if (xposRight > xposRightMax) {
            xposRight = xposRightMax;
        }
        int begin = findAxisIndex(xposLeft, xList, 0, xList.length - 1, width);
        int end = findAxisIndex(xposRight, xList, 0, xList.length - 1, width);

        if (begin >= 0 && end >= 0) {
            // Same span limits as getRealpositionLeft but anchored at end: begin 48 and end 50
            // become 45..50. Near the start, begin is held at 0 and end is moved forward instead.
            if (end - begin < 5 || end - begin > 120) {
                if (end - begin < 5) {
                    begin = Math.max(0, end - 5);
                    end = Math.min(xList.length - 1, begin + 5);
                } else {
                    begin = Math.max(0, end - 120);
                    end = begin + 120;
                }
                begin = begin >= 0 ? begin : 0;
            }
            result = new int[4];
            result[0] = (int) xList[begin];
            result[1] = (int) xList[end];
            result[2] = begin;
            result[3] = end;
        }
        return result;
    }

    /**
     * 将原有区间的索引换算到当前坐标列表上
     */
    public int[] getProperPosition(int startPos, int endPos, int sumcount) {
        int[] result = null;
        float[] xList = xPosList.get(zoomIndex);
        if (xList == null || xList.length == 0) {
            return result;
        }
        // Aligns the old range to the right end of the current list. The old list had sumcount
        // elements, so indexes shift by length - sumcount: length 200, sumcount 150 and range
        // 10..40 become 60..90.
        startPos = xList.length - sumcount + startPos;
        endPos = xList.length - sumcount + endPos;
        // If the start falls off the left edge, it is pinned to 0 and the end is pushed to at
        // least 5, capped at the last index.
        if (startPos <= 0) {
            startPos = 0;
            endPos = Math.max(5, endPos);
            endPos = Math.min(endPos, xList.length - 1);
        }
        // If the end runs past the list, it is pinned to the last index, and the start is moved so
        // the span is at least 5 where possible, never below 0.
        if (endPos >= xList.length) {
            endPos = xList.length - 1;
            startPos = Math.min(endPos - 5, startPos);
            startPos = Math.max(0, startPos);
        }
        // Returns null when the aligned range lies wholly outside the list; otherwise it returns
        // the same four-value layout as the getRealposition methods.
        if (startPos < xList.length && endPos >= 0) {
            result = new int[4];
            result[0] = (int) xList[startPos];
            result[1] = (int) xList[endPos];
            result[2] = startPos;
            result[3] = endPos;
        }
        return result;
    }


    public void setKlineGraphSettled(FormSectionKlineUnit.KlineGraphSettled kgSettled) {
        sectionKlineUnit.setKlineGraphSettledListener(kgSettled);
    }

    public void setKlineDataReceive(FormSectionKlineUnit.OnKlineUnitDataReceive receiveListener) {
        sectionKlineUnit.setDataReceiveListener(receiveListener);
    }

    public void setKlineUnitRemainOldIndex(boolean remainOldIndex) {
        sectionKlineUnit.setRemainOldIndex(remainOldIndex);
    }

    public void setKlineUnitIsTheEndPosOnTheScreen(boolean isTheEndPosOnTheScreen) {
        sectionKlineUnit.setEndPosOnScreen(isTheEndPosOnTheScreen);
    }

    public boolean dataReceived() {
        // True once the section unit holds a data model; emptyView makes it false again.
        return sectionKlineUnit.getDataModel() != null;
    }
}
