/*
 * Holds the in-memory counters for one roadshow statistics entry, filled by
 * RoadshowEventManager.addEventData and read back when the manager builds its upload parameters.
 * Counters start at zero and useragent starts as "phone". The uv list and the duration list stay
 * null until first written, and durations are kept one by one and only averaged when read.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew;

import java.util.ArrayList;
import java.util.List;

/**
 * 路演相关事件统计
 */

public class RoadshowEvent {


    public static final String KEY_R_TIMES = "rTimes";
    public static final String KEY_R_AVERAGE_TIME = "rAverageTime";       //观看路演时间（平均时间）
    public static final String KEY_PV = "pv";
    public static final String KEY_UV = "uv";
    public static final String KEY_SIGN_PHONE_NUM = "signPhoneNum";
    public static final String KEY_ROADSHOW_NUM = "roadshowNum"; // 路演编号
    public static final String KEY_PHONE = "phone";
    public static final String KEY_USERAGENT = "useragent"; //客户端标示
    public static final String KEY_SIGN_TIMES = "signTimes";       //签到次数
    public static final String KEY_TIME = "time";
    public static final String KEY_TYPE = "type";
    public static final String KEY_LISTEN_NUM = "listenNum";
    public static final String KEY_USER_ID = "userid";

    /**
     * The key the manager stores this event under; it is sent as the roadshow number for type 1
     * events and as the user id for type 2 events.
     */
    private String key; //缓存KEY
    private int type;
    private String useragent = "phone";


    /**
     * The manager sets this to the uv list's size after each non-empty uv value, so it counts
     * every addition, duplicates included.
     */
    private int pv;
    private List<String> uvList;
    private int rTimes;
    /**
     * Null until the first addTime call; while null, getRAverageTime returns 0.
     */
    private List<Long> timeList; //请求数据时取平均值

    private int signTimes;
    private long time;
    private int signPhoneNum;
    private int listenNum;

    /**
     * Appends one duration and creates the list on first use; every value is kept, so the mean
     * covers all of them at read time.
     */
    public void addTime(long time) {
        if (timeList == null) {
            timeList = new ArrayList<>();
        }
        timeList.add(time);
    }

    public String getKey() {
        return key;
    }

    public int getListenNum() {
        return listenNum;
    }

    public int getPv() {
        return pv;
    }

    public int getSignPhoneNum() {
        return signPhoneNum;
    }

    public int getSignTimes() {
        return signTimes;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getUseragent() {
        return useragent;
    }

    /**
     * Returns the stored list itself, so once setUvList has run the manager appends uv values to
     * it directly.
     */
    public List<String> getUvList() {
        return uvList;
    }

    /**
     * Integer mean of the recorded durations, or 0 when none are recorded. The sum is a long, so
     * long values are kept whole; for example 1000, 2000 and 4000 give 7000 / 3 = 2333.
     */
    public long getRAverageTime() {

        long averageTime = 0;
        if (timeList != null) {
            int listSize = timeList.size();
            if (listSize > 0) {
                long sum = 0;
                for (long i : timeList) {
                    sum += i;
                }
                averageTime = sum / listSize;
            }
        }
        return averageTime;
    }

    public int getRTimes() {
        return rTimes;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public void setSignPhoneNum(int signPhoneNum) {
        this.signPhoneNum = signPhoneNum;
    }

    public void setSignTimes(int signTimes) {
        this.signTimes = signTimes;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseragent(String useragent) {
        this.useragent = useragent;
    }

    @Override
    public String toString() {
        // The rAverageTime entry prints the raw duration list, not the mean that getRAverageTime
        // returns.
        String info = "key=" + key +
                ";type=" + type +
                ";pv=" + pv +
                ";uv=" + uvList +
                ";signPhoneNum=" + signPhoneNum +
                ";rTimes=" + rTimes +
                ";rAverageTime=" + timeList +
                ";signTimes=" + signTimes +
                ";signTimes=" + signTimes +
                ";listenNum=" + listenNum +
                ";useragent=" + useragent +
                ";";

        return info;
    }

    public void setUvList(List<String> uvList) {
        this.uvList = uvList;
    }

    public void setRTimes(int rTimes) {
        this.rTimes = rTimes;
    }
}
