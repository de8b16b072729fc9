/*
 * Holds two list states and a CaibaoAndStateStruct in static fields, so they outlive any single
 * screen for as long as the process runs. The setters replace the held reference and the getters
 * hand it back.
 */
package com.evtanix.middleware;

import com.evtanix.android.component.CaibaoAndStateStruct;
import com.evtanix.hexinuilib.component.table.model.ListStateStruct;

/**
 * runtime数据存储
 * 
 */
public class RuntimeDataUtil {

    /** 商城列表状态 */
    private static ListStateStruct marketListState;

    /** 行情列表状态 */
    private static ListStateStruct hangQingListState;

    /** 保存财宝的runtime类 */
    private static CaibaoAndStateStruct caibaoAndStateStruct;

    public static CaibaoAndStateStruct getCaibaoAndStateStruct() {
        // When nothing has been set, a new instance is returned but not stored, so edits to it are
        // lost unless it is passed to setCaibaoAndStateStruct.
        if (caibaoAndStateStruct == null) {
            return new CaibaoAndStateStruct();
        }
        return caibaoAndStateStruct;
    }

    public static ListStateStruct getHangQingListState() {
        // This stays null until setHangQingListState is called, and getMarketListState behaves the
        // same way.
        return hangQingListState;
    }

    public static ListStateStruct getMarketListState() {
        return marketListState;
    }

    public static void setCaibaoAndStateStruct(CaibaoAndStateStruct cass) {
        caibaoAndStateStruct = cass;
    }

    public static void setHangQingListState(ListStateStruct struct) {
        hangQingListState = struct;
    }

    public static void setMarketListState(ListStateStruct struct) {
        marketListState = struct;
    }
}
