/*
 * Holds one account's reminder setting, namely hour, minute, a staggering second, the chosen
 * subscription date and two flags. It converts the setting to and from the JSON object stored
 * under that account in the notice-time cache file. fromJson and toJson use the same key names, so
 * a saved entry reads back with the same values.
 */
package com.evtanix.ifind.weituo.apply.notification;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对于单个设置的持久性存储，以及闹钟设置的相关时间因子.
 */
public class NoticeTimeEntity implements Cloneable {
    /**
     * 保存设置闹钟的时间
     */
    public String dateTime;
    public int hour;
    public int minute;
    /**
     * Assigned by the data manager so that different accounts sharing an hour and minute get
     * distinct alarm seconds.
     */
    public int second;
    // 闹钟设置的状态
    public boolean checkStatus;
    /**
     * Serialized under the key "zjzh" in both directions, so the JSON name differs from the field
     * name.
     */
    public String account;
    public boolean hasShow;

    NoticeTimeEntity(String dateTime, int hour, int minute,
                     int second, boolean checkStatus, String account, boolean hasShow) {
        this.dateTime = dateTime;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.checkStatus = checkStatus;
        this.account = account;
        this.hasShow = hasShow;
    }

    /**
     * Missing keys fall back to the opt* defaults: an empty string, 0 or false. A null object
     * yields null.
     */
    static NoticeTimeEntity fromJson(JSONObject jsonObject) {
        NoticeTimeEntity noticeTimeEntity = null;
        if (jsonObject != null) {
            String dateTime = jsonObject.optString("dateTime");
            int hour = jsonObject.optInt("hour");
            int minute = jsonObject.optInt("minute");
            int second = jsonObject.optInt("second");
            boolean checkStatus = jsonObject.optBoolean("checkStatus");
            String zjzh = jsonObject.optString("zjzh");
            boolean hasShow = jsonObject.optBoolean("hasShow");
            noticeTimeEntity = new NoticeTimeEntity(dateTime, hour, minute, second,
                    checkStatus, zjzh, hasShow);
        }
        return noticeTimeEntity;
    }

    /**
     * org.json's put with a null value removes the key, so a null dateTime or account is left out
     * and reads back as an empty string.
     */
    JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dateTime", dateTime);
            jsonObject.put("hour", hour);
            jsonObject.put("minute", minute);
            jsonObject.put("second", second);
            jsonObject.put("checkStatus", checkStatus);
            jsonObject.put("zjzh", account);
            jsonObject.put("hasShow", hasShow);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return jsonObject;
    }

    public String getDateTime() {
        return dateTime;
    }


    /**
     * Compares only hour, minute and account; dateTime, second and the flags are ignored.
     */
    public boolean isSameNotice(NoticeTimeEntity other) {
        return other != null && hour == other.hour
                && minute == other.minute
                && TextUtils.equals(account, other.account);
    }

    /**
     * TextUtils.equals treats two null accounts as equal, so such a pair counts as the same
     * account and is not a conflict.
     */
    boolean isSameTimeOtherAccount(NoticeTimeEntity other) {
        return other != null && hour == other.hour
                && minute == other.minute
                && !TextUtils.equals(account, other.account);
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
