/*
 * Base for a per-account cache of trading data items, each addressed by an integer type, plus a
 * side map of arbitrary objects under string keys. Subclasses supply the item storage and the
 * sorted holdings list through the abstract methods. Static helpers build relative cache file
 * names, hand out sequence numbers and test whether a sync time falls on today. The invalid flag
 * is only ever set to true here, by markCacheInvalid or refresh, and is read through
 * isCacheInvalid.
 */
package com.evtanix.ifind.weituo.data;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.component.WeiTuoChicangStockList;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbsWTDataCacheManager
{
    private static final String TAG = "AbsWTDataCacheManager";
    
    public static final String ZZC_OLD_KEY = "wt_zzc_old";
    
    public static final String ZZC_CZ_KEY = "wt_zzc_cz";
    
    public static final String ZRYK_VALUE_KEY = "zryk_value";
    
    /**
	 * 存放持仓列表数据的键
	 */
    public static final String CHICANG_STOCK_LIST_KEY = "chicang_stock_list";
    
    /**
     * Shared by every manager and starts at 0, so the first nextSequence call returns 0 and the
     * next returns 1.
     */
    private static int s_sendInteval;
    
    static final String CACHE_DIR = "wt_cache";
    public boolean cacheEnabled = false;
    /**
     * Package-private, so code in this package can read or reset it; it starts false.
     */
    boolean cacheInvalid;
    private Map<String, Object> dataMap = new ConcurrentHashMap<String, Object>();
    
    /**
	 * 获取操作缓存文件的相对路径
	 */
    static String getCacheFilePath(String userid,int type,String qsId,String account)
    {
        // A null userid yields no path, so callers must check for null, while other null parts
        // become the text "null". Example: userid "u1", qsId "q", account "a" and type 1 give
        // "wt_cache/u1_q_a_1_new.dat" with the "/" separator.
        if (userid == null)
        {
            return null;
        }
        else
        {
			return CACHE_DIR + File.separator + userid + "_" + qsId+"_"+account + "_" + type + "_new.dat";
        }
    }
    
    static String getMobileCacheFilePath(String userid,int type,String qsId,String account)
    {
        if (userid == null)
        {
            return null;
        }
        else
        {
            // Same naming as getCacheFilePath but ending in "_mobilenew.dat", so both files can
            // exist for the same user, broker, account and type.
            return CACHE_DIR + File.separator + userid + "_" + qsId+"_"+account + "_" + type + "_mobilenew.dat";
        }
    }
    
    public static synchronized int nextSequence()
    {
        return s_sendInteval++;
    }
    
    /**
     * 判断上次同步时间是否与当前时间为同一天
     * 
     * @param lastSyncTime 上次同步时间
     * @return 同一天返回true
     */
    static boolean isSameDay(long lastSyncTime)
    {
        Calendar today = Calendar.getInstance();
        int nowYear = today.get(Calendar.YEAR);
        int nowMonth = today.get(Calendar.MONTH);
        int nowDay = today.get(Calendar.DAY_OF_MONTH);
        // The current date fields must be read before the same Calendar is moved to lastSyncTime.
        // Both are taken in the default time zone, so 23:59 yesterday and 00:01 today differ.
        today.setTimeInMillis(lastSyncTime);
        int cfYear = today.get(Calendar.YEAR);
        int cfMonth = today.get(Calendar.MONTH);
        int cfDay = today.get(Calendar.DAY_OF_MONTH);
        if (nowYear == cfYear && nowMonth == cfMonth && nowDay == cfDay)
        {
            return true;
        }
        return false;
    }
    
    public abstract AbsWTDataItem getDataItem(int type);
    
    public abstract Map<Integer, AbsWTDataItem> getCurrentItems(boolean syncFromCache);
    
    public abstract Map<Integer, AbsWTDataItem> getHistoryItems(boolean syncFromCache);
    
    public abstract void clearCache();
    
    public abstract void saveDataItem(final AbsWTDataItem item);
    
    public abstract void removeDataItem(AbsWTDataItem item);
    
    public abstract void updateItems(Map<Integer, AbsWTDataItem> items);
    
    public abstract List<WeiTuoChicangStockList.StockListItem> getStockListItems(int sortType, int sortOrder);
    
    public abstract void replaceItems(Map<Integer, AbsWTDataItem> items);
    
    public void putCacheData(String key, Object value)
    {
        if(TextUtils.isEmpty(key) || value == null)
        {
            return;
        }
        
        // The map is created with the manager; a null key, empty key or null value is ignored,
        // which matches ConcurrentHashMap rejecting nulls.
        dataMap.put(key, value);
    }
    
    public Object getCacheData(String key)
    {
        if(!TextUtils.isEmpty(key))
        {
            // Gives null both for an empty key and for a key never stored.
            return dataMap.get(key);
        }else{
            return null;
        }
    }
    
    public boolean isCacheInvalid()
    {
        return cacheInvalid;
    }

    public void markCacheInvalid()
    {
    	Log.i(TAG, "set wt cache data is not valid");
        cacheInvalid = true;
    }
    

    /**
     * Marks the cached data stale, so readers that check isCacheInvalid request it again.
     */
    public void refresh()
    {
        markCacheInvalid();
    }
}
