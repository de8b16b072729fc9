/*
 * Gathers constants in one uninstantiable class: sentinel values for missing doubles and ints,
 * decimal place counts, a function id with its key string and mode, market code lists, and label
 * texts.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.component.pankou;

/**
 * 盘口常量定义类
 */
public class PanKouConstant {

    // ========================================
    // 数值验证常量
    // ========================================

    /** double类型无效值 */
    public static final double INVALID_DOUBLE = -Double.MAX_VALUE;

    /** int类型无效值 */
    public static final int INVALID_INT = Integer.MIN_VALUE;

    /** 默认值: 0 */
    public static final int VALUE_ZERO = 0;

    /** 默认值: 180 */
    public static final int VALUE_180 = 180;

    // ========================================
    // 小数位数相关常量
    // ========================================

    public static final int DECIMAL_PLACES_3 = 3;

    /**
     * Same value as DECIMAL_PLACES_3, but a separate constant, so changing one does not change the
     * other.
     */
    public static final int DECIMAL_PLACES_3_ALT = 3;

    // ========================================
    // 市场相关配置
    // ========================================

    public static final String FUNCTION_ID_KEY = "34818|4|";

    /**
     * Matches the first field of FUNCTION_ID_KEY, and MODE_FOUR matches its second. The key string
     * is written out rather than built from these, so edits must keep all three in step.
     */
    public static final int FUNCTION_ID = 34818;

    public static final int MODE_FOUR = 4;

    /**
     * 特殊市场代码列表
     */
    public static final String[] MARKET_CODES = {"17", "18", "21", "22", "33", "34", "37"};

    /**
     * 特殊市场代码列表
     */
    public static final String[] SPECIAL_MARKET_CODES = {"33", "17"};

    // ========================================
    // 功能标签
    // ========================================

    /** VIE架构标签 */
    public static final String VIE_ARCH_LABEL = "VIE架构";

    /** 表决权差异标签 */
    public static final String VOTING_RIGHTS_DIFF_LABEL = "表决权差异";

    /** 尚未盈利标签 */
    public static final String NOT_PROFITABLE_LABEL = "尚未盈利";

    /** 注册制标签 */
    public static final String REGISTRATION_SYSTEM_LABEL = "注册制";

    // ========================================
    // 私有构造方法 - 防止实例化
    // ========================================

    private PanKouConstant() {
    }
}
