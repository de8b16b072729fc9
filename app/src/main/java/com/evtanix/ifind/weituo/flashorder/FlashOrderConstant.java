/*
 * Holds the constants shared by the flash-order code: bundle keys and action strings, a request
 * code, type, mode and state values, labels, numeric limits, default inputs and retry timing. The
 * private constructor prevents instances, so every member is reached statically.
 */
package com.evtanix.ifind.weituo.flashorder;

public class FlashOrderConstant {
    private FlashOrderConstant() {
        // no instance
    }

    public static final int FLASH_REQUEST_CODE = 0xb;

    public static final String KEY_ORDER_TYPE = "orderType";
    public static final String KEY_ORDER_DATA = "orderData";
    public static final String ORDER_BUY_ACTION = "order_buy";
    public static final String ORDER_SALE_ACTION = "order_sale";
    public static final String ORDER_CHE_ACTION = "order_che";
    public static final String ORDER_CHICANG_ACTION = "order_chicang";
    public static final String FLASH_TRADE_TAG = "flash_trade";


    public static final int TYPE_BUY_FIRST = 0x01;
    public static final int TYPE_BUY_SECOND = 0x02;

    public static final int MODE_ONE = 0x01;
    public static final int MODE_TWO = 0x02;
    public static final int MODE_THREE = 0x03;
    /**
     * NO_VALUE is -1, below the positive type, mode and state values defined here.
     */
    public static final int NO_VALUE = -1;
    public static final int STATE_ONE = 1;
    /**
     * Each STATE constant is one more than the last, so STATE_ONE through STATE_FIVE run 1 to 5.
     */
    public static final int STATE_TWO = STATE_ONE + 1;
    public static final int STATE_THREE = STATE_TWO + 1;
    public static final int STATE_FOUR = STATE_THREE + 1;
    public static final int STATE_FIVE = STATE_FOUR + 1;
    public static final int TEN = 10;
    public static final String HK_SUFFIX_LABEL = "(港股通)";
    public static final String SIMULATED_TRADING_LABEL = "模拟炒股";
    public static final int LIMIT_20 = 20;
    public static final int LIMIT_150 = 150;
    public static final int LIMIT_300 = 300;
    /**
     * The default inputs are strings, not numbers: "100" for quantity and "0.00" for price.
     */
    public static final String DEFAULT_QUANTITY = "100";
    public static final String DEFAULT_PRICE = "0.00";
    public static final int LIMIT_10 = 10;
    /**
     * DELAY_MS is 5000 milliseconds, which is five seconds.
     */
    public static final long DELAY_MS = 5000;
    public static final int RETRY_COUNT = 3;
    public static final String DOT = ".";
    public static final String ZERO = "0";
    public static final int DIGITS_8 = 8;
    public static final String ONE = "1";
    public static final String AMOUNT_1000 = "1000";

}
