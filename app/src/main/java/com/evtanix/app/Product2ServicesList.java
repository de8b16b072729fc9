/*
 * Maps integer service ids to display names that are fetched from a configurable server URL, as
 * one shared instance. The response body is parsed as "id=name" pairs separated by "#" and merged
 * into any names already loaded. Lookups return a name only after a fetch has succeeded. Until
 * then, each lookup starts a background fetch and returns null. reload starts a new fetch without
 * discarding the names already loaded.
 */
package com.evtanix.app;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HttpTools;
import com.evtanix.util.Log;

import java.util.HashMap;

/**
 * <p>产品对应服务列表</p>
 */
public class Product2ServicesList {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static Product2ServicesList instance;
    /**
     * Replaced as a whole, never edited in place, so a reader sees either the old map or the
     * complete new one.
     */
    private volatile HashMap<Integer, String> serviceNames;
    public HashMap<String, HashMap<Integer, Object>> cache = new HashMap<String, HashMap<Integer, Object>>();
    /**
     * Becomes true only after a response body has been parsed without an exception. Nothing in
     * this class sets it back to false.
     */
    private volatile boolean loaded = false;

    private static final String ITEM_SEPARATOR = "#";
    private static final String KEY_VALUE_SEPARATOR = "=";


    public static Product2ServicesList getInstance() {
        if (instance == null) {
            instance = new Product2ServicesList();
        }
        return instance;
    }

    private Product2ServicesList() {
    }

    /**
     * 当前是否已经取数据
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * 根据服务id获得服务名称
     * @param serviceId 服务id
     */
    public String getServiceName(int serviceId) {
        // Before the first successful load, every call submits another fetch, so several quick
        // lookups can queue several requests, and each returns null.
        if (loaded) {
            return serviceNames != null ? serviceNames.get(serviceId): null;
        }else {
            HexinThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    requestServiceList();
                }

            });
            return null;
        }
    }

    /**
     * 重新请求服务列表
     */
    public synchronized void reload() {
        // loaded is left true here, so lookups keep answering from the current map until the new
        // fetch replaces it.
        HexinThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                requestServiceList();
            }
        });
    }

    /**
     * 发送请求获取服务列表
     * @return 服务列表
     */
    private HashMap<Integer, String> requestServiceList() {
        try {
            HttpTools.ResponseBytesMessage msg = null;
            String url = MiddlewareProxy.getServerString("get_vip_function_url", R.string.get_vip_function_url);
            msg = HttpTools.getBytes(url, null, true);
            if (msg != null) {
                if (msg.contentBytes != null) {
                    // Decoded with the platform default charset.
                    String body = new String(msg.contentBytes);
                    // Example: "3=Alpha#7=Beta" splits into "3=Alpha" and "7=Beta", which gives
                    // {3: "Alpha", 7: "Beta"}.
                    String[] items = body.split(ITEM_SEPARATOR);
                    String[] values;
                    // Working on a copy keeps ids that are missing from the new response, lets new
                    // names overwrite old ones for the same id, and keeps readers from seeing a
                    // half-filled map.
                    HashMap<Integer, String> names = serviceNames != null ? new HashMap<Integer, String>(serviceNames) : null;
                    for (int i = 0; i < items.length; i++) {
                        values = items[i].split(KEY_VALUE_SEPARATOR);
                        // Items without exactly one "=" are skipped, such as "x" or "a=b=c".
                        if (values.length == 2) {
                            if (names == null) {
                                names = new HashMap<Integer, String>();
                            }
                            // A non-numeric id throws here, the catch below logs it, and
                            // loaded stays false, so the next lookup retries.
                            names.put(Integer.valueOf(values[0]), values[1]);
                        }
                    }
                    // If no valid pair was found and there was no earlier map, null is published
                    // and loaded still becomes true, so later lookups return null without fetching
                    // again.
                    serviceNames = names;
                    loaded = true;
                }else {
                    Log.warn("Product2ServicesList", "Product2ServicesList_requestPermissionList"
                            + ":msg.contentBytes=null"
                            + ",responseCode=" + msg.responseCode
                            + ",url=" + url);
                }
            }else {
                Log.debug("Product2ServicesList", "Product2ServicesList_requestPermissionList"
                                + ":msg=null"
                        + ",url=" + url);
            }
            // Reflects loaded as a whole, so this can also return a map loaded by an earlier
            // fetch.
            return loaded ? serviceNames:null;
        } catch (Exception e) {
            Log.warn("Product2ServicesList", "Product2ServicesList_requestPermissionList"
                    + ":exception=" + e);
        }
        return null;
    }

}
