/*
 * Implements the four move callbacks for one CurveGraph, turning a touch index relative to the
 * visible window into an absolute bar index. Scroll looks up buy/sell deal info for that bar's
 * date. Fling checks whether that date equals the ChiNext registration date. Zoom moves the left
 * floater between axis sides. Index change collects the ex-rights names whose dates fall on that
 * bar. Three of the handlers reset their output first, so an early return leaves that state
 * cleared; the bar dates come from data7 of curve item 1.
 */
package com.evtanix.android.biz_quote.charts.curve.view.imp;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveFloater;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointUtils;
import com.evtanix.android.group.ChinextRevolutionGroupHandler;
import com.evtanix.util.Log;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 根据图形位置计算创业板注册状态、买卖点成交信息、浮层方向和除复权信息
 */
public class GraphMovingImp extends BaseGraphMovingProcess {

    /**
     * Trailing marker removed from each ex-rights name before it is stored.
     */
    private static final String SUFFIX = "$";
    private static final String LOG_TAG = "GraphMovingImp";

    public GraphMovingImp(CurveGraph curveGraph) {
        super();
        // A null graph fails here, at construction, rather than later in the handlers.
        Objects.requireNonNull(curveGraph, "curveGraph can not be null!");
        this.curveGraph = curveGraph;
    }

    @Override
    public void onGraphFlingStart(int index) {
        // Cleared first so that every early return below reports false.
        chinextState = false;

        // getCurveUnit throws when the graph has no CurveUnit parent, so this check can throw
        // rather than return.
        if (curveGraph == null
                || !(getCurveUnit() instanceof KlineUnit)
                || index == -1) {
            return;
        }

        // Only period 5 is checked; for other periods the flag stays false.
        if (getCurveUnit().getCurrentPeriod() != 5) {
            return;
        }

        CurveObj curveObj = curveGraph.getCurveObj();
        CurveDataGraphModel graphModel = curveGraph.getGraphModel();
        if (curveObj == null || graphModel == null) {
            return;
        }

        // Only stocks that isSzCode30 accepts for their code and market can be flagged.
        if (!StockMarketUtils.isSzCode30(curveObj.getStockCode(), curveObj.getMarketId())) {
            return;
        }

        double[] dateArray = null;
        CurveObj.EQCurveItemData curveItemData = curveObj.getEqCurveItemData(1);
        if (curveItemData != null) {
            dateArray = curveItemData.getData7();
        }

        if (dateArray == null || dateArray.length == 0) {
            Log.debug(LOG_TAG, "setChinextRegisterState(): dateArray is null");
            return;
        }

        // Adds the window start and caps at the last bar: with start 100, end 150 and index 60,
        // the result is 160, capped to 149.
        int index2 = index + graphModel.getStart();
        index2 = Math.min(index2, graphModel.getEnd() - 1);
        if (index2 < 0 || index2 >= dateArray.length) {
            return;
        }
        // The date is truncated to int before it is compared with the registration date.
        int currentTime = (int) dateArray[index2];
        chinextState = currentTime == ChinextRevolutionGroupHandler.Companion.getInstance().getRevolutionDate();
    }

    @Override
    public void onGraphScrolled(int index) {
        // Hidden first so that any early return leaves no deal info visible.
        tradeDealInfo.setShowTradeDealInfo(false);

        if (curveGraph == null || !(getCurveUnit() instanceof KlineUnit) || index == -1) {
            return;
        }
        CurveDataBase curveObj = curveGraph.getCurveObj();
        CurveDataGraphModel graphModel = curveGraph.getGraphModel();
        if (curveObj == null || graphModel == null) {
            return;
        }

        double[] dateArray = null;
        CurveObj.EQCurveItemData curveItemData = curveObj.getEqCurveItemData(1);
        if (curveItemData != null) {
            dateArray = curveItemData.getData7();
        }

        if (dateArray == null || dateArray.length == 0) {
            return;
        }

        int index2 = index + graphModel.getStart();
        index2 = Math.min(index2, graphModel.getEnd() - 1);

        if (index2 < 0 || index2 >= dateArray.length) {
            return;
        }
        // Cast to long here, unlike the int cast in the fling handler, before matching against the
        // buy/sell point data.
        long currentTime = (long) dateArray[index2];
        KlineBSPointUtils.fillTradeDealInfo(curveGraph.getKbsPointDataModel(), tradeDealInfo, currentTime);
    }

    @Override
    public void onGraphZoomed(int index) {
        if (curveGraph == null) {
            return;
        }

        CurveFloater floater = curveGraph.getLeftFloater();
        // Only floaters with dynamic direction move; others keep their side.
        if (floater == null || !floater.isDynamicDirection()) {
            return;
        }

        int start = getCurveUnit().getPageZoomIndex();
        int drawCount = getCurveUnit().getDrawCount(start);
        // A drawCount of -1, or an index outside 0 to drawCount - 1, leaves the floater unchanged.
        if (drawCount == -1 || index < 0 || index >= drawCount) {
            return;
        }

        // The floater switches between TYPE_RIGHT_AXIS and TYPE_LEFT_AXIS around the first third
        // of the drawn bars; with 90 bars the switch falls at index 30.
        if (floater.getType() == CurveFloater.TYPE_RIGHT_AXIS) {
            if (index >= drawCount / 3.0f) {
                floater.setType(CurveFloater.TYPE_LEFT_AXIS);
            }
        } else if (floater.getType() == CurveFloater.TYPE_LEFT_AXIS) {
            if (index < drawCount / 3.0f) {
                floater.setType(CurveFloater.TYPE_RIGHT_AXIS);
            }
        }
    }

    @Override
    public void onGraphIndexChanged(int index) {
        // Cleared first; cfqNames is only cleared after the struct and content checks pass, so
        // this flag is what hides stale names after an early return.
        cfqInfo.hasCfq = false;

        if (curveGraph == null || !(getCurveUnit() instanceof KlineUnit) || index == -1) {
            return;
        }
        CurveDataBase curveObj = curveGraph.getCurveObj();
        CurveDataGraphModel graphModel = curveGraph.getGraphModel();
        if (curveObj == null || graphModel == null) {
            return;
        }

        double[] dateArray = null;
        CurveObj.EQCurveItemData curveItemData = curveObj.getEqCurveItemData
                (1);
        if (curveItemData != null) {
            dateArray = curveItemData.getData7();
        }

        if (dateArray == null || dateArray.length == 0) {
            Log.debug(LOG_TAG, "setCFQState():dateArray is null");
            return;
        }

        int start = graphModel.getStart();
        int end = graphModel.getEnd();
        // Guards the reads of dateArray[start] and dateArray[end - 1]: end must be non-zero and
        // within the array, and start must be inside it.
        if (end == 0 || dateArray.length <= start || dateArray.length < end) {
            return;
        }

        CurveObj.EQCurveItemData cqItemData = curveObj.getEqCurveItemData(
                36865);
        // Ex-rights events come from a separate curve item; without it nothing can be matched.
        if (cqItemData == null) {
            return;
        }
        ArrayList<Integer> pos = new ArrayList<>();
        // The dates of the first and last visible bars bound the event search.
        double startTime = dateArray[start];
        double endTime = dateArray[end - 1];

        index = index + start;
        index = Math.min(index, end - 1);
        double pointTime = dateArray[index];

        int period = getCurveUnit().getCurrentPeriod();
        CurveObj.CQStruct struct = null;
        if (cqItemData.getExtData() instanceof CurveObj.CQStruct) {
            struct = (CurveObj.CQStruct) cqItemData.getExtData();
            int[] timeArray = struct.getTime();
            if (timeArray != null && timeArray.length > 0) {
                // For periods in range, each event inside the visible span is mapped to its bar by
                // findIndex, and every event on the touched bar is kept, so several names can
                // match.
                if (CurveUtil.isPeriodInRange(period)) {
                    for (int i = 0; i < timeArray.length; i++) {
                        if (timeArray[i] >= startTime && timeArray[i] <= endTime) {
                            int currentIndex = CurveUtil.findIndex(start, end - 1, dateArray, timeArray[i]);
                            if (currentIndex == index) {
                                pos.add(i);
                            }
                        }
                    }
                } else {
                    // Otherwise the bar date is divided by 10000 and truncated before comparing
                    // with event times (123456789 becomes 12345), and only the first match is
                    // kept.
                    int pointTime2 = (int) (pointTime / 10000);
                    for (int i = 0; i < timeArray.length; i++) {
                        if (timeArray[i] == pointTime2) {
                            pos.add(i);
                            break;
                        }
                    }
                }
            }
        }

        if (cfqInfo == null || struct == null) {
            return;
        }
        // Names are parallel to the time array: each saved position indexes cfqContents directly,
        // and positions past its end are skipped.
        String[] cfqContents = struct.getPxxcontent();
        if (cfqContents == null || cfqContents.length <= 0) {
            return;
        }

        cfqInfo.cfqNames.clear();
        for (int i = 0; i < pos.size(); i++) {
            int p = pos.get(i);
            if (cfqContents.length > p) {
                // Set only when at least one matched position has a name entry.
                cfqInfo.hasCfq = true;
                String temp = cfqContents[p];
                // Only a trailing "$" is stripped; a null entry is still added as null.
                if (temp != null && temp.endsWith(SUFFIX)) {
                    temp = temp.substring(0, temp.length() - 1);
                }
                cfqInfo.cfqNames.add(temp);
            }
        }
    }
}
