/*
 * Holds one month's profit summary for an account, including yield rate, opening assets and
 * profit. fromJson and toJson use the same keys, so a saved model reads back with the same fields.
 * isStale compares the update date with the latest trade date to decide whether the data needs a
 * refresh.
 */
package com.evtanix.ifind.weituo.ykfx;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.tradedate.TradeDateHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DangYueYingKuiDataModel {

    public double historyYieldRate; //历史收益率
    public String beginningAssets; //期初总资产
    public double profitLoss; //总盈亏

    public String result; //结果标识
    public String date; //日期

    public String userId; //用户ID
    public String fundAccount; //资金账号
    public String updateDate; //数据更新时间

    private DangYueYingKuiDataModel() {
    }

    public DangYueYingKuiDataModel(double historyYieldRate, String beginningAssets,
                                   double profitLoss, String result,
                                   String userId, String fundAccount,
                                   String date, String updateDate) {
        this.historyYieldRate = historyYieldRate;
        this.beginningAssets = beginningAssets;
        this.profitLoss = profitLoss;
        this.result = result;
        this.userId = userId;
        this.fundAccount = fundAccount;
        this.date = date;
        this.updateDate = updateDate;
    }

    /**
     * Returns null for null input. Missing numeric keys become NaN through optDouble, and missing
     * string keys become "" through optString.
     */
    static DangYueYingKuiDataModel fromJson(JSONObject json) {
        DangYueYingKuiDataModel model = null;
        if (json != null) {
            model = new DangYueYingKuiDataModel();
            model.historyYieldRate = json.optDouble("lssyl");
            model.beginningAssets = json.optString("qczs");
            model.profitLoss = json.optDouble("yk");
            model.result = json.optString("result");
            model.date = json.optString("date");
            model.userId = json.optString("userid");
            model.fundAccount = json.optString("account");
            model.updateDate = json.optString("update");
        }
        return model;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // NaN is skipped because JSONObject.put rejects it with JSONException, which would
            // stop the remaining fields from being written. A skipped key reads back as NaN, so
            // the round trip keeps the value.
            if (!Double.isNaN(historyYieldRate)) {
                json.put("lssyl", historyYieldRate);
            }
            json.put("qczs", beginningAssets);
            if (!Double.isNaN(profitLoss)) {
                json.put("yk", profitLoss);
            }
            json.put("result", result);
            json.put("date", date);
            json.put("userid", userId);
            json.put("account", fundAccount);
            json.put("update", updateDate);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return json;
    }

    /**
     * Both the user id and the fund account must be non-empty.
     */
    boolean hasAccount() {
        return (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(fundAccount));
    }

    /**
     * Day-level compare: an update dated before the latest trade date is stale, while the same day
     * counts as fresh.
     */
    public boolean isStale() {
        long todayTime = DateUtil.dateToTimestamp(TradeDateHelper.getInstance().getLatestTradeDate(true), "yyyyMMdd");
        long updateTime = DateUtil.dateToTimestamp(updateDate, "yyyyMMdd");
        return updateTime < todayTime;
    }

    @Override
    public String toString() {
        // updateDate is not included in this text.
        return "lssyl=" + historyYieldRate + ",qczs=" + beginningAssets
                + ",yk=" + profitLoss + ",result=" + result
                + ",userId=" + userId + ",zjzh=" + fundAccount
                + ",date=" + date;
    }


}
