/*
 * Groups a hot-stock reply into three parts read by Gson: a flat list under "qs", a RedDot pair of
 * lists under "rd", and a TableDot of two keyed tables under "mrpm". All three hold BlockHotStock
 * rows, so one row type serves every view of this payload. Any part absent from the JSON stays
 * null, so callers must check each getter's result before use.
 */
package com.evtanix.retrofit.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class BlockRollAll {
    private static final String TAG = "BlockRoolAll";

    /**
     * Pairs two BlockHotStock lists; its unannotated fields match the JSON keys "hotList" and
     * "coldList" by name, and the constructor stores the given lists as they are.
     */
    public static class RedDot{
        List<BlockHotStock> hotList;
        List<BlockHotStock> coldList;

        public RedDot(List<BlockHotStock> hotList, List<BlockHotStock> coldList){
            this.hotList = hotList;
            this.coldList = coldList;
        }
        public List<BlockHotStock> getColdList() {
            return coldList;
        }

        public List<BlockHotStock> getHotList() {
            return hotList;
        }

        public void setColdList(List<BlockHotStock> coldList) {
            this.coldList = coldList;
        }

        public void setHotList(List<BlockHotStock> hotList) {
            this.hotList = hotList;
        }
    }

    /**
     * Maps each string key to its own list of rows, once for the main table and once for the sub
     * table; map keys are the JSON object's own keys.
     */
    public static class TableDot {
        Map<String, List<BlockHotStock>> mainTable;
        Map<String,List<BlockHotStock>> subTable;

        public TableDot(Map<String, List<BlockHotStock>> mainTable, Map<String, List<BlockHotStock>> subTable) {
            this.mainTable = mainTable;
            this.subTable = subTable;
        }

        public Map<String, List<BlockHotStock>> getSubTable() {
            return subTable;
        }

        public Map<String, List<BlockHotStock>> getMainTable() {
            return mainTable;
        }

        public void setSubTable(Map<String,List<BlockHotStock>> subTable) {
            this.subTable = subTable;
        }

        public void setMainTable(Map<String,List<BlockHotStock>> mainTable) {
            this.mainTable = mainTable;
        }
    }

    // 个股热榜列表
    @SerializedName("qs")
    private List<BlockHotStock> hotStocks;


    // 红点
    @SerializedName("rd")
    private RedDot redDot;

    @SerializedName("mrpm")
    private TableDot tableDot;

    public List<BlockHotStock> getHotStocks() {
        return hotStocks;
    }

    public RedDot getRedDot() {
        return redDot;
    }

    public TableDot getTableDot() {
        return tableDot;
    }

    public void setHotStocks(List<BlockHotStock> hotStocks) {
        this.hotStocks = hotStocks;
    }

    public void setRedDot(RedDot redDot) {
        this.redDot = redDot;
    }

    public void setTableDot(TableDot tableDot) {
        this.tableDot = tableDot;
    }
}
