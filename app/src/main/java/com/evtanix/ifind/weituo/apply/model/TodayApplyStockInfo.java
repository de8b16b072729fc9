/*
 * Holds one account's new-stock state for a day: limits, stock count, the one-key list, the
 * allotment list, tip texts, and flags recording which dialogs were shown or clicked. toJson and
 * fromJson round-trip it for local storage, and subclasses add their own keys through appendJson
 * and readExtraJson. The dialog checks combine these flags with list sizes, the current page and
 * the exchange clock (14:00 and 16:00). updateStockDataIfNeeded starts a new fetch through
 * AutoApplyStockManager when the stored data predates session state 3, and mergeFrom copies only
 * date, session state and stock count.
 */
package com.evtanix.ifind.weituo.apply.model;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.apply.subscribe.ApplyStockEntity;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleFileManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TodayApplyStockInfo {

    /**
     * Month-day string in MMdd form, stamped when a reply is parsed; empty until then.
     */
    String date = "";

    /**
     * Session state from WeituoDateTimeManager at the moment the data was taken;
     * updateStockDataIfNeeded compares it with the current state.
     */
    int dataTime;

    // 信息面板要展示的字段
    int huLimit = -1;

    /**
     * -1 until filled; a reply or stored JSON lacking the key yields 0 instead.
     */
    int shenLimit = -1;

    boolean hideEdu = false;

    // 当前可打新的新股数量
    int todayNewStockSize = -1;

    // 是否已经弹出过中签弹窗了
    boolean hasShowZhongQianDialog = false;

    // 是否已经弹出过中签缴款弹窗了
    boolean hasShowZhongQianPayDialog = false;

    // 是否已经弹出过自动申购弹窗了
    boolean hasShowAutoApplyDialog = false;

    /**
     * Persisted through toJson and fromJson alongside the dialog flags.
     */
    boolean hasClickApplyZhongQian = false;

    boolean hasClickApply = false;

    // 新股申购提醒弹窗的文案，为空时使用默认文案
    String newStockNotifyContent;

    // 一键申购列表
    List<ApplyStockEntity> autoStockList = new ArrayList<>();

    // 中签列表
    List<ApplyZhongQianModel> zhongQianStockList = new ArrayList<>();

    /**
     * Allotment tip texts: zqTip fields come from the non-trading-time prompt and zqPay fields
     * from the trading-time prompt.
     */
    String zqTipText = "";

    String zqPayText = "";

    String zqTipStockStr = "";

    String zqPayStockStr = "";

    // 一键弹窗新股申购 和 中签通知栏要显示的字段
    String totalMsgPH = "";

    String totalMsgZQ = "";

    /**
     * msgPH, msgZQ and msgSGFailed joined with CRLF.
     */
    String oneKeyResultDialogContent = "";

    // 新股申购通知栏标题
    String newStockNotifyTitle = "";

    /**
     * Uses the exchange clock from WeituoDateTimeManager and is true when that time is not before
     * the given hour and minute.
     */
    private boolean isAfterTime(int targetHour, int targetMin) {
        final long currentTime = WeituoDateTimeManager.getInstance().getTimeMillis(true);
        return !WeituoDateTimeManager.getInstance().isBeforeTime(currentTime, targetHour, targetMin);
    }

    /**
     * Called last inside toJson's try block, so subclass keys overwrite base keys of the same
     * name, and a JSONException here makes toJson return null.
     */
    abstract void appendJson(JSONObject jsonObject);

    /**
     * Several key names differ from the field names (hulimit, stocksize), and fromJson must read
     * the same names; returns null on any JSONException.
     */
    JSONObject toJson() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date", date);
            jsonObject.put("hulimit", huLimit);
            jsonObject.put("shenlimit", shenLimit);
            jsonObject.put("hideEdu", hideEdu);
            jsonObject.put("stocksize", todayNewStockSize);
            jsonObject.put("hasShowAutoApplyDialog", hasShowAutoApplyDialog);
            jsonObject.put("hasShowZhongQianDialog", hasShowZhongQianDialog);
            jsonObject.put("hasShowZhongQianPayDialog", hasShowZhongQianPayDialog);
            jsonObject.put("hasClickApplyZhongQian", hasClickApplyZhongQian);
            jsonObject.put("hasClickApply", hasClickApply);
            jsonObject.put("newStockNotifyTitle", newStockNotifyTitle);
            jsonObject.put("totalMsgPH", totalMsgPH);
            jsonObject.put("totalMsgZQ", totalMsgZQ);
            jsonObject.put("oneKeyResultDialogContent", oneKeyResultDialogContent);
            jsonObject.put("dataTime", dataTime);

            jsonObject.put("zqTipText", zqTipText);
            jsonObject.put("zqPayText", zqPayText);
            jsonObject.put("zqTipStockStr", zqTipStockStr);
            jsonObject.put("zqPayStockStr", zqPayStockStr);

            final JSONArray autoStockJsonArray = new JSONArray();
            for (ApplyStockEntity applyStockEntity : autoStockList) {
                autoStockJsonArray.put(applyStockEntity.toJson());
            }
            jsonObject.put("autoStockList", autoStockJsonArray);

            final JSONArray zhongQianStockJsonArray = new JSONArray();
            for (ApplyZhongQianModel applyZhongQianModel : zhongQianStockList) {
                zhongQianStockJsonArray.put(applyZhongQianModel.toJson());
            }
            jsonObject.put("zhongQianStockList", zhongQianStockJsonArray);

            appendJson(jsonObject);

        } catch (JSONException e) {
            Log.printStackTrace(e);
            return null;
        }

        return jsonObject;
    }

    abstract String formatTipText(String tipText);

    /**
     * A count of 3 gives "今日新股 <red>3</red> 只"; a count of 0 or -1 passes an empty string to the
     * subclass's formatTipText.
     */
    String getTipText() {
        String tipText = todayNewStockSize > 0
                ? String.format("今日新股 <red>%s</red> 只", String.valueOf(todayNewStockSize)) : "";
        return formatTipText(tipText);
    }

    /**
     * Only date, session state and stock count are copied, so the dialog flags and both lists
     * survive a merge.
     */
    void mergeFrom(TodayApplyStockInfo info) {
        Log.i(TAG, " mergeTodayApplyStockInfo");
        if (info == null) {
            return;
        }
        this.dataTime = info.dataTime;
        this.date = info.date;
        this.todayNewStockSize = info.todayNewStockSize;
    }

    /**
     * 检查数据是否需要更新
     *
     * @return 是否需要更新
     */
    boolean updateStockDataIfNeeded() {
        // 检查开盘时间
        final int timeType = WeituoDateTimeManager.getInstance().getSessionState(true);
        Log.i(TAG, " needAndUpdateStockData currentTimeType=" + timeType + ",dataTimeType=" + dataTime);
        // Session states 3 and above count as closed; a refetch starts only when the stored data
        // is older. For example, dataTime 1 with timeType 3 requests and returns true, while
        // dataTime 3 returns false.
        final boolean isClosedTime = timeType >= 3;
        if (isClosedTime && dataTime < 3) {
            // With needsRefresh() false, the module data is requested first and the fetch runs in
            // the callback whatever isNeedRefreshData is.
            if (WTModuleFileManager.getInstance().needsRefresh()) {
                AutoApplyStockManager.getInstance().requestTodayApplyStock();
            } else {
                WTModuleFileManager.getInstance().requestXinGu(false, new WTModuleFileManager.IXinGuDataReceiveListener() {
                    @Override
                    public void onRefresh(boolean isNeedRefreshData) {
                        AutoApplyStockManager.getInstance().requestTodayApplyStock();
                    }
                });
            }
            // True means a fetch was started, not that new data has arrived.
            return true;
        }
        return false;
    }

    /** 是否有自动申购列表 */
    public boolean hasAutoStocks() {
        return WeiTuoUtil.listSize(autoStockList) > 0;
    }

    abstract boolean isApplyAvailable();

    boolean shouldShowAutoApplyDialog() {
        // Suppressed while the current page id is 2932, once already shown, or when the one-key
        // list is empty.
        return TradeProxy.getCurrentPageId() != 2932
                && !hasShowAutoApplyDialog
                && WeiTuoUtil.listSize(autoStockList) > 0;
    }

    boolean shouldShowZhongQianDialog() {
        // 未显示过，并且有中签
        if (!hasShowZhongQianDialog && WeiTuoUtil.listSize(zhongQianStockList) > 0 && isAfterTime(14, 0)) {
            return true;
        }
        // 中签提示开关开启，并且有中签
        return isZhongQianTipSwitchOn();
    }

    /**
     * 检查是否中签提示开关已经开启
     */
    boolean isZhongQianTipSwitchOn() {
        // The allotment and payment checks read the same key: 1 turns on the allotment tip, 2 the
        // payment tip, and either works only in debuggable builds.
        int switchNum = SPConfig.readInt(HXCommonContext.getContext()
                , "sp_name_tool_switch", "sp_key_zhongqian_switch"
                , 0);
        return WeiTuoUtil.listSize(zhongQianStockList) > 0 && switchNum == 1 && Log.debuggable;
    }

    boolean shouldShowZhongQianPayDialog() {
        // 未显示过，有中签，并且满足时间条件
        if (!hasShowZhongQianPayDialog && WeiTuoUtil.listSize(zhongQianStockList) > 0
                && isAfterTime(14, 0) && !isAfterTime(16, 0)) {
            return true;
        }
        // 中签缴款提示开关开启，并且有中签
        return isZhongQianPaySwitchOn();
    }

    /**
     * 检查是否中签缴款提示开关已经开启
     */
    boolean isZhongQianPaySwitchOn() {
        int switchNum = SPConfig.readInt(HXCommonContext.getContext()
                , "sp_name_tool_switch", "sp_key_zhongqian_switch"
                , 0);
        return WeiTuoUtil.listSize(zhongQianStockList) > 0 && switchNum == 2 && Log.debuggable;
    }

    private static final String TAG = "NewStockApply";

    /**
     * Missing scalar keys read as 0, false or "", so the limits become 0 rather than -1;
     * getJSONArray throws when a key is absent or not an array, and the catch then skips the
     * remaining lists and readExtraJson.
     */
    void fromJson(JSONObject jsonObject) {
        date = jsonObject.optString("date");
        dataTime = jsonObject.optInt("dataTime");
        huLimit = jsonObject.optInt("hulimit");
        shenLimit = jsonObject.optInt("shenlimit");
        hideEdu = jsonObject.optBoolean("hideEdu");
        todayNewStockSize = jsonObject.optInt("stocksize");
        hasShowAutoApplyDialog = jsonObject.optBoolean("hasShowAutoApplyDialog");
        hasShowZhongQianDialog = jsonObject.optBoolean("hasShowZhongQianDialog");
        hasShowZhongQianPayDialog = jsonObject.optBoolean("hasShowZhongQianPayDialog");
        hasClickApplyZhongQian = jsonObject.optBoolean("hasClickApplyZhongQian");
        hasClickApply = jsonObject.optBoolean("hasClickApply");
        newStockNotifyTitle = jsonObject.optString("newStockNotifyTitle");
        totalMsgPH = jsonObject.optString("totalMsgPH");
        totalMsgZQ = jsonObject.optString("totalMsgZQ");
        oneKeyResultDialogContent = jsonObject.optString("oneKeyResultDialogContent");
        zqTipText = jsonObject.optString("zqTipText");
        zqPayText = jsonObject.optString("zqPayText");
        zqTipStockStr = jsonObject.optString("zqTipStockStr");
        zqPayStockStr = jsonObject.optString("zqPayStockStr");
        try {
            final JSONArray applyStockJsonList = jsonObject.getJSONArray("autoStockList");
            // An empty array keeps the current list instead of clearing it.
            if (applyStockJsonList != null && applyStockJsonList.length() > 0) {
                int size = applyStockJsonList.length();
                final List<ApplyStockEntity> tempList = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    final ApplyStockEntity applyStockEntity = new ApplyStockEntity();
                    applyStockEntity.fromJson((JSONObject) applyStockJsonList.get(i));
                    tempList.add(applyStockEntity);
                }
                autoStockList = tempList;
            }
            final JSONArray zhongQianStockJsonList = jsonObject.getJSONArray("zhongQianStockList");
            if (zhongQianStockJsonList != null && zhongQianStockJsonList.length() > 0) {
                int size = zhongQianStockJsonList.length();
                final List<ApplyZhongQianModel> tempList = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    final ApplyZhongQianModel zhongQianModel = ApplyZhongQianModel.parseFromJson((JSONObject) zhongQianStockJsonList.get(i));
                    // Entries that parseFromJson returns as null are dropped.
                    if (zhongQianModel != null) {
                        tempList.add(zhongQianModel);
                    }
                }
                zhongQianStockList = tempList;
            }
            readExtraJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    abstract void readExtraJson(JSONObject jsonObject);

    abstract boolean refreshStatus(boolean refreshStatus);

    @Override
    public String toString() {
        return "date=" + date
                + ",huLimit=" + huLimit
                + ",shenLimit=" + shenLimit
                + ",todayNewStockSize=" + todayNewStockSize
                + ",autoStockSize=" + autoStockList.size()
                + ",zhongQianStockSize=" + zhongQianStockList.size();
    }
}
