/*
 * Holds shared constants for the trading code: string keys, key prefixes and separators,
 * user-visible texts, cache durations in milliseconds, and many int and String code values. The
 * private constructor makes the class a pure holder of static fields. Every field is static final
 * and set from a literal, so the compiler copies each value into the code that reads it. After
 * changing one, every user must be recompiled, or it keeps the old value. Several names share one
 * value, and some values exist both as int and as String, which matters for comparisons and map
 * keys.
 */
package com.evtanix.ifind.weituo;

/**
 * 交易相关常量类
 */
public class WeituoConstant {
    /**
     * The only constructor is private, so no instance or subclass can be made outside this class,
     * and fields are read as WeituoConstant.NAME.
     */
    private WeituoConstant() {

    }

    /**
     * 交易相关变量KEY
     **/
    public static final String TYPEKEY = "TYPE";
    /**
     * String.equals and map lookups match keys exactly and case-sensitively, so "ACCESS" and
     * "access" would be separate entries.
     */
    public static final String ACCESSKEY = "ACCESS";
    public static final String NOTIFICATIONKEY = "NOTIFICATION";
    public static final String DIALOGKEY = "DIALOG";                                      //对话框
    /**
     * Differs from QsidKey ("qsid") only by case, so the two address different entries in any
     * case-sensitive lookup.
     */
    public static final String QSIDFIELDKEY = "Qsid";
    /**
     * Same text as AccountType, so both names read and write the same entry wherever these strings
     * serve as keys.
     */
    public static final String ACCOUNTTYPEKEY = "accounttype";
    public static final String ACCOUNTNAMEKEY = "Account";
    public static final String DTKLTYPEKEY = "dtkltype";
    public static final String ZZTYPEKEY = "zztype";
    public static final String GETZBKEY = "getzb";
    public static final String NAMEKEY = "Name";
    public static final String PINYINKEY = "pinyin";
    public static final String APPLY_NOTICE = "APPLY_NOTICE";
    public static final String APPLY_NOTICE_INFO = "APPLY_NOTICE_INFO";
    public static final String WTRequest_Opt = "wt_request_opt";
    /**
     * Each of these prefixes ends with an underscore, so a suffix is appended straight after it:
     * WTLogPrefix + "abc" gives "wt_log_abc".
     */
    public static final String WTLogPrefix = "wt_log_";
    public static final String WTYkjsPrefix = "wt_ykjs_";
    public static final String WTYybPrefix = "wt_yyb_";
    public static final String WTLoginPrefix = "wt_login_";
    public static final String WTZlPrefix = "wt_zl_";
    public static final String WTReloginKey = "wt_relogin";
    public static final String WTGW = "WtGW";
    public static final String WTServer = "WtServer";
    public static final String CURRENT_PRICE = "current_price";
    public static final String TradeMoney = "trademoney";
    public static final String OneHandValue = "onehandvalue";
    public static final String StockName = "stockname";
    public static final String StockCode = "stockcode";
    public static final String CouldBuy = "couldbuy";
    public static final String CouldSale = "couldsale";
    public static final String Price = "price";
    public static final String StockNameCode = "stocknamecode";
    public static final String PriceLimit = "pricelimit";
    public static final String StockRiskWarming = "stock_risk_warming";
    public static final String StrUnit = "strunit";
    public static final String ReferenceRate = "reference_rate";
    public static final String RzLiability = "rz_liability";                              //融资负债
    public static final String RqLiability = "rq_liability";                              //融券负债
    public static final String QuickCounter = "QuickCounter";
    public static final String UserInfo = "UserInfo";
    public static final String NumberChangeStep = "number_change_step";
    public static final String AccountType = "accounttype";
    public static final String EntryToAddQSAccount = "entry_to_add_qs_account";
    public static final String NightMarketTitle = "night_market_title";
    public static final String Dieting = "dieting";
    public static final String Zhangting = "zhangting";
    public static final String Shangxian = "shangxian";
    public static final String Xiaxian = "xiaxian";
    public static final String Lixi = "lixi";
    public static final String FullPrice = "fullprice";
    public static final String HuGangTong = "hugangtong";
    public static final String ShenGangTong = "shengangtong";
    public static final String NightMarketStatus = "night_market_status";
    public static final String MarketId = "market_id";
    public static final String LogoItems = "LogoItems";
    public static final String LogoMapChange = "LogoMapChange";
    public static final String Version = "version";                                       //版本号
    public static final String RiskStatus = "RiskStatus";
    public static final String WeakPasswd = "WeakPasswd";
    public static final String WeakPasswdMsg = "WeakPasswdMsg";
    public static final String ExitWarning = "exitwarning";
    public static final String LastSelectKey = "last_select";
    /**
     * Ends with "=", so a value is concatenated directly: RollPageID + 2 gives "rollpageid=2".
     */
    public static final String RollPageID = "rollpageid=";
    public static final String SelectAccountName = "selectaccountname";
    public static final String SelectAccountNatureTypeKey = "selectaccountnaturetype";
    public static final String SelectAccountTypeKey = "selectaccounttype";
    public static final String SmsVerifyFlag = "sms_verify_flag";           // sms验证标记
    public static final String TelephoneNumberFlag = "telephone_number_flag";
    public static final String SmartTradeNum = "smart_trade_num";
    public static final String SmsTelephoneNumber = "sms_telephone_number";
    public static final String VerifyCodeGap ="verify_code_gap";
    public static final String UserPermission = "UserPermission";
    public static final String SuitabilityNo = "suitability_no";
    public static final String SuitablitityRawData = "suitablitity_raw_data";
    public static final String QsidKey = "qsid";
    public static final String QsNameKey = "qsname";
    public static final String WtsSidKey = "WtsSid";
    public static final String WtsAddrKey = "WtsAddr";
    public static final String WtsCheckIdKey = "WtsCheckId";
    public static final String WtsCacheTimeKey = "WtsCacheTime";
    public static final String WtgwCacheTimesKey = "WtgwCacheTimes";
    public static final String WtidKey = "wtid";
    public static final String GDNameKey = "GDName";
    //智能交易
    public static final String smartTradeGranaryTypeKey = "smart_trade_granary_type";

    public static final String RETCODE_KEY = "retcode";
    public static final String RETBODY_KEY = "retbody";
    public static final String KHACCOUNTS_KEY = "khaccounts"; // 开户账号

    public static final String XJBKey = "XJBkey";
    public static final String XJBValue = "XJBvalue";

    /**
     * BrokerName and BrokerNameAlt hold identical text, so equals between them is always true;
     * OtherBrokerName holds different text.
     */
    public static final String BrokerName = "示例券商";
    public static final String BrokerNameAlt = "示例券商";

    public static final String WebXjbKey = "web_xjb";
    public static final String WebFxcpKey = "web_fxcp";
    public static final String WebHttlKey = "web_httl";
    public static final String WebZcfxKey = "web_zcfx";

    public static final String AreaKey = "area";
    public static final String UrlKey = "url";
    public static final String AccountKey = "account";
    public static final String CacheFileNameKey = "cachefilename";
    public static final String CountKey = "count";
    public static final String TimeKey = "time";
    public static final String LastRequestTimeKey = "lastrequesttime";
    public static final String CacheTimeKey = "cachetime";
    public static final String IpoCalendarKey = "IPO_calendar";

    public static final String WtQsLogoKey = "wt_qs_logo";
    public static final String AccountListKey = "accountlist";
    public static final String YybListKey = "yyblist";
    public static final String YybKey = "yyb";
    public static final String YybNameKey = "yybname";
    public static final String YybFuncKey = "yybfunc";
    public static final String WtLgAccountKey = "WtLgAccount";

    public static final String CompwdKey = "compwd";

    /**
     * Durations in milliseconds held as long: 2000 is 2 seconds and 22000 is 22 seconds.
     */
    public static final long CacheMillis2000 = 2000;
    public static final long CacheMillis5000 = 5000;
    public static final long CacheMillis10000 = 10000;
    public static final long CacheMillis20000 = 20000;
    public static final long CacheMillis22000 = 22000;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000, one day in milliseconds. Keeping it long lets products
     * such as 30 days (2,592,000,000) stay correct, since that exceeds the int maximum of
     * 2,147,483,647.
     */
    public static final long DayMillis86400000 = 86400000;

    public static final long CacheMillis1000 = 1000;
    public static final int CodeValue1024 = 1024;
    /**
     * These codes are Strings, while IntValue3 to IntValue6 hold the same digits as ints.
     * "4".equals(4) is false, and a String-keyed map finds nothing for Integer 4, so use the type
     * the other side uses.
     */
    public static final String CodeValue3 = "3";
    public static final String CodeValue4 = "4";
    public static final String CodeValue5 = "5";
    public static final String CodeValue6 = "6";
    public static final int CodeValue55 = 55;
    public static final int CodeValue100 = 100;
    public static final String CodeValue700 = "700";
    public static final String CodeValue108 = "108";

    public static final int CodeValue0 = 0;
    public static final int CodeValue1 = 1;
    public static final int CodeValue2 = 2;
    public static final int IntValue3 = 3;
    public static final int IntValue4 = 4;
    public static final int IntValue5 = 5;
    public static final int IntValue6 = 6;
    /**
     * Each CodeValue int carries its own value in its name, for example CodeValue2102 is 2102. The
     * list is not strictly ascending: CodeValue2201 follows 2218, and CodeValue2025 follows 4223.
     * Scan the whole list before adding a number to see whether it is already present.
     */
    public static final int CodeValue3000 = 3000;
    public static final int CodeValue2102 = 2102;
    public static final int CodeValue2103 = 2103;
    public static final int CodeValue2105 = 2105;
    public static final int CodeValue2108 = 2108;
    public static final int CodeValue2109 = 2109;
    public static final int CodeValue2111 = 2111;
    public static final int CodeValue2112 = 2112;
    public static final int CodeValue2117 = 2117;
    public static final int CodeValue2121 = 2121;
    public static final int CodeValue2122 = 2122;
    public static final int CodeValue2124 = 2124;
    public static final int CodeValue2125 = 2125;
    public static final int CodeValue2126 = 2126;
    public static final int CodeValue2127 = 2127;
    public static final int CodeValue2128 = 2128;
    public static final int CodeValue2129 = 2129;
    public static final int CodeValue2130 = 2130;
    public static final int CodeValue2131 = 2131;
    public static final int CodeValue2135 = 2135;
    public static final int CodeValue2139 = 2139;
    public static final int CodeValue2140 = 2140;
    public static final int CodeValue2141 = 2141;
    public static final int CodeValue2142 = 2142;
    public static final int CodeValue2143 = 2143;
    public static final int CodeValue2144 = 2144;
    public static final int CodeValue2145 = 2145;
    public static final int CodeValue2147 = 2147;
    public static final int CodeValue2217 = 2217;
    public static final int CodeValue2218 = 2218;
    public static final int CodeValue2201 = 2201;
    public static final int CodeValue2947 = 2947;

    public static final int CodeValue4001 = 4001;
    /**
     * Equal to CodeValue4001. Java rejects two case labels with the same constant in one switch,
     * so only one of the pair can appear there. A comparison against either one matches the same
     * code.
     */
    public static final int CodeValue4001Alt = 4001;
    public static final int CodeValue4012 = 4012;
    public static final int CodeValue4013 = 4013;
    public static final int CodeValue4014 = 4014;
    public static final int CodeValue4015 = 4015;
    public static final int CodeValue4016 = 4016;
    public static final int CodeValue4018 = 4018;
    public static final int CodeValue4019 = 4019;
    public static final int CodeValue4223 = 4223;
    public static final int CodeValue2025 = 2025;

    public static final int CodeValue36614 = 36614;
    public static final int CodeValue36615 = 36615;
    public static final int CodeValue36616 = 36616;
    public static final int CodeValue36617 = 36617;
    public static final int CodeValue36620 = 36620;
    public static final int CodeValue36621 = 36621;
    public static final int CodeValue36633 = 36633;
    public static final int CodeValue36634 = 36634;

    public static final int CodeValue36641 = 36641;
    public static final int CodeValue36646 = 36646;
    public static final int CodeValue36648 = 36648;
    public static final int CodeValue36649 = 36649;
    public static final int CodeValue36650 = 36650;
    public static final int CodeValue36651 = 36651;
    public static final int CodeValue36652 = 36652;
    public static final int CodeValue36653 = 36653;
    public static final int CodeValue36654 = 36654;
    public static final int CodeValue36655 = 36655;
    public static final int CodeValue36656 = 36656;
    public static final int CodeValue36657 = 36657;
    public static final int CodeValue36661 = 36661;
    public static final int CodeValue36663 = 36663;
    public static final int CodeValue36664 = 36664;
    public static final int CodeValue36711 = 36711;
    public static final int CodeValue36886 = 36886;
    public static final int CodeValue36887 = 36887;

    public static final int CodeValue34328 = 34328;
    public static final int CodeValue34329 = 34329;
    public static final int CodeValue34339 = 34339;
    public static final int CodeValue34340 = 34340;
    public static final int CodeValue34342 = 34342;

    public static final int CodeValue10001 = 10001;
    public static final int CodeValue10003 = 10003;
    public static final int CodeValue10004 = 10004;
    public static final int CodeValue10005 = 10005;

    public static final int CodeValue3616 = 3616;
    public static final int CodeValue196608 = 196608;

    public static final String UnderscoreSeparator = "_";
    /**
     * String.split reads its argument as a regular expression, where "." matches any character, so
     * "a.b".split(".") returns an empty array; pass Pattern.quote(DotSeparator) or "\\." instead.
     */
    public static final String DotSeparator = ".";
    /**
     * This is only a line feed, so text with "\r\n" endings split on it keeps a trailing "\r" on
     * each piece (see CrLfSeparator).
     */
    public static final String NewlineSeparator = "\n";
    public static final String EmptyString = "";
    public static final String InputHintText = "请在下栏输入";

    public static final int CodeValue9 = 9;
    public static final int CodeValue7Alt = 7;
    public static final int CodeValue8 = 8;
    /**
     * A String, even though its neighbours CodeValue9, CodeValue7Alt and CodeValue8 are ints.
     */
    public static final String CodeValue2Alt6 = "2";

    public static final String GemzqCacheName = "gemzq_cache";
    public static final String AmpersandSeparator = "&";
    public static final String EqualsSeparator = "=";
    /**
     * As a regular expression "|" is an empty alternation that matches at every position, so
     * "a|b".split("|") yields "a", "|", "b"; quote it with Pattern.quote before splitting.
     */
    public static final String PipeSeparator = "|";
    /**
     * Like RollPageID, these prefixes already end in "=", so RowCountPrefix + 20 gives
     * "rowcount=20".
     */
    public static final String ReqCtrlPrefix = "reqctrl=";
    public static final String RowCountPrefix = "rowcount=";
    public static final String ReqTypePrefix = "reqtype=";
    public static final String NegativeOneString = "-1";

    public static final String GemqqInfoFileName = "gemqqinfo.txt";
    public static final String SaveCompwdKey = "savecompwd";
    /**
     * In String.format a lone "%" starts a format specifier, so inside a format string it must be
     * written "%%"; plain concatenation is unaffected.
     */
    public static final String PercentSign = "%";

    public static final int CodeValue16 = 16;
    /**
     * Another String "4", equal by value to CodeValue4; CodeValue4Alt4 further down is the int 4.
     */
    public static final String CodeValue4Alt = "4";
    public static final int CodeValue40 = 40;
    public static final String CodeValue8Alt = "8";
    public static final String CodeValue9Alt = "9";
    /**
     * OneValueN, OneValueL, OneValueNCopy, OneIndex and CodeValue1Alt all hold "1", so equals
     * holds between any two of them.
     */
    public static final String OneValueN = "1";
    public static final String ThreeValueK = "3";
    public static final String OneValueL = "1";
    public static final String NineValueM = "9";
    /**
     * The int -1, whereas NegativeOneString is the text "-1"; NegativeOneNumberInt2 has the same
     * int value.
     */
    public static final int NegativeOneNumberInt = -1;
    public static final String ZeroValueY = "0";
    public static final String OneValueNCopy = "1";
    public static final int NegativeOneNumberInt2 = -1;
    public static final String SpaceSeparator = " ";
    /**
     * HyphenSeparator and DashSeparator are the same ASCII hyphen-minus, and DoubleDashSeparator
     * is two of them.
     */
    public static final String HyphenSeparator = "-";
    public static final String DashSeparator = "-";
    public static final String ZeroString = "0";

    public static final String OneIndex = "1";
    /**
     * A lone "+" is not a valid regular expression, so String.split("+") throws
     * PatternSyntaxException; AsteriskSeparator "*" fails the same way, and both need
     * Pattern.quote.
     */
    public static final String PlusSeparator = "+";

    public static final String ResultKey = "result";

    public static final String HashSeparator = "#";
    /**
     * This full-width colon is a different character from ColonSeparator ":", so split or indexOf
     * on one never finds the other. The same holds for ChineseCommaSeparator against
     * CommaSeparator.
     */
    public static final String FullwidthColonSeparator = "：";
    public static final String DoubleDashSeparator = "--";
    /**
     * Both CodeValue93 and CodeValue93Alt hold "93".
     */
    public static final String CodeValue93 = "93";
    public static final String CodeValue93Alt = "93";
    public static final String BuyText = "买";
    public static final String SellText = "卖";
    public static final String Ellipsis = "...";
    public static final String RequestTimeoutHint = "请求超时,请点击刷新重试";
    public static final String AsteriskSeparator = "*";
    public static final String ChineseCommaSeparator = "、";
    public static final String CommaSeparator = ",";

    public static final String QsNameAccountKey = "qsnameaccount";
    /**
     * Two characters: a carriage return, then a line feed. CrSeparator is the carriage return
     * alone.
     */
    public static final String CrLfSeparator = "\r\n";
    public static final String CrSeparator = "\r";
    public static final String ColonSeparator = ":";
    public static final String SemicolonSeparator = ";";
    public static final String CodeValue1Alt = "1";

    public static final String OtherBrokerName = "演示券商";

    /**
     * Same value as CodeValue2109, and CodeValue4Alt4 is the int 4 like IntValue4 and Index4; the
     * switch-label rule noted at CodeValue4001Alt applies to them.
     */
    public static final int CodeValue2109Alt = 2109;
    public static final int CodeValue4Alt4 = 4;

    /**
     * Index0 through Index13 run from 0 to 13 in steps of one, so IndexN always equals N.
     */
    public static final int Index0 = 0;
    public static final int Index1 = 1;
    public static final int Index2 = 2;
    public static final int Index3 = 3;
    public static final int Index4 = 4;
    public static final int Index5 = 5;
    public static final int Index6 = 6;
    public static final int Index7 = 7;
    public static final int Index8 = 8;
    public static final int Index9 = 9;
    public static final int Index10 = 10;
    public static final int Index11 = 11;
    public static final int Index12 = 12;
    public static final int Index13 = 13;

    /**
     * These small ints overlap freely: ZeroValue, ZeroValueAlt, Number0, Mode0 and ValueZero are
     * all 0, and Option1, Number1, Choice1, Mode1, Step1 and ValueOne are all 1. Comparing a value
     * with any one of them therefore also matches the others.
     */
    public static final int Option1 = 1;
    public static final int Option2 = 2;
    public static final int ZeroValue = 0;
    public static final int ZeroValueAlt = 0;
    public static final int Number0 = 0;
    public static final int Number1 = 1;
    public static final int Choice1 = 1;
    public static final int Choice2 = 2;
    public static final int Mode0 = 0;
    public static final int Mode1 = 1;
    public static final int Mode2 = 2;
    public static final int Step1 = 1;
    public static final int Step2 = 2;
    public static final int Step3 = 3;
    public static final int Step4 = 4;
    public static final int Step5 = 5;
    public static final int Step6 = 6;
    public static final int ValueOne = 1;
    public static final int ValueZero = 0;
    public static final int ValueTwo = 2;
}
