/*
 * Chooses the curve whose sharing data a chart graph should use, by scanning the indicator units
 * under the graph's root view. It first searches backward for a visible unit showing one of a
 * fixed set of indicator IDs. Only if none qualifies does it fall back to the first visible
 * indicator unit with any curve. When neither search finds a curve, callers get a freshly
 * constructed CurveGraphSharingData rather than null.
 */
package com.evtanix.android.biz_quote.indicator.process.helper;

import android.view.View;

import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveGraphSharingData;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.CurveView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.TechUnit;

import java.util.List;

public class ShareDataHelper {
    
    public static CurveGraphSharingData getSharingData(CurveGraph curveGraph) {
        return buildSharingData(curveGraph);
    }
    
    /**
     * result is returned only as the fallback. When a curve is found, that curve's own sharing
     * data is returned and the new object is discarded.
     */
    private static CurveGraphSharingData buildSharingData(CurveGraph curveGraph) {
        CurveGraphSharingData result = new CurveGraphSharingData();
        CurveDataBase curveData = findCurveObj(curveGraph);
        if (curveData == null) {
            return result;
        }
        return curveData.getSharingData();
    }
    
    /**
     * A supported indicator anywhere in the list wins over a visible unsupported one that appears
     * earlier, because the fallback runs only when the ID-filtered search returns null.
     */
    private static CurveObj findCurveObj(CurveGraph curveGraph) {
        CurveObj primaryCurveObj = findCurveObjFromRoot(curveGraph);
        if (primaryCurveObj != null) {
            return primaryCurveObj;
        }
        return findFirstVisibleCurveObj(curveGraph);
    }
    
    private static CurveObj findCurveObjFromRoot(CurveGraph curveGraph) {
        // getParentUnit() is dereferenced unguarded, so the graph must already belong to a parent
        // unit. Only a missing root view is handled.
        CurveViewGroup rootView = curveGraph.getParentUnit().getRootView();
        if (rootView == null) {
            return null;
        }
        
        List<CurveView> childList = rootView.getChilds();
        if (childList == null || childList.isEmpty()) {
            return null;
        }
        
        return findTechCurveObj(childList);
    }
    
    // 从后往前查找可见且为指定指标的曲线数据
    private static CurveObj findTechCurveObj(List<CurveView> childList) {
        // Scanning from the end means the last matching unit in child order wins when several
        // supported indicators are visible.
        for (int i = childList.size() - 1; i >= 0; i--) {
            CurveView childView = childList.get(i);
            // Only VISIBLE counts as visible. Hidden indicators are skipped even if
            // their ID is supported.
            if (childView instanceof TechUnit && childView.getVisibleAblity() == View.VISIBLE) {
                CurveUnit techUnit = (TechUnit) childView;
                CurveObj curveObj = techUnit.getCurveObj();
                if (curveObj != null && isSupportedTech(techUnit.getCurrentTechId())) {
                    return curveObj;
                }
            }
        }
        return null;
    }
    
    /**
     * The supported IDs are 7135 through 7139. Both groups are or-ed, so they are treated alike
     * here.
     */
    private static boolean isSupportedTech(int techId) {
        return isPrimaryTech(techId) || isSpecialTech(techId);
    }
    
    private static boolean isPrimaryTech(int techId) {
        return techId == 7136 || techId == 7137 || techId == 7139 || techId == 7138;
    }
    
    private static boolean isSpecialTech(int techId) {
        return techId == 7135;
    }
    
    /**
     * Unlike the primary search, this one scans forward and ignores the indicator ID. It returns
     * the first visible TechUnit's curve that is not null.
     */
    private static CurveObj findFirstVisibleCurveObj(CurveGraph curveGraph) {
        CurveViewGroup rootView = curveGraph.getParentUnit().getRootView();
        if (rootView == null) {
            return null;
        }
        
        List<CurveView> childList = rootView.getChilds();
        if (childList == null || childList.isEmpty()) {
            return null;
        }
        
        // A null curve here is skipped, so later visible units are still considered.
        for (CurveView childView : childList) {
            // Unlike the primary search, this one reads the mVisibleablity field directly rather
            // than calling getVisibleAblity().
            if (childView instanceof TechUnit && childView.mVisibleablity == View.VISIBLE) {
                CurveObj curveObj = ((TechUnit) childView).getCurveObj();
                if (curveObj != null) {
                    return curveObj;
                }
            }
        }
        return null;
    }
}
