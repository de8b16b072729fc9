package com.evtanix.ifind.tool.util;

/**
 * 收费指标：收费功能（控件）id 与指标 id 的对应表，每项为 {收费id, 指标id}。
 * 表为 null 时没有收费指标。
 */
public class EQChargeHelper {

    public static int[][] chargeTechIds;

    private EQChargeHelper() {
    }

    /**
     * 收费控件对应的指标 id，没有对应时为 0。
     */
    public static int getTechIdByCtrlId(int ctrlId) {
        if (chargeTechIds == null) {
            return 0;
        }
        for (int[] pair : chargeTechIds) {
            if (pair != null && pair.length == 2 && pair[0] == ctrlId) {
                return pair[1];
            }
        }
        return 0;
    }
}
