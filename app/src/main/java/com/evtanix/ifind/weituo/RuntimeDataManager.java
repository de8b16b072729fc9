/*
 * Holds in-memory runtime state for the trade module: login and account flags, jump targets,
 * chosen stocks, per-market indexes and two lookup maps. Most members are plain fields with
 * accessors and no locking, so callers share whatever was last written. Code types and stock flags
 * live in HashMaps created on the first put; market indexes are kept in three fields chosen by a
 * market id string. The passport sync bitmask is changed by an op code and written through
 * SPConfig when a Context is supplied. The map, index, switch and flag methods first defer to
 * PatchProxy.proxy and return its result when supported.
 */
package com.evtanix.ifind.weituo;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.constants.IpArea;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.weituo.hkustrade.model.HkUsTradeJumpEntity;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class RuntimeDataManager {
	private static final String LOG_TAG = "RuntimeDataManager";
	/**
	 * Redirect hook passed to the PatchProxy.proxy calls in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private boolean autoKeepLogin;
	private boolean hasInputRightMobile = false;
	private boolean crossTab = false;// 是否跨tab
	private boolean automaticConditionalOrder = false;
	private boolean hkusChengbenCacheUpdated = false;// 港美股成本缓存是否已经刷新
	private boolean rzrqChengbenCacheUpdated = false;// 融资融券成本缓存是否已经刷新
	private boolean capitalOpen = false;
	
	private BaseAccount account = null;
	private int accountType = 0;
	private String token;
	/**
	 * Starts as IpArea.UNKNOWN rather than null until setIpArea stores a value.
	 */
	private IpArea ipArea = IpArea.UNKNOWN; // 标志ip地址是国内还是国外
	private EQAction weiTuoJumpPageAction;
	private WeituoLoginInfo loginInfo;
	private String moniGoldAccount;// 模拟黄金的账号
	private WeituoJumpEntity jumpEntity;
	private EQBasicStockInfo stockInfo;
	private EQBasicStockInfo transStock;
	private WeituoYYBInfo yybInfo;
	private boolean tryMoni; // 尝试模拟开户
	private HkUsTradeJumpEntity hkUsTradeJumpEntity; // 港美股跳转来源entity
	private boolean passportOpen;// 一码通登录开关是否开启

	/**
	 * Per-market indexes chosen by market id: "0", "1" and "100" map to shijiaIndexMarket0,
	 * shijiaIndexMarket1 and shijiaIndexMarket2; all start at 0.
	 */
	private int shijiaIndexMarket1 = 0;
	private int shijiaIndexMarket0 = 0;
	private int shijiaIndexMarket2 = 0;

	private String lastRefreshCookieAccount;// 最近一次成功刷新cookie的账号

	private String buyStockCode;// 买入股票代码
	private String saleStockCode;// 卖出股票代码

	private boolean switchOpen = false;

	/**
	 * Null until the first putCodeType with a non-empty code; getCodeType treats a null map as
	 * empty.
	 */
	private Map<String, Integer> codeTypes;

	/**
	 * Null until the first putStockFlag; until then getStockFlag returns null for every code.
	 */
	private Map<String, String> stockFlags = null;
	private String[] mcdRqsids;
	private String[] xcsCalqsids;

	private String startDate; // 查询开始日期

	private int tradeNaviIndex = 0;

	private Object pageListener; // 当前页面的监听，页面切到前台时清除

	private EQParam currentParam; // 当前页面待处理的参数

	private int passportSyncFlag;

	/**
	 * Defaults to "" rather than null until setRetrieveAccount stores another value.
	 */
	private String retrieveAccount = "";// 需要找回密码的账号

	public void setAutoKeepLogin(boolean autoKeepLogin) {
		this.autoKeepLogin = autoKeepLogin;
	}

	public boolean isAutoKeepLogin() {
		return autoKeepLogin;
	}

	public boolean isCapitalOpen() {
		return capitalOpen;
	}

	public void setCapitalOpen(boolean capitalOpen) {
		this.capitalOpen = capitalOpen;
	}

	public void setCrossTab(boolean crossTab) {
		this.crossTab = crossTab;
	}

	public boolean isAutomaticConditionalOrder() {
		return automaticConditionalOrder;
	}

	public void setAutomaticConditionalOrder(boolean automaticConditionalOrder) {
		this.automaticConditionalOrder = automaticConditionalOrder;
	}

	public void setHkusChengbenCacheUpdated(boolean hkusChengbenCacheUpdated) {
		this.hkusChengbenCacheUpdated = hkusChengbenCacheUpdated;
	}

	public boolean isHkusChengbenCacheUpdated() {
		return hkusChengbenCacheUpdated;
	}

	public boolean isRzrqChengbenCacheUpdated() {
		return rzrqChengbenCacheUpdated;
	}

	public void setRzrqChengbenCacheUpdated(boolean rZRQChengbenCacheUpdated) {
		this.rzrqChengbenCacheUpdated = rZRQChengbenCacheUpdated;
	}

	public boolean isHasInputRightMobile() {
		return hasInputRightMobile;
	}

	public void setHasInputRightMobile(boolean hasInputRightMobile) {
		this.hasInputRightMobile = hasInputRightMobile;
	}

	public BaseAccount getAccount() {
		return account;
	}

	public void setAccount(BaseAccount account) {
		this.account = account;
	}

	public int getAccountType() {
		return accountType;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public void setIpArea(IpArea ipArea) {
		this.ipArea = ipArea;
	}

	public IpArea getIpArea() {
		return ipArea;
	}

	public void setWeiTuoJumpPageAction(EQAction weiTuoJumpPageAction) {
		this.weiTuoJumpPageAction = weiTuoJumpPageAction;
	}

	public EQAction getWeiTuoJumpPageAction() {
		return weiTuoJumpPageAction;
	}

	public void setLoginInfo(WeituoLoginInfo mWeituoLoginInfo) {
		this.loginInfo = mWeituoLoginInfo;
	}

	public WeituoLoginInfo getLoginInfo() {
		return loginInfo;
	}

	public void setMoniGoldAccount(String moniGoldAccount) {
		this.moniGoldAccount = moniGoldAccount;
	}

	public String getMoniGoldAccount() {
		return moniGoldAccount;
	}

	public void setJumpEntity(WeituoJumpEntity weituoJumpEntity) {
		this.jumpEntity = weituoJumpEntity;
	}

	public WeituoJumpEntity getJumpEntity() {
		return this.jumpEntity;
	}

	public void setStockInfo(EQBasicStockInfo stockInfo) {
		this.stockInfo = stockInfo;
	}

	public EQBasicStockInfo getStockInfo() {
		return stockInfo;
	}

	public void setTransStock(EQBasicStockInfo transStock) {
		this.transStock = transStock;
	}

	public EQBasicStockInfo getTransStock() {
		return transStock;
	}

	public void setYybInfo(WeituoYYBInfo yybInfo) {
		this.yybInfo = yybInfo;
	}

	public WeituoYYBInfo getYybInfo() {
		return yybInfo;
	}

	public void setTryMoni(boolean tryMoni) {
		this.tryMoni = tryMoni;
	}

	public boolean isTryMoni() {
		return tryMoni;
	}

	public void setLastRefreshCookieAccount(String lastRfreshCookieSuccessAccount) {
		this.lastRefreshCookieAccount = lastRfreshCookieSuccessAccount;
	}

	public String getLastRefreshCookieAccount() {
		return lastRefreshCookieAccount;
	}

	public void setHkUsTradeJumpEntity(HkUsTradeJumpEntity jumpEntity) {
		this.hkUsTradeJumpEntity = jumpEntity;
	}

	public HkUsTradeJumpEntity getHkUsTradeJumpEntity() {
		return hkUsTradeJumpEntity;
	}

	public void setPassportOpen(boolean isOpen) {
		this.passportOpen = isOpen;
	}

	public boolean isPassportOpen() {
		return this.passportOpen;
	}

	public void putCodeType(String code, int type) {
		if (PatchProxy.proxy(new Object[]{code, new Integer(type)}, this, changeQuickRedirect, false, 86635,
				new Class[]{String.class, int.class}, void.class).isSupported) {
			return;
		}
		// Null or empty codes are ignored, so the map never gets an empty key; a repeated code
		// overwrites its earlier type.
		if (TextUtils.isEmpty(code)) {
			return;
		}
		if (codeTypes == null) {
			codeTypes = new HashMap<String, Integer>();
		}
		codeTypes.put(code, type);
	}

	public int getCodeType(String code) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 86634,
				new Class[]{String.class}, int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// containsKey guards the unboxing of get, which would throw on a missing key. Unknown
		// codes, a null code and a map never created all give 0.
		if (codeTypes != null && codeTypes.containsKey(code)) {
			return codeTypes.get(code);
		}
		return 0;
	}

	public void setBuyStockCode(String buyStockCode) {
		this.buyStockCode = buyStockCode;
	}

	public void setSaleStockCode(String saleStockCode) {
		this.saleStockCode = saleStockCode;
	}

	public boolean isSwitchOpen() {
		return switchOpen;
	}

	public void setSwitchOpen(boolean isOpen) {
		this.switchOpen = isOpen;
	}

	public boolean isImeiAuthSwitchOn() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86636,
				new Class[0], boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// The switch is read with a default of true, so the check counts as on unless the switch
		// is set otherwise.
		return CodeSwitch.getSwitchFlagWithDefault("switch_wt_imei_auth", true);
	}

	/**
	 * The array is kept by reference, so later edits by the caller show through getMcdRqsids.
	 */
	public void setMcdRqsids(String[] mcdRqsids0) {
		this.mcdRqsids = mcdRqsids0;

	}

	public String[] getMcdRqsids() {
		return mcdRqsids;
	}

	/**
	 * Same reference rule as setMcdRqsids.
	 */
	public void setXcsCalqsids(String[] xcsCalqsids0) {
		this.xcsCalqsids = xcsCalqsids0;

	}

	public String[] getXcsCalqsids() {
		return xcsCalqsids;
	}

	public void setShijiaIndex(String marketid, int shijiaIndex) {
		if (PatchProxy.proxy(new Object[]{marketid, new Integer(shijiaIndex)}, this, changeQuickRedirect, false,
				86637, new Class[]{String.class, int.class}, void.class).isSupported) {
			return;
		}
		// A String switch throws NullPointerException on a null marketid. Ids other than "0", "1"
		// and "100" are ignored, e.g. setShijiaIndex("100", 2) sets shijiaIndexMarket2 to 2 while
		// "2" changes nothing.
		switch (marketid) {
		case "0":
			this.shijiaIndexMarket0 = shijiaIndex;
			break;
		case "1":
			this.shijiaIndexMarket1 = shijiaIndex;
			break;
		case "100":
			this.shijiaIndexMarket2 = shijiaIndex;
			break;
		default:
			break;
		}
	}

	public int getShijiaIndex(String marketid) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{marketid}, this, changeQuickRedirect, false, 86638,
				new Class[]{String.class}, int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Unknown ids read as 0, the same as an index never set, so callers cannot tell the two
		// apart; a null id throws as in setShijiaIndex.
		switch (marketid) {
		case "0":
			return this.shijiaIndexMarket0;
		case "1":
			return this.shijiaIndexMarket1;
		case "100":
			return this.shijiaIndexMarket2;
		default:
			return 0;
		}
	}

	public void putStockFlag(String stockCode, String flag) {
		if (PatchProxy.proxy(new Object[]{stockCode, flag}, this, changeQuickRedirect, false, 86633,
				new Class[]{String.class, String.class}, void.class).isSupported) {
			return;
		}
		// Unlike putCodeType there is no key check: an empty or null code and a null flag are
		// stored as given, since HashMap accepts null keys and values.
		if (stockFlags == null) {
			stockFlags = new HashMap<String, String>();
		}
		stockFlags.put(stockCode, flag);
	}

	public String getStockFlag(String stockCode) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 86632,
				new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Returns null both for a map never created and for a code with no entry; a stored null
		// flag looks the same.
		if (stockFlags != null) {
			return stockFlags.get(stockCode);
		}
		return null;
	}

	public void setStartDate(String date) {
		startDate = date;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setTradeNaviIndex(int index) {
		tradeNaviIndex = index;
	}

	public int getTradeNaviIndex() {
		return tradeNaviIndex;
	}

	/**
	 * This class never resets the listener itself; it is released only when a caller passes null.
	 */
	public void setPageListener(Object pageListener) {
		this.pageListener = pageListener;
	}

	/**
	 * Whether the app user is signed in (not a temporary user); a bound-phone query tells an
	 * unbound number from a missing user by it.
	 */
	public boolean isLoggedIn() {
		return !TradeProxy.isTempUser();
	}

	/**
	 * The page's pending runtime param; a page coming to the foreground passes null to drop it.
	 */
	public void setCurrentParam(EQParam param) {
		currentParam = param;
	}

	/**
	 * op 为 1 时加入标志位，2 时清除标志位，3 时整体替换
	 */
	public void updatePassportSyncFlag(int isUpdatePassport, Context context, int op) {
		if (PatchProxy.proxy(new Object[]{new Integer(isUpdatePassport), context, new Integer(op)}, this,
				changeQuickRedirect, false, 86631, new Class[]{int.class, Context.class, int.class},
				void.class).isSupported) {
			return;
		}
		// The log shows the incoming bits next to the value before the change.
		Log.d(LOG_TAG, LOG_TAG + "setFlagForUpdatePassport:isUpdatePassport=" + isUpdatePassport
				+ ",this.isUpdatePassport=" + passportSyncFlag);
		// Worked from a flag of 6 (binary 110): op 1 with 1 gives 7, op 2 with 2 then gives 5, op
		// 3 with 8 gives 8. Any other op leaves the flag unchanged but still writes it out.
		if (op == 1) {
			passportSyncFlag |= isUpdatePassport;
		} else if (op == 2) {
			// Masking with Integer.MAX_VALUE also clears the sign bit, so a clear always leaves a
			// non-negative flag.
			passportSyncFlag = (~isUpdatePassport & Integer.MAX_VALUE) & passportSyncFlag;
		} else if (op == 3) {
			passportSyncFlag = isUpdatePassport;
		}
		// Without a Context the change stays in memory only. With one, the int is written under
		// the names "sp_sync_byflag" and "sp_key_sync_byflag".
		if (context != null) {
			SPConfig.writeInt(context, "sp_sync_byflag", "sp_key_sync_byflag", passportSyncFlag);
		}
	}

	public void setRetrieveAccount(String retrieveAccount) {
		this.retrieveAccount = retrieveAccount;
	}

	public String getRetrieveAccount() {
		return retrieveAccount;
	}

}
