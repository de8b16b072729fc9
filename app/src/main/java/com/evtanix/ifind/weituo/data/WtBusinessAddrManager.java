/*
 * Keeps a map from broker qsid to jump URL, filled on first use from a file in the app cache
 * directory or, when that file is missing or blank, from a bundled asset. A network fetch runs on
 * the shared executor when the cache is missing or older than six hours by server time. Its
 * response is parsed into the same map and, only if parsing succeeds, written to the cache file,
 * with the server time stored in shared preferences. The requesting flag lets refreshIfIdle skip a
 * fetch while one is running, and getJumpUrl looks up the latest account's qsid in the map.
 */
package com.evtanix.ifind.weituo.data;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.util.HttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WtBusinessAddrManager {

    /**
     * Set on the caller's thread and cleared on the executor thread, hence volatile; it is cleared
     * in a finally block so a failing fetch does not block later refreshes.
     */
    private volatile boolean requesting = false;

    private static final String assetDirName = "weituo";
    private static final String addressFileName = "wt_business_address.txt";

    private final Map<String, String> jumpUrls = new HashMap<String, String>();

    public static WtBusinessAddrManager getInstance(){

        return SingletonHolder.instance;
    }

    private WtBusinessAddrManager() {
        loadAddresses();
    }

    private synchronized void loadAddresses() {
        String pathName = HXCommonContext.getAppContext().getCacheDir() + File.separator + addressFileName;
        String dataJson = FileUtils.readString(new File(pathName));

        // The fetch starts before the local data is parsed, but its parseAddresses call needs this
        // object's monitor, which this synchronized method holds, so network entries are applied
        // after the local ones and win for the same qsid.
        if (isCacheExpired() || dataJson == null) {
            refreshFromNetwork();
        }

        if(dataJson == null || dataJson.trim().length() <= 0) {
            dataJson = readAssetAddresses();
        }

        if(dataJson != null) {
            parseAddresses(dataJson);
        }
    }

    public void refreshIfIdle() {
        if(!requesting) {
            refreshFromNetwork();
        }
    }

    private String readAssetAddresses(){
        return FileUtils.readAssetString(HXCommonContext.getAppContext().getAssets(), assetDirName + File.separator + addressFileName);
    }

    private void refreshFromNetwork() {
        requesting = true;
        HexinThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
              try {
                // 获取URL字符串
                String urlStr = TradeProxy.getUrlByKey("weituo_business_address_url", true);

                // 访问接口
                String dataJson = HttpUtils.fetchString(urlStr);

                if (dataJson != null) {
                    // 解析数据
                    boolean hasValidData = parseAddresses(dataJson);
                    if (hasValidData) {
                        String pathName = HXCommonContext.getAppContext().getCacheDir() + File.separator + addressFileName;
                        FileUtils.writeString(new File(pathName), dataJson);
                        // 修改请求时间
                        SPUtils.putLong(HXCommonContext.getAppContext(), "_sp_request_time",
                                "sp_key_wt_business_address_requesttime", WeituoDateTimeManager.getInstance().getServerTimeMillis());
                    }
                }

              } finally {
                requesting = false;
              }
            }
        });
    }

    /**
     * 解析券商业务地址数据
     *
     * @param sQSListNetString 券商业务地址数据
     * @return true - 解析成功，false - 解析失败
     */
    private synchronized boolean parseAddresses(String sQSListNetString) {
        if (sQSListNetString == null) {
            return false;
        }
        try {
            JSONObject rootObject = new JSONObject(sQSListNetString);
            JSONArray qsAddrs = rootObject.optJSONArray(DATA_KEY);
            if (qsAddrs == null) {
                return false;
            }
            for (int i = 0; i < qsAddrs.length(); i++) {
                JSONObject qsAddr = qsAddrs.optJSONObject(i);
                if (qsAddr == null) {
                    continue;
                }
                // Entries are added without clearing the map, so a qsid absent from newer data
                // keeps its old URL; missing fields become empty strings through optString.
                jumpUrls.put(qsAddr.optString(QSID_KEY), qsAddr.optString(JUMPURL_KEY));
            }
            // An empty data array still counts as success, so it is written to the cache and
            // resets the expiry time.
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    public synchronized String getJumpUrl() {

        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return null;
        }
        String qsid = account.getQsId();
        if (jumpUrls.get(qsid) != null) {
            return jumpUrls.get(qsid);
        }

        return null;
    }

    public boolean isCacheExpired() {
        // 6 hours is 21,600,000 ms; a stored time of 0 makes any server time of at least that much
        // count as expired.
        long dataCacheMaxAge = 60L * 60 * 6 * 1000;// 缓存有效期为6小时
        long lastOpenDataCacheTime = SPUtils.getLong(HXCommonContext.getAppContext(), "_sp_request_time",
                "sp_key_wt_business_address_requesttime");
        if (WeituoDateTimeManager.getInstance().getServerTimeMillis() - lastOpenDataCacheTime >= dataCacheMaxAge) {
            return true;
        }
        return false;
    }


    private static final String DATA_KEY = "data";
    private static final String QSID_KEY = "qsid";
    private static final String JUMPURL_KEY = "jumpurl";
    // 静态内部类单例模式，线程安全
    //请注意，该方案在需要用到属性的时候进行加载，按需加载
    public static class SingletonHolder {
        /**
         * Class initialization runs the constructor, and with it loadAddresses, once, on first
         * access to this field.
         */
        private static final WtBusinessAddrManager instance = new WtBusinessAddrManager();

        private SingletonHolder() {
        }
    }
}
