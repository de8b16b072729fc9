/*
 * Holds shared values for the record module: state codes, storage names, limits and sentinels. It
 * also holds one static flag that tells whether the record list must be refreshed, which any
 * caller can read or change.
 */
package com.evtanix.ifind.hxrecord.base;

import com.evtanix.ifind.tool.log.Log;

/**
 * 录视模块常量定义
 */
public class VoiceRecordConstant {
    /***
     * 该标志位用于标记记录列表是否需要刷新
     */
    private static boolean needRefreshRecordList = false;
    /**
     * States are kept as the strings "0", "1" and "2", not as ints, so they must be compared with
     * equals.
     */
    public static String STATE_NORMAL = "0";
    public static String STATE_RECORDING = "1";
    public static String STATE_FINISHED = "2";
    public static String SEARCH_DB_NAME = "search.db";
    public static String RECORD_NOTE_DATA_NAME = "hx_record_note_data";
    public static String RECORD_NOTE_SEARCH_DATA_NAME = "hx_record_note_search_data";
    public static int MAX_NOTE_COUNT = 200;
    public static int INVALID_VALUE = -1;
    public static int INVALID_TIME = -10;
    private static final String TAG = "VoiceRecordConstant";

    /**
     * The flag is static, so it is shared by every caller in the process until something changes
     * it.
     */
    public static boolean isNeedRefreshRecordList() {
        return needRefreshRecordList;
    }

    public static void setNeedRefreshRecordList(boolean needRefreshRecordList) {
        // Each change is logged as "1" for true and "-1" for false.
        Log.debug(TAG, "setNeedRefreshRecordList : " + (needRefreshRecordList ? "1" : "-1"));
        VoiceRecordConstant.needRefreshRecordList = needRefreshRecordList;
    }
}
