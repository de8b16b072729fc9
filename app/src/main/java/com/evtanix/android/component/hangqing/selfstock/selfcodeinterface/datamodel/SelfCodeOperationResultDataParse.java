/*
 * Builds the JSON reply for a self-stock operation. buildResultJson wraps its arguments in a
 * SelfCodeOperationResultDataModel and hands it to toJson. toJson always writes state and msg, and
 * it appends a selfCodeList array only when the action is not add, delete or update and the list
 * has items.
 */
package com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.datamodel;

import androidx.annotation.Nullable;

import com.evtanix.util.Log;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfCodeOperationResultDataParse {

    private static final String STATE_KEY = "state";

    private static final String MSG_KEY = "msg";

    private static final String SELF_CODE_LIST_KEY = "selfCodeList";

    private static final String STOCK_CODE_KEY = "stockcode";

    private static final String MARKET_ID_KEY = "marketid";

    private static final String IS_SELF_CODE_KEY = "isSelfCode";

    public JSONObject buildResultJson(int state, @Nullable String msg, @Nullable Vector<SelfStockInfo> list, @Nullable String type) {
        SelfCodeOperationResultDataModel dataModel = new SelfCodeOperationResultDataModel();
        dataModel.setState(state);
        dataModel.setMsg(msg);
        dataModel.setStockList(list);
        return toJson(dataModel, type);
    }

    public JSONObject toJson(@Nullable SelfCodeOperationResultDataModel dataModel, @Nullable String action) {
        if (dataModel == null) {
            return null;
        }
        if (action == null) {
            // Turning null into an empty string lets the equals checks below run without a null
            // guard, and an empty action falls through to the list branch.
            action = "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put(STATE_KEY, dataModel.getState());
            // With org.json, putting a null value removes the key, so a null message leaves msg
            // out of the reply.
            json.put(MSG_KEY, dataModel.getMsg());

            Vector<SelfStockInfo> list = dataModel.getStockList();
            // Add, delete and update replies carry only state and msg, even when a list is passed
            // in.
            if (list == null || list.isEmpty() ||
                    action.equals(SelfCodeOperationDataParse.ADD_STOCKS_ACTION) ||
                    action.equals(SelfCodeOperationDataParse.DEL_STOCKS_ACTION) ||
                    action.equals(SelfCodeOperationDataParse.UPDATE_STOCKS_ACTION)) {
                return json;
            }
            JSONArray array = new JSONArray();
            // 是否是查询请求
            boolean isQueryRequest = action.equals(SelfCodeOperationDataParse.QUERY_STOCKS_ACTION);

            for (int i=0; i < list.size(); i++) {
                JSONObject object = new JSONObject();
                object.put(STOCK_CODE_KEY, list.get(i).getCode());
                object.put(MARKET_ID_KEY, list.get(i).getMarketId());
                // Only query replies include isSelfCode for each entry. For example, queryStocks
                // with two stocks gives two objects, each with stockcode, marketid and isSelfCode,
                // while any other action that reaches here gives just code and market.
                if (isQueryRequest) {
                    object.put(IS_SELF_CODE_KEY, list.get(i).getSelfCode());
                }
                array.put(object);
            }

            json.put(SELF_CODE_LIST_KEY, array);
        } catch (JSONException ex) {
            // A failed put is logged, and the partly filled object is still returned.
            Log.printStackTrace(ex);
        }

        return json;
    }

}
