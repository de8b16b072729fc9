/*
 * Holds one parsed self-stock operation request: the action string plus up to three stock lists,
 * filled from the request JSON by SelfCodeOperationDataParse. Which lists get set depends on the
 * action, and a list the action does not use stays null, so readers must check for null before
 * iterating.
 */
package com.evtanix.android.component.hangqing.selfstock.selfcodeinterface.datamodel;

import java.util.Vector;

/**
 * 自选股操作（查询/更新自选股）
 * 数据格式：
 * {
 * "action": "updateStocks",
 * "selfCodeListAdd": [{"stockcode": "SH600570", "marketid": "SH"}],
 * "selfCodeListDel": [{"stockcode": "SH600570", "marketid": "SH"}]
 * }
 */
public class SelfCodeOperationDataModel {

    /**
     * 操作类型
     */
    String action;
    /**
     * The parser fills this for add and update actions, and it is an empty Vector rather than null
     * when the JSON lacks the key.
     */
    Vector<SelfStockInfo> addList;
    Vector<SelfStockInfo> delList;
    Vector<SelfStockInfo> selfCodeList;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Vector<SelfStockInfo> getAddList() {
        return addList;
    }

    public void setAddList(Vector<SelfStockInfo> addList) {
        this.addList = addList;
    }

    public Vector<SelfStockInfo> getDelList() {
        return delList;
    }

    public void setDelList(Vector<SelfStockInfo> delList) {
        this.delList = delList;
    }

    public Vector<SelfStockInfo> getSelfCodeList() {
        return selfCodeList;
    }

    public void setSelfCodeList(Vector<SelfStockInfo> selfCodeList) {
        this.selfCodeList = selfCodeList;
    }
}
