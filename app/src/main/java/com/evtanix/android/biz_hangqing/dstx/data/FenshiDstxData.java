/*
 * Holds one reminder entry, built either from a USFenshiDstxData.DataBean or from one JSON item of
 * a remind list. FenshiDstxModel.parseRemindList uses the JSON constructor and passes, alongside
 * each item, the voice-assistant switch value for the item's cate. In that constructor a missing
 * string key becomes null, a missing time becomes 0 and a missing jumpType becomes -1. The
 * DataBean constructor parses the start and end text with a "yyyy-MM-dd HH:mm:ss" pattern into
 * epoch milliseconds. It leaves url, seq, button and the switch null and jumpType 0. Every other
 * member is a plain getter.
 */
package com.evtanix.android.biz_hangqing.dstx.data;

import com.meituan.robust.ChangeQuickRedirect;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class FenshiDstxData {
    private static final String KEY_CONTENT = "content";
    private static final String KEY_TITLE = "title";
    private static final String KEY_START_TIME = "starttime";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_DATE = "date";
    private static final String KEY_CATE = "cate";
    private static final String KEY_CATE_NAME = "catename";
    private static final String KEY_UNIQUE_KEY = "uniquekey";
    private static final String KEY_URL = "url";
    private static final String KEY_SEQ = "seq";
    private static final String KEY_BUTTON = "button";
    private static final String KEY_END_TIME = "endtime";
    public static final String KEY_JUMP_TYPE = "jumpType";
    private static final int SWITCH_OPEN = 1;
    public static final String SWITCH_OPEN_VALUE = String.valueOf(1);
    /**
     * The jump type (as text) of an entry whose risk-detail entrance the reminder list shows: "1",
     * the flag value the data and the list use for "on".
     */
    public static final String DEFAULT_FLAG_TEXT = SWITCH_OPEN_VALUE;
    /**
     * These bounds decide whether filterAndShow keeps or drops the entry, and both ends count as
     * inside the window. filterAndShow(true) compares JSON values as seconds, while the DataBean
     * constructor stores milliseconds.
     */
    private long startTime;
    private long endTime;
    private String date;
    private String title;
    private String cateName;
    private String content;
    private String uniqueKey;
    private String cate;
    private String url;
    private String seq;
    private String button;
    /**
     * This is the value for this entry's cate from the voice-assistant switch JSON. It is empty
     * when that JSON lacks the cate and null when no switch JSON was loaded.
     */
    private String vaEntranceSwitch;
    private int jumpType;

    public FenshiDstxData() {
    }

    public String getButton() {
        return this.button;
    }

    public String getCate() {
        return this.cate;
    }

    public String getCateName() {
        return this.cateName;
    }

    public String getContent() {
        return this.content;
    }

    public String getDate() {
        return this.date;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getJumpType() {
        return this.jumpType;
    }

    public String getSeq() {
        return this.seq;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUniqueKey() {
        return this.uniqueKey;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVaEntranceSwitch() {
        return this.vaEntranceSwitch;
    }

    public FenshiDstxData(USFenshiDstxData.DataBean dataBean) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // A parse failure is only logged and leaves startTime at 0, so the entry counts as
            // already started.
            this.startTime = format.parse(dataBean.getStart()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // On failure endTime stays 0, so filterAndShow removes the entry as expired.
            this.endTime = format.parse(dataBean.getEnd()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        this.date = dataBean.getDate();
        this.title = dataBean.getBroadcastTitle();
        this.cateName = dataBean.getCateName();
        this.content = dataBean.getContent();
        this.uniqueKey = dataBean.getUniquekey();
        this.cate = dataBean.getCate();
    }

    public FenshiDstxData(JSONObject jsonObject, String vaEntranceSwitch) {
        this.content = jsonObject.optString("content", null);
        this.title = jsonObject.optString("title", null);
        this.startTime = jsonObject.optLong("starttime", 0L);
        this.date = jsonObject.optString("date", null);
        this.cate = jsonObject.optString("cate", null);
        this.cateName = jsonObject.optString("catename", null);
        this.uniqueKey = jsonObject.optString("uniquekey", null);
        this.url = jsonObject.optString("url", null);
        this.seq = jsonObject.optString("seq", null);
        this.button = jsonObject.optString("button", null);
        this.endTime = jsonObject.optLong("endtime", 0L);
        this.vaEntranceSwitch = vaEntranceSwitch;
        this.jumpType = jsonObject.optInt("jumpType", -1);
    }
}
