/*
 * Gathers the text pieces from which event keys are assembled: complete keys such as
 * "optzb.bottom", prefixes that end in a separator ("qx.", "adver_"), suffixes that begin with one
 * (".close", ".weibang"), String.format templates with %s slots, two lookup arrays and a few int
 * indices. The pieces are shaped to be joined without extra separators, so "unload." + "x" +
 * ".click" gives "unload.x.click". The class extends a parent class of the same simple name, so
 * the parent's static members are also reachable through this name, and a field declared here
 * hides any parent field of the same name. Each String here is a compile-time constant, so other
 * classes compile its value in and must be rebuilt after a value changes.
 */
package com.evtanix.android.base_cbas_api;

/**
 * 内容摘要：CBAS拼装字符串
 **/
public class CBASConstants extends com.evtanix.ifind.tool.constants.CBASConstants {

    /**
     * Two section keys. SORT_KEYS_ARR below has the same outer length (2), so an index valid here
     * is also a valid row index there. Index 0 gives "bankuai" and row {"", "shangzhang",
     * "xiadie"}; index 1 gives "gegu" and row {"zuixin", "zhangfu", "gongxian"}.
     */
    public static final String[] SECTOR_TYPES_ARR = new String[]{
            "bankuai", "gegu"};

    /**
     * Two rows of three sort keys each, so valid indices run from [0][0] to [1][2]. For example,
     * SORT_KEYS_ARR[1][DEFAULT_SORT_INDEX] is "zhangfu" and SORT_KEYS_ARR[0][2] is "xiadie". Row
     * 0's first entry is the only empty string in the table, so text built from [0][0] gains
     * nothing from this table.
     */
    public static final String[][] SORT_KEYS_ARR = new String[][]{{"", "shangzhang",
            "xiadie"}, {"zuixin", "zhangfu", "gongxian"}};

    public static final String SELL = "sell";

    /**
     * Names ending in _PREFIX hold text that already ends in its separator ("." here), so the next
     * word is appended directly: JJYDPHB_PREFIX + "abc" gives "jjydphb.abc".
     */
    public static final String JJYDPHB_PREFIX = "jjydphb.";

    public static final String GGTJJZS_PREFIX = "ggtjjzs.";

    /**
     * Template for String.format with one %s slot: String.format(HDGB_FORMAT, "x") gives "hdgb.x".
     * Calling it with no argument throws MissingFormatArgumentException, and extra arguments are
     * ignored.
     */
    public static final String HDGB_FORMAT = "hdgb.%s";

    public static final String BKJJYD_PREFIX = "bkjjyd.";

    public static final String OPTZB_ZBCHART = "optzb.zbchart";

    /**
     * Takes two arguments in order: String.format(JJZTLS_STOCK_FORMAT, "a", "b") gives
     * "jjztls.stock.a.b". Swapping the arguments swaps the two segments.
     */
    public static final String JJZTLS_STOCK_FORMAT = "jjztls.stock.%s.%s";

    public static final String JJZTLS_BOTTOM = "jjztls.bottom";

    /**
     * QX_PREFIX + "jutimingxi" yields exactly QX_JUTIMINGXI below, and NQX_PREFIX + "jutimingxi"
     * yields NQX_JUTIMINGXI. The ready-made keys and the prefix-built ones therefore compare
     * equal.
     */
    public static final String QX_PREFIX = "qx.";

    public static final String SQDB_INFORMATION = "sqdb.information";

    public static final String SQDB_QX_SIGNAL = "sqdb.qx.signal";

    public static final String MAR_280 = "mar_all_280";

    public static final String QX_JUTIMINGXI = "qx.jutimingxi";

    public static final String NQX_PREFIX = "nqx.";

    public static final String NQX_JUTIMINGXI = "nqx.jutimingxi";

    /**
     * Equal to OPTZB_ZBCHART + DOT + "1"; OPTZB_ZBCHART_2 follows the same pattern with "2".
     */
    public static final String OPTZB_ZBCHART_1 = "optzb.zbchart.1";

    public static final String OPTZB_ZBCHART_2 = "optzb.zbchart.2";

    public static final String RENQI = "renqi";

    public static final String SQDB_NOQX_SIGNAL = "sqdb.noqx.signal";

    public static final String KXT = "kxt";

    public static final String BS_SHARE = "bsshare";

    public static final String LOGIN_SHARE = "loginshare";

    public static final String SHARE = "share";

    /**
     * Names ending in _SUFFIX hold text that begins with its separator, so it is appended straight
     * after a word: "share" + LOGIN_SUFFIX gives "share.login".
     */
    public static final String LOGIN_SUFFIX = ".login";

    /**
     * Starts with an underscore and ends with a dot, so it sits between two words: "a" +
     * YINDAO_PREFIX + "b" gives "a_yindao.b".
     */
    public static final String YINDAO_PREFIX = "_yindao.";

    public static final String SHAIXUAN = "shaixuan";

    public static final String DATE = "date";

    public static final String TONGJI = "tongji";

    public static final String PEISE = "peise";

    public static final String SLIDE = "slide";

    public static final String RENQI_DES = "renqi.des";

    public static final String BIANJI_FZ_A = "bianjifz";

    /**
     * Same value as BIANJI_FZ_A. The same holds for the other _A/_B, _B/_C and _2 pairs in this
     * class, such as JIAZIXUAN, SHANZIXUAN, CLOSE, PINGYIZUO and SETFONT. Equal literals are
     * interned, so both names refer to one String object, but each is a separate constant: editing
     * one does not change the other.
     */
    public static final String BIANJI_FZ_B = "bianjifz";

    public static final String PLAY = "play";

    public static final String JIESUO_HUHANYUAN = "jiesuohuhanyuan";

    public static final String PINGYIYOU = "pingyiyou";

    public static final String PINGYIZUO = "pingyizuo";

    public static final String PH = "ph";

    public static final String JIAZIXUAN_A = "jiazixuan";

    public static final String JIAZIXUAN_B = "jiazixuan";

    public static final String SHANZIXUAN_A = "shanzixuan";

    public static final String SHANZIXUAN_B = "shanzixuan";

    public static final String YIDONG_DOT = "yidong.dot";

    public static final String KETANG = "ketang";

    /**
     * Upper-case, unlike most keys here. String.equals is case-sensitive, so "xncjl" does not
     * match it; the same applies to SDK, ZPPT, HKUSFSDD and USA_NOTICE.
     */
    public static final String XNCJL = "XNCJL";

    public static final String WUDANG_A = "wudang";

    public static final String ZHEDANG_PREFIX = "zhedang.";

    public static final String HOU = "hou";

    public static final String CHU = "chu";

    /**
     * Duplicate of LOGIN_SUFFIX, just as SHARE_2 below duplicates SHARE.
     */
    public static final String LOGIN_SUFFIX_2 = ".login";

    public static final String SHARE_2 = "share";

    public static final String BID_DES = "biddes";

    public static final String BID_AUTO = "bidauto";

    public static final String BIJI = "biji";

    public static final String AGUXD = "aguxd";

    public static final String QHXD = "qhxd";

    public static final String KANKONG = "kankong";

    public static final String BUY = "buy";

    public static final String PINGYIZUO_B = "pingyizuo";

    public static final String PINGYIYOU_B = "pingyiyou";

    public static final String SALE_SHOW = "saleshow";

    public static final String BUY_SHOW = "buyshow";

    public static final String QUEUE_BUY_SHOW = "queuebuyshow";

    public static final String FREE_JHJJJX = "free_jhjjjx";

    /**
     * The four-letter text "null", not a null reference. String.valueOf((Object) null) and "" +
     * null both produce this text, so equals comparisons against it match such converted values.
     */
    public static final String NULL_STRING = "null";

    public static final String KXBS = "kxbs";

    /**
     * The text "0"; compare it with equals, since it is a String and not the int 0.
     */
    public static final String ZERO_STRING = "0";

    public static final String RENQI_ZOUSHI_NOTE = "renqi.zoushi.note";

    public static final String RENQI_ZOUSHI_CLOSE = "renqi.zoushi.close";

    public static final String DONE = "done";

    public static final String CLOSE_A = "close";

    /**
     * Two slots: String.format(SET_FORMAT, "kxian", "open") gives "kxian.set.open".
     * SET_CLOSE_FORMAT below is the one-slot case, with the second part fixed to "close".
     */
    public static final String SET_FORMAT = "%s.set.%s";

    public static final String CHANGE = "change";

    public static final String CLOSE_B = "close";

    public static final String SET_CLOSE_FORMAT = "%s.set.close";

    public static final String REFRESH = "refresh";

    public static final String ZCMKQSLB_FORMAT = "%s.zcmkqslb";

    public static final String WEIBANG_SUFFIX = ".weibang";

    public static final String JZTD = "jztd";

    public static final String TX_SUFFIX = ".tx";

    public static final String TZ_SUFFIX = ".tz";

    public static final String CLICK_SUFFIX = ".click";

    /**
     * One slot before the suffix: String.format(SHOW_FORMAT, "ad") gives "ad.show", the same text
     * as "ad" + DOT + SHOW.
     */
    public static final String SHOW_FORMAT = "%s.show";

    public static final String UNLOAD_PREFIX = "unload.";

    public static final String GLHK_SUFFIX = ".glhk";

    public static final String GLUS_SUFFIX = ".glus";

    public static final String GLHGU_SUFFIX = ".glhgu";

    public static final String GLAGU_SUFFIX = ".glagu";

    public static final String GLZS_SUFFIX = ".glzs";

    public static final String GLZG_SUFFIX = ".glzg";

    public static final String GLKZZ_SUFFIX = ".glkzz";

    public static final String GLWLZG_SUFFIX = ".glwlzg";

    public static final String CLOSE_SUFFIX_A = ".close";

    public static final String DESC = "desc";

    public static final String DESC_PREFIX = "desc.";

    public static final String DES_PREFIX = "des.";

    public static final String ADDED_JETON_SUFFIX = ".added.jeton";

    public static final String ADDED = "added";

    public static final String IMITATE_SUFFIX = ".imitate";

    public static final String PDT_PMS_115_SIGNAL_INTRO = "pdt_pms_115_signalintroduce";

    public static final String PDT_PMS_163_XIANFENG = "pdt_pms_163_xianfeng";

    public static final String PDT_PMS_163_DDJL = "pdt_pms_163_ddjl";

    public static final String PDT_PMS_163_RADAR = "pdt_pms_163_radar";

    public static final String CHENGJIAOLIANG_PREFIX = "chengjiaoliang.";

    /**
     * Equal to CHENGJIAOLIANG_PREFIX + "close", and also to CHENGJIAOLIANG + DOT + "close".
     */
    public static final String CHENGJIAOLIANG_CLOSE = "chengjiaoliang.close";

    /**
     * The three size prefixes all start with CHENGJIAOLIANG_PREFIX. A startsWith check on
     * CHENGJIAOLIANG_PREFIX therefore also matches keys built from any of them.
     */
    public static final String CHENGJIAOLIANG_XIAOPAN_PREFIX = "chengjiaoliang.xiaopan.";

    public static final String CHENGJIAOLIANG_ZHONGPAN_PREFIX = "chengjiaoliang.zhongpan.";

    public static final String CHENGJIAOLIANG_DAPAN_PREFIX = "chengjiaoliang.dapan.";

    public static final String CHENGJIAOJUNJIA_PREFIX = "chengjiaojunjia.";

    public static final String CHENGJIAOE_PREFIX = "chengjiaoe.";

    public static final String ZDTJ_CHART_SUFFIX = ".zdtj.chart";

    public static final String FZYIWEI = "fzyiwei";

    public static final String FZ_BIANJI = "fzbianji";

    public static final String FZ_RENAME = "fzrename";

    public static final String FZ_DEL = "fzdel";

    public static final String FZ_DIANJI = "fzdianji";

    public static final String FZZX = "fzzx";

    public static final String YIJIA_ANALYSE = "fenshi.yijiaanalyse";

    public static final String OPTZB_BOTTOM = "optzb.bottom";

    public static final String JUN = "jun";

    public static final String FST = "fst";

    public static final String TOFU = "tofu";

    public static final String YUNYING = "yunying";

    public static final String KXIAN_OLDFENSHI_BSMINGXI = "kxian_oldfenshi.bsmingxi";

    public static final String CLOSE_SUFFIX_B = ".close";

    public static final String FREE_PER_HUANFU = "free_per_huanfu";

    public static final String FUNC_ZBSET = "func_zbset";

    public static final String FUNC_EXPLAIN = "func_explain";

    public static final String ZBPT_GC = "zbpt_gc";

    public static final String ZHIBIAO = "zhibiao";

    public static final String ZBSET = "zbset";

    public static final String DEFAULT = "default";

    public static final String JIAOXUE = "jiaoxue";

    public static final String MAIMAI = "maimai";

    public static final String HZLD = "hzld";

    public static final String RZRQ_KJMAIRU = "rzrqkjmairu";

    public static final String KXIAN_JETON_RATIO7 = "kxian_jeton.ratio7";

    public static final String KXIAN_JETON_RATIO9 = "kxian_jeton.ratio9";

    public static final String RZRQ_KJMAICHU = "rzrqkjmaichu";

    public static final String PAUSE = "pause";

    public static final String KXIAN_QUICKSET_KXJX = "kxian.quickset.kxjx";

    public static final String HUIKAN = "huikan";

    public static final String BID_OPEN = "bidopen";

    public static final String BID_CLOSE = "bidclose";

    public static final String BUYLINE = "buyline";

    public static final String SALELINE = "saleline";

    public static final String RESET = "reset";

    public static final String USA_NOTICE = "USAnotice";

    /**
     * Equal to "kxian" + ADDED_JETON_SUFFIX.
     */
    public static final String KXIAN_ADDED_JETON = "kxian.added.jeton";

    public static final String OPEN = "open";

    public static final String KXIAN_JETON_DES = "kxian_jeton.des";

    public static final String LEFT = "left";

    public static final String RIGHT = "right";

    public static final String DIANSUOXIAO = "diansuoxiao";

    public static final String DIAN_FANGDA = "dianfangda";

    public static final String CHANG_SUOXIAO = "changsuoxiao";

    public static final String CHANG_FANGDA = "changfangda";

    public static final String CHUQUAN = "chuquan";

    public static final String MORE = "more";

    public static final String KANDUO = "kanduo";

    public static final String ZBGC = "zbgc";

    public static final String MAICHU = "maichu";

    public static final String MAIRU = "mairu";

    public static final String FU = "fu";

    public static final String FZ = "fz";

    /**
     * Ends with an underscore rather than a dot, so an appended id is joined directly:
     * ZBPT_ZBXQ_PREFIX + "12" gives "free_zbpt_zbxq_12".
     */
    public static final String ZBPT_ZBXQ_PREFIX = "free_zbpt_zbxq_";

    public static final String FZCC = "fzcc";

    public static final String CANCEL = "cancel";

    public static final String QUANBU = "quanbu";

    public static final String SDK = "SDK";

    public static final String MRSZ = "mrsz";

    /**
     * 选股
     */
    public static final String XUANGU = "xuangu";

    public static final String ZLJK = "zljk";

    public static final String YUYIN_ZHUSHOU = "yuyinzhushou";

    public static final String SWITCH_FENSHI = "switchfenshi";

    public static final String KXIAN_OLDFENSHI_FORWARD = "kxian_oldfenshi.forward";

    public static final String KXIAN_OLDFENSHI_BACKWARD = "kxian_oldfenshi.backward";

    public static final String KXIAN_SHU_GONGLUE = "kxian.shu.gonglue";

    public static final String FENSHI_NOTICE_PREFIX = "fenshi.notice.";

    public static final String PEISE_B = "peise";

    public static final String QUXIAO_SUFFIX = ".quxiao";

    /**
     * One-character separator; UNDERSCORE_B and UNDERSCORE_C hold the same "_".
     */
    public static final String UNDERSCORE = "_";

    public static final String OLD_FENSHI = "oldfenshi";

    public static final String WEITUO_SUFFIX = ".weituo";

    public static final String TOCHU = "tochu";

    public static final String TOHOU = "tohou";

    public static final String TOKXIAN = "tokxian";

    public static final String TODAY = "today";

    public static final String PAST = "past";

    public static final String DIALOG = "dialog";

    public static final String CHOUMADUIHUA_FLOAT_CLICK = "i_kxian_dialog.choumaduihua.float.click";

    public static final String CHOUMADUIHUA_CLICK = "i_kxian_dialog.choumaduihua.click";

    public static final String CHOUMADUIHUA_SHOW = "i_kxian_dialog.choumaduihua.show";

    public static final String CAOZUOTIAO_OPEN = "caozuotiao.open";

    public static final String CAOZUOTIAO_CLOSE = "caozuotiao.close";

    public static final String MENU = "menu";

    public static final String YUJING = "yujing";

    public static final String FUPOPUP = "fupopup";

    public static final String STOCK = "stock";

    /**
     * Separator for dotted keys: "a" + DOT + "b" gives "a.b".
     */
    public static final String DOT = ".";

    public static final String PZ = "pz";

    public static final String GANGGU = "ganggu";

    public static final String QUJIAN = "qujian";

    public static final String ZPPT = "ZPPT";

    public static final String US = "us";

    public static final String HK = "hk";

    public static final String FZ_GUANLI = "fzguanli";

    public static final String FUNDBUS_MAIZHISHU = "fundbus_maizhishu";

    public static final String FZ_XINJIAN = "fzxinjian";

    public static final String TIAOJIAN = "tiaojian";

    public static final String MCXD = "mcxd";

    public static final String GHJCJXD = "ghjcjxd";

    public static final String YYZS = "yyzs";

    /**
     * One slot at the end: String.format(FUNC_SETSYSTEM_PEISE_DONE_FORMAT, "1") gives
     * "func_setsystem_peise.done.1".
     */
    public static final String FUNC_SETSYSTEM_PEISE_DONE_FORMAT = "func_setsystem_peise.done.%s";

    public static final String BOTTOM = "bottom";

    public static final String BOTTOM_SUFFIX = ".bottom";

    public static final String BOTTOM_SUFFIX_B = ".bottom";

    public static final String FANGDA = "fangda";

    public static final String SUOFANG = "suofang";

    public static final String SETFONT = "setfont";

    public static final String SETFONT_2 = "setfont";

    public static final String QCYL = "qcyl";

    public static final String ZHANGFU = "zhangfu";

    public static final String FREE_FUNC_HISLOOK = "free_func_hislook";

    public static final String MIANZE = "mianze";

    public static final String UK = "uk";

    public static final String SWITCH_HENG = "switchheng";

    public static final String SWITCH_ZONG = "switchzong";

    public static final String GUADAN_INTRO = "guadanintroduce";

    /**
     * For a String argument x, String.format(FENSHI_FORMAT, x) gives the same text as
     * FENSHI_PREFIX + x, for example "fenshi_ab".
     */
    public static final String FENSHI_FORMAT = "fenshi_%s";

    public static final String DIANJI_HENG = "dianjiheng";

    public static final String MAIMAI_XIADAN = "maimaixiadan";

    public static final String SHIDANG_XIADAN = "shidangxiadan";

    public static final String WUDANG_XIADAN = "wudangxiadan";

    public static final String ZTNS = "ztns";

    public static final String MAR_115_KXIAN_SQDB = "mar_all_115_kxian_sqdb";

    public static final String MAR_115_KXIAN_DPQYB = "mar_all_115_kxian_dpqyb";

    public static final String MAR_196_KXIAN_DXB = "mar_all_196_kxian_dxb";

    public static final String MAR_231_KXIAN_MACDY = "mar_all_231_kxian_macdy";

    public static final String MAR_231_KXIAN_KDJY = "mar_all_231_kxian_kdjy";

    public static final String MAR_231_KXIAN_RSIY = "mar_all_231_kxian_rsiy";

    public static final String MAR_231_KXIAN_WRY = "mar_all_231_kxian_wry";

    public static final String MAR_207_FENSHI_DDJE = "mar_all_207_fenshi_ddje";

    public static final String MAR_207_FENSHI_DDJL = "mar_all_207_fenshi_ddjl";

    public static final String MAR_207_FENSHI_BBD = "mar_all_207_fenshi_bbd";

    public static final String MAR_207_KXIAN_ZLMM = "mar_all_207_kxian_zlmm";

    public static final String MAR_207_KXIAN_DDJL = "mar_all_207_kxian_ddjl";

    public static final String MAR_207_KXIAN_DDJE = "mar_all_207_kxian_ddje";

    public static final String MAR_207_KXIAN_BBD = "mar_all_207_kxian_bbd";

    public static final String MAR_323_KXIAN = "mar_all_323_kxian";

    public static final String MKT_PCCONF_616 = "mkt_20190527_pcconf_616";

    public static final String QITA = "qita";

    public static final String PCDTBKJS = "pcdtbkjs";

    public static final String HKUSFSDD = "HKUSFSDD";

    public static final String MEIGU = "meigu";

    public static final String TONGJI_2 = "tongji";

    public static final String GUANGBIAO = "guangbiao";

    public static final String ADVER_PREFIX = "adver_";

    public static final String REVEAL_SUFFIX = ".reveal";

    /**
     * The leading underscore makes these tails: "zb" + INDICATOR_US gives "zb_indicator_us".
     */
    public static final String INDICATOR_US = "_indicator_us";

    public static final String INDICATOR_HK = "_indicator_hk";

    public static final String INDICATOR_ETF = "_indicator_etf";

    public static final String WUDANG = "wudang";

    public static final String WZAPS = "wzaps";

    public static final String METALS_PINGZHONG = "metals_pingzhong";

    public static final String CHENGJIAOLIANG = "chengjiaoliang";

    public static final String YSYM = "ysym";

    public static final String MOB_MKT_CONF = "mob_mkt_conf_20211018_11697";

    public static final String PDT_PMS_167 = "pdt_pms_167";

    public static final String PDT_PMS_168 = "pdt_pms_168";

    public static final String PDT_PMS_169 = "pdt_pms_169";

    public static final String PDT_PMS_170 = "pdt_pms_170";

    public static final String PDT_PMS_297 = "pdt_pms_297";

    /**
     * 反馈
     */
    public static final String FEED_BACK = "fankui";

    public static final String XZ_SUFFIX = ".xz";

    public static final String ZBWT = "zbwt";

    public static final String ZIXUAN_DPJHJJ_TUODONG = "zixuan.dpjhjj.tuodong";

    public static final String DOWNLOAD_SUFFIX = ".download";

    public static final String PQ = "pq";

    public static final String QUEKOU = "quekou";

    public static final String FREE_FUNC_SDSET = "free_func_sdset";

    /**
     * Underscore-terminated like the other _PREFIX values ending in "_": REMARK_PREFIX + "7" gives
     * "remark_7".
     */
    public static final String REMARK_PREFIX = "remark_";

    public static final String SDSET = "sdset";

    public static final String NEW_ZHENGU_PREFIX = "new_zhengu_";

    public static final String FENSHI_OPEN = "fenshi.open";

    public static final String KLINE_OLDFENSHI_CLOSE = "kline_oldfenshi.close";

    public static final String YINDAO = "yindao";

    public static final String FENSHI_CLOSE = "fenshi.close";

    public static final String SHIDANG = "shidang";

    public static final String CLOSE_YCHQ_TIP = "closeychqtip";

    public static final String TOP_TSH = "top.tsh";

    public static final String NOTICE = "notice";

    public static final String XF_BIANJI_FZ = "xfbianjifz";

    public static final String UNDERSCORE_B = "_";

    /**
     * A literal caret. In String.split or other regex use it acts as an anchor and would need
     * quoting, while concatenation or indexOf treats it as plain text.
     */
    public static final String CARET = "^";

    public static final String PINGYI = "pingyi";

    public static final String UNDERSCORE_C = "_";

    public static final String HUANFU = "huanfu";

    public static final String BOTTOM_SET = "bottomset";

    public static final String GUANGBIAO_TONGJI = "guangbiao.tongji";

    public static final String FENSHI_GONGXIAN = "fenshi_gongxian";

    public static final String JZCD = "jzcd";

    public static final String FUNC_EXPLAIN_FUQUAN = "func_explain_fuquan";

    public static final String HOU_YINDAO = "houyindao";

    /**
     * Leading underscore, then the slot: String.format(MAIRU_FORMAT, "x") gives "_x.mairu", and
     * MAICHU_FORMAT gives "_x.maichu" the same way.
     */
    public static final String MAIRU_FORMAT = "_%s.mairu";

    public static final String MAICHU_FORMAT = "_%s.maichu";

    /**
     * Three slots filled in order: String.format(PARALLEL_FORMAT, "a", "b", "c") gives
     * "parallel_a_to_b_type_c".
     */
    public static final String PARALLEL_FORMAT = "parallel_%s_to_%s_type_%s";

    public static final String FUNC_SETCS = "func_setcs";

    /**
     * Third copy of ".close", alongside CLOSE_SUFFIX_A and CLOSE_SUFFIX_B.
     */
    public static final String CLOSE_SUFFIX_C = ".close";

    public static final String DONE_B = "done";

    public static final String WUDANG_SHOUSHU = "wudang.shoushu";

    public static final String ASC = "asc";

    public static final String HIDE_SUFFIX = ".hide";

    public static final String INTRO = "intro";

    public static final String WUDANG_JINE = "wudang.jine";

    public static final String FREE_ZHENGU_PREFIX = "free_zhengu_";

    public static final String PDT_PMS_327 = "pdt_pms_327";

    public static final String PDT_PMS_323 = "pdt_pms_323";

    public static final String TJXG = "tjxg";

    public static final String FREE_KAITONG_FUNDFIGHT = "free_kaitong_fundfight";

    public static final String CAOZUOTIAO_YINCANG = "caozuotiaoyincang";

    public static final String SHIDANG_B = "shidang";

    public static final String CAOZUOTIAO_ZHANKAI = "caozuotiaozhankai";

    public static final String MINGXI = "mingxi";

    public static final String SHOW = "show";

    public static final String FENSHI_PREFIX = "fenshi_";

    public static final String QUXIAO = "quxiao";

    public static final String RZRQ_SET_KXIAN_OPEN = "rzrqsetkxian.open";

    public static final String RZRQ_SET_KXIAN_CLOSE = "rzrqsetkxian.close";

    public static final String SALE_SHOW_B = "saleshow";

    public static final String SORT_ZX = "sort.zx";

    public static final String BUY_SHOW_B = "buyshow";

    public static final String MMDL = "mmdl";

    public static final String FZ_XINJIAN_B = "fzxinjian";

    public static final String GWQHKH = "gwqhkh";

    public static final String MNXD = "mnxd";

    /**
     * Zero-based positions 0 to 3 for array lookups. INDEX_FIRST to INDEX_THIRD cover every column
     * of SORT_KEYS_ARR, and INDEX_SECOND is the last valid index of SECTOR_TYPES_ARR.
     */
    public static final int INDEX_FIRST = 0;

    public static final int INDEX_SECOND = 1;

    public static final int INDEX_THIRD = 2;

    /**
     * Value 3 is past the end of both arrays in this class (lengths 2 and 3), so using it with
     * either one throws ArrayIndexOutOfBoundsException.
     */
    public static final int INDEX_FOURTH = 3;

    /**
     * An int; placed in a %s slot, String.format prints it as "2".
     */
    public static final int DEFAULT_PARALLEL_TYPE = 2;

    /**
     * Index 1: SECTOR_TYPES_ARR[1] is "gegu", SORT_KEYS_ARR[0][1] is "shangzhang" and
     * SORT_KEYS_ARR[1][1] is "zhangfu".
     */
    public static final int DEFAULT_SORT_INDEX = 1;
}
