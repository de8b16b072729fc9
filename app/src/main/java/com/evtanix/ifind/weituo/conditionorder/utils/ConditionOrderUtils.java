/*
 * Shared constants for the condition-order feature: service result codes, function codes, JSON
 * request keys and preset parameter strings. It also holds three page-id-to-layout tables that are
 * filled in static initializers. Those tables are read by position, and SparseIntArray keeps keys
 * sorted ascending, so position order is id order. getPageTag maps frame ids to fixed tag strings.
 */
package com.evtanix.ifind.weituo.conditionorder.utils;

import android.util.SparseIntArray;

import com.evtanix.ifind.weituo.R;

public class ConditionOrderUtils {

    /**
     * Public and mutable. It is filled in the static block below, where each entry maps a function
     * id to itself.
     */
    public static SparseIntArray FUNC_ID_MAP = new SparseIntArray();

    public final static int CODE_110000 = 110000;

    public final static String CODE_700001 = "700001"; //客户端业务内部错误
    public final static String CODE_700002 = "700002"; //信号平台服务错误
    public final static String CODE_700003 = "700003"; //数据格式验证错误
    public final static String CODE_700004 = "700004"; //参数验证错误
    public final static String CODE_700005 = "700005"; //产品客户无操作权限
    public final static String CODE_700006 = "700006"; //无系统交易权限
    public final static String CODE_700008 = "700008"; //控盘设置错误
    public final static String CODE_700009 = "700009"; //达到委托条件未发起委托错误
    public final static String CODE_700017 = "700017"; //未查询到股票风险等级
    /**
     * Package-private, unlike the other result codes.
     */
    static final String CODE_700016 = "700016";

    public final static int CODE_100101 = 100101; //条件委托设置
    public final static int CODE_100102 = 100102; // 条件委托查询
    public final static int CODE_100103 = 100103; // 条件委托删除
    public final static int CODE_100201 = 100201; // 条件委托设置交易确认
    public final static int CODE_100202 = 100202; // 条件委托查询交易确认
    public final static int CODE_100203 = 100203; // 条件委托删除交易确认
    public final static int CODE_100301 = 100301; // 设置转成委托时的委托参数
    public final static int CODE_100302 = 100302; // 查询转成委托时的委托参数
    public final static int CODE_100401 = 100401; // 最小委托数量查询
    public final static int CODE_100402 = 100402; // 历史控盘单设置
    public final static int CODE_100403 = 100403; // 历史控盘单查询
    public final static int CODE_100404 = 100404; // 历史控盘单删除
    public final static int CODE_100405 = 100405; // 历史控盘单修改
    public final static int CODE_100600 = 100600; // 综合查询委托单类型列表
    public final static int CODE_100800 = 100800;

    public final static int CODE_100700 = 100700;

    public final static String ERROR_CODE_NOT_LOGIN = "-33001";

    /**
     * Both strings carry condisrc "3", the same value as CONDITION_SOURCE, and differ only in
     * entrustway: "1" here and "2" in PARAMS_SOURCE_WAY_2.
     */
    public final static String PARAMS_SOURCE_WAY_1 = "{\"condisrc\":\"3\",\"entrustway\":\"1\"}"; //设置-最小委托数量查询

    public final static String PARAMS_SOURCE_WAY_2 = "{\"condisrc\":\"3\",\"entrustway\":\"2\"}"; //查询-最小委托数量查询

    public final static String FUNC_ID_KEY = "funcid";
    public final static String MULTI_PARAMS_KEY = "multiparams";
    public final static String FLAG_KEY = "flag";
    public final static String CONDITION_SOURCE = "3";
    public final static String STOCK_CODE_KEY = "stockcode";
    public final static String STOCK_NAME_KEY = "stockname";
    public final static String MARKET_ID_KEY = "marketid";
    public final static String MARKET_CODE_KEY= "marketcode";
    public final static String BROKER_NAME_KEY = "brokername";
    public final static String QS_NAME_KEY = "qsname";
    public final static String VERSION_KEY = "version";
    public final static String FUND_ACCOUNT_KEY = "fundaccount";
    public final static String STOCK_ACCOUNT_KEY = "stockaccount";
    public final static String USER_ID_KEY = "userid";
    public final static String VALUE_ONE = "1";
    public final static String VALUE_TWO = "2";
    public final static String CONDITION_TYPE_KEY = "condition_type";

    static {
        // Each key equals its value, so a lookup returns the id it was given. An absent id returns
        // SparseIntArray's default of 0.
        FUNC_ID_MAP.put(17, 17);//交易-条件委托设置
        FUNC_ID_MAP.put(20, 20);//交易-查询条件委托
        FUNC_ID_MAP.put(22, 22);//交易-控盘幽灵单查询
        FUNC_ID_MAP.put(33, 33);//交易-转为委托设置
        FUNC_ID_MAP.put(36, 36);//交易-转为委托查询
    }

    /**
     * 请注意！：请将所有 JpagePref 层级的 Page 放在 PAGE_LAYOUT_MAP 中。
     * 请注意！：请将所有 Pref 层级的 Page 放在 CONTROL_LAYOUT_MAP 中。
     * 请注意！：请将所有 SpagePref 层级的 Page 放在 SETTING_LAYOUT_MAP 中。
     */
    private static SparseIntArray PAGE_LAYOUT_MAP = new SparseIntArray();
    private static SparseIntArray CONTROL_LAYOUT_MAP = new SparseIntArray();
    private static SparseIntArray SETTING_LAYOUT_MAP = new SparseIntArray();

    static {

        //条件单框架
        PAGE_LAYOUT_MAP.put(3026, R.layout.page_conditionorder_new_firstpage);//条件单首页
        PAGE_LAYOUT_MAP.put(3027, R.layout.page_conditionorder_my_container);// 我的条件单内容

        //我的条件单层级
        CONTROL_LAYOUT_MAP.put(3028, R.layout.page_conditionorder_my_control);//监控中
        CONTROL_LAYOUT_MAP.put(3029, R.layout.page_conditionorder_my_triggered);//已触发
        CONTROL_LAYOUT_MAP.put(3030, R.layout.page_conditionorder_my_invalid);//已失效

        //条件单设置层级
        SETTING_LAYOUT_MAP.put(3031, R.layout.page_conditionorder_new_setting); //条件单设置
        SETTING_LAYOUT_MAP.put(3032, R.layout.page_conditionorder_new_place); //止盈止损设置

    }

    /**
     * Positions follow ascending id order: position 0 is 3026 and position 1 is 3027. Valid
     * positions run from 0 to getPageCount() - 1.
     */
    public static int getPageIdAt(int position) {
        return PAGE_LAYOUT_MAP.keyAt(position);
    }

    /**
     * Pairs with getPageIdAt: the same position gives that id's layout resource.
     */
    public static int getPageLayoutAt(int position) {
        return PAGE_LAYOUT_MAP.valueAt(position);
    }

    public static int getPageCount() {
        return PAGE_LAYOUT_MAP.size();
    }


    /**
     * Positions 0 to 2 map to 3028, 3029 and 3030 in that order.
     */
    public static int getControlIdAt(int position) {
        return CONTROL_LAYOUT_MAP.keyAt(position);
    }

    public static int getControlLayoutAt(int position) {
        return CONTROL_LAYOUT_MAP.valueAt(position);
    }

    public static int getControlCount() {
        return CONTROL_LAYOUT_MAP.size();
    }


    /**
     * Positions 0 and 1 map to 3031 and 3032.
     */
    public static int getSettingIdAt(int position) {
        return SETTING_LAYOUT_MAP.keyAt(position);
    }

    public static int getSettingLayoutAt(int position) {
        return SETTING_LAYOUT_MAP.valueAt(position);
    }

    public static int getSettingCount() {
        return SETTING_LAYOUT_MAP.size();
    }

    /**
     * 3026 and 3027 share one tag. Any other id, including the setting pages 3031 and 3032, gets
     * "".
     */
    public static String getPageTag(int framId) {
        switch (framId) {
            case 3026://首页
            case 3027://我的条件单
                return "jiaoyi_tiaojian_agu";
            case 3028://监控中
                return "jiaoyi_tiaojian_jiankong_agu";
            case 3029://已触发
                return "jiaoyi_tiaojian_chufa_agu";
            case 3030://已失效
                return "jiaoyi_tiaojian_shixiao_agu";
            default:
                return "";
        }
    }

}
