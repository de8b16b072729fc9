/*
 * Looks up stocks by a typed key and fills in each stock's market, reporting results to a
 * caller-supplied Handler as Message codes. A keyword search bumps a shared request counter. It
 * then queries the configured search URL on the thread pool and falls back to a module lookup when
 * the network is down or the server yields no usable rows. Market filling walks a list on the
 * pool, tries cached market data before a per-code server request, and hands the list to a
 * listener or posts it. Server replies are JSON whose data field holds newline-separated,
 * pipe-delimited rows; a reply whose captured counter no longer matches the shared one is dropped.
 * A separate synchronous path builds SQL against the local stock table and returns a Cursor.
 */
package com.evtanix.ifind.weituo.component.search;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.util.HttpTools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class StockSearchClient {

	/**
	 * Hook for the Robust patch library: each method below first calls PatchProxy.proxy with it,
	 * and when the result reports isSupported the method returns the patched result instead of
	 * running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final int DEFAULT_RETRY_COUNT = 4;

	public static final String TAG = "StockSearchClient";
	public static final int MODE_NORMAL = 0;// 普通模式
	public static final int MODE_EXACT = 1;// 精确模式
	/**
	 * Request generation counter, starting at 1; each non-empty search raises it, and server
	 * replies tagged with an older value are ignored; volatile so pool threads read the latest
	 * value.
	 */
	private volatile int mReqPackageId = 1;
	private Handler mHandle = null;

	public static final int FLAG_OFF = 0;
	public static final int FLAG_ON = 1;

	private static final int STATE_IDLE = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_DONE = 2;
	private static final int STATE_ERROR = 3;

	public static final String TABLE_NAME = "hx_stocklist";
	public static final String COLUMN_CODE = "code";
	private static final int SEARCH_MODE_DEFAULT = 1;
	private static final int MIN_SEARCH_LENGTH = 6;
	private static final int SHORT_CODE_LENGTH = 4;
	private static final int CODE_LENGTH_THREE = 3;
	private static final int CODE_LENGTH_FOUR = 4;
	private static final int SEARCH_RESULT_LIMIT = 100;
	public static final String COLUMN_MARKET_ORDER = "market_order";
	public static final String COLUMN_FREQUENCY = "frequency";
	/**
	 * Expands to "frequency DESC , market_order  ASC , code ASC"; used only for numeric keys that
	 * are neither three nor four digits long and contain a 0.
	 */
	public static final String DEFAULT_ORDER_BY = COLUMN_FREQUENCY + " DESC , " + COLUMN_MARKET_ORDER + "  ASC , " + COLUMN_CODE + " ASC";

	/**
	 * Both timeouts are passed to every HTTP call here, so a slow server costs a request at most
	 * about three seconds to connect plus three to read.
	 */
	private static final int CONNECT_TIMEOUT_MS = 3000;
	private static final int READ_TIMEOUT_MS = 3000;
	private static final int FIRST_PAGE_INDEX = 2;
	private static final int MIN_FIELD_COUNT = 4;
	private static final int STOCK_FIELD_COUNT = 4;

	/**
	 * 新请求
	 */
	public static final int MSG_REQUEST_START = 1001;
	/**
	 * 服务器回来了数据
	 */
	public static final int MSG_SERVICE_DATA = 1002;
	/**
	 * 本地没找到（服务器回来，但是无数据）
	 */
	public static final int MSG_NO_RESULT = 1003;
	/**
	 * 本地回来数据
	 */
	public static final int MSG_DB_RESULT = 1004;
	/**
	 * 查询股票的市场列表
	 */
	public static final int MSG_MARKET_RESULT = 1005;
	/**
	 * 出错啦
	 */
	public static final int MSG_ERROR = 1006;

	/**
	 * BUNDLE_KEY carries the search key in result bundles; type, flag and data double as JSON
	 * field names read from the server reply.
	 */
	public static final String BUNDLE_KEY = "bundle_key";
	public static final String BUNDLE_KEY_TYPE = "type";
	public static final String BUNDLE_KEY_FLAG = "flag";
	public static final String BUNDLE_KEY_DATA = "data";

	/**
	 * Every result is delivered through this handler, so it must not be null; messages are sent
	 * from pool threads and handled on the handler's own thread.
	 */
	public StockSearchClient(Handler handle) {
		this.mHandle = handle;
		if (handle == null) {
			throw new IllegalArgumentException("handle is null...");
		}
	}

	/**
	 * Same as fillMarketInfoCached with caching allowed, so locally cached markets are used before
	 * any network request.
	 */
	public void fillMarketInfo(final List<EQBasicStockInfo> info) {
		if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 90543, new Class[] { List.class }, Void.TYPE).isSupported) {
			return;
		}
		fillMarketInfoCached(info, true);
	}

	/**
	 * Passes no listener, so the filled list always arrives as a MSG_MARKET_RESULT message.
	 */
	public void fillMarketInfoCached(final List<EQBasicStockInfo> stockInfos, final boolean canCache) {
		if (PatchProxy.proxy(new Object[]{stockInfos, new Byte(canCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 90544, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		fillMarketInfoAsync(stockInfos, canCache, null);
	}

	/**
	 * A null or empty list returns at once without posting anything, so the caller gets no
	 * callback in that case.
	 */
	public void fillMarketInfoAsync(final List<EQBasicStockInfo> stockInfos, final boolean canCache, final OnStockMarketGetListener listener) {
		if (PatchProxy.proxy(new Object[]{stockInfos, new Byte(canCache ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 90545, new Class[]{List.class, Boolean.TYPE, OnStockMarketGetListener.class}, Void.TYPE).isSupported || stockInfos == null || stockInfos.size() <= 0) {
			return;
		}
		HexinThreadPool.getThreadPool().execute(new Runnable() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90562, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// Holds the same objects as the input list, in the same order; their mMarket
				// fields are overwritten in place.
				List<EQBasicStockInfo> backList = new ArrayList<>();
				for (EQBasicStockInfo basicInfo : stockInfos) {
					String market = "";
					// With canCache false the market starts empty, so only the server request
					// below can supply it.
					if (canCache) {
						market = TradeProxy.getCachedMarket(basicInfo);
						if (TextUtils.isEmpty(market)) {
							market = TradeProxy.getStockMarketInfo(basicInfo, false);
						}
					}
					if (TextUtils.isEmpty(market) && HXNetworkManager.isNetworkAvailable()) {
						// Tags the request with the current counter, so if a search starts while
						// this runs, the reply is dropped and this stock's market stays empty.
						market = requestMarketByCode(basicInfo, mReqPackageId, TradeProxy.getUrlByKey("stock_search_url_extended_new", true));
					}
					basicInfo.mMarket = market;
					backList.add(basicInfo);
				}
				// The listener is invoked on the pool thread, not on the handler's thread.
				if (listener != null) {
					listener.onStocksLoaded(backList);
				} else {
					Message msg = new Message();
					msg.what = MSG_MARKET_RESULT;
					msg.obj = backList;
					mHandle.sendMessage(msg);
				}
			}
		});
	}

	public void onSearchKey(final String key) {
		if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 90541, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		onSearchKeyChange(key, "");
	}

	public void onSearchKeyChange(final String key, final String extraParams) {
		if (PatchProxy.proxy(new Object[]{key, extraParams}, this, changeQuickRedirect, false, 90542, new Class[]{String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(key)) {
			return;
		}
		// The captured value travels with this request; later searches raise the shared counter,
		// which lets the request notice it has become stale.
		final int reqPackageId = ++mReqPackageId;
		Log.info("AM_SEARCHER", "StockSearchClient_onSearchKeyChange: " + "mReqPackageId=" + mReqPackageId + ", key=" + key);
		HexinThreadPool.getThreadPool().execute(new Runnable() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90561, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				Log.info("AM_SEARCHER", "StockSearchClient_run: " + "begin to run");
				if (HXNetworkManager.isNetworkAvailable()) {// 网络可用
					// extraParams is appended to the URL template before its placeholders are
					// filled in requestSearchByKeyword.
					String url = TradeProxy.getUrlByKey("stock_search_url_extended_new", true) + extraParams;
					// A false return means no usable server rows or a failed request, so the local
					// module search runs instead; a true return has already posted or deliberately
					// dropped the result.
					if (!requestSearchByKeyword(key, reqPackageId, url)) {
						searchHexinDB(key);
					}
				} else {// 网络不可用
					Log.info("AM_SEARCHER", "StockSearchClient_run: " + "network is not avaliable, go db");
					searchHexinDB(key);
				}

			}
		});

	}

	/**
	 * Posts MSG_DB_RESULT with the list and the key under BUNDLE_KEY when rows are found; a null
	 * or empty result posts MSG_NO_RESULT with no data.
	 */
	private void searchHexinDB(String key) {
		if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 90546, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		Log.info("AM_SEARCHER", "StockSearchClient " + "searchHexinDB");
		List<EQBasicStockInfo> list = null;
		list = queryStockFromModule(key);
		if (list != null && list.size() > 0) {
			Message msg = new Message();
			msg.what = MSG_DB_RESULT;
			msg.obj = list;
			Bundle bundle = new Bundle();
			bundle.putString(BUNDLE_KEY, key);
			msg.setData(bundle);
			mHandle.sendMessage(msg);
		} else {
			mHandle.sendEmptyMessage(MSG_NO_RESULT);
		}
	}

	private List<EQBasicStockInfo> queryStockFromModule(String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 90547, new Class[]{String.class}, List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		HxModuleManager manager = HxModuleManager.getInstance();
		// The module's answer is cast to a list without checking; a null answer is handled by
		// searchHexinDB as no result.
		return (List) manager.getResult("ifind", new ModuleEvent(67, key));
	}

	private boolean requestSearchByKeyword(String key, int packageId, String url) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(packageId), url}, this, changeQuickRedirect, false, 90548, new Class[]{String.class, Integer.TYPE, String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// If UTF-8 encoding fails, the raw key is used unencoded.
		String encodeKey = key;
		try {
			encodeKey = URLEncoder.encode(key, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			Log.printStackTrace(e1);
			Log.error("AM_SEARCHER", "StockSearchClient_requestStockSearchString:" + e1);
		}
		// The template's placeholders receive, in order, the encoded key, 0, 1 and the user id.
		String extendedUrl = String.format(url, encodeKey, FLAG_OFF, FLAG_ON, TradeProxy.getUserId());
		Log.info("AM_SEARCHER", "StockSearchClient " + "requestStockSearchString" + " url=" + extendedUrl);
		String content = null;
		try {
			HttpTools.ResponseBytesMessage response = HttpTools.getBytesMessage(extendedUrl.trim(), null, true, CONNECT_TIMEOUT_MS, READ_TIMEOUT_MS);
			// Decodes with the charset the response reports, falling back to UTF-8 when none is
			// given.
			if (!TextUtils.isEmpty(response.charset)) {
				content = new String(response.contentBytes, response.charset);
			} else {
				content = new String(response.contentBytes, "UTF-8");
			}
			// Returning true here keeps the caller from running the local fallback for an outdated
			// key.
			if (packageId != mReqPackageId) {// 包丢弃
				Log.info("AM_SEARCHER", "StockSearchClient " + "包丢弃或者异常" + "mReqPackageId=" + mReqPackageId + ",reqPackageId" + packageId);
				return true;
			}
			if (!TextUtils.isEmpty(content)) {
				List<EQBasicStockInfo> stockSearchList = parseStockSearchData(content);
				if (stockSearchList != null && stockSearchList.size() > 0) {
					// Both values are read from the same JSON reply and become -1 when the field
					// is missing or the reply does not parse.
					int type = parseIntField(content, BUNDLE_KEY_TYPE);
					int flag = parseIntField(content, BUNDLE_KEY_FLAG);
					String editStr = key;
					dispatchShowServiceData(stockSearchList, editStr, type, flag);
					return true;
				}
				return false;
			} else {
				Log.info("AM_SEARCHER", "StockSearchClient_requestStockSearchString: content is null, failed to request String");
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
			Log.error("AM_SEARCHER", "StockSearchClient_requestStockSearchString: " + e);
		}
		return false;

	}

	/**
	 * Runs on the caller's thread, unlike the search methods; any key of at least one character
	 * goes to the SQL builder, while null or empty gives null.
	 */
	public Cursor runFilterQuery(CharSequence keyString) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{keyString}, this, changeQuickRedirect, false, 90555, new Class[]{CharSequence.class}, Cursor.class);
		if (result.isSupported) {
			return (Cursor) result.result;
		} else if (keyString != null && keyString.length() >= SEARCH_MODE_DEFAULT) {
			return queryStockCursor(keyString);
		}
		return null;
	}

	private Cursor queryStockCursor(CharSequence keyString) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{keyString}, this, changeQuickRedirect, false, 90556, new Class[]{CharSequence.class}, Cursor.class);
		if (result.isSupported) {
			return (Cursor) result.result;
		}
		if (keyString == null || keyString.length() == 0) {
			return null;
		}
		// Upper-casing means letter keys are compared in upper case, e.g. "pa" becomes "PA".
		String key = keyString.toString().toUpperCase();

		String sql = null;
		// 数字搜索，按照代码搜索
		if (isNumeric(key)) {
			// Numeric keys containing a 0 use DEFAULT_ORDER_BY; others rank by frequency and then
			// by shorter pinyin_key and code_key.
			String orderby = key.contains("0") ? DEFAULT_ORDER_BY : "frequency DESC, length(pinyin_key) ASC, length(code_key) ASC";
			StringBuffer buff = new StringBuffer();
			// Three digits also try an exact code with "600" prepended, e.g. "123" matches code
			// '600123' or any code or name containing "123".
			if (key.length() == CODE_LENGTH_THREE) {
				sql = String.format("SELECT * FROM %s WHERE code = '%s' or code LIKE '%%%s%%' or name LIKE '%%%s%%' order by frequency DESC, market_order DESC", TABLE_NAME, buff.append("600").append(key).toString(), key, key);
			} else if (key.length() == CODE_LENGTH_FOUR) {
				// Four digits prepend "00" instead, e.g. "1234" matches code '001234' or any code
				// or name containing "1234".
				sql = String.format("SELECT * FROM %s WHERE code = '%s' or CODE like  '%%%s%%' or name LIKE '%%%s%%' order by frequency DESC,CODE ASC", TABLE_NAME, buff.append("00").append(key).toString(), key, key);
			} else {
				// Other numeric lengths match the key anywhere in code or name, keeping one row
				// per code through GROUP BY.
				sql = String.format("SELECT %s FROM %s WHERE code LIKE '%%%s%%' or name LIKE '%%%s%%' GROUP BY %s ORDER BY %s", "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order", TABLE_NAME, key, key, COLUMN_CODE, orderby);
			}
		} else if (isAlphanumeric(key) && !isAlphabetic(key)) {
			sql = String.format("SELECT %s FROM %s WHERE pinyin LIKE '%s%%' or code LIKE '%%%s%%' GROUP BY %s ORDER BY %s", "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order", TABLE_NAME, key, key, COLUMN_CODE, "market_order DESC,length(pinyin) ASC, frequency DESC, pinyin ASC");//带数字，拼音或者代码搜索，并且排序时拼音越短的位置越靠前
		} else if (isAlphabetic(key)) {// 字母搜索，按照股票拼音和股票名字
			sql = String.format("SELECT %s FROM %s WHERE pinyin LIKE '%s%%' or name LIKE '%s%%' GROUP BY %s ORDER BY %s", "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order", TABLE_NAME, key, key, COLUMN_CODE, "length(name) ASC, frequency DESC, length(pinyin_key) ASC");
		} else if (containsChinese(key)) {// 含有中文，按照中文搜索；单引号需转义
			sql = String.format("SELECT %s FROM %s WHERE name LIKE '%s%%' GROUP BY %s ORDER BY %s", "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order", TABLE_NAME, key.replace("'", "''"), COLUMN_CODE, "length(name) ASC, frequency DESC, length(pinyin_key) ASC");
		}
		// A key fitting no branch, e.g. "A-1", builds no SQL and returns null; otherwise at most
		// 100 rows come back.
		return sql != null ? TradeProxy.queryBySql(sql + " LIMIT" + " " + SEARCH_RESULT_LIMIT) : null;
	}

	/**
	 * Needs the whole string to be ASCII digits; null gives false.
	 */
	private boolean isNumeric(String str) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 90557, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (str != null) {
			Pattern pattern = Pattern.compile("[0-9]+");
			return pattern.matcher(str).matches();
		}
		return false;
	}

	/**
	 * Whole string must be ASCII letters or digits; null gives false.
	 */
	private boolean isAlphanumeric(String str) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 90558, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (str != null) {
			Pattern pattern = Pattern.compile("[a-zA-Z0-9]+");
			return pattern.matcher(str).matches();
		}
		return false;
	}

	/**
	 * Whole string must be ASCII letters; null gives false.
	 */
	private boolean isAlphabetic(String str) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 90559, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (str != null) {
			Pattern pattern = Pattern.compile("[a-zA-Z]+");
			return pattern.matcher(str).matches();
		}
		return false;
	}

	private boolean containsChinese(String str) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 90560, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		if (str != null) {
			// Uses find, so a single matching character anywhere is enough, unlike the
			// whole-string checks above.
			Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]+");
			return pattern.matcher(str).find();
		}
		return false;
	}

	/**
	 * 按股票代码请求对应的市场，并缓存查到的股票信息
	 *
	 * @param info
	 * @return
	 */
	private String requestMarketByCode(EQBasicStockInfo info, int packageId, String url) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{info, new Integer(packageId), url}, this, changeQuickRedirect, false, 90550, new Class[]{EQBasicStockInfo.class, Integer.TYPE, String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Resolves one stock's market by asking the server about its code; returns "" for a null
		// stock or empty code, a stale reply, no rows, or any failure.
		String market = "";
		if (isEmptyStockInfo(info)) {
			return market;
		}
		EQBasicStockInfo returnInfo = null;
		String editStr = info.mStockCode;
		try {
			// The code is encoded as GBK here, while keyword searches use UTF-8; on failure the
			// raw code is sent.
			editStr = URLEncoder.encode(editStr, "GBK");
		} catch (UnsupportedEncodingException e) {
			Log.printStackTrace(e);
		}
		// Placeholders receive the encoded code, 1, 0 and the user id.
		String lastUrl = String.format(url, editStr, SEARCH_MODE_DEFAULT, FLAG_OFF, TradeProxy.getUserId());
		Log.info("AM_SEARCHER", "StockSearchClient " + "requestStockSearchString" + " url=" + lastUrl);
		String markStr = "";
		try {
			url = lastUrl.trim();
			HttpTools.ResponseBytesMessage response = HttpTools.getBytesMessage(url, null, true, CONNECT_TIMEOUT_MS, READ_TIMEOUT_MS);
			if (!TextUtils.isEmpty(response.charset)) {
				markStr = new String(response.contentBytes, response.charset);
			} else {
				markStr = new String(response.contentBytes, "UTF-8");
			}

			// The counter is compared against the value passed in, so a search started during this
			// request makes the market come back empty.
			if (packageId != mReqPackageId) {// 包丢弃
				Log.info("AM_SEARCHER", "StockSearchClient " + "包丢弃或者异常" + "mReqPackageId=" + mReqPackageId + ",reqPackageId" + packageId);
				return market;
			}
			if (!TextUtils.isEmpty(markStr)) {// 请求到数据，解析出市场
				WeiTuoUtil.parseStockSearchResult(markStr);
				List<EQBasicStockInfo> mList = parseStockSearchData(markStr);
				if (mList != null && mList.size() > 0) {
					// One row is taken as the answer even when its name differs from the stock's
					// name.
					if (mList.size() == 1) {// 单只股票
						if (mList.get(0) != null) {// 列表元素可能为null，需要判空
							market = mList.get(0).mMarket;
							returnInfo = mList.get(0);
						}
					} else {
						// 多只股票, 去掉空格进行比较
						String usedName = trimStockName(info.mStockName);
						// The loop does not stop at a match, so when several rows share the
						// trimmed name the last of them wins.
						for (EQBasicStockInfo mShareInfo : mList) {
							if (TextUtils.equals(trimStockName(mShareInfo.mStockName), usedName)) {// 相等
								market = mShareInfo.mMarket;
								returnInfo = mShareInfo;
							}
						}
						// When no name matches, or the matched row has an empty market, the first
						// row is used.
						if (TextUtils.isEmpty(market)) {
							// 当市场为空时，取首个
							market = mList.get(0).mMarket;// 取首个
							returnInfo = mList.get(0);
						}

					}
					// Caches the chosen row so a later fill with caching allowed can find its
					// market without a request.
					if (returnInfo != null) {
						// 缓存查到的股票信息
						TradeProxy.cacheStockInfo(returnInfo);
					}
				}
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return market;
	}

	private List<EQBasicStockInfo> parseStockSearchData(String str) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 90553, new Class[]{String.class}, List.class);
		if (result.isSupported) {
			return (List) result.result;
		}
		Log.info("AM_SEARCHER", "StockSearchClient " + "parseStockSearchData" + " = " + str);
		// Returns null for null or empty input, and also when the text is not a JSON object.
		if (str == null || "".equals(str)) {
			return null;
		}
		List<EQBasicStockInfo> mList = null;
		String dataString = null;
		try {
			final JSONObject jObject = new JSONObject(str);

			// A missing data field yields "", which splits into one empty row; that row is
			// skipped, so the result is an empty list, not null.
			dataString = jObject.optString(BUNDLE_KEY_DATA, "");
			String[] resultItemArray = dataString.split("\n");
			if (resultItemArray != null && resultItemArray.length > 0) {
				mList = new ArrayList<>();
				for (String stockInfo : resultItemArray) {
					String[] unitItems = stockInfo.split("\\|");
					// Each row needs at least code, name, pinyin and market in that order, e.g.
					// "A|B|C|D"; shorter rows are dropped silently.
					if (unitItems == null || unitItems.length < MIN_FIELD_COUNT) {
						continue;
					}
					EQBasicStockInfo mInfo = new EQBasicStockInfo();
					mInfo.mStockCode = unitItems[0];
					mInfo.mStockName = unitItems[1];
					mInfo.mStockPingY = unitItems[2];
					mInfo.mMarket = unitItems[3];
					HashMap<String, String> moreParams = new HashMap<>();
					// Six or more fields add gnw and stockAttr from positions 4 and 5; seven or
					// more also add showcode from position 6.
					if (unitItems.length >= 6) {
						// 返回的字段可能不足，先判断长度再取
						moreParams.put("gnw", unitItems[4]);
						moreParams.put("stockAttr", unitItems[STOCK_FIELD_COUNT + 1]);
					}
					if (unitItems.length >= 7) {
						moreParams.put("showcode", unitItems[STOCK_FIELD_COUNT + 2]); // 显示代码
					}
					mInfo.setMoreParams(moreParams);
					mList.add(mInfo);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mList;
	}

	private int parseIntField(String str, String name) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{str, name}, this, changeQuickRedirect, false, 90554, new Class[]{String.class, String.class}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// -1 is returned for empty text, a missing field or unparseable JSON.
		int value = -1;
		try {
			if (!TextUtils.isEmpty(str)) {
				final JSONObject jObject = new JSONObject(str);
				value = jObject.optInt(name, -1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	private void dispatchShowServiceData(List<EQBasicStockInfo> mStockList, String editStr, int type, int flag) {
		if (PatchProxy.proxy(new Object[]{mStockList, editStr, new Integer(type), new Integer(flag)}, this, changeQuickRedirect, false, 90549, new Class[]{List.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		Log.info("AM_SEARCHER", "StockSearchClient " + "dispatchShowServiceData, type=" + type);

		// Takes a pooled message from the handler; the bundle carries the search key plus the type
		// and flag read from the reply.
		Message msg = mHandle.obtainMessage(MSG_SERVICE_DATA);
		msg.obj = mStockList;
		Bundle data = new Bundle();
		data.putString(BUNDLE_KEY, editStr);
		data.putInt(BUNDLE_KEY_TYPE, type);
		data.putInt(BUNDLE_KEY_FLAG, flag);
		msg.setData(data);
		mHandle.sendMessage(msg);
	}

	private boolean isEmptyStockInfo(EQBasicStockInfo stockInfo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 90551, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// A stock counts as empty when it is null or its code is null or empty; such stocks skip
		// the network request.
		if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
			return true;
		}
		return false;
	}

	private String trimStockName(String usedName) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{usedName}, this, changeQuickRedirect, false, 90552, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Removes every space, not just the ends, e.g. " A B " becomes "AB"; null or empty gives
		// "".
		return TextUtils.isEmpty(usedName) ? "" : usedName.trim().replaceAll(" ", "");
	}
}
