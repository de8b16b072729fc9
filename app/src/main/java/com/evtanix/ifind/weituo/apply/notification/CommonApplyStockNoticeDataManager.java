/*
 * Keeps, per login account, the user's chosen reminder time and the alarm record built from it,
 * and saves both maps as JSON strings in two cache files whose names a subclass sets in
 * initConfig. scheduleAlarm is the main path: it picks the first subscription day whose alarm
 * moment is still ahead and shifts the seconds so accounts sharing an hour and minute don't
 * collide. It then gives the resulting ApplyStockInfo to the subclass's alarm manager and stores
 * and saves both entries. resetNotice, updateAccountNotice and refreshAllNotices cancel an alarm
 * and reschedule it through that same path.
 */
package com.evtanix.ifind.weituo.apply.notification;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.apply.cloudsync.CloudSyncApplyStatusManager;
import com.evtanix.ifind.weituo.apply.model.ApplyStockInfo;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonApplyStockNoticeDataManager {
    /**
     * Supplies ipoDayList for the day search; the subclass assigns it, and scheduleAlarm does
     * nothing while it is null.
     */
    ApplyStockNoticeShowEntity noticeShowEntity;
    private Map<String, ApplyStockInfo> applyStockInfoMap = new HashMap(); // 闹钟信息,账号—闹钟信息
    private Map<String, NoticeTimeEntity> noticeTimeMap = new HashMap(); // 闹钟时间，账号-时间

    /**
     * Set only by initConfig; every load and save method reads these names, so they must be
     * assigned before the first load.
     */
    String applyStockFileName;
    String noticeTimeFileName;

    /**
     * initConfig runs here, inside the superclass constructor and before any subclass constructor
     * body, so the file names already exist when a subclass constructor loads from disk.
     */
    CommonApplyStockNoticeDataManager() {
        clearCache();
        initConfig();
    }

    private void clearCache() {
        noticeTimeMap.clear();
        applyStockInfoMap.clear();
    }

    public abstract IApplyNotificationAlarmManager getAlarmManager();

    public abstract void initConfig();

    /**
     * 设置新的闹钟.
     *
     * @param baseAccount     账户
     * @param noticeTimeEntity 时间
     */
    void scheduleAlarm(BaseAccount baseAccount, NoticeTimeEntity noticeTimeEntity) {
        if (baseAccount == null
                || noticeShowEntity == null || noticeTimeEntity == null) {
            return;
        }
        // 计算出当前设置时间之后最早的申购日期
        final ApplyStockListDataManager.IPODayModel ipoDayModel
                = findIpoDayModel(noticeTimeEntity.hour, noticeTimeEntity.minute);
        if (ipoDayModel == null) {
            return;
        }
        // Mutates the caller's entity, which putNoticeTime later stores, so the saved setting
        // remembers which day the alarm was set for.
        noticeTimeEntity.setDateTime(ipoDayModel.date);

        // Must run before putNoticeTime, because it reads the other accounts' stored seconds to
        // pick a free one.
        final int second = getNextSecond(noticeTimeEntity);
        noticeTimeEntity.setSecond(second);
        // Example: 9:30 with second 1 gives 9*3600 + 30*60 + 1 = 34201 seconds after the day's
        // start.
        final int alarmSecond = noticeTimeEntity.hour * 60 * 60 + noticeTimeEntity.minute * 60 + second;
        // 此处以毫秒的形式计算出具体时间
        final long alarmMilliSecond = ApplyCommUtil.parseDateToMillis(ipoDayModel.date) + alarmSecond * 1000L;
        ApplyStockInfo applyStockInfo = new ApplyStockInfo(alarmSecond, baseAccount,
                alarmMilliSecond, noticeShowEntity, ipoDayModel.content);
        // 让 AlarmManager 处理闹钟设置逻辑
        getAlarmManager().setAlarm(applyStockInfo);
        //更新申购信息
        putApplyStockInfo(baseAccount.getLoginAccount(), applyStockInfo);
        //保存闹钟时间设置
        putNoticeTime(baseAccount.getLoginAccount(), noticeTimeEntity);
    }

    private ApplyStockListDataManager.IPODayModel findIpoDayModel(int hour, int minute) {
        return findAvailableIpoDay(noticeShowEntity, hour, minute);
    }

    /**
     * Walks ipoDayList in list order and returns the first day whose alarm moment (parsed date
     * plus hour and minute) is strictly after now. When a stock is currently being applied, days
     * that isWithinDay accepts are skipped as well. Because && binds tighter than ||, the skip
     * test reads (isApplying && withinDay) || alreadyPassed. It returns null for a null entity, an
     * empty list or when no day qualifies.
     */
    ApplyStockListDataManager.IPODayModel findAvailableIpoDay(
            ApplyStockNoticeShowEntity noticeShowEntity, int hour, int minute) {
        if (noticeShowEntity != null) {
            final List<ApplyStockListDataManager.IPODayModel> ipoDayList = noticeShowEntity.ipoDayList;
            if (WeiTuoUtil.listSize(ipoDayList) > 0) {
                final boolean isApplying = CloudSyncApplyStatusManager.getInstance().hasCurrentApplyStock(); // 有正在申购的股票
                for (ApplyStockListDataManager.IPODayModel ipoDayModel : ipoDayList) {
                    final long alarmMilliSecond = ApplyCommUtil.parseDateToMillis(ipoDayModel.date)
                            + hour * 60 * 60 * 1000L + minute * 60 * 1000L;
                    if (isApplying && WeituoDateTimeManager.getInstance().isWithinDay(alarmMilliSecond, true)
                            || alarmMilliSecond <= System.currentTimeMillis()) {
                        continue;
                    }
                    // 取闹钟时间落在当前时间之后的申购日
                    return ipoDayModel;
                }
            }
        }
        return null;
    }

    /**
     * 获取秒值.
     *
     * @param noticeTimeEntity NoticeTimeEntity
     * @return 秒
     */
    private int getNextSecond(NoticeTimeEntity noticeTimeEntity) {
        // Returns one more than the largest second held by other accounts at the same hour and
        // minute, or 0 if none exist. Example: entries with seconds 0 and 2 give 3 in either
        // iteration order. Entries of the same account are ignored, so rescheduling never bumps
        // past the account's own old second.
        int result = 0;
        // 其他账户在同一时刻已有闹钟时，秒值递增以错开
        if (noticeTimeEntity != null && WeiTuoUtil.mapSize(noticeTimeMap) > 0) {
            for (String key : noticeTimeMap.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    NoticeTimeEntity item = noticeTimeMap.get(key);
                    if (noticeTimeEntity.isSameTimeOtherAccount(item) && item.second >= result) {
                        result = item.second + 1;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Does nothing when no alarm record exists for any account, so a first schedule must call
     * scheduleAlarm directly. Otherwise it cancels this account's alarm before scheduling a new
     * one.
     */
    void resetNotice(BaseAccount baseAccount, NoticeTimeEntity noticeTimeEntity) {
        if (baseAccount == null || noticeTimeEntity == null) {
            return;
        }

        if (WeiTuoUtil.mapSize(applyStockInfoMap) <= 0) {
            return;
        }

        cancelApplyAlarm(baseAccount.getLoginAccount());
        scheduleAlarm(baseAccount, noticeTimeEntity);
    }

    /**
     * Only accounts that already have a stored reminder time are rescheduled, keyed by the trading
     * login account.
     */
    public void updateAccountNotice(BaseAccount baseAccount) {
        if (baseAccount == null) {
            return;
        }
        // 交易登录账号
        final NoticeTimeEntity noticeTimeEntity = getNoticeTimeMap().get(baseAccount.getLoginAccount());
        if (noticeTimeEntity == null) {
            return;
        }
        resetNotice(baseAccount, noticeTimeEntity);
    }

    /**
     * Rebuilds the account from the name, type and nature saved in the record; when no matching
     * account is found, the record is left untouched.
     */
    private void refreshAccountNotice(ApplyStockInfo applyStockInfo) {
        if (applyStockInfo == null) {
            return;
        }
        final BaseAccount baseAccount = WeituoAccountUtils.findAccountByName(
                applyStockInfo.account, applyStockInfo.accountType, applyStockInfo.accountNatureType);
        if (baseAccount == null) {
            return;
        }
        updateAccountNotice(baseAccount);
    }

    /**
     * 取消闹钟.
     *
     * @param account 账户
     */
    void cancelApplyAlarm(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        final ApplyStockInfo applyStockInfo = applyStockInfoMap.get(account);
        getAlarmManager().cancelAlarm(applyStockInfo);
    }

    /**
     * Every stored record triggers a full cancel and reschedule for its account, which also
     * rewrites both cache files.
     */
    void refreshAllNotices() {
        if (WeiTuoUtil.mapSize(applyStockInfoMap) <= 0) {
            return;
        }
        for (String key : applyStockInfoMap.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                final ApplyStockInfo applyStockInfo = applyStockInfoMap.get(key);
                if (applyStockInfo != null) {
                    refreshAccountNotice(applyStockInfo);
                }
            }
        }
    }

    /**
     * Reads the setting of the account returned by getLatestAccount(119); false when there is no
     * such account or no stored setting.
     */
    public boolean isNoticeChecked() {
        final BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(119);
        if (baseAccount == null) {
            return false;
        }
        final NoticeTimeEntity noticeTimeEntity = noticeTimeMap.get(baseAccount.getLoginAccount());
        return noticeTimeEntity != null && noticeTimeEntity.checkStatus;
    }

    /**
     * Uses the same day search as scheduleAlarm, so true means that search would currently succeed
     * for this hour and minute.
     */
    boolean hasAvailableIpoDay(NoticeTimeEntity noticeTimeEntity) {
        if (noticeTimeEntity == null) {
            return false;
        }
        final ApplyStockListDataManager.IPODayModel ipoDayModel
                = findIpoDayModel(noticeTimeEntity.hour, noticeTimeEntity.minute);
        return ipoDayModel != null;
    }

    public NoticeTimeEntity getNoticeTime() {
        BaseAccount baseAccount;
        baseAccount = WeituoAccountUtils.getLatestAccount(119);
        if (baseAccount != null) {
            return noticeTimeMap.get(baseAccount.getLoginAccount());
        }
        return null;
    }

    /**
     * Returns the live map rather than a copy; edits made through it are written only when a later
     * put or remove saves.
     */
    Map<String, NoticeTimeEntity> getNoticeTimeMap() {
        return noticeTimeMap;
    }

    /* 加载逻辑 */

    Map<String, NoticeTimeEntity> loadNoticeTimes() {
        final String filtString = FileUtils.readCacheString(noticeTimeFileName, HXCommonContext.getAppContext());
        if (!TextUtils.isEmpty(filtString)) {
            try {
                JSONObject jsonObject = new JSONObject(filtString);
                NoticeTimeEntity noticeTime;
                for (Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    if (!TextUtils.isEmpty(key)) {
                        noticeTime = NoticeTimeEntity.fromJson(jsonObject.getJSONObject(key));
                        if (noticeTimeMap != null && noticeTime != null) {
                            noticeTimeMap.put(key, noticeTime);
                        }
                    }
                }
                return noticeTimeMap;
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        return null;
    }

    /**
     * Same merge-and-return contract as loadNoticeTimes, with each value parsed into a fresh
     * ApplyStockInfo.
     */
    Map<String, ApplyStockInfo> loadApplyStockInfos() {
        final String fileString = FileUtils.readCacheString(applyStockFileName, HXCommonContext.getAppContext());
        if (!TextUtils.isEmpty(fileString)) {
            try {
                JSONObject jsonObject = new JSONObject(fileString);
                for (Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
                    String account = iter.next();
                    if (!TextUtils.isEmpty(account)) {
                        JSONObject valueJSONObject = jsonObject.getJSONObject(account);
                        ApplyStockInfo applyStockInfo = new ApplyStockInfo();
                        applyStockInfo.parseApplyStockInfo(valueJSONObject);
                        if (applyStockInfoMap != null) {
                            applyStockInfoMap.put(account, applyStockInfo);
                        }
                    }
                }
                return applyStockInfoMap;
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        return null;
    }

    void removeApplyStockInfo(String accountKey) {
        if (!TextUtils.isEmpty(accountKey) && applyStockInfoMap != null) {
            applyStockInfoMap.remove(accountKey);
            saveApplyStockInfos();
        }
    }

    void removeNoticeTime(String accountKey) {
        if (noticeTimeMap == null || TextUtils.isEmpty(accountKey)) {
            return;
        }
        noticeTimeMap.remove(accountKey);
        saveNoticeTimes(); // 重新保存
    }

    /**
     * Each call rewrites the whole file from the map, not only the changed entry.
     */
    void putApplyStockInfo(String accountKey, ApplyStockInfo applyStockInfo) {
        if (TextUtils.isEmpty(accountKey) || applyStockInfo == null || applyStockInfoMap == null) {
            return;
        }
        applyStockInfoMap.put(accountKey, applyStockInfo);
        saveApplyStockInfos(); // 重新保存
    }

    /**
     * A null entity may be stored in the map; the save step skips null values, so it disappears
     * from the file.
     */
    void putNoticeTime(String accountKey, NoticeTimeEntity noticeTimeEntity) {
        if (noticeTimeMap == null || TextUtils.isEmpty(accountKey)) {
            return;
        }
        noticeTimeMap.put(accountKey, noticeTimeEntity);
        saveNoticeTimes(); // 重新保存
    }

    public ApplyStockInfo getApplyStockInfo(String accountKey) {
        return applyStockInfoMap == null ? null : applyStockInfoMap.get(accountKey);
    }

    /**
     * An empty map writes an empty string, which the load methods treat as "nothing saved".
     * Otherwise the whole map is written as one JSON object keyed by account, skipping empty keys
     * and null values. On a JSONException nothing is written.
     */
    private void saveApplyStockInfos() {
        if (WeiTuoUtil.mapSize(applyStockInfoMap) <= 0) { //如果一个都没有，改为空文件
            FileUtils.writeCacheString(HXCommonContext.getAppContext(), applyStockFileName, "");
        }
        if (applyStockInfoMap.size() > 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                for (String account : applyStockInfoMap.keySet()) {
                    if (!TextUtils.isEmpty(account)) {
                        final ApplyStockInfo applyStockInfo = applyStockInfoMap.get(account);
                        if (applyStockInfo != null) {
                            jsonObject.put(account, applyStockInfo.buildJsonObject());
                        }
                    }
                }
                final String saveString = jsonObject.toString();
                if (!TextUtils.isEmpty(saveString)) {
                    FileUtils.writeCacheString(HXCommonContext.getAppContext(), applyStockFileName, saveString);
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }

    /**
     * Same contract as saveApplyStockInfos, applied to the reminder-time map and its file.
     */
    private void saveNoticeTimes() {
        if (WeiTuoUtil.mapSize(noticeTimeMap) <= 0) { //如果一个都没有，改为空文件
            FileUtils.writeCacheString(HXCommonContext.getAppContext(), noticeTimeFileName, "");
        }
        if (noticeTimeMap.size() > 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                for (String account : noticeTimeMap.keySet()) {
                    if (!TextUtils.isEmpty(account)) {
                        NoticeTimeEntity noticeTime = noticeTimeMap.get(account);
                        if (noticeTime != null) {
                            jsonObject.put(account, noticeTime.toJson());
                        }
                    }
                }
                final String saveString = jsonObject.toString();
                if (!TextUtils.isEmpty(saveString)) {
                    FileUtils.writeCacheString(HXCommonContext.getAppContext(), noticeTimeFileName, saveString);
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
    }

    ApplyStockNoticeShowEntity getNoticeShowEntity() {
        return noticeShowEntity;
    }

}
