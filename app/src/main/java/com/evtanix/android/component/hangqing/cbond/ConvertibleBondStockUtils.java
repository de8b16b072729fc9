/*
 * Holds a process-wide list of convertible bonds paired with their underlying stocks and answers
 * lookups between the two. request obtains a queue id for the singleton and sends request 4039.
 * receive drops that queue registration, decodes the returned bytes, and lets parseJson replace
 * the pairs and the set of known markets. getStockInfo, containsStock and updateStockName scan
 * those pairs under the same instance lock as parseJson, so a lookup never sees a half-rebuilt
 * list. Until a reply has been parsed, both collections are empty, so getStockInfo returns null
 * and containsStock returns false.
 */
package com.evtanix.android.component.hangqing.cbond;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.stockmodel.StockInfo;
import com.evtanix.android.component.hangqing.globalindex.Request9001Util;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.wearable.WConnectionManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConvertibleBondStockUtils implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;
	private static final String conCodeKey = "CONCODE";
	private static final String stockCodeKey = "STOCKCODE";
	private static final String bondMarketKey = "BONDMARKET";
	private static final String marketCodeKey = "MARKETCODE";

	/**
	 * One bond-to-stock pair. bondName and stockName start as "", and only stockName is changed
	 * later, through updateStockName.
	 */
	public class BondStock {
		public static ChangeQuickRedirect changeQuickRedirect;
		String conCode;
		String stockCode;
		String bondMarket;
		String marketCode;
		String bondName;
		String stockName;

		private BondStock() {
		}

		/**
		 * Maps in either direction. When StockMarketUtils reports market as an S0 market, the code
		 * is matched against the bond and the linked stock is returned; otherwise it is matched
		 * against the stock and the bond is returned. Example: a pair with conCode A, bondMarket
		 * B, stockCode C and marketCode D gives StockInfo(C, stockName, D) for (A, B) when B is
		 * S0, and StockInfo(A, "", B) for (C, D) when D is not.
		 */
		private StockInfo findStockInfo(String code, String market) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{code, market}, this,
                    changeQuickRedirect, false, 23164, new Class[]{String.class, String.class}, StockInfo.class);
            if (result.isSupported) {
                return (StockInfo) result.result;
            }
			if (StockMarketUtils.isS0Market(market)) {
				if (conCode.equals(code) && bondMarket.equals(market)) {
					return new StockInfo(stockCode, stockName, marketCode);
				}
			} else {
				if (stockCode.equals(code) && marketCode.equals(market)) {
					return new StockInfo(conCode, bondName, bondMarket);
				}
			}
			return null;
		}

		private boolean matchesBond(String codeAndMarket, String market){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{codeAndMarket, market}, this, changeQuickRedirect, false, 23165,
                    new Class[]{String.class, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (boolean) result.result;
            }
			return conCode.equals(codeAndMarket) && bondMarket.equals(market);
		}

		private boolean matchesStock(String codeAndMarket, String market){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{codeAndMarket, market}, this, changeQuickRedirect, false, 23166,
                    new Class[]{String.class, String.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (boolean) result.result;
            }
			return stockCode.equals(codeAndMarket) && marketCode.equals(market);
		}
	}

	/**
	 * Both collections are replaced together by parseJson. markets holds bond and stock markets
	 * alike, which lets the lookups reject an unknown market before scanning the pairs.
	 */
	private List<BondStock> stocks = new ArrayList<BondStock>();
	private Set<String> markets = new HashSet<String>();
	/**
	 * -1 means no queue id is held; request assigns one and receive resets it.
	 */
	private int queueId = -1;

	private int[] getRequestIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23159,
                new Class[]{}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
		WConnectionManager connectionManager = MiddlewareProxy
				.getConnectionManager();
		int[] ids = null;
		if (connectionManager != null) {
			connectionManager.addRequestId(queueId);
			ids = connectionManager.getRequestIds();
		} else {
			ids = new int[]{queueId};
		}

		return ids;
	}

	/**
	 * The instance is created when UtilHolder is first initialised, on the first getInstance call,
	 * and the JVM's class initialisation makes that creation happen once even across threads.
	 */
	public static class UtilHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
		private static ConvertibleBondStockUtils instance = new ConvertibleBondStockUtils();

		private UtilHolder() {
		}
	}

	public static ConvertibleBondStockUtils getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 23163,
                new Class[]{}, ConvertibleBondStockUtils.class);
        if (result.isSupported) {
            return (ConvertibleBondStockUtils) result.result;
        }
		return UtilHolder.instance;
	}

	/**
	 * The array is parsed before anything is cleared, so a payload that is not a JSON array leaves
	 * the previous pairs in place. Duplicate pairs are kept, and the lookups stop at the first one
	 * that matches.
	 */
	private synchronized void parseJson(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23158,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
		try {
			JSONArray arrays = new JSONArray(data);
			int count = arrays.length();
			markets.clear();
			stocks.clear();
			for (int i = 0; i < count; i++) {
				JSONObject object = arrays.optJSONObject(i);
				BondStock stock = new BondStock();
				stock.conCode = object.optString(conCodeKey);
				stock.stockCode = object.optString(stockCodeKey);
				stock.bondMarket = object.optString(bondMarketKey);
				stock.marketCode = object.optString(marketCodeKey);
				stock.bondName = "";
				stock.stockName = "";
				// A pair lacking any of the four codes is skipped and its markets are not added,
				// so a market only enters markets through a complete pair.
				if (TextUtils.isEmpty(stock.conCode)
						|| TextUtils.isEmpty(stock.bondMarket)
						|| TextUtils.isEmpty(stock.stockCode)
						|| TextUtils.isEmpty(stock.marketCode)){
					continue;
				}
				markets.add(stock.bondMarket);
				markets.add(stock.marketCode);
				stocks.add(stock);
			}
		} catch (Exception e) {
			Log.debug("ConvertibleBondStockUtils", "parseData_Json parse error!");
		}
	}

	@Nullable
	public synchronized StockInfo getStockInfo(@Nullable String codeAndMarket, @Nullable String market) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{codeAndMarket, market}, this, changeQuickRedirect, false, 23160,
                new Class[]{String.class, String.class}, StockInfo.class);
        if (result.isSupported) {
            return (StockInfo) result.result;
        }
		if (TextUtils.isEmpty(codeAndMarket) || !markets.contains(market)){
			return null;
		}
		for (BondStock stock : stocks){
			StockInfo stockInfo = stock.findStockInfo(codeAndMarket, market);
			if (stockInfo != null) {
				return stockInfo;
			}
		}
		return null;
	}


	/**
	 * Checks the bond side only, so a stock code in its stock market returns false even though
	 * that market passes the set check.
	 */
	public synchronized boolean containsStock(String codeAndMarket, String market){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{codeAndMarket, market}, this, changeQuickRedirect, false, 23161,
                new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
		if (TextUtils.isEmpty(codeAndMarket) || !markets.contains(market)){
			return false;
		}
		for (BondStock stock : stocks){
			if (stock.matchesBond(codeAndMarket, market)){
				return  true;
			}
		}
		return false;
	}

	/**
	 * Only the first pair matching both stock code and market is renamed. Later pairs that share
	 * the same stock keep their old name, and a null name changes nothing.
	 */
	public synchronized void updateStockName(String codeAndMarket,
			String market, String name) {
        if (PatchProxy.proxy(new Object[]{codeAndMarket, market, name}, this, changeQuickRedirect, false, 23162,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
		if (name == null){
			return;
		}
		for (BondStock stock : stocks){
			if (stock.matchesStock(codeAndMarket, market)){
				stock.stockName = name;
				break;
			}
		}
	}

	@Override
	public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 23156,
                new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            return;
        }
		// The singleton is removed from the queue and queueId is cleared before parsing, so the
		// next request asks QueueManagement for a fresh id.
		QueueManagement.removeClient(getInstance());
		queueId = -1;
		if (stuffBaseStruct instanceof StuffResourceStruct) {
			StuffResourceStruct resourceStruct = (StuffResourceStruct) stuffBaseStruct;
			byte[] datas = resourceStruct.getBuffer();
			// The bytes are decoded with the platform default charset, and an empty body leaves
			// the current mapping untouched.
			String content = new String(datas);
			if (!TextUtils.isEmpty(content)) {
				parseJson(content);
			}
		}
	}

	@Override
	public void request() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23157,
                new Class[]{}, void.class).isSupported) {
            return;
        }
		// An existing id is reused, so calling request again before a reply arrives does not ask
		// QueueManagement for a second id.
		if (queueId == -1){
			queueId = QueueManagement.getInstanceId(getInstance());
		}
		Request9001Util.INSTANCE.sendRequest(4039, this, "");
	}
}
