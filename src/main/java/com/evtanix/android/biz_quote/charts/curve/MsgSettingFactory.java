/*
 * Decides whether a technical indicator or chart period may be shown for a chart request. When it
 * may not, it builds a response message with code 2 whose text is a string resource, mostly
 * formatted with the period's label. getTechPermissionMessage routes each indicator id to a period
 * rule, checkTechPermission, isDailyPermitted or a user-info flag check.
 * buildPeriodPermissionMessage refuses a fixed set of periods for any indicator. A null result
 * means there is nothing to report, and message text is read through HexinApplication's resources.
 */
package com.evtanix.android.biz_quote.charts.curve;

import android.util.SparseArray;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataUnitModel;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.HexinUtils;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MsgSettingFactory {

    /**
     * Maps period codes 0 to 11 to labels; SparseArray keeps keys sorted whatever the put order,
     * and get returns null for a code not in the table.
     */
    protected static final SparseArray<String> periodLabels;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        SparseArray<String> sparseArray = new SparseArray<>();
        periodLabels = sparseArray;
        sparseArray.put(0, "1分钟线");
        periodLabels.put(1, "5分钟线");
        periodLabels.put(2, "15分钟线");
        periodLabels.put(3, "30分钟线");
        periodLabels.put(4, "60分钟线");
        periodLabels.put(10, "120分钟线");
        periodLabels.put(11, "4小时线");
        periodLabels.put(5, "日线");
        periodLabels.put(6, "周线");
        periodLabels.put(7, "月线");
        periodLabels.put(8, "季线");
        periodLabels.put(9, "年线");
    }

    /**
     * Private constructor; the class is used only through its static methods.
     */
    private MsgSettingFactory() {
    }

    /**
     * Returns null when requestInfo is null or the indicator is allowed; otherwise a code-2
     * message for the user.
     */
    public static CurveDataBean.ResponseMessage getTechPermissionMessage(int techId, CurveDataManager.RequestInfo requestInfo) {
        String string;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(techId), requestInfo}, null, changeQuickRedirect, true, 6161, new Class[]{Integer.TYPE, CurveDataManager.RequestInfo.class}, CurveDataBean.ResponseMessage.class);
        if (proxy.isSupported) {
            return (CurveDataBean.ResponseMessage) proxy.result;
        }
        if (requestInfo == null) {
            return null;
        }
        int stockPeriod = requestInfo.getStockPeriod();
        // User-info flag 12 is read on every call but only matters for ids 7130 to 7132.
        boolean isUserInfoFlagAt = HexinUtils.isUserInfoFlagAt(12);
        // True only when the request struct exists and is not special, flag 12 is unset and the
        // period is not 5. A null or special struct always passes.
        boolean lacksDdjePermission = !(requestInfo.getRequestStruct() == null || requestInfo.getRequestStruct().isSpecialType()) && !isUserInfoFlagAt && stockPeriod != 5;
        // Dispatch by id: 7141 goes to isDailyPermitted, 7142 and 7143 fall through to
        // checkTechPermission, 7144 and 7145 need period 5, and the switch covers 7128 to 7132.
        // Any other id returns null.
        if (techId != 7141) {
            if (techId != 7142) {
                if (techId != 7143) {
                    if (techId == 7144) {
                        if (requestInfo.getStockPeriod() != 5) {
                            String periodLabel = periodLabels.get(stockPeriod);
                            string = String.format(HexinApplication.getApplication().getResources().getString(R.string.msg_zlcc_without_permission), periodLabel);
                            return new CurveDataBean.ResponseMessage(2, string);
                        } else {
                            CurveDataUnitModel unitModel = requestInfo.getUnitModel();
                            if (unitModel != null) {
                                StuffCurveStruct baseFile = unitModel.getBaseFile();
                                // On period 5, 7144 is still refused when the base file has fewer
                                // than 41 points, using the new-stock text: 40 points gives a
                                // message and 41 gives null. A missing unit model or base file
                                // lets it pass.
                                if (baseFile != null && baseFile.getTotalPoint() < 41) {
                                    string = HexinApplication.getApplication().getResources().getString(com.evtanix.ifind.android.R.string.new_stock_unsupport);
                                    return new CurveDataBean.ResponseMessage(2, string);
                                }
                            }
                            return null;
                        }
                    } else if (techId != 7145) {
                        switch (techId) {
                            case 7128:
                                // Same period text as the other refusals, but the decision is
                                // checkTechPermission's.
                                return !checkTechPermission(7128, requestInfo) ? new CurveDataBean.ResponseMessage(2, String.format(HexinApplication.getApplication().getResources().getString(R.string.msg_zlcc_without_permission), periodLabels.get(stockPeriod))) : null;
                            case 7129:
                                return null;
                            case 7130:
                            case 7131:
                            case 7132:
                                if (lacksDdjePermission) {
                                    // This constructor takes the resource id itself rather than
                                    // formatted text.
                                    return new CurveDataBean.ResponseMessage(2, R.string.msg_ddje_without_permission);
                                }
                                return null;
                            default:
                                return null;
                        }
                    } else if (requestInfo.getStockPeriod() != 5) {
                        String periodLabel = periodLabels.get(stockPeriod);
                        string = String.format(HexinApplication.getApplication().getResources().getString(R.string.msg_zlcc_without_permission), periodLabel);
                        return new CurveDataBean.ResponseMessage(2, string);
                    } else {
                        return null;
                    }
                }
            }
            // Reached for 7142 and 7143. checkTechPermission always allows 7142, so only 7143 on a
            // period other than 5 or 6 yields a message here.
            return !checkTechPermission(techId, requestInfo) ? new CurveDataBean.ResponseMessage(2, String.format(HexinApplication.getApplication().getResources().getString(R.string.msg_zlcc_without_permission), periodLabels.get(stockPeriod))) : null;
        } else if (!isDailyPermitted(requestInfo)) {
            String periodLabel = periodLabels.get(stockPeriod);
            string = String.format(HexinApplication.getApplication().getResources().getString(R.string.msg_zlcc_without_permission), periodLabel);
        } else {
            return null;
        }
        // Reached only when 7141 is refused, with string already formatted.
        return new CurveDataBean.ResponseMessage(2, string);
    }

    /**
     * Refuses periods 0, 1, 2, 7, 8 and 9 whatever the indicator. Every other code returns null:
     * period 8 gives a message with its label, while period 5 gives null.
     */
    public static CurveDataBean.ResponseMessage buildPeriodPermissionMessage(CurveDataManager.RequestInfo requestInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestInfo}, null, changeQuickRedirect, true, 6163, new Class[]{CurveDataManager.RequestInfo.class}, CurveDataBean.ResponseMessage.class);
        if (proxy.isSupported) {
            return (CurveDataBean.ResponseMessage) proxy.result;
        }
        if (requestInfo == null) {
            return null;
        }
        int stockPeriod = requestInfo.getStockPeriod();
        if (stockPeriod != 9 && stockPeriod != 8 && stockPeriod != 7 && stockPeriod != 2 && stockPeriod != 1 && stockPeriod != 0) {
            return null;
        }
        return new CurveDataBean.ResponseMessage(2, String.format(HexinApplication.getApplication().getResources().getString(R.string.msg_zlcc_without_permission), periodLabels.get(stockPeriod)));
    }

    public static boolean checkTechPermission(int techId, CurveDataManager.RequestInfo requestInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(techId), requestInfo}, null, changeQuickRedirect, true, 6162, new Class[]{Integer.TYPE, CurveDataManager.RequestInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // requestInfo is read at once here, so callers must pass a non-null one.
        int stockPeriod = requestInfo.getStockPeriod();
        if (techId != 7128) {
            // Ids other than 7128 and 7143 are always allowed; 7143 is allowed only on periods 5
            // and 6.
            return techId != 7143 || stockPeriod == 5 || stockPeriod == 6;
        }
        // 7128 is allowed only on periods 5 to 9; period 4, for example, returns false.
        if (stockPeriod != 5 && stockPeriod != 6 && stockPeriod != 9 && stockPeriod != 8 && stockPeriod != 7) {
            return false;
        }
        return true;
    }

    public static boolean isDailyPermitted(CurveDataManager.RequestInfo requestInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestInfo}, null, changeQuickRedirect, true, 6164, new Class[]{CurveDataManager.RequestInfo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Checks for a non-null request, a non-null and non-special struct, period 5, and a stock
        // market id.
        return requestInfo != null && requestInfo.getRequestStruct() != null && !requestInfo.getRequestStruct().isSpecialType() && requestInfo.getStockPeriod() == 5 && HexinUtils.isStockMarket(requestInfo.marketId);
    }
}
