/*
 * Caches basic stock records, keyed both by plain stock code and by hexin code, and builds
 * EQBasicStockInfo objects, name maps and template maps from them. The constructor preloads the
 * self-selected stocks returned by StockInfoManager. On a cache miss, a getter sends a SQL select
 * on hx_stocklist as ModuleEvent 9 to the "ifind" module, reads the returned Cursor into a
 * SimpleStockModel through toModel, and usually stores that model back in the matching cache.
 * saveStock writes caller data into the code cache and the in-memory stock list, then posts the
 * info to the "trade" module on a thread pool. Every method first asks PatchProxy and, when the
 * result is supported, returns that result instead of running its own body.
 */
package com.evtanix.ifind.market.detail.manager;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 个股信息优化获取管理器.个股所有操作都从这里获取到对应的个股信息
 * 
 */
public class StockListCacheManager {

	/**
	 * Keys of the map returned by getTemplateMap: TEMPLATE_KEY holds the template id, and
	 * HAS_STOCK_KEY is "1" when a row was found and "0" when not.
	 */
	public static final String TEMPLATE_KEY = "template";
	public static final String HAS_STOCK_KEY = "hasStock";
	/**
	 * Joins code and market in getNameMap keys, so code "A1" in market "M" gives key "A1_M".
	 */
	public static final String KEY_SEPARATOR = "_";
	/**
	 * Passed to every PatchProxy.proxy call in this class, including the anonymous Runnable's own
	 * copy, and consulted before each method body runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final String TAG = "StockListCacheManager";

	/**
	 * Created lazily by getInstance, so the preload query runs on the first call rather than at
	 * class load.
	 */
	private static StockListCacheManager instance;

	/**
	 * Keyed by plain stock code and may be null after clearCache. Most getters recreate it empty
	 * before use, while updateCache returns early when it is null. Single get and put calls are
	 * Hashtable-synchronized, and getStockInfo also locks the whole lookup-and-insert on it.
	 */
	private Hashtable<String, SimpleStockModel> codeCache = null;
	/**
	 * Keyed by hexin code and filled by loadCache, getStockInfoByHexinCode and getTemplateMap.
	 * Every method that touches it outside the constructor locks on it. getStockInfoList reads it
	 * but does not store the rows it queries.
	 */
	private final HashMap<String,SimpleStockModel> hexinCodeCache = new HashMap<>();
	/**
	 * Only updateStockList writes here; it matches entries on code plus name and never removes
	 * any.
	 */
	private ArrayList<SimpleStockModel> stockList = new ArrayList<>();

	private StockListCacheManager() {
		// Preloads before getInstance can hand out the object, so the first lookups of
		// self-selected stocks hit the cache.
		loadCache();
	}

	/**
	 * Synchronized so two threads racing on the first call cannot build two instances or run the
	 * preload twice.
	 */
	public static synchronized StockListCacheManager getInstance() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 74500,
				new Class[0], StockListCacheManager.class);
		if (proxyResult.isSupported) {
			return (StockListCacheManager) proxyResult.result;
		}
		if (instance == null) {
			instance = new StockListCacheManager();
		}
		return instance;
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Doubling each single quote keeps the value a single SQL string literal, so O'Neil
		// becomes O''Neil. A null value is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 构建查询多个个股名称信息时的where查询语句
	 * 
	 * @param stockCodes
	 * @param marketIds
	 * @return
	 */
	private String buildWhereClause(String[] stockCodes, String[] marketIds) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { stockCodes, marketIds }, this,
				changeQuickRedirect, false, 74498, new Class[] { String[].class, String[].class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Null arrays, unequal lengths or empty arrays give null, which getNameMap treats as
		// nothing to query.
		if (stockCodes == null || marketIds == null || // 入参非法
				stockCodes.length != marketIds.length || stockCodes.length < 1) {
			return null;
		}
		StringBuilder whereBuilder = new StringBuilder();// 查询语句
		for (int i = 0, size = stockCodes.length; i < size; i++) {
			// Pairs with an empty code or market are skipped. If every pair is skipped, the result
			// is the empty string rather than null.
			if (TextUtils.isEmpty(stockCodes[i]) || TextUtils.isEmpty(marketIds[i])) {
				continue;
			}
			// Terms are joined with OR, so codes {"A","B"} with markets {"1","2"} give (code = 'A'
			// AND market = '1') OR (code = 'B' AND market = '2').
			if (whereBuilder.length() > 0) {
				whereBuilder.append(" OR ");
			}
			whereBuilder.append("(").append("code").append(" = ").append("'").append(escapeSql(stockCodes[i])).append("'").append(" AND ")
					.append("market").append(" = ").append("'").append(escapeSql(marketIds[i])).append("'").append(")");
		}
		return whereBuilder.toString();
	}

	/**
	 * 加载缓存
	 */
	private void loadCache() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74476, new Class[0],
				void.class).isSupported) {
			return;
		}

		// Rows are collected in a local table and published to codeCache only at the end, so
		// readers never see a half-built code cache.
		Hashtable<String, SimpleStockModel> modelTable = new Hashtable<String, SimpleStockModel>();
		// When there are no self-selected codes, the query is skipped and codeCache starts as an
		// empty table.
		String[] codes = StockInfoManager.getInstance().getSelfStockCodes();
		if (codes != null && codes.length > 0) { //自选股
			StringBuffer query = new StringBuffer();
			// Builds an IN list; codes {"A","B"} produce "... where code in ('A','B')".
			query.append("select code, name, market,hexin_code,stocktmpl,stocktmpl2 from hx_stocklist where code in (");
			for (int i = 0; i < codes.length; i++) {
				if (i == codes.length - 1) {
					query.append("'" + escapeSql(codes[i]) + "'");
					query.append(")");
				} else {
					query.append("'" + escapeSql(codes[i]) + "'");
					query.append(",");
				}	
			}
			Cursor cursor = null;
			// Any exception from the module lookup is swallowed and leaves cursor null. Both
			// caches then start without these stocks, and later getters fill them on demand.
			try {
				cursor = (Cursor) HxModuleManager.getInstance().getResult(
						"ifind",
						new ModuleEvent(9, query.toString()));
			} catch (Exception e) {
			}
			if (cursor != null) {
				while (cursor.moveToNext()) {
					SimpleStockModel model = toModel(cursor);
					modelTable.put(model.code, model);
					// Each row goes straight into hexinCodeCache as well, sharing the same model
					// object with the code cache. Later in-place edits by updateCache are
					// therefore seen through both maps.
					hexinCodeCache.put(model.hexinCode, model);
				}
				cursor.close();
			}
		}
		codeCache = modelTable;
	}

	private boolean isValidMarketId(String marketId) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { marketId }, this, changeQuickRedirect, false,
				74496, new Class[] { String.class }, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Empty, null, "-1", "0" and the literal text "null" all count as no market, so
		// queryByCodeAndMarket drops the market filter for them.
		return !TextUtils.isEmpty(marketId) && !"-1".equals(marketId) && !"0".equals(marketId)
				&& !"null".equals(marketId);
	}

	private SimpleStockModel queryByCode(String code) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { code }, this, changeQuickRedirect, false,
				74478, new Class[] { String.class }, SimpleStockModel.class);
		if (proxyResult.isSupported) {
			return (SimpleStockModel) proxyResult.result;
		}

		Cursor cursor = null;
		try {
			// Only the first row the cursor returns is used. When several rows share the code,
			// which one comes first is up to the database.
			String query = "select code, name, market,hexin_code,stocktmpl,stocktmpl2 from hx_stocklist where code = '" + escapeSql(code) + "'";
			cursor = (Cursor) HxModuleManager.getInstance().getResult(
					"ifind", new ModuleEvent(9, query));

			if (cursor != null && cursor.moveToNext()) {
				SimpleStockModel model = toModel(cursor);
				return model;
			}

			return null;
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			} catch (Exception e) {
			}
		}
	}

	// 按代码查询，返回名称以给定名称结尾的个股
	private SimpleStockModel queryByNameAndCode(String name, String code) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { name, code }, this, changeQuickRedirect, false,
				74479, new Class[] { String.class, String.class }, SimpleStockModel.class);
		if (proxyResult.isSupported) {
			return (SimpleStockModel) proxyResult.result;
		}
		Cursor cursor = null;
		try {
			String query = "select code, name, market,hexin_code,stocktmpl,stocktmpl2 from hx_stocklist where code = '" + escapeSql(code) + "'";
			cursor = (Cursor) HxModuleManager.getInstance().getResult(
					"ifind", new ModuleEvent(9, query));
			// Scans every row with the code and returns the first whose name ends with the given
			// name, so name "Bank" matches a row named "XYZ Bank". A null name makes endsWith
			// throw, and the catch returns null.
			while (cursor.moveToNext()) {
				SimpleStockModel model = toModel(cursor);
				if ((model != null) && model.name.endsWith(name)) {
					return model;
				}
			}

			return null;
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			} catch (Exception e) {
			}
		}
	}

	private SimpleStockModel queryByCodeAndMarket(String code, String marketId) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { code, marketId }, this, changeQuickRedirect,
				false, 74495, new Class[] { String.class, String.class }, SimpleStockModel.class);
		if (proxyResult.isSupported) {
			return (SimpleStockModel) proxyResult.result;
		}

		Cursor cursor = null;
		try {
			String query = "select code, name, market,hexin_code,stocktmpl,stocktmpl2 from hx_stocklist where code = '" + escapeSql(code) + "'";
			// With an invalid market id, the market filter is left off and the query matches the
			// one in queryByCode.
			if (isValidMarketId(marketId)) {
				query += " and market = '" + escapeSql(marketId) + "'";
			}
			cursor = (Cursor) HxModuleManager.getInstance().getResult(
					"ifind", new ModuleEvent(9, query));

			if (cursor != null && cursor.moveToNext()) {
				SimpleStockModel model = toModel(cursor);
				return model;
			}
			return null;
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			} catch (Exception e) {
			}
		}
	}

	private ArrayList<SimpleStockModel> queryByHexinCodes(String hexinCodes) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { hexinCodes }, this, changeQuickRedirect, false,
				74481, new Class[] { String.class }, ArrayList.class);
		if (proxyResult.isSupported) {
			return (ArrayList<SimpleStockModel>) proxyResult.result;
		}

		ArrayList<SimpleStockModel> codes = new ArrayList<>();
		// The argument is pasted in verbatim, so callers must pass already quoted, escaped,
		// comma-separated literals, as getStockInfoList does. There is no try/catch here, so
		// exceptions reach the caller; a null cursor just yields an empty list.
		String query = "select code, name, market,hexin_code,stocktmpl,stocktmpl2 from hx_stocklist where hexin_code IN ("+hexinCodes+")";
		Cursor cursor = (Cursor) HxModuleManager.getInstance().getResult(
				"ifind", new ModuleEvent(9, query));

		while (cursor != null && cursor.moveToNext()) {
			SimpleStockModel model = toModel(cursor);
			codes.add(model);
		}
		if (cursor != null && !cursor.isClosed())
			cursor.close();
		return codes;
	}
	
	private SimpleStockModel queryByHexinCode(String code) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { code }, this, changeQuickRedirect, false,
				74480, new Class[] { String.class }, SimpleStockModel.class);
		if (proxyResult.isSupported) {
			return (SimpleStockModel) proxyResult.result;
		}

		Cursor cursor = null;
		try {
			// Looks up by hexin code and, like queryByCode, keeps only the first row.
			String query = "select code, name, market,hexin_code,stocktmpl,stocktmpl2 from hx_stocklist where hexin_code = '" + escapeSql(code) + "'";
			cursor = (Cursor) HxModuleManager.getInstance().getResult(
					"ifind", new ModuleEvent(9, query));

			if (cursor != null && cursor.moveToNext()) {
				SimpleStockModel model = toModel(cursor);
				return model;
			}
			return null;
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			} catch (Exception e) {
			}
		}
	}

	private SimpleStockModel toModel(Cursor cursor) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { cursor }, this, changeQuickRedirect, false,
				74477, new Class[] { Cursor.class }, SimpleStockModel.class);
		if (proxyResult.isSupported) {
			return (SimpleStockModel) proxyResult.result;
		}
		SimpleStockModel model = new SimpleStockModel();
		// Columns 0 to 3 are read by position, so this relies on the select listing code, name,
		// market and hexin_code in that order.
		model.name = cursor.getString(1);
		model.code = cursor.getString(0);
		model.market = cursor.getString(2);
		model.hexinCode = cursor.getString(3);
		// Template columns are found by name and left null when the select did not include them.
		int columnIndex = cursor.getColumnIndex("stocktmpl");
		if (columnIndex != -1) {
			model.template = cursor.getString(columnIndex);
		}
		columnIndex = cursor.getColumnIndex("stocktmpl2");
		if (columnIndex != -1) {
			model.templateExt = cursor.getString(columnIndex);
		}
		return model;
	}

	/**
	 * 从缓存中删除对应个股的信息
	 * 
	 * @param stockCode
	 *            个股代码
	 */
	public void removeFromCache(String stockCode) {
		if (PatchProxy.proxy(new Object[] { stockCode }, this, changeQuickRedirect, false, 74487,
				new Class[] { String.class }, void.class).isSupported) {
			return;
		}
		// Recreates the cache if clearCache had nulled it, so removal works at any time.
		if (codeCache == null) {
			codeCache = new Hashtable<String, SimpleStockModel>();
		}
		if (stockCode != null && !"".equals(stockCode)) {
			// Only the code-keyed entry is dropped. Any entry for the same stock in hexinCodeCache
			// stays.
			if (codeCache.containsKey(stockCode)) {
				codeCache.remove(stockCode);
			}
		}
	}

	/**
	 * 清空缓存
	 */
	public void clearCache() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74488, new Class[0],
				void.class).isSupported) {
			return;
		}
		// After this, the next getter recreates an empty table, but loadCache does not run again,
		// so self-selected stocks are no longer preloaded.
		if (codeCache != null) {
			codeCache.clear();
			codeCache = null;
		}
	}

	/**
	 * 通过个股代码获取个股同花顺代码
	 * 
	 * @param stockCode
	 * @return hexin code, return null if didn't find information.
	 */
	public String getHexinCode(String stockCode) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { stockCode }, this, changeQuickRedirect, false,
				74485, new Class[] { String.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		if (codeCache == null) {
			codeCache = new Hashtable<String, SimpleStockModel>();
		}
		if (stockCode != null && !"".equals(stockCode)) {
			// A cache hit returns at once; a miss queries by code and caches the row under its own
			// code before returning its hexin code.
			SimpleStockModel model = codeCache.get(stockCode);
			if (model != null) {
				return model.hexinCode;
			}

			model = queryByCode(stockCode);
			if (model != null) {
				codeCache.put(model.code, model);
				return model.hexinCode;
			}
		}
		return null;
	}

	/**
	 * 通过个股代码获取个股信息
	 * 
	 * @param stockCode
	 * @return stockinfo, return null if didn't find information.
	 */
	public EQBasicStockInfo getStockInfo(String stockCode) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { stockCode }, this, changeQuickRedirect, false,
				74491, new Class[] { String.class }, EQBasicStockInfo.class);
		if (proxyResult.isSupported) {
			return (EQBasicStockInfo) proxyResult.result;
		}

		EQBasicStockInfo info = null;
		if (codeCache == null) {
			codeCache = new Hashtable<String, SimpleStockModel>();
		}
		// The lock covers both the miss check and the insert, so a second thread asking for the
		// same missing code waits and then finds the cached entry.
		synchronized (codeCache) {
		    if (stockCode != null && !"".equals(stockCode)) {
                SimpleStockModel model = codeCache.get(stockCode);
                if (model != null) {
                    // A new EQBasicStockInfo is built on every call, using the caller's stockCode
                    // rather than the model's code.
                    info = new EQBasicStockInfo(model.name, stockCode, model.hexinCode, model.market);
                    info.template = model.template;
                    info.templateExt = model.templateExt;
                    return info;
                }

                model = queryByCode(stockCode);
                if (model != null) {
                    codeCache.put(model.code, model);
                    info = new EQBasicStockInfo(model.name, stockCode, model.hexinCode, model.market);
                    info.template = model.template;
                    info.templateExt = model.templateExt;
                }
            }
        }

		return info;
	}

	/**
	 * 根据个股代码和市场id获取个股信息，市场id不为空且与缓存不一致时重新查询
	 * 
	 * @param stockCode
	 *            个股代码
	 * @param market
	 *            个股marketId
	 * @return
	 */
	public EQBasicStockInfo getStockInfoByMarket(String stockCode, String market) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { stockCode, market }, this, changeQuickRedirect,
				false, 74494, new Class[] { String.class, String.class }, EQBasicStockInfo.class);
		if (proxyResult.isSupported) {
			return (EQBasicStockInfo) proxyResult.result;
		}

		EQBasicStockInfo info = null;
		if (codeCache == null) {
			codeCache = new Hashtable<String, SimpleStockModel>();
		}
		// The placeholder "--" is rejected just like an empty code.
		if (TextUtils.isEmpty(stockCode) || stockCode.equals("--")) {
			return null;// 代码错误
		}
		SimpleStockModel model = codeCache.get(stockCode);
		// A cached entry is ignored when a non-empty market differs from its own. For example,
		// cached market "1" with requested "2" forces a query filtered on "2".
		if (model != null && !TextUtils.isEmpty(market) && !market.equals(model.market)) {
			model = null;
		}
		if (model != null) {
			info = new EQBasicStockInfo(model.name, stockCode, model.hexinCode, model.market);
			info.template = model.template;
			info.templateExt = model.templateExt;
			return info;
		}

		// The market is passed even when invalid, since queryByCodeAndMarket itself drops invalid
		// ids. The put below then replaces the entry, so the code cache holds the market most
		// recently fetched for each code.
		model = queryByCodeAndMarket(stockCode, market);
		if (model != null) {
			codeCache.put(model.code, model);
			info = new EQBasicStockInfo(model.name, stockCode, model.hexinCode, model.market);
			info.template = model.template;
			info.templateExt = model.templateExt;
		}

		return info;
	}

	/**
	 * 通过hexinCode获取个股信息
	 * @param hxCode
	 * @return
	 */
	public EQBasicStockInfo getStockInfoByHexinCode(String hxCode) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { hxCode }, this, changeQuickRedirect, false,
				74492, new Class[] { String.class }, EQBasicStockInfo.class);
		if (proxyResult.isSupported) {
			return (EQBasicStockInfo) proxyResult.result;
		}

		EQBasicStockInfo info = null;
		// Uses only hexinCodeCache and never consults or fills the code-keyed cache.
		synchronized (hexinCodeCache) {
			if (hxCode != null && !"".equals(hxCode)) {
				SimpleStockModel model = hexinCodeCache.get(hxCode);
				if (model != null) {
					info = new EQBasicStockInfo(model.name, model.code, hxCode, model.market);
					info.template = model.template;
					info.templateExt = model.templateExt;
					return info;
				}

				model = queryByHexinCode(hxCode);
				if (model != null) {
					// Stored under the requested hexin code rather than the model's hexinCode
					// field.
					hexinCodeCache.put(hxCode, model);
					info = new EQBasicStockInfo(model.name, model.code, hxCode, model.market);
					info.template = model.template;
					info.templateExt = model.templateExt;
				}
			}
		}

		return info;
	}

	/**
	 * 批量获取个股信息
	 * @param hxCodeList 以逗号分隔的hexinCode列表
	 * @return
	 */
	@NonNull
	public ArrayList<EQBasicStockInfo> getStockInfoList(String hxCodeList) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { hxCodeList }, this, changeQuickRedirect, false,
				74493, new Class[] { String.class }, ArrayList.class);
		if (proxyResult.isSupported) {
			return (ArrayList<EQBasicStockInfo>) proxyResult.result;
		}

		synchronized (hexinCodeCache) {
			ArrayList<EQBasicStockInfo> result = new ArrayList<>();
			// Empty input returns an empty list; this method never returns null, in keeping with
			// @NonNull.
			if (TextUtils.isEmpty(hxCodeList)) {
				return result;
			}
			// Tokens are used exactly as split, with no trimming, so "A, B" looks up " B" with its
			// space.
			String[] codes = hxCodeList.split(",");
			ArrayList<String> notFoundCodes = new ArrayList<>();
			for (String hxCode : codes) {
				SimpleStockModel model = hexinCodeCache.get(hxCode);
				if (model == null){
					// Misses are quoted and escaped here because queryByHexinCodes inserts its
					// argument into the IN list unchanged.
					notFoundCodes.add("'"+escapeSql(hxCode)+"'");
				} else {
					EQBasicStockInfo info = new EQBasicStockInfo(model.name, model.code, hxCode, model.market);
					info.template = model.template;
					info.templateExt = model.templateExt;
					result.add(info);
				}
			}
			
			// Cache hits come first in input order, followed by queried rows in database order.
			// Codes with no row are silently left out, and queried rows are not added to the
			// cache.
			if (!notFoundCodes.isEmpty()) {
				ArrayList<SimpleStockModel> queryByHexinCodes = queryByHexinCodes(TextUtils.join(",", notFoundCodes));
				for (int i = 0; i < queryByHexinCodes.size(); i++) {
					SimpleStockModel model = queryByHexinCodes.get(i);
					EQBasicStockInfo info = new EQBasicStockInfo(model.name, model.code, model.hexinCode, model.market);
					info.template = model.template;
					info.templateExt = model.templateExt;
					result.add(info);
				}
			}

			return result;
		}
	}

	/**
	 * 通过个股代码获取个股的市场id，如果找不到就返回null，调用方需要进行判断
	 * 优先从缓存中获取，没有命中的话重新缓存
	 * 
	 * @param stockCode
	 *            个股代码
	 * @return 个股market id。
	 */
	public String getMarketId(String stockCode) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { stockCode }, this, changeQuickRedirect, false,
				74483, new Class[] { String.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		if (codeCache == null) {
			codeCache = new Hashtable<String, SimpleStockModel>();
		}

		// 入参有效性校验
		// 查询并缓存结果
		if (stockCode != null && !"".equals(stockCode)) {
			// A cache hit returns at once; a miss queries by code and caches the row.
			SimpleStockModel model = codeCache.get(stockCode);
			if (model != null) {
				return model.market;
			}

			model = queryByCode(stockCode);
			if (model != null) {
				String code = model.code;
				// A row whose code is null is neither cached nor returned, and the method falls
				// through to null.
				if (code != null && codeCache != null) {
					codeCache.put(code, model);
					return model.market;
				}
			}

		}
		return null;
	}

	/**
	 * 根据名称和个股代码获取个股的市场id(缓存未命中时按代码查询数据库，并以名称筛选)
	 * 
	 * @param stockName
	 *            个股名称
	 * @param stockCode
	 *            个股代码
	 * @return 个股market id。
	 */
	public String getMarketIdByName(String stockName, String stockCode) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { stockName, stockCode }, this,
				changeQuickRedirect, false, 74484, new Class[] { String.class, String.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		SimpleStockModel model = null;
		if (codeCache == null) {
			codeCache = new Hashtable<String, SimpleStockModel>();
		}

		if (stockCode != null && !"".equals(stockCode)) {

			// A cache hit needs an exact name match, while the database fallback accepts any name
			// ending with stockName. A cached "XYZ Bank" asked for as "Bank" therefore always goes
			// to the database.
			model = codeCache.get(stockCode);
			// 缓存中存在此个股信息
			if (model != null && model.name != null
					&& (model.name.equals(stockName) && stockCode.equals(model.code))) {
				return model.market;
			}

			model = queryByNameAndCode(stockName, stockCode);
			if (model != null) {
				codeCache.put(model.code, model);
				return model.market;
			}
		}
		return null;
	}

	/**
	 * 通过个股代码获取个股名称，如果找不到就返回null
	 * 
	 * @param stockCode
	 *            个股代码
	 * @return 个股名称
	 */
	public String getStockName(String stockCode) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { stockCode }, this, changeQuickRedirect, false,
				74482, new Class[] { String.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		if (codeCache == null) {
			codeCache = new Hashtable<String, SimpleStockModel>();
		}

		// 入参检查
		// 有效性校验
		// 查询并缓存结果
		if (stockCode != null && !"".equals(stockCode)) {
			// Follows the same cache-then-query-by-code path as getMarketId and returns the name.
			SimpleStockModel model = codeCache.get(stockCode);
			if (model != null) {
				return model.name;
			}

			model = queryByCode(stockCode);
			if (model != null) {
				codeCache.put(model.code, model);
				return model.name;
			}

		}
		return null;
	}

	public Map<String, String> getTemplateMap(String hexinCode) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { hexinCode }, this, changeQuickRedirect, false,
				74486, new Class[] { String.class }, Map.class);
		if (proxyResult.isSupported) {
			return (Map<String, String>) proxyResult.result;
		}
		
		// A null or empty hexin code returns null instead of a map.
		if (hexinCode != null && !"".equals(hexinCode)) {
			synchronized (hexinCodeCache) {
				SimpleStockModel model = hexinCodeCache.get(hexinCode);
				Map<String, String> map = new HashMap<String, String>();
				if (model != null) {
					hexinCodeCache.put(model.hexinCode, model);
					map.put(TEMPLATE_KEY, model.template);
					map.put(HAS_STOCK_KEY, "1");
				} else {
					model = queryByHexinCode(hexinCode);
					if (model != null) {
						hexinCodeCache.put(model.hexinCode, model);
						map.put(TEMPLATE_KEY, model.template);
						map.put(HAS_STOCK_KEY, "1");
					} else {
						// When no row exists, the map holds only HAS_STOCK_KEY set to "0" and has
						// no TEMPLATE_KEY entry.
						map.put(HAS_STOCK_KEY, "0");
					}
				}
				return map;
			}
		}
		return null;
	}

	/**
	 * 获取多个个股名称，该方法返回<个股CODE+个股MARKETID,个股名称>的map对
	 * 
	 * @param stockCodes
	 *            个股CODE
	 * @param marketIds
	 *            个股MARKETID
	 * @return Map<String, String> 个股CODE+个股MARKETID,个股名称
	 */
	public Map<String, String> getNameMap(String stockCodes[], String marketIds[]) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { stockCodes, marketIds }, this,
				changeQuickRedirect, false, 74497, new Class[] { String[].class, String[].class }, Map.class);
		if (proxyResult.isSupported) {
			return (Map<String, String>) proxyResult.result;
		}
		// Returns null both for invalid arrays and when every pair was skipped.
		String where = buildWhereClause(stockCodes, marketIds);
		if (TextUtils.isEmpty(where)) {
			return null;// where 为空
		}

		Cursor cur = null;
		try {
			// The result maps code_market to name; rows with the same code and market overwrite
			// each other.
			String query = "select code, name, market from hx_stocklist where " + where;
			cur = (Cursor) HxModuleManager.getInstance().getResult("ifind",
					new ModuleEvent(9, query));

			Map<String, String> result = new HashMap<>();
			while (cur != null && cur.moveToNext()) {
				SimpleStockModel model = toModel(cur);
				result.put(model.code + KEY_SEPARATOR + model.market, model.name);
			}
			return result;
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (cur != null && !cur.isClosed())
					cur.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 修改缓存
	 * 
	 * @param info
	 */
	public void updateCache(EQBasicStockInfo info) {
		if (PatchProxy.proxy(new Object[] { info }, this, changeQuickRedirect, false, 74489,
				new Class[] { EQBasicStockInfo.class }, void.class).isSupported) {
			return;
		}
		// Null info or an empty code is ignored.
		if (info == null || "".equals(info.mStockCode)) {
			return;
		}
		// Only entries that already exist are updated, and this method never adds new ones.
		if (codeCache == null) {
			return;
		}

		SimpleStockModel model = codeCache.get(info.mStockCode);
		if (model == null) {
			// 缓存中没有数据
			return;
		}
		// Every field is overwritten, including with nulls from info. Because the model is changed
		// in place, any other map holding the same object sees the new values.
		model.market = info.mMarket;
		model.name = info.mStockName;
		model.hexinCode = info.mHexinCode;
		model.template = info.template;
		model.templateExt = info.templateExt;
		codeCache.put(info.mStockCode, model);
	}

	/**
	 * 保存stockinfo信息：更新缓存和个股列表，并在线程池中通知交易模块
	 * 
	 * @param stockInfo
	 *            个股信息
	 */
	public void saveStock(final EQBasicStockInfo stockInfo) {
		if (PatchProxy.proxy(new Object[] { stockInfo }, this, changeQuickRedirect, false, 74499,
				new Class[] { EQBasicStockInfo.class }, void.class).isSupported) {
			return;
		}

		// 入参检查
		if (stockInfo == null) {
			return;
		}
		// Returns early when the info reports an invalid stock code.
		if (!stockInfo.isStockCodeValiable()) {
			return;
		}

		// 保存入参信息
		updateCache(stockInfo);
		// Cache and list are updated on the calling thread; the trade notification runs later on
		// the pool, after saveStock has returned.
		updateStockList(stockInfo);
		HexinThreadPool.getInstance().execute(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74501, new Class[0],
						void.class).isSupported) {
					return;
				}
				if (stockInfo != null) {
					// Sends event 65540 with the info to the "trade" module and ignores the
					// result.
					HxModuleManager.getInstance().getResult("trade",
							new ModuleEvent(65540, stockInfo));
				}
			}
		});
	}

	/**
	 * 更新个股列表：已在列表中则更新其市场id，否则加入列表
	 * @param stockInfo
	 */
	public void updateStockList(EQBasicStockInfo stockInfo) {
		if (PatchProxy.proxy(new Object[] { stockInfo }, this, changeQuickRedirect, false, 74490,
				new Class[] { EQBasicStockInfo.class }, void.class).isSupported) {
			return;
		}

		if (stockInfo == null || stockList == null) {
			return;
		}

		// A code, a name and a valid market are all required before the list is touched.
		if (TextUtils.isEmpty(stockInfo.mStockCode) || TextUtils.isEmpty(stockInfo.mStockName)
				|| !stockInfo.isMarketIdValiable()) {
			return;
		}

		boolean isStockinList = false;
		for (int i = 0; i < stockList.size(); i++) {
			SimpleStockModel stock = stockList.get(i);
			if (stock == null) {
				continue;
			}

			// An entry matches only on both code and name, and only its market is refreshed. New
			// entries copy code, name, market and template but leave hexinCode and templateExt
			// null.
			if (TextUtils.equals(stock.code, stockInfo.mStockCode)
					&& TextUtils.equals(stock.name, stockInfo.mStockName)) {
				isStockinList = true;
				stockList.get(i).market = stockInfo.mMarket;
				break;
			}
		}

		if (!isStockinList) {
			SimpleStockModel stock = new SimpleStockModel();
			stock.code = stockInfo.mStockCode;
			stock.name = stockInfo.mStockName;
			stock.market = stockInfo.mMarket;
			stock.template = stockInfo.template;

			stockList.add(stock);
		}
	}

	/**
	 * 个股缓存模型
	 */
	public static class SimpleStockModel {
		public String code;// 个股代码
		public String name;// 个股名称
		public String market;// marketid
		public String hexinCode;// 个股同花顺ID
		public String template;// 模板ID
        public String templateExt;// 扩展模板ID
	}

}
