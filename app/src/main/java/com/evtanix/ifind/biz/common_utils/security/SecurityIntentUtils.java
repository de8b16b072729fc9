/*
 * Gives Intent accessors static wrappers that catch any Exception, print its stack trace and hand
 * back null, 0 or the caller's default, so a null intent or a failing read does not propagate. The
 * wrappers share no state and need no call order; each seeds a local fallback, overwrites it
 * inside the try and returns it. getPendingIntentFlags stands apart: it picks PendingIntent
 * creation flags from the running SDK level instead of reading an Intent.
 */
package com.evtanix.ifind.biz.common_utils.security;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class name:SecurityIntentUtils
 * <p>
 * Function：Intent的安全读取工具类
 */
public class SecurityIntentUtils {
    /**
     * 获取Intent中的Action
     */
    public static String getAction(Intent intent) {
        // A null intent throws NullPointerException here and falls to the catch, so null means
        // both no action set and no intent at all.
        String result = null;
        try {
            result = intent.getAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取Intent中的boolean的Extra
     */
    public static boolean getBooleanExtra(Intent intent, String key, boolean def) {
        // def covers a missing key and a failed read alike; getBooleanExtra(null, "k", true)
        // returns true.
        boolean result = def;
        try {
            result = intent.getBooleanExtra(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取Intent中的Bundle的Extra
     */
    public static Bundle getBundleExtra(Intent intent, String key) {
        Bundle result = null;
        try {
            result = intent.getBundleExtra(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取Intent中的Data数据
     */
    public static Uri getData(Intent intent) {
        Uri result = null;
        try {
            result = intent.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取Intent中的Extras数据
     */
    public static Bundle getExtras(Intent intent) {
        Bundle result = null;
        try {
            result = intent.getExtras();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取Intent中的Flags
     */
    public static int getFlags(Intent intent) {
        // 0 is also the value of an intent with no flags set, so callers cannot tell a failed read
        // from an empty flag set.
        int result = 0;
        try {
            result = intent.getFlags();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取Intent中key对应的int类的Extra
     */
    public static int getIntExtra(Intent intent, String key, int def) {
        int result = def;
        try {
            result = intent.getIntExtra(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取Intent中key对应的ArrayList<Parcelable>类的Extra
     */
    public static <T extends Parcelable> ArrayList<T> getParcelableArrayListExtra(Intent intent, String key) {
        ArrayList<T> result;
        try {
            result = intent.getParcelableArrayListExtra(key);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 获取Intent中key对应的Parcelable的Extra
     */
    public static <T extends Parcelable> T getParcelableExtra(Intent intent, String key) {
        T result;
        try {
            // T is erased, so a stored Parcelable of a different class is not caught here; the
            // cast fails with ClassCastException where the caller assigns the result.
            result = intent.getParcelableExtra(key);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static int getPendingIntentFlags(){
        // Below SDK 31 only FLAG_UPDATE_CURRENT is returned, which keeps a matching existing
        // PendingIntent while replacing its extras with the new Intent's.
        int pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        // Android 12 起 PendingIntent 必须显式声明可变性
        if (Build.VERSION.SDK_INT >= 31){
            // FLAG_MUTABLE is ORed in so the Intent can still be filled in by the sender; on SDK
            // 30 the method returns FLAG_UPDATE_CURRENT alone, on SDK 33 both bits.
            pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        }
        return pendingIntentFlag;
    }
    /**
     * 获取Intent中的Scheme数据
     */
    public static String getScheme(Intent intent) {
        String result = null;
        try {
            result = intent.getScheme();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取Intent中key对应的Serializable类的Extra
     */
    public static Serializable getSerializableExtra(Intent intent, String key) {
        // Any exception thrown while the stored value is read is caught here and reported as null,
        // the same as an absent key.
        Serializable result = null;
        try {
            result = intent.getSerializableExtra(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取Intent中key对应的String[]的Extra
     */
    public static String[] getStringArrayExtra(Intent intent, String key) {
        String[] result = null;
        try {
            result = intent.getStringArrayExtra(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取Intent中key对应的ArrayList<String>的Extra
     */
    public static ArrayList<String> getStringArrayListExtra(Intent intent, String key) {
        ArrayList<String> result = null;
        try {
            result = intent.getStringArrayListExtra(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取Intent中key对应的String的Extra
     */
    public static String getStringExtra(Intent intent, String key) {
        // A missing key, a null intent and a thrown exception all return null.
        String result = null;
        try {
            result = intent.getStringExtra(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
