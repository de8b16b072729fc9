/*
 * Holds only static constants for the custom-graph drawing code: drawing type and state codes,
 * ratio values, default numbers, label format strings, file and directory names, bit masks,
 * colors, status codes, batch limits and request key names. No method exists and no field depends
 * on another, so each value is read directly by name. Every field from ERR_CODE_1 to the end is
 * declared without final, unlike all the fields above it.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph;

/**
 * 自定义图形模块常量类
 */
public class CustomGraphConstant {

    // ===== 绘图类型 Drawing Type =====
    public static final int TYPE_HORIZONTAL = 2;
    /**
     * Type codes run 2, 3 and 4 together with TYPE_SEGMENT; no type here uses 0 or 1.
     */
    public static final int TYPE_VERTICAL = 3;
    /** 线段/射线类型 */
    public static final int TYPE_SEGMENT = 4;

    // ===== 绘图状态 Drawing State =====
    /** 无状态 */
    public static final int STATE_NONE = 0;
    /** 激活状态 */
    public static final int STATE_ACTIVE = 1;
    /** 选中状态 */
    public static final int STATE_SELECTED = 2;
    /** 锁定状态 */
    public static final int STATE_LOCKED = 3;

    /**
     * Rounded float of 2/7 (0.285714...).
     */
    public static final float FIB_RATIO_TWO_SEVENTHS = 0.2857143f;
    /**
     * Same value as the 0.618 entry of FIBONACCI_RATIOS below.
     */
    public static final float GOLDEN_RATIO = 0.618f;

    /**
     * ZERO_VALUE and DEFAULT_PRICE hold the same 0.0, so comparing a value against them cannot
     * tell which one set it.
     */
    public static final double ZERO_VALUE = 0.0;
    public static final double DEFAULT_PRICE = 0.0;
    /**
     * Negative marker, distinct from both zero constants above.
     */
    public static final double INVALID_VALUE = -1.0;

    public static final int DEFAULT_SAMPLE_SIZE = 11;
    public static final int DEFAULT_PADDING = 6;
    /** 默认精度 */
    public static final int DEFAULT_PRECISION = 2;

    /**
     * Takes a percentage and then a second number: String.format(PERCENT_FORMAT, 61.8, 3.5) gives
     * "61.8%(3.50)", where %% prints one literal percent sign.
     */
    public static final String PERCENT_FORMAT = "%.1f%%(%.2f)";
    /**
     * Both label formats round to two decimals after the prefix, so 12.3 becomes "12.30".
     */
    public static final String RESISTANCE_LABEL_FORMAT = "压力位: %.2f";
    public static final String SUPPORT_LABEL_FORMAT = "支撑位: %.2f";

    /**
     * A bare file name with no directory part.
     */
    public static final String FENSHI_XML_FILE = "fenshi.xml";

    public static final int MAX_DRAW_POINTS = 15;
    public static final float UNIT_SCALE = 1.0f;
    public static final float EPSILON = 0.0001f;
    public static final int DEFAULT_HIT_RADIUS = 5;
    public static final float LINE_WIDTH_SCALE = 2.0f;
    public static final int NO_SELECTION = 0;

    public static final String SYNC_DRAW_LINE_TAG = "SyncDrawLine";

    // ===== 数值常量 Numeric Constants =====
    /** 序数/序号(1) */
    public static final int ORDINAL_ONE = 1;
    /** 无效索引 */
    public static final int NO_INDEX = -1;
    /** 序数/序号(2) */
    public static final int ORDINAL_TWO = 2;
    /** 数值常量(16) */
    public static final int BUFFER_SIZE_16 = 16;
    /** 序数/序号(3) */
    public static final int ORDINAL_THREE = 3;
    /** 序数/序号(4) */
    public static final int ORDINAL_FOUR = 4;
    /** 数值常量(0x24) */
    public static final int CODE_36 = 0x24;
    /** 数值常量(0x30) */
    public static final int CODE_48 = 0x30;
    /** 序数/序号(5) */
    public static final int ORDINAL_FIVE = 5;
    /** 数值常量(0x31) */
    public static final int CODE_49 = 0x31;
    /** 序数/序号(6) */
    public static final int ORDINAL_SIX = 6;
    /** 数值常量(0x36) */
    public static final int CODE_54 = 0x36;
    /** 序数/序号(7) */
    public static final int ORDINAL_SEVEN = 7;
    /** 数值常量(0x37) */
    public static final int CODE_55 = 0x37;
    /** 序数/序号(8) */
    public static final int ORDINAL_EIGHT = 8;
    /** 数值常量(0x3e) */
    public static final int CODE_62 = 0x3e;
    /** 序数/序号(9) */
    public static final int ORDINAL_NINE = 9;
    /** 数值常量(0x14) */
    public static final int CODE_20 = 0x14;
    /** 序数/序号(10) */
    public static final int ORDINAL_TEN = 10;
    /** 数值常量(0x46) */
    public static final int CODE_70 = 0x46;
    /** 数值常量(65535) */
    public static final int MAX_COLOR_VALUE = 65535;
    /** 数值常量(0x62) */
    public static final int CODE_98 = 0x62;
    /** 数值常量(255) */
    public static final int MAX_CHANNEL_VALUE = 255;
    /** 数值常量(0x17) */
    public static final int CODE_23 = 0x17;
    /** 颜色值(#ff00ff) */
    public static final int COLOR_MAGENTA = 0xff00ff;
    /** 数值常量(0x2f) */
    public static final int CODE_47 = 0x2f;
    /** 颜色值(#0098ff) */
    public static final int COLOR_BLUE = 0x0098ff;
    /** 标志位(1) */
    public static final int FLAG_ONE = 1;
    /** 颜色值(#a74e67) */
    public static final int COLOR_ROSE = 0xa74e67;
    /** 掩码(1000000000000) */
    public static final int MASK_4096 = 0x1000;
    /** 颜色值(#ff0000) */
    public static final int COLOR_RED = 0xff0000;
    /** 掩码(10000000000000) */
    public static final int MASK_8192 = 0x2000;
    /** 绘图缓存根目录 */
    public static final String DRAW_LINE_CACHE_DIR = "drawLineCache/";
    /** 掩码(11000000000000) */
    public static final int MASK_12288 = 0x3000;
    /** 同步 ini 文件后缀 */
    public static final String SYNC_INI_SUFFIX = "/drawline_sync.ini";
    /** 掩码(100000000000000) */
    public static final int MASK_16384 = 0x4000;
    /** 掩码(101000000000000) */
    public static final int MASK_20480 = 0x5000;
    /** 掩码(110000000000000) */
    public static final int MASK_24576 = 0x6000;
    /** 掩码(111000000000000) */
    public static final int MASK_28672 = 0x7000;
    /** 模式类型(1) */
    public static final int MODE_ONE = 1;
    /** 模式类型(2) */
    public static final int MODE_TWO = 2;
    /** 数值常量(3) */
    public static final int MODE_THREE = 0x3;

    /**
     * Same value 1 as MODE_ONE, ORDINAL_ONE and FLAG_ONE, so these cannot be told apart by value.
     */
    public static final int MODE_ALT_ONE = 1;
    /**
     * 0.3490658503988659 rad is 20 degrees (20 × π / 180), and tan of that is about 0.364, so this
     * holds about -0.364, computed once at class load.
     */
    public static final float TAN_20_DEG_NEG = (float) -Math.tan(0.3490658503988659);
    /**
     * Nine ascending ratios. final fixes only the array reference, so any code can still overwrite
     * an element and every reader then sees the change.
     */
    public static final float[] FIBONACCI_RATIOS = {0.191f, 0.382f, 0.500f, 0.618f, 1.191f, 1.382f, 1.500f, 1.618f, 2.618f};

    /**
     * Not final: from here to the end the codes, limits and key names are plain static fields, so
     * they are not inlined at compile time and any code can reassign them at runtime.
     */
    public static int ERR_CODE_1 = 10001;

    // ===== 状态码常量 Status Codes =====
    /** 无数据码(-999) */
    public static int NO_DATA_CODE = -999;

    /** 数值常量(404) */
    public static int STATUS_NOT_FOUND = 0x194;
    /** 状态码(403) */
    public static int STATUS_FORBIDDEN = 0x193;
    /** 数值常量(10002) */
    public static int ERR_CODE_2 = 10002;
    /** 数值常量(10003) */
    public static int ERR_CODE_3 = 10003;
    /** 数值常量(10004) */
    public static int ERR_CODE_4 = 10004;
    /** 数值常量(10005) */
    public static int ERR_CODE_5 = 10005;
    /** 数值常量(20001) */
    public static int SYNC_CODE_1 = 20001;
    /** 状态常量(20002) */
    public static int SYNC_CODE_2 = 20002;
    /** 数值常量(20003) */
    public static int SYNC_CODE_3 = 20003;
    /** 状态常量(30001) */
    public static int PUSH_CODE_1 = 30001;
    /** 推送状态码(40001) */
    public static int PUSH_CODE_2 = 40001;
    /** 数值常量(50001) */
    public static int PUSH_CODE_3 = 50001;
    /** 数值常量(50002) */
    public static int PUSH_CODE_4 = 50002;


    /** 批量限制(200) */
    public static int BATCH_LIMIT = 200;
    /** 批量限制(400) */
    public static int LARGE_BATCH_LIMIT = 400;

    /** 键名(userid) */
    public static String USER_ID_KEY = "userid";
    /** 键名(stockCode) */
    public static String STOCK_CODE_KEY = "stockCode";
    /** 键名(market) */
    public static String MARKET_KEY = "market";
    /** 键名(cycle) */
    public static String CYCLE_KEY = "cycle";
    /** 键名(techID) */
    public static String TECH_ID_KEY = "techID";
}
