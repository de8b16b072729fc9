/*
 * Caches margin-trading account data in memory, keyed first by account and then by an integer data
 * type. Each BaseAccount is mapped to an int key by a linear search with isSameAccount; any
 * account not yet known gets a new key. That includes accounts seen only by read calls. putCache
 * stamps each entry with the server time, and hasFreshData can use that stamp to accept only data
 * from the same day. getTableData and the clear methods resolve the account key the same way
 * before touching the nested SparseArrays.
 */
package com.evtanix.ifind.weituo;

import android.util.SparseArray;

import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 融资融券账户数据缓存
 */
public class RZRQCacheManager {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Kept volatile so that the double-checked locking in getInstance publishes a fully built
	 * instance to other threads.
	 */
	private static volatile RZRQCacheManager instance;
	private static final Object lock = new Object();
	
	public class Constant {
		/**
		 * Both sentinels are -1. Account keys start at 1, so they never clash with NO_ACCOUNT_KEY.
		 * A real data type of -1 cannot be cleared on its own, because clearDataCache reads it as
		 * 'all types'.
		 */
		public static final int NO_ACCOUNT_KEY = -1;
		public static final int NO_DATA_TYPE = -1;
		
		public static final int TYPE_TODAY = 1;
		public static final int TYPE_HISTORY = 2;
	}
	
	private RZRQCacheManager() {}
	
	/**
	 * 数据缓存，每个帐号下可缓存多个类型的数据。
	 *
	 * key 注册的帐号key 见accounts
	 * sub key 数据类型
	 * value 缓存数据
	 */
	private SparseArray<SparseArray<RZRQCacheDataModel>> dataCache = new SparseArray<>();
	
	/**
	 * 已关联的账户
	 * key 注册的帐号key
	 * value 帐号
	 */
	private SparseArray<BaseAccount> accounts = new SparseArray<>();
	
	/**
	 * 最近分配的帐号key序号
	 */
	private static int nextKey;
	
	public static RZRQCacheManager getInstance() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 86606,
				new Class[]{}, RZRQCacheManager.class);
		if (proxy.isSupported) {
			return (RZRQCacheManager) proxy.result;
		}
		// The outer check skips the lock once the instance exists; the inner check stops two
		// threads that both passed the outer check from each building an instance.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new RZRQCacheManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 注册新账号
	 *
	 * @param account 账号
	 *
	 * @return 账号唯一ID
	 */
	private int registerAccount(BaseAccount account) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 86615, new Class[]{BaseAccount.class}, Integer.TYPE);
		if (proxy.isSupported){
			return (int)proxy.result;
		}
		// Pre-increment from the static default 0 gives keys 1, 2, 3 and so on. Keys are never
		// reused, and clearing an account's data does not free its key.
		nextKey++;
		// The map holds a new BaseAccount filled by copyFrom, not the caller's object.
		BaseAccount acc = new BaseAccount();
		acc.copyFrom(account);
		accounts.put(nextKey, acc);
		return nextKey;
	}
	
	/**
	 * 根据帐号获取注册ID
	 *
	 * @param account 帐号
	 *
	 * @return 若账号已注册，返回账号唯一Key；若未注册，自动注册
	 */
	private int getAccountKey(BaseAccount account) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 86614, new Class[]{BaseAccount.class}, Integer.TYPE);
		if (proxy.isSupported){
			return (int)proxy.result;
		}
		if (account == null) {
			return Constant.NO_ACCOUNT_KEY;
		}
		
		// 已注册的帐号直接返回其key
		for (int i = 0; i < accounts.size(); i++) {
			if (account.isSameAccount(accounts.valueAt(i))) {
				return accounts.keyAt(i);
			}
		}
		
		// 不同用户
		int key = this.registerAccount(account);
		return key;
	}
	
	/**
	 * 获取指定用户、指定类型的数据
	 * 可用于判断是否存在缓存
	 *
	 * @param account 客户帐号
	 * @param type    数据类型
	 *
	 * @return null表示无数据
	 */
	public RZRQCacheDataModel getDataModel(BaseAccount account, int type) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account, type}, this, changeQuickRedirect, false, 86608, new Class[]{BaseAccount.class, Integer.TYPE}, RZRQCacheDataModel.class);
		if (proxy.isSupported) {
			return (RZRQCacheDataModel) proxy.result;
		}
		int accountKey = this.getAccountKey(account);
		if (accountKey == Constant.NO_ACCOUNT_KEY) {
			return null;
		}
		
		SparseArray<RZRQCacheDataModel> accountData = dataCache.get(accountKey);
		if (accountData == null) {
			return null;
		}
		
		return accountData.get(type);
	}
	
	/**
	 * 获取缓存的表格数据
	 *
	 * @param account     帐号
	 * @param type        数据类型
	 * @param lineToIndex 需要获取的行
	 *
	 * @return null表示无缓存数据
	 */
	public String[] getTableData(BaseAccount account, int type, int lineToIndex) {
		
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account, type, lineToIndex}, this, changeQuickRedirect, false, 86613, new Class[]{BaseAccount.class, Integer.TYPE, Integer.TYPE}, String[].class);
		if (proxy.isSupported) {
			return (String[]) proxy.result;
		}
		RZRQCacheDataModel dataModel = this.getDataModel(account, type);
		if (dataModel == null) {
			return null;
		}
		
		// A cached model whose data is null, or is not a StuffTableStruct, yields null just as a
		// missing cache does.
		StuffBaseStruct data = dataModel.getData8();
		if (data instanceof StuffTableStruct) {
			return ((StuffTableStruct) data).getData(lineToIndex);
		}
		
		return null;
	}
	
	/**
	 * 判断当前帐号是否有缓存的数据
	 *
	 * @param account 帐号
	 * @param type    数据类型
	 */
	public boolean hasCachedData(BaseAccount account, int type) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account, type}, this, changeQuickRedirect, false, 86611, new Class[]{BaseAccount.class, Integer.TYPE}, Boolean.TYPE);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}
		return hasFreshData(account, type, false);
	}
	
	/**
	 * 判断当前帐号是否有缓存的数据
	 *
	 * @param account 帐号
	 * @param type    数据类型
	 * @param today   是否必须为今天的数据
	 */
	public boolean hasFreshData(BaseAccount account, int type, boolean today) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account, type, new Byte(today ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 86612, new Class[]{BaseAccount.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
		if (proxy.isSupported) {
			return (boolean) proxy.result;
		}
		int accountKey = this.getAccountKey(account);
		if (accountKey == Constant.NO_ACCOUNT_KEY) {
			return false;
		}
		
		SparseArray<RZRQCacheDataModel> accountData = dataCache.get(accountKey);
		if (accountData == null) {
			return false;
		}
		
		// Example: for today=true with the type cached, the result is isWithinDay on its stored
		// server-time stamp, so data saved on an earlier day returns false. putCache never stores
		// a null model, so the branch below is reached only when today is false or the type is
		// absent.
		if (today && accountData.indexOfKey(type) >= 0) {
			// 校验缓存时间
			RZRQCacheDataModel data = accountData.get(type);
			if (data != null) {
				long cacheTime = data.getCacheTime();
				return WeituoDateTimeManager.getInstance()
						.isWithinDay(cacheTime, true);
			}
		}
		// Presence only: a model that holds null data still counts as cached.
		return accountData.indexOfKey(type) >= 0;
	}
	
	/**
	 * 清除指定帐号的所有缓存数据
	 *
	 * @param account 帐号
	 */
	public void clearAccountCache(BaseAccount account) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 86609, new Class[]{BaseAccount.class}, Void.TYPE);
		if (proxy.isSupported) {
			return;
		}
		clearDataCache(account, Constant.NO_DATA_TYPE);
	}
	
	/**
	 * 清除指定帐号的指定类型数据
	 *
	 * @param account  帐号
	 * @param dataType 需要被清除的数据类型
	 */
	public void clearDataCache(BaseAccount account, int dataType) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account, dataType}, this, changeQuickRedirect, false, 86610, new Class[]{BaseAccount.class, Integer.TYPE}, Void.TYPE);
		if (proxy.isSupported) {
			return;
		}
		int accountKey = this.getAccountKey(account);
		if (accountKey == Constant.NO_ACCOUNT_KEY) {
			return;
		}
		
		// NO_DATA_TYPE drops the account's whole sub-array at once; the account keeps its
		// registered key.
		if (dataType == Constant.NO_DATA_TYPE) {
			dataCache.remove(accountKey);
			return;
		}
		
		SparseArray<RZRQCacheDataModel> accountData = dataCache.get(accountKey);
		if (accountData == null) {
			return;
		}
		
		accountData.remove(dataType);
	}
	
	/**
	 * 保存帐号数据
	 *
	 * @param account 帐号
	 * @param type    数据类型
	 * @param data    数据
	 */
	public void putCache(BaseAccount account, int type, StuffBaseStruct data) {
		
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account, type, data}, this, changeQuickRedirect, false, 86607, new Class[]{BaseAccount.class, Integer.TYPE, StuffBaseStruct.class}, Void.TYPE);
		if (proxy.isSupported) {
			return;
		}
		int accountKey = this.getAccountKey(account);
		if (accountKey == Constant.NO_ACCOUNT_KEY) {
			return;
		}
		
		SparseArray<RZRQCacheDataModel> accountData;
		// The per-account sub-array is created on the first put for that account.
		if (dataCache.indexOfKey(accountKey) >= 0) {
			accountData = dataCache.get(accountKey);
		} else {
			accountData = new SparseArray<>();
			dataCache.put(accountKey, accountData);
		}
		// Replaces any earlier model of the same type and stamps it with the server time, which
		// hasFreshData later checks.
		accountData.put(type, new RZRQCacheDataModel(data, WeituoDateTimeManager.getInstance()
				.getServerTimeMillis()));
	}
	
	/**
	 * Immutable pair of the cached struct and its server-time stamp; the constructor and
	 * getCacheTime are package-private, so only this package creates models or reads their time.
	 */
	public class RZRQCacheDataModel {
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * 缓存的客户数据
		 */
		private StuffBaseStruct data;
		/**
		 * 缓存时间。用于判断是否今天的缓存
		 */
		private long cacheTime;
		
		RZRQCacheDataModel(StuffBaseStruct data, long cacheTime) {
			this.data = data;
			this.cacheTime = cacheTime;
		}
		
		public StuffBaseStruct getData8() {
			return data;
		}
		
		long getCacheTime() {
			return cacheTime;
		}
	}
}
