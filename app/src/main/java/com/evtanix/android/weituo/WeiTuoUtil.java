/*
 * Static helpers for the trading screens: fetching buy/sell point models, checking several
 * references for null, testing a value against a range with chosen open or closed ends, and
 * recognising Hong Kong stocks by code.
 */
package com.evtanix.android.weituo;

import com.evtanix.android.weituo.model.BSPointModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.WeituoSingleNetWorkClientManager;

import java.util.List;

/**
 * 委托辅助类，提供一些静态方法辅助其他类的编写
 */
public class WeiTuoUtil {

    /**
     * Selectors for isInRange, naming which ends of the range are inclusive; any other value is
     * treated like LIMIT_TYPE_CLOSED.
     */
    public static final int LIMIT_TYPE_OPEN = 0;          // 开区间
    public static final int LIMIT_TYPE_LEFT_CLOSED = 1;   // 左闭右开
    public static final int LIMIT_TYPE_RIGHT_CLOSED = 2;  // 左开右闭
    public static final int LIMIT_TYPE_CLOSED = 3;        // 闭区间

    public static List<BSPointModel> getBsPointList(EQBasicStockInfo currentStock, boolean isCheckValidate) {
        // Delegates to the same-named utility class in the ifind package and returns its list as
        // is.
        return com.evtanix.ifind.weituo.WeiTuoUtil.getBsPoints(currentStock, isCheckValidate);
    }

    public static boolean allNotNull(Object... params) {
        // A null array or a call with no arguments counts as false, so allNotNull() alone never
        // returns true.
        if (params == null || params.length <= 0) {
            return false;
        }

        for (Object param : params) {
            if (param == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断股票是否支持该交易
     */
    public static boolean isStockSupported(EQBasicStockInfo stockInfo) {
        return false;
    }

    public static void resetWeituoClient() {
        WeituoSingleNetWorkClientManager.getInstance().requestData(null);
    }

    /**
     * 判断val是否在min，max区间内
     * @param val 待判断的值
     * @param min 最小值
     * @param max 最大值
     * @param limitType 区间类型
     */
    public static boolean isInRange(double val, double min, double max, int limitType) {
        // For val 5 in the range 5 to 10, LEFT_CLOSED and CLOSED give true while OPEN and
        // RIGHT_CLOSED give false.
        if (limitType == LIMIT_TYPE_OPEN) {
            return val > min && val < max;
        } else if (limitType == LIMIT_TYPE_LEFT_CLOSED) {
            return val >= min && val < max;
        } else if (limitType == LIMIT_TYPE_RIGHT_CLOSED) {
            return val > min && val <= max;
        } else {
            return val >= min && val <= max;
        }
    }

    /**
     * 是否港股（交易返回的5位数字代码或带HK前缀的代码）
     */
    public static boolean isHKStock(EQBasicStockInfo stockInfo) {
        // A null stock returns false without calling HexinUtils, so callers need no null check of
        // their own.
        return stockInfo != null && HexinUtils.isHkStock(stockInfo.mStockCode);
    }
}
