/*
 * Static helpers for the zone statistics curve. One checks whether a curve response still matches
 * a request by stock code and period. The other finds a tech line's description by its first data
 * id.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.zonestat.request.SingleReqStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.ListUtils;

import java.util.List;

public class ZoneStatUtil {

    private ZoneStatUtil() {
    }

    /**
     * Returns false when either argument is null. Each check is skipped when the response lacks
     * that key, so a response with neither key matches any request.
     */
    public static boolean isMatchRequest(StuffCurveStruct curveStruct, SingleReqStruct singleReqStruct) {
        if (curveStruct != null && singleReqStruct != null) {
            String currentCode = singleReqStruct.stockCode;
            if (curveStruct.containsData(4)) {
                Object stockCodeObj = curveStruct.getExtData(4);
                // A value under key 4 that is not a String is not compared and does not cause a
                // rejection.
                if (stockCodeObj instanceof String && !TextUtils.equals(currentCode, (String) stockCodeObj)) {
                    return false;
                }
            }
            String currentPeriod = singleReqStruct.period;
            if (curveStruct.containsData(32769)) {
                // String.valueOf turns a null value into the text "null". A null request period
                // never equals the response string, so it rejects.
                String responsePeriod = String.valueOf(curveStruct.getExtData(32769));
                if (!responsePeriod.equals(currentPeriod)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    public static CurveLineParser.EQCurveLineDesc findLineDescByDataId(@androidx.annotation.Nullable List<TechLine> techLineList, int dataId) {
        if (ListUtils.isEmptyList(techLineList)) {
            return null;
        }

        CurveLineParser.EQCurveLineDesc result = null;
        TechLine curTechLine;
        // The loop never breaks, so when several lines share the id the last one wins: matches at
        // indices 1 and 3 return the description at index 3.
        for (int i = 0; i < techLineList.size(); i++) {
            curTechLine = techLineList.get(i);
            if (curTechLine.getLineDesc().getDataId(0) == dataId) {
                result = curTechLine.getLineDesc();
            }
        }
        return result;
    }

}
