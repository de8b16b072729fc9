/*
 * Gathers the fixed values of the simulated precious-metal trading screens: instrument codes and
 * names, display placeholders and separators, action labels with their confirmation titles and
 * buttons, counter account values, and numeric ids for pages, table columns and business types.
 * MoniGoldDataManager reads the placeholder, the percent sign, the margin rate, the counter
 * values, the position column ids and GOLD_CODES. Every member is a static constant, so nothing
 * here holds state.
 */
package com.evtanix.ifind.weituo.moni.gold;

public class MoniGoldConstant {
	/**
	 * Quote codes of the tradable metals; GOLD_CODES at the end repeats these nine literals rather
	 * than referring to them, so a new code has to be added in both places, and isGoldStock
	 * matches them with exact, case-sensitive equality.
	 */
	public static final String CODE_GC0W = "@GC0W";
	public static final String CODE_SI0W = "@SI0W";
	public static final String CODE_GC0Y = "@GC0Y";
	public static final String CODE_SI0Y = "@SI0Y";
	public static final String CODE_AUUSDO = "AUUSDO";
	public static final String CODE_AGUSDO = "AGUSDO";
	public static final String CODE_AGTD = "AGTD";// Ag(T+D)
	public static final String CODE_AUTD = "AUTD";// Au(T+D)
	public static final String CODE_MAUTD = "mAUTD";// mAu(T+D)

	/**
	 * 空值占位
	 */
	public static final String EMPTY_VALUE = "--";
	/**
	 * Formatting pieces; calculateProfitRate appends PERCENT after the formatted rate.
	 */
	public static final String SLASH = "/";
	public static final String PERCENT = "%";
	public static final String MINUS = "-";
	public static final String ZERO_PERCENT = "0%";
	public static final String FULL_PERCENT = "100%";
	public static final String COLON = ":";
	/**
	 * 默认保证金比例
	 */
	public static final float DEFAULT_MARGIN_RATE = 0.1f;
	/**
	 * Display names of the three T+D contracts, pairing with CODE_AUTD, CODE_MAUTD and CODE_AGTD
	 * above.
	 */
	public static final String NAME_AUTD = "Au(T+D)";
	public static final String NAME_MAUTD = "mAu(T+D)";
	public static final String NAME_AGTD = "Ag(T+D)";
	public static final int AMOUNT_UNIT = 1000;
	/**
	 * 分隔符
	 */
	public static final String ENUMERATION_COMMA = "、";
	/**
	 * ENUMERATION_COMMA and CHINESE_COMMA are two different full-width characters and are not
	 * interchangeable with the ASCII comma.
	 */
	public static final String CHINESE_COMMA = "，";
	/**
	 * Each trade action comes as a triple: the action label, the title of its confirmation dialog,
	 * and the text of its confirmation button.
	 */
	public static final String OPEN_LONG = "开多";
	public static final String BUY_LONG_CONFIRM_TITLE = "委托买多确认";
	public static final String BUY_LONG_CONFIRM = "确认买多";
	public static final String OPEN_SHORT = "开空";
	public static final String SELL_SHORT_CONFIRM_TITLE = "委托卖空确认";
	public static final String SELL_SHORT_CONFIRM = "确认卖空";
	public static final String CLOSE_LONG = "平多";
	public static final String CLOSE_LONG_CONFIRM_TITLE = "委托平多确认";
	public static final String CLOSE_LONG_CONFIRM = "确认平多";
	public static final String CLOSE_SHORT = "平空";
	public static final String CLOSE_SHORT_CONFIRM_TITLE = "委托平空确认";
	public static final String CLOSE_SHORT_CONFIRM = "确认平空";
	public static final String WITHDRAW = "撤单";
	public static final String WITHDRAW_CONFIRM_TITLE = "委托撤单确认";
	public static final String WITHDRAW_CONFIRM = "确认撤单";
	/**
	 * Same characters as MoniGoldChicangTablemodel.LONG and SHORT, which isDuo uses; the two sets
	 * are separate constants and must be kept equal by hand.
	 */
	public static final String LONG = "多";
	public static final String SHORT = "空";
	public static final String START_OPEN_ACCOUNT = "start_open_account";
	/* ################################# 柜台相关 ################################## */
	public static final String QS_ID = "798";
	/**
	 * 营业部
	 */
	public static final String YYB_ID = "4924";
	/**
	 * Counter values that buildYybInfo copies into a WeituoYYBInfo, together with ACCOUNT_TYPE,
	 * QS_ID, YYB_ID, WT_ID and REMARK.
	 */
	public static final String PROVINCE = "中国";
	public static final String QS_NAME = "黄金模拟";
	public static final String WT_ID = "0001";
	public static final String YYB_NAME = "贵金属";
	public static final String ACCOUNT_TYPE = "0";
	public static final String REMARK = "";
	public static final String VALUE_ZERO = "0";
	public static final String VALUE_ONE = "1";
	public static final String DEFAULT_INPUT = "123456";
	public static final int WEIGHT_UNIT = 1000;
	public static final int PERCENT_BASE = 100;
	public static final int WEIGHT_UNIT_MG = 1000;
	public static final int MIN_TRADE_COUNT = 1;
	public static final int DEFAULT_QUOTE_PRICE_UNIT = 1;
	/**
	 * Initialised from a float literal, so it holds the float nearest 0.001 widened to double,
	 * which is not equal to the double literal 0.001.
	 */
	public static final double MIN_PRICE_STEP = 0.001f;
	/**
	 * Position column ids, distinct from the ID_ column ids that parseChiCangList reads.
	 */
	public static final int COL_ID_2262 = 2262;
	public static final int COL_MARKET = 2275;
	public static final int COL_STOCK_CODE = 2263;
	public static final int COL_CODE_TYPE = 2274;
	public static final int COL_STOCK_NAME = 2264;
	public static final int COL_DUO_KONG = 2272;
	public static final int COL_HOLD_AMOUNT = 2265;
	public static final int COL_KE_YONG = 2266;
	public static final int COL_KAI_CANG_JUN_JIA = 2267;
	public static final int COL_BELOW_BREAKEVEN_AMOUNT = 2268;
	public static final int COL_HOLD_COST = 2269;
	public static final int COL_FU_DONG_YING_KUI = 2270;
	public static final int COL_YING_KUI_RATE = 2271;
	public static final String FLAG_TRUE = "1";
	public static final String FLAG_FALSE = "0";
	public static final int PAGE_QUERY = 4059;
	public static final int PAGE_CHICANG_QUERY = 3001;
	/* ################################# 持仓数据列 ################################## */
	public static final int ID_DUO_KONG = 4065;
	/**
	 * Column ids of the position table parsed by parseChiCangList, together with ID_DUO_KONG above
	 * and ID_STOCK_CODE below; each column checked there must have exactly getRow() entries or the
	 * whole parse returns null.
	 */
	public static final int ID_SHOU_SHU = 4066;
	public static final int ID_KE_YONG = 4067;
	public static final int ID_KAI_CANG_JUN_JIA = 4068;
	public static final int ID_CHI_CANG_JUN_JIA = 4085;
	public static final int ID_CHI_CANG_YING_KUI = 4069;
	public static final int ID_FU_DONG_YING_KUI = 4086;
	public static final int ID_ZUI_XIN_JIA = 4064;
	public static final int ID_STOCK_CODE = 2102;
	public static final int PAGE_WITHDRAW_PENDING = 2111;
	public static final int PAGE_WITHDRAW_CONFIRM = 2110;
	public static final int PAGE_CUSTOMER_MASK_QUERY = 4056;
	public static final int PAGE_LOGIN_FEEDBACK = 4058;
	public static final int PAGE_COUNTER_BASE_QUERY = 2139;
	public static final int PAGE_COUNTER_BASE_FEEDBACK = 2140;
	public static final int PAGE_MAX_OPEN_QUERY = 4091;
	public static final int PAGE_VERIFY_CODE_QUERY = 4062;
	public static final int PAGE_TRANSFER_QUERY = 3000;
	public static final int PAGE_ID_2945 = 2945;
	public static final int DATA_ID_34055 = 34055;
	public static final int DATA_ID_34056 = 34056;

	public static final int BUSINESS_METAL_DEFERRED = 4041;
	public static final int BUSINESS_DIRECTED_ENTRUST = 4042;
	public static final int BUSINESS_INVESTMENT = 4043;
	public static final int BUSINESS_METAL_TD = 4044;

	public static final int PAGE_ID_3137 = 3137;
	public static final int PAGE_ADJUST_QUERY = 3138;
	public static final int PAGE_ADJUST_STATUS_QUERY = 3139;
	public static final int PAGE_ADJUST_EXECUTE = 3140;
	public static final int PAGE_FAST_ADJUST_QUERY = 3141;
	public static final int PAGE_ADJUST_GROUP_QUERY = 3142;
	public static final int PAGE_ADJUST_GROUP_EXECUTE = 3143;
	public static final int PAGE_ADJUST_CANCEL = 3144;

	public static final int PAGE_QUOTE_FEEDBACK = 2142;
	public static final int PAGE_ENTRUST_REQUEST = 2128;
	public static final int PAGE_ENTRUST_CONFIRM = 2129;
	public static final int PAGE_MARGIN_ENTRUST_QUERY = 3135;

	/**
	 * 黄金相关品种代码集合
	 */
	public static final String[] GOLD_CODES = new String[] { "@GC0W", "@SI0W", "@GC0Y", "@SI0Y", "AUUSDO", "AGUSDO", "AGTD",
			"AUTD", "mAUTD" };
}
