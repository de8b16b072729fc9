/*
 * Wraps one private SharedPreferences file, im_user_sp, with static typed getters and setters. The
 * public methods store a per-id int sequence and its long time under keys built by appending the
 * id to a prefix. They store the user info JSON string under a fixed key, and deleteSP clears
 * every key in the file. Each call gets the preferences from the Context passed in, so every
 * method needs a Context.
 */
package com.evtanix.imsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class ImUserLocalCache {
    private static final String SP_FILE_NAME = "im_user_sp";

    /**
     * Prefixes are joined with an id; for example, id "42" gives the keys "sequenceKey_42" and
     * "sequenceTime_42".
     */
    private static final String KEY_SEQUENCE = "sequenceKey_";
    private static final String KEY_SEQUENCE_TIME = "sequenceTime_";
    private static final String KEY_USER_INFO = "user_info";
    private static final String VALID_SIMPLE_RATE = "valid_simple_rate_default_16k";

    public static boolean deleteSP(Context context){
        // commit writes synchronously and returns whether the clear reached storage.
        return getEdit(context).clear().commit();
    }

    private static SharedPreferences.Editor getEdit(Context context) {
        return getEventSp(context).edit();
    }

    private static SharedPreferences getEventSp(Context context) {
        return context.getSharedPreferences(SP_FILE_NAME,
                Context.MODE_PRIVATE);
    }

    private static boolean getBooleanValue(Context context,String key,boolean defaultValue){
        SharedPreferences sp = getEventSp(context);
        return sp.getBoolean(key,defaultValue);
    }

    private static int getIntValue(Context context,String key,int defaultValue){
        SharedPreferences sp = getEventSp(context);
        return sp.getInt(key,defaultValue);
    }

    private static long getLongValue(Context context,String key,long defaultValue){
        SharedPreferences sp = getEventSp(context);
        return sp.getLong(key,defaultValue);
    }

    private static String getStringValue(Context context,String key,String defaultValue){
        // Only string reads catch exceptions, such as a ClassCastException when the key holds
        // another type, and fall back to the default.
        try{
            SharedPreferences sp = getEventSp(context);
            return sp.getString(key,defaultValue);
        }catch (Exception e){
            return defaultValue;
        }
    }

    private static void setBooleanValue(Context context, String key, boolean value){
        // The setters without isCommit default to commit and block until the value is written.
        setBooleanValue(context,key,value,true);
    }

    private static void setStringValue(Context context, String key, String value){
        setStringValue(context,key,value,true);
    }

    private static void setIntValue(Context context, String key, int value){
        SharedPreferences.Editor edit = getEdit(context);
        edit.putInt(key,value).commit();
    }

    private static void setLongValue(Context context, String key, long value){
        SharedPreferences.Editor edit = getEdit(context);
        edit.putLong(key,value).commit();
    }

    private static void setBooleanValue(Context context, String key, boolean value,boolean isCommit){
        // commit blocks and writes synchronously; apply updates memory at once and writes to disk
        // in the background.
        if(isCommit) {
            getEdit(context).putBoolean(key, value).commit();
        }else {
            getEdit(context).putBoolean(key, value).apply();
        }
    }

    private static void setStringValue(Context context, String key, String value,boolean isCommit){
        if(isCommit) {
            getEdit(context).putString(key, value).commit();
        }else {
            getEdit(context).putString(key, value).apply();
        }
    }

    /**
     *
     * 设置序列号
     * @param context
     * @param value
     */
    public static void setSequence(Context context,String id,int value){
        setIntValue(context,KEY_SEQUENCE+id,value);
    }

    /**
     *
     * 设置序列号设置时间
     * @param context
     * @param value
     */
    public static void setSequenceTime(Context context,String id,long value){
        setLongValue(context,KEY_SEQUENCE_TIME+id,value);
    }

    /**
     *
     * 获取序列号
     * @param context
     */
    public static int getSequence(Context context,String id){
        // A missing sequence reads as 0, and a missing time in getSequenceTime also as 0, so an
        // unset id can't be told from a stored 0.
        return getIntValue(context,KEY_SEQUENCE+id,0);
    }

    /**
     *
     * 获取序列号设置时间
     * @param context
     */
    public static long getSequenceTime(Context context,String id){
        return getLongValue(context,KEY_SEQUENCE_TIME+id,0l);
    }


    public static void setUserInfo(Context context, String value) {
        setStringValue(context, KEY_USER_INFO, value);
    }
    public static String getUserInfo(Context context) {
        // Returns "" when no user info is stored or the read fails.
        return getStringValue(context, KEY_USER_INFO, "");
    }
}
