/*
 * Turns a request JSON string into a SelfCodeOperationDataModel. parseOperation reads the action
 * and maps it to a numeric case, and for each known action it fills only the lists that action
 * uses. It does this through parseStockList, which builds SelfStockInfo entries from stockcode and
 * marketid pairs. A parse failure is logged rather than thrown, so callers always receive a model
 * object, possibly with nothing set.
 */
package com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.datamodel;

import androidx.annotation.NonNull;

import com.evtanix.util.Log;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfCodeOperationDataParse {

    /**
     * 操作类型标识key
     */
    public static final String ACTION_KEY = "action";

    /**
     * 增加自选股类型
     */
    public static final String ADD_STOCKS_ACTION = "addStocks";

    /**
     * 删除选股类型
     */
    public static final String DEL_STOCKS_ACTION = "delStocks";

    /**
     * 查询自选股类型
     */
    public static final String QUERY_STOCKS_ACTION = "queryStocks";

    /**
     * 更新自选股类型
     */
    public static final String UPDATE_STOCKS_ACTION = "updateStocks";

    /**
     * 自选股操作中相互独立的增加/删除列表
     */
    public static final String SELF_CODE_LIST_ADD_KEY = "selfCodeListAdd";
    public static final String SELF_CODE_LIST_DEL_KEY = "selfCodeListDel";
    public static final String SELF_CODE_LIST_KEY = "selfCodeList";

    public static final String STOCK_CODE_KEY = "stockcode";
    public static final String MARKET_ID_KEY = "marketid";


    public static final String GET_ALL_STOCKS_ACTION = "getAllStocks";

    /**
     * Returns a fresh Vector for the array under key, and a missing key, a non-array value or an
     * empty array all give an empty Vector, never null. Entries that are not JSON objects are
     * skipped, so [{...}, 5, {...}] yields two items.
     */
    private Vector<SelfStockInfo> parseStockList(@NonNull String key, @NonNull JSONObject json) {
        JSONArray stockArray = json.optJSONArray(key);
        if (stockArray == null || stockArray.length() <= 0) {
            return new Vector<>();
        }
        Vector<SelfStockInfo> stockInfos = new Vector<>();
        for (int i = 0; i < stockArray.length(); i++) {
            JSONObject stockJson = stockArray.optJSONObject(i);
            if (stockJson == null) {
                continue;
            }
            // optString gives an empty string for a missing field, so an entry without stockcode
            // still produces an item whose code is "".
            String stockCode = stockJson.optString(STOCK_CODE_KEY);
            String marketId = stockJson.optString(MARKET_ID_KEY);
            // The selfCode flag is always false here, because nothing in the request sets it.
            SelfStockInfo originStockInfo = new SelfStockInfo(stockCode, marketId, false);
            stockInfos.add(originStockInfo);
        }
        return stockInfos;
    }

    @NonNull
    public SelfCodeOperationDataModel parseOperation(@NonNull String dataStr) {
        SelfCodeOperationDataModel model = new SelfCodeOperationDataModel();
        try {
            JSONObject json = new JSONObject(dataStr);
            String action = json.optString(ACTION_KEY);
            // The action string is first reduced to an index, with -1 for anything not recognised,
            // and the second switch then decides which lists to parse. An unknown or missing
            // action leaves all three lists null.
            int operationIndex = -1;
            switch (action) {
                case ADD_STOCKS_ACTION:
                    operationIndex = 0;
                    break;
                case DEL_STOCKS_ACTION:
                    operationIndex = 1;
                    break;
                case UPDATE_STOCKS_ACTION:
                    operationIndex = 2;
                    break;
                case QUERY_STOCKS_ACTION:
                    operationIndex = 3;
                    break;

                default:
                    break;
            }

            switch (operationIndex) {
                case 0:
                    model.setAddList(parseStockList(SELF_CODE_LIST_ADD_KEY, json));
                    break;
                case 1:
                    model.setDelList(parseStockList(SELF_CODE_LIST_DEL_KEY, json));
                    break;
                // updateStocks reads both lists, so one request can add and remove codes at once.
                case 2:
                    model.setAddList(parseStockList(SELF_CODE_LIST_ADD_KEY, json));
                    model.setDelList(parseStockList(SELF_CODE_LIST_DEL_KEY, json));
                    break;
                case 3:
                    model.setSelfCodeList(parseStockList(SELF_CODE_LIST_KEY, json));
                    break;

                default:
                    break;
            }
            // The action is stored only after the JSON object is built. If the input is not valid
            // JSON, the exception skips this line and getAction returns null.
            model.setAction(action);
        } catch (JSONException ex) {
            Log.printStackTrace(ex);
        }

        return model;
    }
}
