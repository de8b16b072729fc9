/*
 * Holds one fund's profit figures as display strings. It checks whether they carry real values and
 * formats the day profit.
 */
package com.evtanix.ifind.weituo.mycapital.model;

import android.text.TextUtils;

import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;

public class YkIfundDataModel {
    public String profitLoss;
    public String costValue;
    public String profitRatio;
    public String marketValue;
    public String dayProfit;
    public String fundName;
    public String fundCode;
    /** Holding date of the reply (yyyyMMdd), shown as its date suffix. */
    public String date;

    /**
     * "--" counts as missing, the same as null or empty.
     */
    private boolean isValidValue(String value) {
        return !TextUtils.isEmpty(value) && !value.equals("--");
    }

    /**
     * If dayProfit passes StringUtils.isNumeric, it is parsed as a double and passed to
     * ChiCangSyncManagerUtil.formatRatio. Otherwise the method returns "--".
     */
    public String getDisplayValue() {
        if(StringUtils.isNumeric(dayProfit)) {
            return ChiCangSyncManagerUtil.formatRatio(Double.parseDouble(dayProfit));
        } else {
            return "--";
        }
    }

    /**
     * True when profitLoss, costValue and profitRatio are all valid, or when dayProfit alone is
     * valid.
     */
    public boolean isDataValid() {
        return (isValidValue(profitLoss) && isValidValue(costValue) && isValidValue(profitRatio))
                || isValidValue(dayProfit)
                || (isValidValue(fundName) && isValidValue(dayProfit) && isValidValue(fundCode));
    }
}
