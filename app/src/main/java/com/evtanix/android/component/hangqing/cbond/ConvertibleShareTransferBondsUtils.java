/*
 * Keeps a lookup between convertible bonds and their underlying stocks, built from a JSON array
 * that arrives over the network. request() registers the singleton with QueueManagement and sends
 * the query. receive() undoes that registration, decodes the reply buffer as text and hands it to
 * parseJson. parseJson replaces the instance's pair list and market set and adds bond codes to a
 * static set. getStockInfo, containsStock and setStockName work on the pair list under the
 * instance lock, while isConvertibleCode reads the static set under the class lock, so every
 * lookup returns null or false until a reply has been parsed.
 */
package com.evtanix.android.component.hangqing.cbond;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.stockmodel.StockInfo;
import com.evtanix.android.component.hangqing.globalindex.Request9001Util;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 转债与正股的对应关系
 */
public class ConvertibleShareTransferBondsUtils implements NetWorkClinet {

    /**
     * Keys read from each array item by parseJson; an item lacking any of the four is dropped.
     */
    private static final String CON_CODE_KEY = "CONCODE";

    private static final String STOCK_CODE_KEY = "STOCKCODE";

    private static final String BOND_MARKET_KEY = "BONDMARKET";

    private static final String MARKET_CODE_KEY = "MARKETCODE";

    /**
     * Static and guarded by the class lock; parseJson adds to it and isConvertibleCode reads it.
     */
    private static Set<String> conCodes = new HashSet<>();

    private List<BondStock> bondStocks = new ArrayList<>();

    /**
     * Holds both the bond market and the stock market of every stored pair, so lookups can reject
     * an unknown market before scanning the list.
     */
    private Set<String> markets = new HashSet<>();

    /**
     * -1 means no queue registration is pending; request() sets it and receive() resets it.
     */
    private int queueId = -1;

    public static ConvertibleShareTransferBondsUtils getInstance() {
        return ConvertibleShareTransferBondsUtils.UtilHolder.instance;
    }

    /**
     * True only for a code stored as CONCODE by some parse; before the first reply every code
     * gives false.
     */
    public static synchronized boolean isConvertibleCode(String code) {
        if (conCodes == null || !conCodes.contains(code)) {
            return false;
        }
        return true;
    }

    @Override
    public void receive(StuffBaseStruct structBase) {
        // Registration is undone and queueId reset before parsing, so the next request() obtains a
        // fresh id.
        QueueManagement.removeClient(getInstance());
        queueId = -1;
        if (structBase instanceof StuffResourceStruct) {
            byte[] buff = ((StuffResourceStruct) structBase).getBuffer();
            // The bytes are decoded with the platform default charset.
            String content = new String(buff);
            if (!TextUtils.isEmpty(content)) {
                parseJson(content);
            }
        }
    }

    /**
     * 解析转债与正股对应关系的JSON数组，每项含CONCODE、STOCKCODE、BONDMARKET、MARKETCODE
     *
     * @param content JSON数组文本
     */
    private synchronized void parseJson(String content) {
        try {
            JSONArray array = new JSONArray(content);
            int len = array.length();
            // Both collections are cleared first, so each reply replaces the previous pairs; if
            // parsing throws partway, only the items read up to that point remain.
            markets.clear();
            bondStocks.clear();
            for (int i = 0; i < len; i++) {
                JSONObject object = array.optJSONObject(i);
                BondStock bondStock = new BondStock();
                bondStock.conCode = object.optString(CON_CODE_KEY);
                bondStock.stockCode = object.optString(STOCK_CODE_KEY);
                bondStock.bondMarket = object.optString(BOND_MARKET_KEY);
                bondStock.marketCode = object.optString(MARKET_CODE_KEY);
                bondStock.bondName = "";
                bondStock.stockName = "";
                // Stored pairs therefore always have four non-empty code strings, which lets
                // BondStock call equals on them without null checks.
                if (TextUtils.isEmpty(bondStock.conCode) || TextUtils.isEmpty(bondStock.bondMarket)
                        || TextUtils.isEmpty(bondStock.stockCode) || TextUtils.isEmpty(bondStock.marketCode)) {
                    continue;
                }
                markets.add(bondStock.bondMarket);
                markets.add(bondStock.marketCode);
                // conCodes is static and isConvertibleCode reads it under the class lock, so the
                // add takes that lock as well, nested inside the instance lock.
                synchronized (ConvertibleShareTransferBondsUtils.class) {
                    conCodes.add(bondStock.conCode);
                }
                bondStocks.add(bondStock);
            }
        } catch (Exception e) {
            Log.debug("ConvertibleShareTransferBondsUtils", "parseData_Json parse error!");
        }
    }

    @Nullable
    public synchronized StockInfo getStockInfo(@Nullable String code, @Nullable String marketId) {
        if (TextUtils.isEmpty(code) || !markets.contains(marketId)) {
            return null;
        }
        StockInfo stockInfo = null;
        // The first pair that converts wins; the direction of the conversion is decided inside
        // toStockInfo by the market passed in.
        for (int i = 0; i < bondStocks.size(); i++) {
            BondStock bondStock = bondStocks.get(i);
            stockInfo = bondStock.toStockInfo(code, marketId);
            if (stockInfo != null) {
                break;
            }
        }
        return stockInfo;
    }

    public synchronized boolean containsStock(String code, String marketId) {
        if (TextUtils.isEmpty(code) || !markets.contains(marketId)) {
            return false;
        }
        // Only the bond side of a pair is compared, so a stock code gives false even when it
        // belongs to a stored pair.
        for (int i = 0; i < bondStocks.size(); i++) {
            BondStock bondStock = bondStocks.get(i);
            if (bondStock.matchesBond(code, marketId)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void setStockName(String code, String marketId, String name) {
        if (name == null) {
            return;
        }
        // Unlike the lookups, there is no early market check here, so the whole list is always
        // scanned.
        for (int i = 0; i < bondStocks.size(); i++) {
            BondStock bondStock = bondStocks.get(i);
            // Every pair with this stock code and market is named, so all bonds on the same
            // stock share the name.
            if (bondStock.matchesStock(code, marketId)) {
                bondStock.stockName = name;
            }
        }
    }

    @Override
    public void request() {
        // Registers with the queue only when no registration is pending, then sends request 4108
        // with this object as the receiver of the reply.
        if (queueId == -1) {
            queueId = QueueManagement.getInstanceId(getInstance());
        }
        Request9001Util.INSTANCE.sendRequest(4108, this, "");
    }

    public class BondStock {
        String conCode;
        String stockCode;
        String bondMarket;
        String marketCode;
        String bondName;
        String stockName;

        private BondStock() {}

        /**
         * 双向转换
         *
         * @param code          转债/转股代码
         * @param transferMarket 转债/转股市场
         * @return 转债/转股
         */
        private StockInfo toStockInfo(String code, String transferMarket) {
            // Example: a bond code in an S0 market that equals conCode and bondMarket yields the
            // underlying stock with stockName. Any other market treats code as a stock and yields
            // the bond with bondName.
            if (StockMarketUtils.isS0Market(transferMarket)) {
                if (conCode.equals(code) && bondMarket.equals(transferMarket)) {
                    return new StockInfo(stockCode, stockName, marketCode);
                }
            } else {
                if (stockCode.equals(code) && marketCode.equals(transferMarket)) {
                    return new StockInfo(conCode, bondName, bondMarket);
                }
            }
            return null;
        }

        private boolean matchesBond(String bondCode, String market) {
            return conCode.equals(bondCode) && bondMarket.equals(market);
        }

        private boolean matchesStock(String stockCode, String stockMarket) {
            return this.stockCode.equals(stockCode) && marketCode.equals(stockMarket);
        }
    }

    public static class UtilHolder {

        /**
         * Created when UtilHolder is first initialised; getInstance always returns this one
         * object.
         */
        private static ConvertibleShareTransferBondsUtils instance = new ConvertibleShareTransferBondsUtils();

        private UtilHolder() {}
    }
}
