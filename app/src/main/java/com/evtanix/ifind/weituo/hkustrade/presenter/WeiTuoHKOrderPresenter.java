/*
 * Connects an HK/US order list view, its table adapter and a model. loadData asks the model for
 * data. The interface callbacks updateData, stopRefresh and showDialog forward to the adapter and
 * view while they are still attached. The last accepted table is kept in values so getQuantityAt
 * can read a row's quantity cell. parseRecallData, isValidJson and isBuyOrder serve the
 * cancel-order dialog by turning a JSON body into key/value rows and reading the direction from
 * the first row. release() clears the model and drops all three references, after which loadData
 * does nothing.
 */
package com.evtanix.ifind.weituo.hkustrade.presenter;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.hkustrade.model.WeiTuoHKOrderModelInterface;
import com.evtanix.ifind.weituo.hkustrade.view.WeituoUsWithdrawalsView;
import com.evtanix.ifind.weituo.hkustrade.viewinterface.ListAdapterInterface;
import com.evtanix.ifind.weituo.hkustrade.viewinterface.WeiTuoHKViewInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类为港美股委托查询和委托召回的独立类
 */

public class WeiTuoHKOrderPresenter implements WeiTuoHkOrderPresenterInterface {
    private static final String CONTENT_NAME = "content";
    private static final String KEY_NAME = "key";
    private static final String VALUE_NAME = "value";
    private static final int DATA_COLUMN_INDEX = 9;//数量在数据中的位置
    private static final String BUY_KEYWORD = "买";

    private String[][] values;
    private WeiTuoHKViewInterface view;
    private ListAdapterInterface adapter;
    private WeiTuoHKOrderModelInterface model;

    public WeiTuoHKOrderPresenter(WeiTuoHKViewInterface hkWeiTuoViewInterface,
                                  ListAdapterInterface listAdapterInterface, WeiTuoHKOrderModelInterface weiTuoOrderModelInterface) {
        this.view = hkWeiTuoViewInterface;
        this.adapter = listAdapterInterface;
        this.model = weiTuoOrderModelInterface;
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void stopRefresh() {
        if (view != null) {
            view.clearRefreshAnimation();
        }
    }

    /**
     * 接口解析成功数据
     */
    @Override
    public void updateData(String[][] values, int[][] colors) {
        // Rejects null input and tables whose values and colors have different row counts, keeping
        // the previous table.
        if (values == null || colors == null || values.length != colors.length) {
            return;
        }
        this.values = values;
        if (adapter != null) {
            adapter.setTableData(values, colors);
        }
        if (view != null) {
            view.notifyDataChange();
        }
    }

    /**
     * 显示自定义dialog
     */
    @Override
    public void showDialog(String title, String content, int status) {
        if (view != null) {
            view.showDialog(title, content, status);
        }
    }


    public void release() {
        model.clearData();
        view = null;
        adapter = null;
        model = null;
    }
    /**
     * 根据列表行数获取编辑数量中的数量
     */
    public int getQuantityAt(int index) {
        // -1 means unknown: no data yet, index out of range, or a non-numeric cell; e.g. "300.00"
        // parses to 300, and fractions are truncated.
        int canWithdrawQuantity = -1;
        if (values != null && values.length > index && index >= 0) {
            // Each row must have at least DATA_COLUMN_INDEX + 1 cells.
            String quantity = values[index][DATA_COLUMN_INDEX];
            if (StringUtils.isNumeric(quantity)) {
                canWithdrawQuantity = (int) (Double.parseDouble(quantity));
            }
        }
        return canWithdrawQuantity;
    }

    /**
     * 通过买卖判断方向
     */
    public boolean isBuyOrder(List<WeituoUsWithdrawalsView.RecallDataModel> dialogValues) {
        if (dialogValues != null && dialogValues.size() > 0) {
            String valueStr = dialogValues.get(0).getValue();
            // The first row's value decides the direction by containing 买; an empty or null list
            // counts as not a buy.
            return valueStr.contains(BUY_KEYWORD);
        } else {
            return false;
        }
    }

    /**
     * 判断内容是否为json
     */
    public boolean isValidJson(String body) {
        try {
            // Only a top-level JSON object counts, so an array string returns false.
            new JSONObject(body);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }


    /**
     * 解析撤单数据
     */
    public List<WeituoUsWithdrawalsView.RecallDataModel> parseRecallData(String body) {
        List<WeituoUsWithdrawalsView.RecallDataModel> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(body);
            // content holds a JSON array encoded as a string, whose items each carry a key and a
            // value.
            String recallMessageStr = jsonObject.optString(CONTENT_NAME);
            if (TextUtils.isEmpty(recallMessageStr)) {
                return list;
            }
            JSONArray jsonArray = new JSONArray(recallMessageStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                String key = item.optString(KEY_NAME);
                String value = item.optString(VALUE_NAME);
                WeituoUsWithdrawalsView.RecallDataModel recallDataModel = new WeituoUsWithdrawalsView.RecallDataModel();
                recallDataModel.setKey(key);
                recallDataModel.setValue(value);
                list.add(recallDataModel);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return list;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        if (model != null) {
            model.requestData();
        }
    }
}
