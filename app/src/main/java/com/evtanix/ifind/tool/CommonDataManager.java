/*
 * Keeps a process-wide key/value store in a static map, with every method synchronized on the
 * class. putData writes values and tells listeners when a value changes, getData reads with a
 * default, and observeData either delivers a value already present or registers for later puts.
 * The map and listener list are created lazily.
 */
package com.evtanix.ifind.tool;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通用数据管理，数据增加观察者模式，方便单点使用key/value方式存取数据
 */
public class CommonDataManager {
    private static Map<String, Object> dataMap;

    public static String START_TIME = "startTime";

    public static String LAUNCH_AD_TIME = "launchAdTime";

    public static String HOT_START_TIME = "hotStartTime";

    public static String FIRST_PAGE_SHOW = "firstPageShow";

    public static String PARAM_FROM_LANDSCAPE = "paramFromLandScape";


    public static String LOG_CONFIG_INIT = "logConfigInit";

    /**
     * 上个Tab桩
     */
    public static String LAST_PAGE_NODE = "lastPageNode";

    /**
     * 预请求cookie已完成
     */
    public static String DO_COOKIE_OVER = "doCookieOver";

    /**
     * The cast is unchecked, so a stored value of another type fails with ClassCastException at
     * the caller. Stored values are never null, because putData drops null.
     */
    public static synchronized <Data> Data getData(String key, Data defValue) {
        if (dataMap != null && dataMap.containsKey(key)) {
            return (Data) dataMap.get(key);
        }
        return defValue;
    }

    public static synchronized void removeData(String key) {
        if (dataMap != null) {
            dataMap.remove(key);
        }
    }


    /**
     * If the key exists, the listener is called once right away with oldValue null and is not
     * registered. Otherwise it joins the shared list and then hears puts for every key, not just
     * this one.
     */
    public static synchronized void observeData(String key, IOnDataChangeListener listener) {
        if (dataMap != null && dataMap.containsKey(key)) {
            Object value = dataMap.get(key);
            if (listener != null) {
                listener.onDataChanged(key, null, value);
            }
            return;
        }

        if (listener != null) {
            addDataChangeListener(listener);
        }

    }

    /**
     * Example: putData("a", 1) twice calls listeners only the first time (old null, new 1), since
     * the second value equals the old one. Listeners are copied first so a callback may add or
     * remove listeners without breaking the loop.
     */
    public static synchronized void putData(String key, Object data) {
        if (data == null) {
            return;
        }
        if (dataMap == null) {
            dataMap = new ArrayMap<>();
        }

        Object oldValue = dataMap.get(key);
        dataMap.put(key, data);

        if (listeners != null) {
            List<IOnDataChangeListener> obtainListeners = new ArrayList<>(listeners);
            if (!(data.equals(oldValue))) {
                for (IOnDataChangeListener listener : obtainListeners) {
                    listener.onDataChanged(key, oldValue, data);
                }
            }

        }
    }


    private static List<IOnDataChangeListener> listeners;

    public static synchronized void addDataChangeListener(IOnDataChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listener == null) {
            return;
        }
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public static synchronized void removeDataChangeListener(IOnDataChangeListener listener) {
        if (listeners == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public interface IOnDataChangeListener {
        void onDataChanged(String key, Object oldValue, Object newValue);
    }
}
