package com.evtanix.ifind.market.detail;

/**
 * 个股详情（三合一页面）的常量：K 线类 tab 与请求周期的对应。
 */
public class ThreeToOneConstance {

    /**
     * 第一个 K 线周期 tab（"1分"），对应周期 0。
     */
    public static final int FIRST_KLINE_TAB = 2;
    /**
     * 最后一个 K 线周期 tab，对应周期 9。
     */
    public static final int LAST_KLINE_TAB = 11;

    private ThreeToOneConstance() {
    }

    /**
     * tab 对应的 K 线周期（与 GGTabControl 请求的周期一致：tab 减 2）；不是 K 线周期 tab 时为 -1。
     */
    public static int getKlinePeriod(int tabIndex) {
        return tabIndex >= FIRST_KLINE_TAB && tabIndex <= LAST_KLINE_TAB ? tabIndex - FIRST_KLINE_TAB : -1;
    }
}
