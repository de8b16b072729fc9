/*
 * Tab codes "1" to "7" and key names for forwarding. These fields are public static but not final,
 * so any class can reassign them at run time and every reader sees the new value.
 */
package com.evtanix.ifind.tool.constants;

/**
 * 类描述: 跳转共用的常量
 */
public class TabForwardConstants {

    public static String TAB_ONE = "1";

    public static String TAB_TWO = "2";

    public static String TAB_THREE = "3";

    public static String TAB_FOUR = "4";

    public static String TAB_FIVE = "5";

    public static String TAB_SIX = "6";

    public static String TAB_SEVEN = "7";

    /**
     * 点击返回时显示内容
     */
    public static String SHOW_CONTENT = "showContent";

    /**
     * 导航栏标题
     */
    public static String SHOW_TITLE = "showTitle";

    /**
     * 判断是否登录
     */
    public static String JUDGE_LOGIN = "judgeLogin";


    /**
     * A private one-element Integer array holding 10121, the same number as
     * IstrategyProtocalDef.PROTOCOL_10121.
     */
    private static Integer[] IDS_ARRAY = {
            10121
    };

}
