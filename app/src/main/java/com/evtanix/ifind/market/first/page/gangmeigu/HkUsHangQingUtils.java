/*
 * Static checks that sort market-page control ids into price, volume, sort, change and
 * concept-plate kinds. The sets overlap: 5022 counts as price, change and concept plate, and 5023
 * as price and volume.
 */
package com.evtanix.ifind.market.first.page.gangmeigu;

/**
 * <pre>
 * 功能 港美股行情页面的控件 id 判断工具
 *
 * </pre>
 */
public final class HkUsHangQingUtils {
    private HkUsHangQingUtils() {
        // 工具类
    }

    public static boolean isPriceCtrl(int ctrl) {
        return ctrl == 5022 || ctrl == 5023;
    }

    public static boolean isVolumeCtrl(int ctrl) {
        return ctrl == 4098 || ctrl == 5023;
    }

    public static boolean isSortCtrl(int ctrl) {
        return ctrl == 5102;
    }

    public static boolean isChangeCtrl(int ctrl) {
        return ctrl == 4099 || ctrl == 5022;
    }

    /**
     * 美股概念板块列表的控件 id（行业板块为 4099），两者都由美股行情首页跳到 3251
     */
    public static boolean isConceptPlate(int ctrl) {
        return ctrl == 5022;
    }

}
