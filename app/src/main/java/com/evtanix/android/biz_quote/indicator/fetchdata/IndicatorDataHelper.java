/*
 * Static helpers for indicator data requests on curves: building a string key for a request,
 * reading a curve's data array, getting or lazily creating the request's color-text model,
 * checking that an indicator supports the request's period and adjust mode, and gathering a
 * curve's data series into a map keyed by data id. Each helper first asks PatchProxy and returns
 * its result in place of the body when it reports the call as supported. The adjust mode used for
 * keys and validation comes from the runtime curve data reached through CurveNeedProxyUtil, not
 * from the request.
 */
package com.evtanix.android.biz_quote.indicator.fetchdata;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataUnitModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.processor.formula.FormulaProcessor;
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService;
import com.evtanix.ifind.android.R;
import com.evtanix.util.data.IntHashtable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.HashMap;
import java.util.Map;

public class IndicatorDataHelper {
    private static final int DATA_INDEX_PRICE = 10085;
    public static ChangeQuickRedirect changeQuickRedirect;

    IndicatorDataHelper() {
    }

    @NonNull
    static String buildRequestKey(CurveDataManager.RequestInfo requestParam) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestParam}, (Object) null, changeQuickRedirect, true, 14345, new Class[]{CurveDataManager.RequestInfo.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Joins stock code, market id, period name and adjust-mode name with underscores: parts A,
        // B, C and D give "A_B_C_D", so two requests differing only in the current adjust mode get
        // different keys.
        return requestParam.stockCode + "_" + requestParam.marketId + "_" + IndicatorParamTransform.getPeriodName(requestParam.stockPeriod) + "_" + IndicatorParamTransform.getQuanStatName(CurveNeedProxyUtil.curveNeedProxyApi.RuntimeDataManager_getInstance().getCurveData().getAdjustMode());
    }

    static double[] getRequestData(CurveDataManager manager, CurveDataManager.RequestInfo requestParam) {
        CurveObj curveObj;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager, requestParam}, (Object) null, changeQuickRedirect, true, 14348, new Class[]{CurveDataManager.class, CurveDataManager.RequestInfo.class}, double[].class);
        if (proxy.isSupported) {
            return (double[]) proxy.result;
        }
        // A null manager, a null request, or no curve for that stock code and period (the period
        // turned into a string) all give an empty array rather than null.
        if (manager == null || requestParam == null || (curveObj = manager.getCurveObj(requestParam.stockCode, "" + requestParam.stockPeriod)) == null) {
            return new double[0];
        }
        // Otherwise the curve's series for data id 1 is returned.
        return curveObj.getDataArray(1);
    }

    static CurveColorTextModel getColorTextModel(CurveDataManager.RequestInfo requestParam) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestParam}, (Object) null, changeQuickRedirect, true, 14347, new Class[]{CurveDataManager.RequestInfo.class}, CurveColorTextModel.class);
        if (proxy.isSupported) {
            return (CurveColorTextModel) proxy.result;
        }
        // Returns null when the request has no unit model; the request itself must be non-null.
        CurveDataUnitModel unitModel = requestParam.getUnitModel();
        if (unitModel == null) {
            return null;
        }
        CurveColorTextModel showTextViewModel = unitModel.getShowTextViewModel();
        if (showTextViewModel != null) {
            return showTextViewModel;
        }
        // The new model is stored on the unit before it is returned, so later calls for the same
        // unit get this same object.
        CurveColorTextModel curveColorTextModel2 = new CurveColorTextModel();
        unitModel.setShowTextViewModel(curveColorTextModel2);
        return curveColorTextModel2;
    }

    /**
     * Returns true when the request must be rejected and false when it may proceed; a rejection
     * also reports an error message to the request's listener when one is set.
     */
    static boolean validateRequest(CurveDataManager.RequestInfo requestParam, FormulaProcessor processor, RequestStruct curveRequestStruct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestParam, processor, curveRequestStruct}, (Object) null, changeQuickRedirect, true, 14344, new Class[]{CurveDataManager.RequestInfo.class, FormulaProcessor.class, RequestStruct.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SystemIndicatorInfoListService systemIndicatorInfoListService = SystemIndicatorInfoListService.INSTANCE;
        // The period is checked before the adjust mode, so a request failing both reports only the
        // unsupported-period error.
        if (!systemIndicatorInfoListService.isPeriodSupported(processor.getIndicatorKey(), requestParam.stockPeriod)) {
            IndicatorDataListener indicatorDataListener = curveRequestStruct.getIndicatorDataListener();
            if (indicatorDataListener != null) {
                indicatorDataListener.onDataRequestError(new CurveDataBean.ResponseMessage(R.string.notsupport_period));
            }
            return true;
        }
        String quanStatName = IndicatorParamTransform.getQuanStatName(CurveNeedProxyUtil.curveNeedProxyApi.RuntimeDataManager_getInstance().getCurveData().getAdjustMode());
        if (systemIndicatorInfoListService.isAdjustTypeSupported(processor.getIndicatorKey(), quanStatName)) {
            return false;
        }
        IndicatorDataListener indicatorDataListener2 = curveRequestStruct.getIndicatorDataListener();
        if (indicatorDataListener2 != null) {
            indicatorDataListener2.onDataRequestError(new CurveDataBean.ResponseMessage(R.string.notsupport_adjust_type));
        }
        return true;
    }

    static Map<Integer, double[]> buildDataMap(CurveObj curveObj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{curveObj}, (Object) null, changeQuickRedirect, true, 14346, new Class[]{CurveObj.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        // For each id in the curve's EQ data table, ids other than 1 take their series from the
        // base file when one exists; id 1, or any id when there is no base file, takes the table
        // entry's data only if it is an EQCurveItemData. For example, keys {1, 7} with a base file
        // map 7 to the base file's series 7 and 1 to the table item's data.
        IntHashtable itemTable = curveObj.getEqDataTable();
        if (itemTable != null && itemTable.keyArray() != null) {
            int[] keyArray = itemTable.keyArray();
            for (int num : keyArray) {
                if (num != 1 && curveObj.getBaseFile() != null) {
                    hashMap.put(Integer.valueOf(num), curveObj.getBaseFile().getData(num));
                } else {
                    Object item = itemTable.get(Integer.valueOf(num));
                    if (item instanceof CurveObj.EQCurveItemData) {
                        hashMap.put(Integer.valueOf(num), ((CurveObj.EQCurveItemData) item).data);
                    }
                }
            }
        }
        // The base file's series 1 is also stored under 10085, the value of DATA_INDEX_PRICE, so
        // that series is present even when the table has no id 1 entry.
        if (curveObj.getBaseFile() != null) {
            double[] data = curveObj.getBaseFile().getData(1);
            if (data != null) {
                hashMap.put(10085, data);
            }
        }
        return hashMap;
    }
}
