/*
 * Holds the trading module's shared constants: integer function numbers, two lookup arrays of
 * those numbers, string keys and name prefixes, display labels, separators, time spans and small
 * numeric codes. No member contains logic, and the private constructor means no instances are ever
 * made. Each int, long and String field set from a constant expression is copied into the compiled
 * code of every class that reads it, so a changed value takes effect there only after those
 * classes are recompiled. The two int arrays and the BigInteger are ordinary objects, read at run
 * time instead.
 */
package com.evtanix.android.weituo;

import java.math.BigInteger;

/**
 * 公用的常量.
 */
public class WeituoConstant {

    /**
     * The function numbers from here to functionId36663 are plain int values with no behaviour
     * attached. Several names share one value, so a check against the value cannot tell those
     * names apart.
     */
    public static final int functionId2140 = 2140;

    /**
     * This number is also one of the literal entries of functionIdsForQuery and
     * functionIdsExtended. The arrays repeat the number rather than reading this field, so
     * changing the value here leaves both arrays as they are.
     */
    public static final int functionId2103 = 2103;

    public static final int functionId2127 = 2127;

    public static final int functionId2129 = 2129;

    public static final int functionId2126 = 2126;

    public static final int functionId2128 = 2128;

    public static final int functionId2141 = 2141;

    public static final int functionId2105 = 2105;

    public static final int functionId2102 = 2102;

    public static final int functionId2135 = 2135;

    public static final int functionId4001 = 4001;

    public static final int functionId2139 = 2139;

    public static final int functionId10001 = 10001;

    public static final int functionId10002 = 10002;

    public static final int functionId10003 = 10003;

    public static final int functionId10004 = 10004;

    public static final int functionId10005 = 10005;

    public static final int functionId10006 = 10006;

    public static final int functionId2130 = 2130;

    public static final int functionId2142 = 2142;

    public static final int functionId2143 = 2143;

    public static final int functionId2144 = 2144;

    public static final int functionId2145 = 2145;

    public static final int functionId2147 = 2147;

    public static final int functionId36711 = 36711;

    public static final int functionId2201 = 2201;

    public static final int functionId2217 = 2217;

    public static final int functionId2218 = 2218;

    public static final int functionId2624 = 2624;

    public static final int functionId3616 = 3616;

    public static final int functionId4223 = 4223;

    public static final int functionId4013 = 4013;

    public static final int functionId4014 = 4014;

    public static final int functionId36886 = 36886;

    public static final int functionId4015 = 4015;

    public static final int functionId34340 = 34340;

    public static final int functionId2121 = 2121;

    public static final int functionId34329 = 34329;

    public static final int functionId4018 = 4018;

    public static final int functionId34328 = 34328;

    public static final int functionId36721 = 36721;

    public static final int functionId36887 = 36887;

    public static final int functionId36618 = 36618;

    public static final int functionId4016 = 4016;

    public static final int functionId2110 = 2110;

    public static final int functionId36619 = 36619;

    public static final int functionId34342 = 34342;

    public static final int functionId4019 = 4019;

    public static final int functionId2109 = 2109;

    public static final int functionId36664 = 36664;

    public static final int functionId34339 = 34339;

    public static final int functionId2117 = 2117;
    public static final int functionId2112 = 2112;
    public static final int functionId2122 = 2122;
    public static final int functionId2947 = 2947;
    public static final int functionId2124 = 2124;
    public static final int functionId2125 = 2125;
    /**
     * Its value 4006 also appears as a literal in functionIdsExtended, which does not read this
     * field. Editing one does not change the other.
     */
    public static final int functionId4006 = 4006;
    public static final int functionId2131 = 2131;
    /**
     * Holds 2109, the same number as functionId2109 and functionId2109Second. All three are
     * compile-time constants of equal value, so only one of them can label a case in a single
     * switch; a second one there fails compilation as a duplicate label.
     */
    public static final int functionId2109Alt = 2109;
    /**
     * Equal to functionId2109 as well, so a comparison against any of the three gives the same
     * result.
     */
    public static final int functionId2109Second = 2109;
    /**
     * Equal to functionId2201, so code that checks either field matches the same incoming number,
     * and the two cannot both be case labels of one switch.
     */
    public static final int functionId2201Alt = 2201;
    public static final int functionId2111 = 2111;
    public static final int functionId4012 = 4012;
    public static final int functionId2025 = 2025;
    public static final int functionId2026 = 2026;
    public static final int functionId2108 = 2108;
    public static final int functionId36614 = 36614;
    public static final int functionId36615 = 36615;
    public static final int functionId36617 = 36617;
    public static final int functionId36620 = 36620;
    public static final int functionId36621 = 36621;
    public static final int functionId36634 = 36634;
    public static final int functionId36641 = 36641;
    public static final int functionId36646 = 36646;
    public static final int functionId36651 = 36651;
    public static final int functionId36652 = 36652;
    public static final int functionId36653 = 36653;
    public static final int functionId36654 = 36654;
    public static final int functionId36655 = 36655;
    public static final int functionId36656 = 36656;
    public static final int functionId36657 = 36657;
    public static final int functionId36663 = 36663;

    /**
     * 功能号集合.
     */
    public static final int[] functionIdsForQuery = {2103, 2140, 2127, 2129, 2126, 2128, 2109, 2105, 2102, 2135, 4001, 2130};

    /**
     * 在 functionIdsForQuery 基础上增加 2106 与 4006.
     */
    public static final int[] functionIdsExtended = {2103, 2140, 2127, 2129, 2126, 2128, 2109, 2105, 2102, 2135, 4001, 2130,
        2106, 4006};

    /**
     * Key strings from here on are matched exactly, including case, wherever they serve as lookup
     * keys. Two fields with the same text therefore address the same entry, whatever their names.
     */
    public static final String confirm_has_deal_interact = "confirm_has_deal_interact";

    /**
     * The text starts with wt_, like the prefix constants further down, so a search for names
     * beginning with wt_ also matches this key.
     */
    public static final String relogin = "wt_relogin";

    public final static String stockNameKey = "stockname";

    public final static String stockCodeKey = "stockcode";
    public static final String strUnitKey = "strunit";

    public final static String fullPriceKey = "fullprice";

    public final static String couldBuyKey = "couldbuy";

    public final static String couldSaleKey = "couldsale";

    /**
     * This field and the next three hold Chinese price labels, unlike the lowercase ASCII key
     * strings around them.
     */
    public final static String buyOnePriceLabel = "买一价";

    public final static String sellOnePriceLabel = "卖一价";

    public final static String limitUpPriceLabel = "涨停价";

    public final static String limitDownPriceLabel = "跌停价";

    public final static String versionKey = "version";

    public final static int defaultLimit55 = 55;

    public final static int sixThousand = 6000;

    public final static String cacheTimeKey = "cachetime";

    public static final String twoWayOrderKey = "two_way_order";

    public static final String countKey = "count";

    public static final String marketIdKey = "market_id";

    public static final String skipKey = "skip";

    public static final String exitWarningKey = "exitwarning";

    /**
     * The text reads zhangting, which differs from the field name. Anything matching on the text
     * must use the value as written.
     */
    public static final String zhuangtingKey = "zhangting";

    public static final String priceLimitKey = "pricelimit";

    public static final String oneHandValueKey = "onehandvalue";

    public static final String hugangtongKey = "hugangtong";

    public final static String lixiKey = "lixi";

    public final static String shangxianKey = "shangxian";

    public final static String xiaxianKey = "xiaxian";

    public final static String dietingKey = "dieting";

    public final static String numberChangeStepKey = "number_change_step";

    public final static String referenceRateKey = "reference_rate";

    public static final String tradeMoneyKey = "trademoney";

    public static final int pageSize200 = 200;

    public static final String zzTypeKey = "zztype";

    /**
     * Same value as functionId4001, so the two fields are interchangeable in comparisons and
     * cannot both label cases of one switch.
     */
    public static final int functionId4001Alt = 4001;

    public static final String dtklTypeKey = "dtkltype";

    public static final String selectAccountTypeKey = "selectaccounttype";

    public static final String rzLiabilityKey = "rz_liability";

    public static final String rqLiabilityKey = "rq_liability";

    public static final String rqKrqyKey = "rq_krqy";

    /**
     * Unlike most keys here, this text mixes upper and lower case. Matching is case-sensitive, so
     * ipo_calendar would not find it.
     */
    public static final String ipoCalendarKey = "IPO_calendar";

    public final static String qsnameaccount = "qsnameaccount";

    public final static String add_account = "add_account";

    public final static String add_rzrq_account = "add_rzrq_account";

    public final static String entry_to_add_qs_account = "entry_to_add_qs_account";

    public final static String TYPE = "TYPE";

    public final static String shengangtongKey = "shengangtong";

    public final static String SUPPORT_HKASSET_DISPLAY = "SupportHKAssetDisplay";

    /**
     * 开户营业部ID.
     */
    public static final String KHYYB_ID = "KhYybId";

    public static final String WTS_CHECKID = "WtsCheckId";

    /**
     * Its value 2106 is the extra number that functionIdsExtended adds to functionIdsForQuery. The
     * array holds a literal copy, so editing this field does not change the array.
     */
    public final static int HK_FUNCTION_ID = 2106;

    public static final int HKFUNCTIONID_36713 = 36713;

    /**
     * A single space, the same text as spaceText. A string holding one space is not empty, so
     * isEmpty() returns false for it, while trim() reduces it to the empty string.
     */
    public final static String DEFAULT_CHAR_VALUE = " ";

    public final static String gemqqInfoFile = "gemqqinfo.txt";

    public final static String gemzqCacheFile = "gemzq_cache";

    public final static String ACCESS = "ACCESS";

    public final static String NOTIFICATION = "NOTIFICATION";

    public static final String APPLY_NOTICE_INFO = "APPLY_NOTICE_INFO";

    public final static String APPLY_NOTICE = "APPLY_NOTICE";

    public final static String AUTO_ORDER = "AUTO_ORDER";

    public final static String ORDER = "ORDER";

    public final static String MODEL = "MODEL";

    public final static String DIALOG = "DIALOG";

    public final static String retBodyKey = "retbody";

    public final static String weakPasswdName = "WeakPasswd";

    public final static String weakPasswdMsgName = "WeakPasswdMsg";

    public final static String quickCounterName = "QuickCounter";

    public final static String riskStatusName = "RiskStatus";

    public final static String userInfoName = "UserInfo";

    public final static String userPermissionName = "UserPermission";

    public final static String retCodeKey = "retcode";

    /**
     * The name prefixes below end in an underscore, so any suffix appended to them stays
     * separated. For example, newStockCachePrefix + "x" gives wt_new_stock_x.
     */
    public final static String newStockCachePrefix = "wt_new_stock_";
    public final static String sharePrefix = "wt_share_";
    /**
     * Every name built from loginSessionPrefix also begins with this text. A startsWith check on
     * wt_login_ therefore matches both families.
     */
    public final static String loginPrefix = "wt_login_";
    /**
     * A complete key, not a prefix: it has no trailing underscore, though it shares the wt_ start.
     */
    public static final String conditionOrderKey = "wt_condition_order";
    public static final String qsLogoKey = "wt_qs_logo";
    public static final String loginSessionPrefix = "wt_login_session_";
    public static final String zlPrefix = "wt_zl_";
    public static final String autoOrderPrefix = "wt_auto_order_";
    /**
     * Names built from yybNaturePrefix (wt_yyb_nature_) also begin with wt_yyb_, so a startsWith
     * test on this prefix catches both.
     */
    public static final String yybPrefix = "wt_yyb_";
    public final static String ykjsPrefix = "wt_ykjs_";
    public final static String logPrefix = "wt_log_";
    public final static String chicangPrefix = "wt_chicang_";
    public final static String connectionPrefix = "wt_connection_";
    public final static String cnBondPrefix = "wt_cn_bond_";
    public final static String kbsPointPrefix = "wt_kbs_point_";
    public final static String newProtocol2Prefix = "wt_new_protocol2_";
    public final static String desPrefix = "wt_des_";
    /**
     * Unlike the prefixes around it, this one does not start with wt_. A match on wt_zl_, or on
     * wt_ alone, does not include names built from it.
     */
    public final static String zlCheckPrefix = "zl_check_";
    public final static String drykPrefix = "wt_dryk_";
    public final static String klineBsLogPrefix = "wt_kline_bs_log_";
    /**
     * Every name built from dealPushRefreshPrefix also starts with wt_deal_push_, so a startsWith
     * test on this prefix matches both families.
     */
    public final static String dealPushPrefix = "wt_deal_push_";
    public static final String dealPushRefreshPrefix = "wt_deal_push_refresh_";
    public static final String slowNetAnalysisPrefix = "wt_slow_net_analysis_";
    public static final String timeConsumePrefix = "wt_time_consume_";
    /**
     * Does not start with wt_ and is not related by prefix to yybNaturePrefix. The two differ in
     * word order as well, so neither string begins with the other.
     */
    public static final String yybNatureUpdatePrefix = "yybnature_update_";
    public static final String rqTimePrefix = "wt_rq_time_";
    public static final String modulePushPrefix = "wt_module_push_";
    /**
     * Begins with weituo_ rather than wt_, so it falls outside any match on the wt_ start.
     */
    public static final String cbConvertKey = "weituo_cb_convert";
    public static final String capitalBadPrefix = "wt_capital_bad_";
    public static final String handicapPrefix = "wt_handicap_";
    public static final String yybNaturePrefix = "wt_yyb_nature_";

    public static final String cycleLoginKey = "wt_cycle_login";
    public static final String loginInterceptKey = "wt_login_intercept";

    public static final String qsSpellListDataKey = "qs_spell_list_data";

    public static final String userControlKey = "user_control";

    public static final String buyLabel = "买";

    public static final String sellLabel = "卖";

    /**
     * 文字单位：股
     */
    public static final String shareUnitLabel = "股";

    /**
     * 文字：盘后
     */
    public static final String afterHoursLabel = "盘后";

    /**
     * 文字：请在下栏输入
     */
    public static final String pleaseEnterBelowText = "请在下栏输入";

    /**
     * Same text as stateMinusOne. Java interns equal string literals, so the two fields refer to
     * one String object, but comparisons still go through equals.
     */
    public static final String minusOneText = "-1";

    public static final String qsNameKey = "qsname";

    public static final String noteNameKey = "notename";

    public static final String qsIdKey = "qsid";

    public static final String accountTypeKey = "accounttype";

    /**
     * Same text as qsNameKey. Used as keys, the two fields reach one entry, so writing through one
     * replaces what was stored through the other.
     */
    public static final String qsNameFieldKey = "qsname";

    public static final String accountKey = "account";

    public static final String stockRiskWarmingKey = "stock_risk_warming";

    public static final String sdkNoteNameKey = "sdk_notename";

    public static final String sdkSortIdKey = "sdk_sortid";

    public static final String yybKey = "yyb";

    public static final String yybNameKey = "yybname";

    /**
     * A long of 3000, the same amount as the int threeThousandTime. Because the types differ,
     * assigning this field to an int needs a cast.
     */
    public static final long threeSecondsMillis = 3000;

    public static final String directAddAccountPageKey = "direct_add_account_page";

    public static final String multiAccountSellKey = "multi_account_sell";
    public static final String multiApplyKey = "multi_apply";
    public static final String multiCommandKey = "multi_command";

    /**
     * Appended after a prefix and an identifier, it yields names such as wt_login_abc_0 from
     * loginPrefix + "abc" + this suffix. underscoreOneSuffix gives the _1 form.
     */
    public final static String underscoreZeroSuffix = "_0";

    public final static String underscoreOneSuffix = "_1";

    /**
     * 分隔符号
     */
    public final static String underscoreSeparator = "_";
    /**
     * 分隔符号
     */
    public final static String pipeSeparator = "|";

    public final static int forty = 40;

    public static final String compwdKey = "compwd";

    /**
     * If passed to String.split or replaceAll, this text is read as a regular expression, where .
     * matches any character. "a.b".split(".") then yields an empty array, so a literal split uses
     * Pattern.quote. pipeSeparator behaves in a similar way: split("|") cuts between every
     * character.
     */
    public final static String dotSeparator = ".";

    public static final long oneSecondMillis = 1000;
    public static final long twoSecondsMillis = 2000;
    public static final long fiveSecondsMillis = 5000;
    /**
     * The value is 22000 ms, that is 22 seconds. The exact 20-second span is
     * pollIntervalTwentySeconds.
     */
    public static final long twentySecondsMillis = 22000;
    /**
     * 24 * 60 * 60 * 1000 is computed in int arithmetic as 86,400,000, which fits in an int, and
     * is then widened to long. The same product for 25 days (2,160,000,000) would overflow before
     * widening.
     */
    public static final long dayMillis = 24 * 60 * 60 * 1000;// 24小时

    public static final String wtIdKey = "wtid";
    public static final String webHttlPage = "web_httl";
    public static final String webZcfxPage = "web_zcfx";
    public static final String webXjbPage = "web_xjb";
    public static final String webFxcpPage = "web_fxcp";

    /**
     * 显示加密密码的统一符号.
     */
    public static final String maskedValue = "****";

    public static final String accountName = "Account";

    public static final String wtLgAccountName = "WtLgAccount";

    public static final String wtGwName = "WtGW";

    public static final String wtServerName = "WtServer";

    public static final String wtsAddrName = "WtsAddr";

    public static final String wtsSidName = "WtsSid";

    public static final String wtsCacheTimeName = "WtsCacheTime";

    public static final String supportUsAssetDisplayName = "SupportUSAssetDisplay";
    /**
     * One of many fields holding the text 1, along with oneText through oneResultText. They are
     * equal strings, so any of them matches the same value under equals.
     */
    public static final String oneValue = "1";

    public static final String zeroText = "0";

    public static final String twoValue = "2";

    public final static String xjbKeyName = "XJBkey";
    public final static String xjbValueName = "XJBvalue";

    public final static String wtgwCacheTimesName = "WtgwCacheTimes";

    public static final String spaceText = " ";
    public static final String tradeVipChannel = "trade_vip_channel";
    public static final String timeoutRetryText = "请求超时,请点击刷新重试";
    /**
     * Same text as hyphenText, so the two are interchangeable.
     */
    public static final String dashSeparator = "-";
    public static final int sixtySeconds = 60;

    /**
     * 文字单位：元
     */
    public static final String yuanLabel = "元";
    public static final String qsIdUnderscoreKey = "qs_id";

    /**
     * 10e-6 means 10 × 10^-6, that is 1e-5 or 0.00001, not one millionth. A test such as
     * Math.abs(a - b) < epsilon therefore treats values 0.000005 apart as equal.
     */
    public static final double epsilon = 10e-6;

    /**
     * The ints from here to thirteenFlag run 0 through 13 in order, each value once.
     */
    public static final int zeroFlag = 0;
    public static final int oneFlag = 1;
    public static final int twoFlag = 2;
    public static final int threeFlag = 3;
    public static final int fourFlag = 4;
    public static final int fiveFlag = 5;
    public static final int sixFlag = 6;
    public static final int sevenFlag = 7;
    public static final int eightFlag = 8;
    public static final int nineFlag = 9;
    public static final int tenFlag = 10;
    public static final int elevenFlag = 11;
    public static final int twelveFlag = 12;
    public static final int thirteenFlag = 13;
    /**
     * 用户上次选择的key.
     */
    public static final String lastSelectKey = "last_select";
    public static final String getZbKey = "getzb";
    public static final String timeKey = "time";
    public static final String urlKey = "url";
    /**
     * The empty string. Unlike spaceText it has length 0, so isEmpty() returns true for it.
     */
    public static final String emptyText = "";
    public static final String hyphenText = "-";
    public static final int threeThousandTime = 3 * 1000;
    /**
     * The ASCII colon. The full-width colon in colonFullWidthSeparator is a different character,
     * so splitting on one leaves the other in place.
     */
    public static final String colonSeparator = ":";
    public static final int minusOneFlag = -1;
    public static final String colonFullWidthSeparator = "：";
    public static final String enumerationComma = "、";
    public static final String semicolonSeparator = ";";
    /**
     * The Java literal yields two characters, a backslash and a dollar sign. As a regular
     * expression it matches one literal dollar, because a bare $ anchors at the end of input.
     */
    public static final String dollarEscape = "\\$";
    /**
     * A lone * or + is not a valid regular expression, so String.split on either text throws
     * PatternSyntaxException. String.replace and indexOf take them literally.
     */
    public static final String starSeparator = "*";
    public static final String plusSeparator = "+";
    public static final String slashSeparator = "/";
    public static final String commaSeparator = ",";
    /**
     * The full-width comma, a different character from commaSeparator, so text split on one keeps
     * any occurrences of the other.
     */
    public static final String fullWidthCommaSeparator = "，";
    public static final String equalsSeparator = "=";
    public static final String ampersandSeparator = "&";
    /**
     * In a String.format pattern, a lone % starts a format specifier and a literal percent is
     * written %%. This text therefore cannot go into a format string as is.
     */
    public static final String percentSign = "%";
    /**
     * Two characters, carriage return then line feed. Splitting CRLF text on newlineText alone
     * leaves a trailing carriage return on each line.
     */
    public static final String crlfSeparator = "\r\n";
    public static final String newlineText = "\n";
    public static final String carriageReturnSeparator = "\r";
    public static final String hashSeparator = "#";
    /**
     * ( and ) are regex group markers, so split or replaceAll given either of these alone throws
     * PatternSyntaxException.
     */
    public static final String openParenSeparator = "(";
    public static final String closeParenSeparator = ")";
    public static final String stateMinusOne = "-1";
    /**
     * Numeric codes held as strings. Compare them with equals, since the string 57 and the int 57
     * never match each other.
     */
    public static final String code57 = "57";
    public static final String code108 = "108";
    public static final String code93 = "93";
    public static final String code700 = "700";
    /**
     * 20 * 1000 gives 20,000 ms, computed as an int and widened to long.
     */
    public static final long pollIntervalTwentySeconds = 20 * 1000;
    public static final int hundred = 100;
    public static final int functionIdJiucuo = 36633;
    /**
     * Built once during class initialisation from hundred; it is not a compile-time constant, so
     * readers fetch it at run time. BigInteger is immutable, so value.multiply(hundredBigInteger)
     * turns 5 into 500 as a new object and this field stays 100.
     */
    public static final BigInteger hundredBigInteger = BigInteger.valueOf(hundred);
    public static final int functionId36616 = 36616;
    public static final int functionId36648 = 36648;
    public static final int functionId36649 = 36649;
    public static final int functionId34818 = 34818;
    public static final int functionId36650 = 36650;
    public static final int functionId36670 = 36670;

    public static final String priceKey = "price";
    public static final String stockNameCodeKey = "stocknamecode";
    public static final String fingerprintKey = "fingerprint";
    /**
     * Same text as accountTypeKey, so both fields address one entry when used as keys.
     */
    public static final String accountTypeFieldKey = "accounttype";
    public static final String currentPriceKey = "current_price";
    public static final String resultKey = "result";
    /**
     * The text reads suitablitity, which differs from the field name. Keys match only on the exact
     * text, so this key and the next one must be used exactly as written.
     */
    public static final String suitabilityRawDataKey = "suitablitity_raw_data";
    public static final String suitabilityRawDataFromConfirmKey = "suitablitity_raw_data_from_confirm";
    public static final String suitabilityNoKey = "suitability_no";
    public static final String flashTradeChicangKey = "flash_trade_chicang";
    public static final String reitsSubscribeKey = "reits_subscribe";
    public static final String smsVerifyFlagKey = "sms_verify_flag";
    public static final String smsTelephoneNumberKey = "sms_telephone_number";
    public static final String telephoneNumberFlagKey = "telephone_number_flag";
    public static final String verifyCodeGapKey = "verify_code_gap";
    public static final String smartTradeNumKey = "smart_trade_num";
    public static final String smartTradeGranaryTypeKey = "smart_trade_granary_type";
    public static final String nightMarketStatusKey = "night_market_status";
    public static final String tradeStockTypeKey = "trade_stock_type";
    public static final String yybListKey = "yyblist";
    public static final String yybFuncKey = "yybfunc";
    public static final String accountListKey = "accountlist";
    public static final String areaKey = "area";
    public static final String pinyinKey = "pinyin";
    public static final String selectAccountNameKey = "selectaccountname";
    public static final String selectAccountNatureTypeKey = "selectaccountnaturetype";
    public static final String saveCompwdKey = "savecompwd";
    public static final String lastRequestTimeKey = "lastrequesttime";
    public static final String cacheFileNameKey = "cachefilename";
    public static final String nameKey = "Name";
    /**
     * Differs from qsIdKey only in its capital Q, and qsIdUnderscoreKey adds an underscore.
     * Matching is case-sensitive, so these three texts name three different entries.
     */
    public static final String qsidName = "Qsid";

    // 请求参数前缀
    public static final String reqCtrlParam = "reqctrl=";
    /**
     * Each request parameter prefix ends in =, so appending a value completes the pair. For
     * example, rowCountParam + 20 gives rowcount=20.
     */
    public static final String rowCountParam = "rowcount=";
    public static final String rollPageIdParam = "rollpageid=";
    public static final String reqTypeParam = "reqtype=";

    // %s 为券商 id
    public static final String addAccountVerifyUrlFormat = "client.html?action=JumpPlugin^packageName=com.evtanix.plat.kaihu^className=com.evtanix.plat.kaihu.activity.MainActi^paramstring=action=ymtz&webid=PagePhoneVerification&QsID=%s";
    /**
     * Like addAccountVerifyUrlFormat, it has exactly one %s, which String.format fills with the
     * single argument. A call with no argument throws MissingFormatArgumentException, and extra
     * arguments are ignored; the ^ characters pass through unchanged.
     */
    public static final String openAccountUrlFormat = "client.html?action=ymtz^accountType=yyb^assignQsid=%s^webid=2639^accNature=pt^needLoginThs=0";

    public static final String brokerNameOne = "示例券商甲";
    public static final String brokerNameTwo = "示例券商乙";
    public static final String reopenText = "重新开通";
    public static final String tenThousandUnit = "万";
    public static final String ellipsisText = "...";
    public static final String doubleDashText = "--";

    /**
     * The string fields from here to oneResultText each hold a single digit, and many names share
     * the text 1 or 2. Equal text means an equal key or code, whatever the name.
     */
    public static final String typeOne = "1";
    public static final String typeTwo = "2";
    public static final String typeEight = "8";
    public static final String typeNine = "9";
    public static final String oneText = "1";
    public static final String textOne = "1";
    public static final String textTwo = "2";
    public static final String textThree = "3";
    public static final String textFour = "4";
    public static final String markOne = "1";
    public static final String markThree = "3";
    public static final String markSix = "6";
    public static final String stateZero = "0";
    public static final String stateOne = "1";
    public static final String stateTwo = "2";
    public static final String stateThree = "3";
    public static final String stateFour = "4";
    public static final String stateFive = "5";
    public static final String oneFlagText = "1";
    public static final String oneString = "1";
    public static final String oneCodeText = "1";
    public static final String oneStatusText = "1";
    public static final String twoStatusText = "2";
    public static final String oneResultText = "1";

    public static final int threeHundred = 300;
    public static final int threeNum = 3;
    public static final int fourNum = 4;
    public static final int fiveNum = 5;
    public static final int sixNum = 6;
    public static final int sevenNum = 7;
    public static final int eightNum = 8;
    public static final int nineNum = 9;
    public static final int oneHundredTwenty = 120;
    public static final int tenLimit = 10;
    public static final int tenCount = 10;
    public static final int fourCount = 4;
    public static final int sixteen = 16;
    public static final int zeroValue = 0;
    public static final int size1024 = 1024;
    public static final int flag196608 = 196608;
    public static final int zeroDefault = 0;
    public static final int hundredRate = 100;
    public static final int oneStep = 1;

    /**
     * zeroCode through tenCode run 0 to 10 in order and repeat values of the Flag, Num and Count
     * fields, so any of them compares equal to another of the same number.
     */
    public static final int zeroCode = 0;
    public static final int oneCode = 1;
    public static final int twoCode = 2;
    public static final int threeCode = 3;
    public static final int fourCode = 4;
    public static final int fiveCode = 5;
    public static final int sixCode = 6;
    public static final int sevenCode = 7;
    public static final int eightCode = 8;
    public static final int nineCode = 9;
    public static final int tenCode = 10;

    public static final int oneMode = 1;
    public static final int twoMode = 2;
    public static final int zeroMode = 0;

    public static final int zeroIndex = 0;
    public static final int oneIndex = 1;
    public static final int twoIndex = 2;

    public static final int oneType = 1;
    public static final int twoType = 2;
    public static final int zeroType = 0;

    public static final int oneKind = 1;
    public static final int twoKind = 2;

    /**
     * Levels run 1 to 6, plus minusOneLevel and minusTwoLevel. Being plain ints, the negative
     * values sort below every positive level in numeric comparisons.
     */
    public static final int oneLevel = 1;
    public static final int twoLevel = 2;
    public static final int threeLevel = 3;
    public static final int fourLevel = 4;
    public static final int fiveLevel = 5;
    public static final int sixLevel = 6;
    public static final int minusOneLevel = -1;
    public static final int minusTwoLevel = -2;

    public static final int zeroState = 0;
    public static final int minusOneState = -1;
    public static final int oneState = 1;
    public static final int twoState = 2;

    public static final int zeroStatus = 0;
    public static final int oneStatus = 1;
    public static final int twoStatus = 2;

    /**
     * The only constructor is private, so no class outside this one can create an instance or
     * extend it. Fields are reached through the class name.
     */
    private WeituoConstant() {}
}
