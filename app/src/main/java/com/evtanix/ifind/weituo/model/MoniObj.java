/*
 * Non-instantiable holder of string constants; the private constructor blocks instances. VALUE_1
 * and VALUE_1_ALT hold equal text.
 */
package com.evtanix.ifind.weituo.model;

public class MoniObj {

    public static final String SIMULATED_TRADE_KEY = "mncg";
    public static final String CODE_56 = "56";
    public static final String CODE_555 = "555";
    public static final String VALUE_0 = "0";
    public static final String VALUE_1 = "1";
    public static final String NAME_SIMULATED_STOCK_A = "模拟炒股";
    public static final String VALUE_1_ALT = "1";
    public static final String NAME_SIMULATED_STOCK_B = "星河模拟炒股";

    private MoniObj() {
    }

}
