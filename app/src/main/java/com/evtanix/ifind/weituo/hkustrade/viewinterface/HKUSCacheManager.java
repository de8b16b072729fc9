/*
 * Keeps one shared in-memory cache of data structures per trading account, in two nested
 * SparseArrays: the outer one is keyed by an account key, and the inner one by data type. Each
 * account is matched against stored copies with isSameAccount. An account with no match gets the
 * next value of a static counter as its key. Every read, clear or write goes through getAccountKey
 * first. Because of that, even a read on an unknown account registers it. cacheStuffData is the
 * entry point for new responses: it stores one only when the response's requestAccount matches the
 * latest account, and then flags the runtime data manager.
 */
package com.evtanix.ifind.weituo.hkustrade.viewinterface;

import android.util.SparseArray;

import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class HKUSCacheManager {
    public class Constant {
        /**
         * clearData treats this value as "drop the account's whole inner map", not as the key of a
         * single data type.
         */
        public static final int ALL_TYPES = -1;
        /**
         * The data-type slot that cacheStuffData writes into.
         */
        public static final int UPDATE_TYPE = 1;
    }

    private static final Object lock = new Object();
    /**
     * The counter is incremented before each use, so the first account gets key 1, the second gets
     * key 2, and so on. Keys start at 1 and count up, so they stay clear of the -1 that
     * getAccountKey returns for null.
     */
    private static int sequence = 0;

    /**
     * Marked volatile so the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile HKUSCacheManager instance;

    // 账户key，账户唯一标示
    private SparseArray<BaseAccount> accounts;

    // 缓存区的数据
    private SparseArray<SparseArray<StuffBaseStruct>> dataCache;

    private HKUSCacheManager() {
        this.accounts = new SparseArray<>();
        this.dataCache = new SparseArray<>();
    }

    public static HKUSCacheManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // The second check, made while holding the lock, stops two threads that both saw
                // null from each creating an instance.
                if (instance == null)
                    instance = new HKUSCacheManager();
            }
        }
        return instance;
    }

    /**
     * @param account 账户，如果为null，则返回-1
     * @return 账户已经存在，则返回账户对应的key值；如果为新的账户，则把账户存入缓存区，并返回对应的key。
     */
    private int getAccountKey(BaseAccount account) {
        if (account == null) {
            return -1;
        }

        // Linear scan over the registered accounts; the first entry for which isSameAccount holds
        // supplies the key.
        for (int i = 0; i < accounts.size(); i++) {
            BaseAccount cache = accounts.valueAt(i);
            if (account.isSameAccount(cache)) {
                int key = accounts.keyAt(i);
                // 从缓存区找到对应的账户，返回对应的key。
                return key;
            }
        }

        // 缓存到账户集合里
        return registerAccount(account);
    }

    /**
     * Stores a new BaseAccount filled by copyFrom rather than the caller's object, and returns the
     * new counter value as its key.
     */
    private int registerAccount(BaseAccount account) {
        sequence++;
        BaseAccount cached = new BaseAccount();
        cached.copyFrom(account);
        accounts.put(sequence, cached);
        return sequence;
    }

    /**
     * 获取用户数据缓存
     *
     * @param account  账户
     * @param dataType 类型
     */
    public StuffBaseStruct getData(BaseAccount account, int dataType) {
        // Even this read registers an unseen account, so the account list grows on lookups alone.
        int key = getAccountKey(account);
        if (key == -1) {
            return null;
        }
        SparseArray<StuffBaseStruct> accountData = dataCache.get(key);
        if (accountData == null) {
            return null;
        }
        return accountData.get(dataType);
    }

    /**
     * 获取数据缓存。以表格形式取出
     *
     * @param rowIndex 取第几行数据
     */
    public String[] getTableData(BaseAccount account, int dataType, int rowIndex) {
        StuffBaseStruct baseData = getData(account, dataType);
        // instanceof is false for null, so a missing entry or one of another type both yield null.
        if (baseData instanceof StuffTableStruct) {
            return ((StuffTableStruct) baseData).getData(rowIndex);
        } else {
            return null;
        }
    }

    public boolean hasData(BaseAccount account, int dataType) {
        int key = getAccountKey(account);
        if (key == -1) {
            return false;
        }
        SparseArray<StuffBaseStruct> accountData = dataCache.get(key);
        // indexOfKey tests only for presence, so a type stored with a null value still counts as
        // present here, while getData returns null for it.
        if (accountData != null && accountData.indexOfKey(dataType) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    public void clearAccount(BaseAccount account) {
        clearData(account, Constant.ALL_TYPES);
    }

    /**
     * 清除某个账户某类型的数据
     */
    public void clearData(BaseAccount account, int dataType) {
        int key = getAccountKey(account);
        if (key == -1) {
            return;
        }

        // Only the data is dropped; the account stays registered and keeps its key for later
        // writes.
        if (dataType == Constant.ALL_TYPES) {
            dataCache.remove(key);
            return;
        }

        SparseArray<StuffBaseStruct> dataBase = dataCache.get(key);
        if (dataBase != null) {
            dataBase.remove(dataType);
        }
    }

    /**
     * 存入数据
     */
    public void putData(BaseAccount account, int dataType, StuffBaseStruct data) {
        int key = getAccountKey(account);
        if (key == -1) {
            return;
        }
        SparseArray<StuffBaseStruct> dataBase;
        // The inner map is created on the first write for an account.
        if (dataCache.indexOfKey(key) >= 0) {
            dataBase = dataCache.get(key);
        } else {
            dataBase = new SparseArray<StuffBaseStruct>();
            dataCache.put(key, dataBase);
        }
        // An existing entry of the same type is replaced.
        dataBase.put(dataType, data);
    }

    public void cacheStuffData(StuffBaseStruct stuffBaseStruct){
        if(stuffBaseStruct == null){
            return;
        }

        // Nothing is cached when there is no latest account.
        BaseAccount currentAccount = WeituoAccountUtils.getLatestAccount(119);

        if (currentAccount != null) {
            BaseAccount requestAccount = (BaseAccount) stuffBaseStruct.getExtendedData("requestAccount");
            if (currentAccount.isSameAccount(requestAccount)) {
                // 存入缓存
                putData(currentAccount, Constant.UPDATE_TYPE, stuffBaseStruct);

                // The updated flag is set only after the store, and it is skipped when TradeProxy
                // returns no manager.
                RuntimeDataManager runtimeDataManager  = TradeProxy.getRuntimeDataManager();
                if (runtimeDataManager != null) {
                    runtimeDataManager.setHkusChengbenCacheUpdated(true);
                }
            }
        }
    }
}
