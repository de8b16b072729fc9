/*
 * Holds string values, separators and java.util.Formatter templates as compile-time constants,
 * plus three lookup tables from integer ids to short names, all in static members so no instance
 * is needed. The strings come in three shapes. Some are whole texts. Some are fragments, where a
 * leading or trailing dot or underscore marks the side on which other text is joined. The rest are
 * templates whose %s, %d or indexed %1$s slots String.format fills. Reading a String or int
 * constant is folded in by the compiler and never starts class initialization; the first touch of
 * a map does, and the static block then fills ID_TO_NAME before building ID_TO_NAME_ALT and
 * ID_TO_NAME_HK, which reuse some of its ids through local Integer variables but give several of
 * them other names, so the table a caller picks decides what an id resolves to.
 */
package com.evtanix.ifind.tool.constants;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

/**
 * cbas常量类
 */
public class CBASConstants {
    /**
     * Each String field here is static final with a literal initializer, which makes it a
     * compile-time constant. javac copies the text into every class that reads it, so a changed
     * value reaches callers only after they are recompiled, and the field can serve as a switch
     * case label. Reading it does not initialize this class. Equal literals are interned, so
     * CONTENT and CONTENT_2 further down are the same String object and compare equal with both ==
     * and equals.
     */
    public static final String CONTENT = "content";
    /**
     * GUANGGAO differs from GUANGGAO_SUFFIX further down only by that constant's trailing dot, so
     * "guanggao".equals("guanggao.") is false and a check written for one will not match the
     * other.
     */
    public static final String GUANGGAO = "guanggao";
    public static final String CHEDAN = "chedan";
    public static final String TUJIECAIBAO = "tujiecaibao";
    public static final String LSWT = "lswt";
    /**
     * The trailing dot is part of the value, so text goes straight after it: JYBUY + "x" gives
     * "jybuy.x", while JYBUY + ".x" gives "jybuy..x" with a doubled dot. JYSELL further down has
     * the same shape.
     */
    public static final String JYBUY = "jybuy.";
    /**
     * HU_FORMAT ("hu.%s") filled with "open" gives "hu.open", the same text as this constant, and
     * filled with "close" gives the text of HU_CLOSE, so values built either way compare equal
     * with equals.
     */
    public static final String HU_OPEN = "hu.open";
    public static final String PUTONG_TONGBU = "putong.tongbu";
    public static final String JIAOCHENG_CLOSE = "jiaocheng.close";
    public static final String NEWQS_CHECK = "newqs.check";
    public static final String PINZHONGGAISHU = "pinzhonggaishu";
    public static final String CC = "cc";
    public static final String SPIN = "spin";
    public static final String XIA = "xia";
    /**
     * The leading dot means this fragment goes after a base: "x" + EARLY_CLOSE yields
     * "x.early.close". EARLY_OK has the same shape, while EARLY is the bare word with no dot at
     * all.
     */
    public static final String EARLY_CLOSE = ".early.close";
    public static final String ZOLEFT = "zoleft";
    public static final String ENTER = "enter";
    /**
     * Four constants spell error: this one with a leading dot, and ERROR_2, ERROR_3 and ERROR_4 as
     * bare "error". The bare three are interchangeable, but none of them equals this dotted value.
     */
    public static final String ERROR = ".error";
    public static final String CHICANG_OPEN = ".chicang.open";
    /**
     * TYPE_2 holds the same ".type". TYPE_3, TYPE_4 and TYPE_5 hold "type" without the dot, so the
     * two groups never compare equal to each other.
     */
    public static final String TYPE = ".type";
    public static final String CHENGBEN = "chengben";
    /**
     * String.format fills the two %s slots left to right: format(SEARCH_NORESULT_FORMAT, "a", "b")
     * returns "search.noresult.a.b". With only one argument it throws
     * MissingFormatArgumentException, a third argument is silently ignored, and a null argument
     * prints as "null".
     */
    public static final String SEARCH_NORESULT_FORMAT = "search.noresult.%s.%s";
    /**
     * Seven yk.queryjob templates share the "yk.queryjob." stem and put their single %s after an
     * underscore: format(YK_QUERYJOB_REPEATOUT, 2) returns "yk.queryjob.repeatout_2". %s accepts
     * any type and prints numbers through their string form.
     */
    public static final String YK_QUERYJOB_REPEATOUT = "yk.queryjob.repeatout_%s";
    public static final String MNHJYZ_INPUT = "mnhjyz.input";
    public static final String YYXD_SHOW_BOTTOM = "yyxd.show.bottom";
    public static final String CLICKSHIZHI = "clickshizhi";
    /**
     * ZHUSHOU_FLOWTUIJIAN_1, _2 and _SHOW all begin with ".zhushou.flowtuijian.", so they are
     * joined after a base; "x" + ZHUSHOU_FLOWTUIJIAN_1 gives "x.zhushou.flowtuijian.1".
     */
    public static final String ZHUSHOU_FLOWTUIJIAN_1 = ".zhushou.flowtuijian.1";
    public static final String ZHONGZHIMEIYUANZHAIQUAN = "zhongzhimeiyuanzhaiquan";
    public static final String TJMRDTFZ = "tjmrdtfz";
    /**
     * Joined after a base with no extra separator: "x" + SEARCH_SUFFIX gives "x_search". The other
     * suffix constants that start with an underscore behave the same way.
     */
    public static final String SEARCH_SUFFIX = "_search";
    public static final String HPBUTTON_SUFFIX = "_hpbutton";
    /**
     * The value ends without any separator, so NEW_CBAS_PREFIX + "a" gives "newCbasPrefixa"; any
     * dot or underscore between the parts has to come from the caller.
     */
    public static final String NEW_CBAS_PREFIX = "newCbasPrefix";
    public static final String EDIT = "edit";
    /**
     * Three fenshi/xiadan forms differ in their separators. This one is "fenshi_xiadan_kjmairu."
     * with a trailing dot, FENSHI_XIADAN_FORMAT is "fenshi_xiadan.%s", and FENSHI_XIADAN is
     * "fenshi.xiadan". So format(FENSHI_XIADAN_FORMAT, "kjmairu") gives "fenshi_xiadan.kjmairu",
     * which has a dot where this constant has an underscore and lacks its trailing dot.
     */
    public static final String FENSHI_XIADAN_KJMAIRU = "fenshi_xiadan_kjmairu.";
    public static final String DENGLU = "denglu";
    public static final String LSCJ = "lscj";
    public static final String JYSELL = "jysell.";
    public static final String HU_CLOSE = "hu.close";
    public static final String JIJINZICHANFENXI = "jijinzichanfenxi";
    public static final String SUBMIT = "submit";
    public static final String NEWQS_LOGIN = "newqs.login";
    public static final String ZHENGU = "zhengu";
    /**
     * DESC and DESC_SUFFIX (".desc") differ by a leading dot, as do ASC and ASC_SUFFIX. "x" +
     * DESC_SUFFIX gives "x.desc", while "x" + DESC gives "xdesc".
     */
    public static final String DESC = "desc";
    public static final String DANGWEI = "dangwei";
    public static final String FENSHI = "fenshi";
    public static final String EARLY_OK = ".early.ok";
    public static final String HELP = "help";
    public static final String ENTERRE = "enterre";
    /**
     * Three spellings exist. This one has a leading dot, YINDAO_SUFFIX has a leading underscore
     * ("_yindao"), and YINDAO_START and YINDAO_FORMAT_CLOSE use the bare "yindao." stem. "x" +
     * YINDAO gives "x.yindao", but "x" + YINDAO_SUFFIX gives "x_yindao".
     */
    public static final String YINDAO = ".yindao";
    public static final String BACK = ".back";
    public static final String FIRSTYYTJD = ".firstyytjd";
    public static final String DANGRIYINGKUI = "dangriyingkui";
    public static final String NEW_SHOW = "new.show";
    public static final String YK_QUERYJOB_TIMEOUT = "yk.queryjob.timeout_%s";
    public static final String MNHJKT_WANCHENG = "mnhjkt.wancheng";
    public static final String ZIXUAN = "zixuan";
    public static final String CLOSESHIZHI = "closeshizhi";
    public static final String ZHUSHOU_FLOWTUIJIAN_2 = ".zhushou.flowtuijian.2";
    /**
     * The trailing underscore lets a value follow directly: REPORT_FILTER_PREFIX + "7" gives
     * "reportFilter_7".
     */
    public static final String REPORT_FILTER_PREFIX = "reportFilter_";
    public static final String CREATE_DYNAMIC_GROUP = "createDynamicGroup";
    public static final String FILTERSWITCH_SUFFIX = "_filterswitch";
    public static final String FUNDLIST_SUFFIX = "_fundlist";
    public static final String VIEW_DETAIL = "viewDetail";
    /**
     * CLOSE_2 through CLOSE_9 hold the same "close" and are interchangeable with this one.
     * CLOSE_SUFFIX, CLOSE_SUFFIX_2 and CLOSE_SUFFIX_3 add a leading dot. CLOSE_FORMAT and
     * CLOSE_FORMAT_2 ("close.%s") give "close.x" for an argument "x".
     */
    public static final String CLOSE = "close";
    public static final String FENSHI_XIADAN_KJMAICHU = "fenshi_xiadan_kjmaichu.";
    public static final String JIAOYI_AGU = "jiaoyi_agu";
    public static final String QINGCANG = "qingcang";
    /**
     * JP_QUANCANG, JP_BANCANG, JP_1_3CANG, JP_1_4CANG, JP_CLOSE, JP_NEXT and JP_OK all share the
     * "jp." stem, so a startsWith("jp.") test matches every one of these seven.
     */
    public static final String JP_QUANCANG = "jp.quancang";
    public static final String SHEN_OPEN = "shen.open";
    public static final String KAIHUZHUANHU_XIAZAITISHI_QUEDIN = "kaihuzhuanhu.xiazaitishi.quedin";
    public static final String SUBMIT_SUCC = "submit.succ";
    public static final String NEWQS_RELOGIN = "newqs.relogin";
    /**
     * MAR_ALL_207_ZHULI, MAR_ALL_207_FSTP and MAR_ALL_207_QSPK share the "mar_all_207_" stem.
     * MAR_ALL_157 differs in its number part and has no trailing underscore.
     */
    public static final String MAR_ALL_207_ZHULI = "mar_all_207_zhuli";
    public static final String ASC = "asc";
    public static final String DROP = "drop";
    public static final String FIVEFENSHI = "fivefenshi";
    public static final String JOIN_CLOSE = ".join.close";
    public static final String FREE_IWENCAI_XINGTAI_HELP = "free_iwencai_xingtai_help";
    public static final String ZWINPUT_LOGIN = "zwinput.login";
    public static final String YINDAO_SUFFIX = "_yindao";
    /**
     * BUY_TIJIAO and SELL_TIJIAO are BUY or SELL followed by ".tijiao", so ".buy" + ".tijiao"
     * equals this value.
     */
    public static final String BUY_TIJIAO = ".buy.tijiao";
    public static final String YYTJD = ".yytjd";
    public static final String GEGUCANGWEI = "gegucangwei";
    public static final String PERSONAL_SHOW = "personal.show";
    /**
     * Two %s slots separated by an underscore: format(YK_DYYK_COUNTOUT, 1, 5) returns
     * "yk.dyyk.countout_1_5". The separator is also an underscore, so an argument that itself
     * contains "_" cannot be told apart when the result is split on "_".
     */
    public static final String YK_DYYK_COUNTOUT = "yk.dyyk.countout_%s_%s";
    public static final String MNHJYZ_SEND = "mnhjyz.send";
    public static final String CHICANG = "chicang";
    public static final String LUNZHENG = "lunzheng";
    public static final String ZHUSHOU_YUYINZHUSHOU = "zhushou.yuyinzhushou";
    public static final String DEEP_FILTER = "deepFilter";
    public static final String RENAME = "rename";
    public static final String ZHIKAN_ZIXUAN_SUFFIX = "_zhikanZixuan";
    public static final String SEC_TAB_SUFFIX = "_secTab";
    public static final String WODEBIJI = "wodebiji";
    /**
     * There are three forms: PD "pd", PD_PREFIX "pd_" for text after it, and PD_SUFFIX ".pd" for
     * text before it. PD_PREFIX + "x" gives "pd_x", and "x" + PD_SUFFIX gives "x.pd".
     */
    public static final String PD = "pd";
    public static final String PRICE_DANGWEI = "price.dangwei";
    public static final String TABAGU = "tabagu";
    public static final String DUIZHANGDAN = "duizhangdan";
    public static final String JP_BANCANG = "jp.bancang";
    public static final String SHEN_CLOSE = "shen.close";
    public static final String KAIHUZHUANHU_XIAZAITISHI_QUXIAO = "kaihuzhuanhu.xiazaitishi.quxiao";
    public static final String DETAILS = "details";
    public static final String NEWQS_MODIFY = "newqs.modify";
    public static final String MAR_ALL_207_FSTP = "mar_all_207_fstp";
    public static final String JIAOYI_IPO_CHAXUN_MEDAL = "jiaoyi_ipo_chaxun_medal";
    public static final String ROSE = "rose";
    public static final String DAY = "day";
    public static final String JOIN_OK = ".join.ok";
    public static final String FREE_IWENCAI_XINGTAI_RESULT_PREFIX = "free_iwencai_xingtai_result_";
    public static final String ZWINPUT_QUXIAO = "zwinput.quxiao";
    public static final String TJDXY = ".tjdxy";
    public static final String SELL_TIJIAO = ".sell.tijiao";
    public static final String HELP_SUFFIX = ".help";
    public static final String CGTS = "cgts";
    public static final String SHOW = "show";
    /**
     * YK_DYYK_SUCC, _ING, _FAIL and _TIMEOUT are fixed texts under the same "yk.dyyk." stem as the
     * COUNTOUT template, so startsWith("yk.dyyk.") matches all of them and the filled template
     * too.
     */
    public static final String YK_DYYK_SUCC = "yk.dyyk.succ";
    /**
     * MNHJYZ_SUBMIT_QQFAIL, _SUCC and _YZFAIL share "mnhjyz.submit.", and every mnhjyz value
     * shares "mnhjyz.", so a prefix test on the shorter stem also matches INPUT, SEND, SHOW and
     * CLOSE.
     */
    public static final String MNHJYZ_SUBMIT_QQFAIL = "mnhjyz.submit.qqfail";
    public static final String RATIO = "ratio";
    public static final String LZJC = "lzjc";
    public static final String ZHUSHOU_GUANBI = "zhushou.guanbi";
    public static final String ITEM_NAME = "itemName";
    public static final String REM_GROUP = "remGroup";
    public static final String HANGQING_LIST_SUFFIX = "_hangQingList";
    public static final String GONGGAO_DETAIL = "gongGaoDetail";
    public static final String STOCKF9 = "stockf9";
    public static final String PD_PREFIX = "pd_";
    public static final String OK = "ok";
    public static final String TABGMG = "tabgmg";
    public static final String JIAOYI_LOGIN_AGU = "jiaoyi_login_agu";
    /**
     * The slash belongs to the literal, so "jp.1/3cang".split("/") breaks it into "jp.1" and
     * "3cang"; only a whole-value comparison keeps it intact. JP_1_4CANG has the same slash.
     */
    public static final String JP_1_3CANG = "jp.1/3cang";
    public static final String HU_FORMAT = "hu.%s";
    public static final String MINGXI = "mingxi";
    public static final String HIS = "his";
    public static final String AGU_JYPWD = "agu.jypwd";
    /**
     * YUNYING_QSPK plus ".try" equals YUNYING_QSPK_TRY, and the other yunying.qspk values extend
     * the same stem. MAR_ALL_207_QSPK ends in the same word but does not start with it.
     */
    public static final String YUNYING_QSPK = "yunying.qspk";
    public static final String JIAOYI_IPO_CHAXUN_RZRQ_MEDAL = "jiaoyi_ipo_chaxun_rzrq_medal";
    public static final String DEAL = "deal";
    public static final String WEEK = "week";
    public static final String RPTLIST = "rptlist";
    /**
     * SHAPE + "open" equals SHAPE_OPEN and SHAPE + "close" equals SHAPE_CLOSE, since the dot is
     * already inside this prefix.
     */
    public static final String SHAPE = "shape.";
    public static final String ZWERROR_JYPWD = "zwerror.jypwd";
    /**
     * TRY_2 holds the same ".try", and TRY_3 is "try" without a dot. Both dotted fields are
     * interned constants, so TRY == TRY_2 is true.
     */
    public static final String TRY = ".try";
    public static final String BUY = ".buy";
    public static final String TRY_2 = ".try";
    public static final String DESC_SUFFIX = ".desc";
    /**
     * format(DIAOYAN_FORMAT, "x") returns "diaoyan.x"; called with no argument it throws
     * MissingFormatArgumentException.
     */
    public static final String DIAOYAN_FORMAT = "diaoyan.%s";
    public static final String YK_DYYK_ING = "yk.dyyk.ing";
    public static final String MNHJYZ_SUBMIT_SUCC = "mnhjyz.submit.succ";
    /**
     * Single-letter values, like LOWER_R and LOWER_C. "t".equals("T") is false, so upper-case
     * input does not match.
     */
    public static final String LOWER_T = "t";
    public static final String VIEW = "view";
    public static final String KYCTJ = "kyctj";
    public static final String ITEM_ID = "itemId";
    /**
     * Differs from ZIXUAN only by letter case ("ziXuan" against "zixuan"). equals treats them as
     * different and equalsIgnoreCase as equal. ZIXUAN, ZIXUAN_3, ZIXUAN_4, ZIXUAN_5 and ZIXUAN_6
     * all hold the lower-case form.
     */
    public static final String ZIXUAN_2 = "ziXuan";
    public static final String FENSHI_QUANSHANG_XIWEI = "fenShiQuanShangXiWei";
    public static final String NAVIGATIONBAR_SUFFIX = "_navigationBar";
    public static final String SAOYISAO = "saoyisao";
    public static final String PD_SUFFIX = ".pd";
    public static final String JYCONTROL = ".jycontrol";
    public static final String TABMONI = "tabmoni";
    public static final String ADT = "adt";
    public static final String JP_1_4CANG = "jp.1/4cang";
    /**
     * format(SHEN_FORMAT, "open") returns "shen.open" and with "close" returns "shen.close", the
     * texts of SHEN_OPEN and SHEN_CLOSE.
     */
    public static final String SHEN_FORMAT = "shen.%s";
    public static final String SHOWZCDETAIL = "showzcdetail";
    public static final String HIS_XIEYI = "his.xieyi";
    public static final String RZRQ_JYPWD = "rzrq.jypwd";
    public static final String MAR_ALL_207_QSPK = "mar_all_207_qspk";
    /**
     * Equals JIAOYI_IPO_CHAXUN_MEDAL plus ".%s", so format(..., "x") returns
     * "jiaoyi_ipo_chaxun_medal.x". The rzrq medal template further down is built the same way from
     * its own base.
     */
    public static final String JIAOYI_IPO_CHAXUN_MEDAL_FORMAT = "jiaoyi_ipo_chaxun_medal.%s";
    public static final String CANG100 = "cang100";
    public static final String MONTH = "month";
    public static final String JOIN_LOW = "join.low";
    public static final String SHAPE_OPEN = "shape.open";
    public static final String ZWERROR_KJPWD = "zwerror.kjpwd";
    public static final String ERROR_HIS = "error.his";
    public static final String SELL = ".sell";
    public static final String FREE_INTRO_HELP_YYTJD = "free_intro_help_yytjd";
    public static final String ASC_SUFFIX = ".asc";
    public static final String NORESULT = "noresult";
    public static final String YK_DYYK_FAIL = "yk.dyyk.fail";
    public static final String MNHJYZ_SUBMIT_YZFAIL = "mnhjyz.submit.yzfail";
    public static final String APPVER = "appver";
    public static final String SHAIXUAN = "shaixuan";
    public static final String SHORTSELLINGANALYSIS = "shortsellinganalysis";
    public static final String STATUS = "status";
    public static final String SEC_CODE = "secCode";
    public static final String FENSHI_PANKOU = "fenShiPanKou";
    /**
     * The literal is two Chinese characters with String.length() 2. The source must be compiled
     * with the encoding it is saved in (javac -encoding UTF-8 for UTF-8 files), or the stored text
     * will differ.
     */
    public static final String LANDSCAPE = "横屏";
    public static final String ERWEIMA = "erweima";
    /**
     * Despite the name, the dot is at the end: EDIT_SUFFIX + "x" gives "edit.x".
     * EDIT_FORMAT_SUFFIX ("_edit.") adds a leading underscore as well, and EDIT and EDIT_2 are the
     * bare "edit".
     */
    public static final String EDIT_SUFFIX = "edit.";
    public static final String KHCONTROL = ".khcontrol";
    public static final String IPO = "ipo";
    public static final String TRADEAD = "tradead";
    public static final String AF_DUANXIAN_CHONGLIAN = "af_duanxianchonglian";
    /**
     * The placeholder sits in the middle: format(YINDAO_FORMAT_CLOSE, "x") returns
     * "yindao.x.close".
     */
    public static final String YINDAO_FORMAT_CLOSE = "yindao.%s.close";
    public static final String HIDEZCDETAIL = "hidezcdetail";
    public static final String HIS_ZCFX = "his.zcfx";
    public static final String SDK_JYPWD = "sdk.jypwd";
    /**
     * startsWith(YUNYING_QSPK_TRY) is also true for YUNYING_QSPK_TRYMORE, _TRYDES and _TRYSHARE,
     * because they only extend "yunying.qspk.try". Telling them apart needs equals.
     */
    public static final String YUNYING_QSPK_TRY = "yunying.qspk.try";
    public static final String JIAOYI_IPO_CHAXUN_RZRQ_MEDAL_FORMAT = "jiaoyi_ipo_chaxun_rzrq_medal.%s";
    public static final String CANG50 = "cang50";
    public static final String MIN = "min";
    public static final String NOW = "now";
    public static final String SHAPE_CLOSE = "shape.close";
    public static final String ZWNO_QUXIAO = "zwno.quxiao";
    public static final String HELP_2 = ".help";
    /**
     * BUY_CHAGPRICE is BUY + ".chagprice", and the longer buy.chagprice values extend it:
     * BUY_CHAGPRICE + ".sell1" equals BUY_CHAGPRICE_SELL1, and the same holds for sell2 to sell5,
     * zhangting and zuixin.
     */
    public static final String BUY_CHAGPRICE = ".buy.chagprice";
    public static final String YYTJD_STOP = ".yytjd.stop";
    public static final String QUXIAO_SUFFIX = ".quxiao";
    public static final String CONTINUE = "continue";
    public static final String YK_DYYK_TIMEOUT = "yk.dyyk.timeout";
    public static final String XIADAN = "xiadan";
    public static final String SYSTEM_VER = "systemVer";
    public static final String LEIXING = "leixing";
    public static final String RANK = "rank";
    public static final String POSITION = "position";
    public static final String ZSL_PREFIX = "zsl_";
    public static final String DUANXIANJINGLING_SUFFIX = "_duanxianjingling";
    /**
     * Four characters whose last two are LANDSCAPE's text, so EXIT_LANDSCAPE.endsWith(LANDSCAPE)
     * and contains(LANDSCAPE) are both true; only equals tells the two apart.
     */
    public static final String EXIT_LANDSCAPE = "退出横屏";
    public static final String GERENXINXI = "gerenxinxi";
    public static final String EDIT_FORMAT_SUFFIX = "_edit.";
    public static final String BIND = ".bind";
    public static final String ZHUANZHANG = "zhuanzhang";
    public static final String DIALOG_2 = "dialog";
    public static final String AF_BAOCHIDENGLU = "af_baochidenglu";
    public static final String YINDAO_START = "yindao.start";
    public static final String ZICHANHUIZONG_CLICK = "zichanhuizong.click";
    public static final String HIS_CLOSE = "his.close";
    public static final String AGU_KJ = "agu.kj";
    public static final String YUNYING_QSPK_TRYMORE = "yunying.qspk.trymore";
    public static final String FREE_IPO_MEDALWALL = "free_ipo_medalwall";
    public static final String CANG33 = "cang33";
    public static final String YEAR = "year";
    public static final String HIS_2 = "his";
    /**
     * LIST_OPEN, LIST_CLOSE and LIST_KXIAN end in a dot, so text goes right after them. LIST_DOT
     * is the bare "list." stem, and LIST_OPEN equals LIST_DOT + "open.".
     */
    public static final String LIST_OPEN = "list.open.";
    public static final String ZWNO_JYPWD = "zwno.jypwd";
    public static final String FREE_INTRO_TJDXY = "free_intro_tjdxy";
    /**
     * SELL_CHAGPRICE is SELL + ".chagprice". Its longer forms add ".buy1" to ".buy5", ".dieting"
     * or ".zuixin", mirroring the buy side.
     */
    public static final String SELL_CHAGPRICE = ".sell.chagprice";
    /**
     * The shibiesb and shibiecg values all start with YYTJD's ".yytjd". Each "_RESPEAK" variant is
     * its base plus ".respeak", so YYTJD_SHIBIESB_MGP + ".respeak" equals
     * YYTJD_SHIBIESB_MGP_RESPEAK.
     */
    public static final String YYTJD_SHIBIESB_MGP = ".yytjd.shibiesb.mgp";
    public static final String MOREN_PAIXU = "moren.paixu";
    public static final String CLOSE_2 = "close";
    public static final String LOCALXIEYI = "localxieyi";
    public static final String CHEDAN_2 = "chedan";
    public static final String DEVICE_MODEL = "deviceModel";
    public static final String FAXINGREN = "faxingren";
    public static final String ALL = "all";
    public static final String REPORTLIST_PREFIX = "reportlist_";
    public static final String DIANJIGUPIAO = "dianjigupiao";
    public static final String DXJL_SUFFIX = "_dxjl";
    public static final String FUNCKEY_SUFFIX = "_funcKey";
    public static final String WODEGUANZHU = "wodeguanzhu";
    /**
     * Plain int compile-time constants 0 to 3. Like the Strings, they are inlined into callers,
     * and reading them does not initialize the class.
     */
    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_3 = 3;
    public static final String LOWER_R = "r";
    /**
     * Leading underscore plus a %s after the dot: "x" + format(JYCONTROL_FORMAT, "y") gives
     * "x_jycontrol.y". JYCONTROL (".jycontrol") joins with a dot instead, and
     * JYCONTROL_QIEHUAN_FORMAT inserts "_qiehuan" before the dot.
     */
    public static final String JYCONTROL_FORMAT = "_jycontrol.%s";
    public static final String MODIFYPWDJY = "modifypwdjy";
    public static final String MID = "mid";
    public static final String CHKDTKL = "chkdtkl";
    public static final String REFRESH = "refresh";
    public static final String IFUND_TONGBU = "ifund.tongbu";
    public static final String TOTAL = "total";
    public static final String RZRQ_KJ = "rzrq.kj";
    public static final String YUNYING_QSPK_TRYDES = "yunying.qspk.trydes";
    public static final String CLOSE_3 = "close";
    public static final String CANG67 = "cang67";
    public static final String QUARTER = "quarter";
    public static final String REGISTER = "register";
    public static final String LIST_CLOSE = "list.close.";
    public static final String ZWNO_KJPWD = "zwno.kjpwd";
    public static final String TJ_PREFIX = "tj_";
    /**
     * BUY_PRICE + ".input" equals BUY_PRICE_INPUT and BUY_PRICE + ".spin" equals BUY_PRICE_SPIN.
     * BUY_NUM and the sell-side price and num values follow the same pattern.
     */
    public static final String BUY_PRICE = ".buy.price";
    public static final String YYTJD_SHIBIESB_GPBZC = ".yytjd.shibiesb.gpbzc";
    public static final String JIAOYI_CHICANG_AGU_TIAOJIAN = "jiaoyi_chicang_agu.tiaojian";
    /**
     * SEAT_NULL_2 and SEAT_NULL_3 hold the same "seat_null", so any of the three compares equal.
     */
    public static final String SEAT_NULL = "seat_null";
    public static final String SOUSUO = "sousuo";
    public static final String CHAXUN = "chaxun";
    public static final String PAGETIME = "pagetime";
    public static final String DAOQIRI = "daoqiri";
    public static final String GGT = "ggt";
    public static final String VIEW_DETAIL_2 = "viewDetail";
    public static final String TOOLBAR_PREFIX = "toolbar_";
    public static final String SET_SUFFIX = "_set";
    /**
     * Four Chinese characters, length 4. Like DATE ("日期", length 2) and TO (length 1), it depends
     * on the source being compiled with the right encoding.
     */
    public static final String SECURITY_CODE = "证券代码";
    public static final String MESSAGE = "message";
    public static final String LOWER_C = "c";
    /**
     * "x" + format(KHCONTROL_FORMAT, "y") gives "x_khcontrol.y", while KHCONTROL (".khcontrol")
     * joins with a dot and has no slot.
     */
    public static final String KHCONTROL_FORMAT = "_khcontrol.%s";
    public static final String JIAOYI_MODIFYPWD_JY_AGU_OK = "jiaoyi_modifypwd_jy_agu.ok";
    public static final String UP = "up";
    public static final String UNCHKDTKL = "unchkdtkl";
    public static final String HANGQING = "hangqing";
    public static final String IFUND_TIANJIA = "ifund.tianjia";
    /**
     * DURING has a leading dot for joining after a base, while DURING_DES ("during.des") has none;
     * "x" + DURING gives "x.during".
     */
    public static final String DURING = ".during";
    public static final String GUANLI = "guanli";
    public static final String YUNYING_QSPK_BUY = "yunying.qspk.buy";
    public static final String SHAREPIC = "sharepic";
    public static final String CANG25 = "cang25";
    public static final String OPEN = "open";
    public static final String QIEHUAN = "qiehuan";
    public static final String LIST_KXIAN = "list.kxian.";
    public static final String ZWUPDATE_QUXIAO = "zwupdate.quxiao";
    public static final String TYPE_2 = ".type";
    public static final String BUY_NUM = ".buy.num";
    public static final String YYTJD_SHIBIESB_GPBZC_RESPEAK = ".yytjd.shibiesb.gpbzc.respeak";
    public static final String KT = "kt";
    /**
     * format(NORESULT_FORMAT, "shuru") gives the text of NORESULT_SHURU, and with "ok" it gives
     * NORESULT_OK. NORESULT is the bare stem without the dot.
     */
    public static final String NORESULT_FORMAT = "noresult.%s";
    public static final String MOREJC = "morejc";
    public static final String LSCHENGJIAO = "lschengjiao";
    public static final String LAUNCHTIME = "launchtime";
    public static final String QUANBUSHAIXUAN = "quanbushaixuan";
    public static final String AHGU = "ahgu";
    public static final String DINGBUDAOHANGLAN_PREFIX = "dingbudaohanglan_";
    public static final String SELECTFUNC = "selectfunc";
    public static final String IMPS_ID = "impsId";
    public static final String DATE = "日期";
    public static final String FORBID_SHOW = "forbid.show";
    /**
     * There is no separator before the slot: format(JUNXIAN_FORMAT, 5) returns "junxian5" and
     * format(JUNXIAN_FORMAT, 10) returns "junxian10".
     */
    public static final String JUNXIAN_FORMAT = "junxian%s";
    /**
     * "x" + format(BIND_FORMAT_SUFFIX, "y") gives "x_bind.y". BIND (".bind") joins with a dot, and
     * BIND_0 and BIND_1 carry a fixed digit.
     */
    public static final String BIND_FORMAT_SUFFIX = "_bind.%s";
    public static final String JIAOYI_MODIFYPWD_TX_AGU_OK = "jiaoyi_modifypwd_tx_agu.ok";
    public static final String END = "end";
    public static final String CHICANG_GEGUMAIRUA = "chicang.gegumairua";
    public static final String RILI = "rili";
    public static final String IFUND_SHANCHUTONGBU = "ifund.shanchutongbu";
    public static final String DURING_DES = "during.des";
    public static final String XJB = "xjb";
    public static final String YUNYING_QSPK_TRYSHARE = "yunying.qspk.tryshare";
    public static final String HELP_3 = "help";
    public static final String AGU = "agu";
    public static final String CLOSE_4 = "close";
    /**
     * Both ends carry separators, so this goes between two pieces: "a" + YUNYING_SUFFIX + "b"
     * gives "a_yunying.b". YUNYING is the bare word, and YUNYINGWEI_FORMAT is a separate template.
     */
    public static final String YUNYING_SUFFIX = "_yunying.";
    public static final String STOCK_PREFIX = "stock_";
    public static final String ZWUPDATE_JYPWD = "zwupdate.jypwd";
    public static final String SOUSUO_SUFFIX = ".sousuo";
    public static final String SELL_PRICE = ".sell.price";
    public static final String YYTJD_SHIBIESB_MGP_RESPEAK = ".yytjd.shibiesb.mgp.respeak";
    public static final String MYCSS = "mycss";
    public static final String NORESULT_SHURU = "noresult.shuru";
    public static final String TIPS = "tips";
    public static final String LSWEITUO = "lsweituo";
    public static final String HOTLAUNCHTIME = "hotlaunchtime";
    public static final String HANGQING_PREFIX = "hangqing_";
    public static final String HOT24H = "24hhot";
    public static final String QIEHUAN_FENLEI = "qieHuanFenLei";
    public static final String FZGL = "fzgl";
    public static final String SUOSHUBANKUAI_SUFFIX = "_suoshubankuai";
    public static final String TO = "至";
    public static final String OUTPRICETS = "outpricets";
    public static final String DUOKONG = "duokong";
    public static final String JYCONTROL_QIEHUAN_FORMAT = "_jycontrol_qiehuan.%s";
    public static final String JIAOYI_MODIFYPWD_JY_RZRQ_OK = "jiaoyi_modifypwd_jy_rzrq.ok";
    public static final String OK_2 = "ok";
    public static final String CHICANG_GEGUMAICHU = "chicang.gegumaichu";
    public static final String PRICE_SPIN = "price.spin";
    public static final String PAGE_WODEZICHAN_ZIJINZHANGHU = "page.wodezichan.zijinzhanghu";
    /**
     * BAOCHIDENGLU_KUAIJIE_1ON and _1OFF differ only in their last letters, so both begin
     * "baochidenglu.kuaijie.1o" and only equals separates them.
     */
    public static final String BAOCHIDENGLU_KUAIJIE_1ON = "baochidenglu.kuaijie.1on";
    public static final String FREE_JYLICAI_XJB_INDEX_PREFIX = "free_jylicai_xjb_index_";
    public static final String FENSHI_YUNYING_QSPK_TRYSHARE = "fenshi.yunying.qspk.tryshare";
    /**
     * The placeholder comes first: format(REDUCE_FORMAT, "x") returns "x.reduce". ADD_FORMAT,
     * DETAILS_FORMAT and INPUT_FORMAT use the same "%s.word" layout, and REDUCE is the bare word.
     */
    public static final String REDUCE_FORMAT = "%s.reduce";
    public static final String REFRESH_2 = "refresh";
    public static final String OPENPUSH = "openpush";
    public static final String BANNER_SUFFIX = "_banner.";
    public static final String KXIAN = "kxian";
    public static final String ZWUPDATE_KJPWD = "zwupdate.kjpwd";
    public static final String UNABLE = ".unable";
    public static final String SELL_NUM = ".sell.num";
    public static final String YYTJD_SHIBIESB_TJBZC = ".yytjd.shibiesb.tjbzc";
    public static final String MYCSS_DICK = "mycss.dick";
    public static final String NORESULT_OK = "noresult.ok";
    /**
     * STOCK_FORMAT_2 is the same template. Because STOCK_SUFFIX is "stock.", STOCK_SUFFIX + v and
     * format(STOCK_FORMAT, v) give equal results for any v, including null, which both render as
     * "stock.null".
     */
    public static final String STOCK_FORMAT = "stock.%s";
    public static final String CHEDAN_FAIL = "chedan.fail";
    public static final String PHPLOGINTIME = "phplogintime";
    public static final String WARRANT = "warrant";
    public static final String DANGRI = "dangri";
    public static final String NAME = "name";
    /**
     * STOCKLIST_PREFIX is all lower case with a trailing underscore, while STOCKLIST_SUFFIX is
     * "_stockList" with a capital L, so the two words match only under equalsIgnoreCase.
     */
    public static final String STOCKLIST_PREFIX = "stocklist_";
    public static final String ZIXUN_DETAIL = "ziXunDetail";
    public static final String SHOUYE_FUPING = "shouYeFuPing";
    public static final String CYBSXX_SHOW = "cybsxx.show";
    public static final String OPENLITUP = "openlitup";
    public static final String ADDAGU = "addagu";
    public static final String GRZCHIDE = "grzchide";
    public static final String CLOSE_5 = "close";
    public static final String CHICANG_GEGUHANGQING = "chicang.geguhangqing";
    public static final String PRICE_INPUT = "price.input";
    public static final String WODEZICHAN_JIJINXIANGQING = "wodezichan.jijinxiangqing";
    public static final String BAOCHIDENGLU_KUAIJIE_1OFF = "baochidenglu.kuaijie.1off";
    /**
     * Upper-case values such as MACDY, KDJY, WRY, RSIY, FSL, BBD, DDJL, DDJE and LIANGBI match
     * only upper-case text under equals. ID_TO_NAME stores "fsl", "ddjl" and "liangbi" in lower
     * case, so ID_TO_NAME.get(49).equals(FSL) is false, while equalsIgnoreCase is true.
     */
    public static final String MACDY = "MACDY";
    public static final String YUNYING_QSPK_GIVEUP = "yunying.qspk.giveup";
    /**
     * format(ADD_FORMAT, "x") returns "x.add". ADD and ADD_2 through ADD_6 are the bare "add".
     */
    public static final String ADD_FORMAT = "%s.add";
    public static final String STOCK_SUFFIX = "stock.";
    public static final String JGS = "jgs";
    public static final String DEL = "del";
    public static final String CLASSIC = "classic";
    public static final String JIAOYI_SETPWD_KJLOGIN = "jiaoyi_setpwd_kjlogin";
    public static final String NOPOSITION = ".noposition";
    public static final String BUY_PRICE_INPUT = ".buy.price.input";
    public static final String YYTJD_SHIBIESB_TJBZC_RESPEAK = ".yytjd.shibiesb.tjbzc.respeak";
    public static final String WQS_XCSXX = "wqs.xcsxx";
    public static final String FLOAT_KAIHU = "float.kaihu";
    /**
     * %d accepts only integral types such as Integer, Long, Short, Byte and BigInteger.
     * format(CCSTOCK_FORMAT, 3) returns "ccstock.3", a String argument such as "3" throws
     * IllegalFormatConversionException, and a null argument prints "ccstock.null". QCSTOCK_FORMAT
     * follows the same rule.
     */
    public static final String CCSTOCK_FORMAT = "ccstock.%d";
    public static final String CHEDAN_QUEREN = "chedan.queren";
    public static final String COOKIETIME = "cookietime";
    public static final String FREE_XSZN = "free_xszn";
    public static final String JIN5RI = "jin5ri";
    public static final String TOPTAB_PREFIX = "topTab_";
    /**
     * ZIXUAN_PREFIX + x equals format(ZIXUAN_FORMAT, x) for any x. ZIXUAN_PREFIX_2 ("ziXuan_")
     * differs by one capital letter, so it does not.
     */
    public static final String ZIXUAN_PREFIX = "zixuan_";
    public static final String NEWS = "news";
    /**
     * EXPAND and COLLAPSE are two-character Chinese literals that share no characters, so neither
     * contains the other.
     */
    public static final String EXPAND = "展开";
    public static final String CLOSELITUP = "closelitup";
    public static final String CLOSE_6 = "close";
    public static final String GRZCSHOW = "grzcshow";
    public static final String RZRQ = "rzrq";
    public static final String CHICANG_PINGCANG = "chicang.pingcang";
    public static final String NUMBER_SPIN = "number.spin";
    public static final String WODEZICHAN_JIJINSHEZHI_BANGZHU = "wodezichan.jijinshezhi.bangzhu";
    public static final String BAOCHIDENGLU_SEEI = "baochidenglu.seei";
    public static final String KDJY = "KDJY";
    public static final String YUNYING_QSPK_CLOSE = "yunying.qspk.close";
    /**
     * Word and slot are in reverse order between the two details templates: format(DETAILS_FORMAT,
     * "x") gives "x.details", and format(DETAILS_FORMAT_2, "x") gives "details.x".
     */
    public static final String DETAILS_FORMAT = "%s.details";
    /**
     * The trailing dot follows the slot, so format(JIAOYI_MAIRU_FORMAT, "agu") returns
     * "jiaoyi_mairu_agu.", which differs from JIAOYI_MAIRU_AGU only by that dot; the two do not
     * compare equal. JIAOYI_MAICHU_FORMAT has the same layout.
     */
    public static final String JIAOYI_MAIRU_FORMAT = "jiaoyi_mairu_%s.";
    public static final String EXIT = "exit";
    public static final String ADD = "add";
    public static final String JIAOYI_SETPWDCON_KJLOGIN = "jiaoyi_setpwdcon_kjlogin";
    public static final String CHONGXUAN = ".chongxuan";
    public static final String BUY_NUM_INPUT = ".buy.num.input";
    public static final String YYTJD_SHIBIECG_TJZQ = ".yytjd.shibiecg.tjzq";
    public static final String WQS_XCSKT = "wqs.xcskt";
    public static final String FLOAT_SHOW = "float.show";
    public static final String QCSTOCK_FORMAT = "qcstock.%d";
    public static final String CHEDAN_QUXIAO = "chedan.quxiao";
    public static final String SUPERCALLLOGINTIME = "supercalllogintime";
    public static final String XINSHOUZHINAN = "xinshouzhinan";
    public static final String JIN1YUE = "jin1yue";
    public static final String TABSWITCH = "tabSwitch";
    public static final String OPTIONAL_SET = "optionalSet";
    public static final String NAVBAR_SUFFIX = "_NavBar";
    public static final String COLLAPSE = "收起";
    public static final String OPENROTATE = "openrotate";
    public static final String KJINPUT_FORGET = "kjinput.forget";
    public static final String ERROR_2 = "error";
    public static final String ZHIJIEHUANKUAN = "zhijiehuankuan";
    public static final String KEFUDIANHUA_RT = "kefudianhua.rt";
    public static final String NUMBER_INPUT = "number.input";
    public static final String WODEZICHAN_JIJINSHEZHI_SHANCHU = "wodezichan.jijinshezhi.shanchu";
    public static final String JIAOYI_QIEHUANZHANGHAO_QUXIAO = "jiaoyi.qiehuanzhanghao.quxiao";
    public static final String WRY = "WRY";
    public static final String YUNYING_QSPK_CLOSESHARE = "yunying.qspk.closeshare";
    /**
     * format(INPUT_FORMAT, "price") yields the text of PRICE_INPUT, and format(INPUT_FORMAT,
     * "number") yields that of NUMBER_INPUT.
     */
    public static final String INPUT_FORMAT = "%s.input";
    public static final String JIAOYI_MAIRU_AGU = "jiaoyi_mairu_agu";
    public static final String WINMIN = "winmin";
    public static final String MONIJIAOYI_AGU_ZICHAN_PREFIX = "monijiaoyi_agu_zichan_";
    public static final String RETRY = "retry";
    public static final String JIAOYI_KJVALID_KJLIST = "jiaoyi_kjvalid_kjlist";
    public static final String SHUOMING = ".shuoming";
    public static final String SELL_PRICE_INPUT = ".sell.price.input";
    public static final String YYTJD_SHIBIECG_TJWTZQ = ".yytjd.shibiecg.tjwtzq";
    public static final String SHUJINE = "shujine";
    public static final String JIAOYI_LOGIN_QSIDAGU = "jiaoyi_login_qsidagu.";
    public static final String HELP_4 = "help";
    /**
     * "x" + format(IPOREQUEST_FORMAT, "y") gives "x_iporequest.y", since the template starts with
     * an underscore and puts its slot after a dot.
     */
    public static final String IPOREQUEST_FORMAT = "_iporequest.%s";
    public static final String REQUEST_TIME = "requestTime";
    public static final String JIN3YUE = "jin3yue";
    public static final String TABSWITCH_SUFFIX = "_tabSwitch";
    public static final String COLUMNS_COUNT_SET = "columnsCountSet";
    public static final String SHARE_SUFFIX = "_share";
    public static final String RECOMMEND = "推荐";
    public static final String CLOSEROTATE = "closerotate";
    public static final String KJINPUT_LOGIN = "kjinput.login";
    public static final String MODIFYPWD = "modifypwd";
    public static final String MAIQUANHUANKUAN = "maiquanhuankuan";
    public static final String GANGMEIGUKAIHU = "gangmeigukaihu";
    public static final String SHOUYIMINGXI = "shouyimingxi";
    public static final String WODEZICHAN_JIJINSHEZHI_TONGBU = "wodezichan.jijinshezhi.tongbu";
    public static final String JIAOYI_DUOZHANGHU_DENGLUZHONG = "jiaoyi.duozhanghu.dengluzhong";
    public static final String RSIY = "RSIY";
    public static final String YUNYING_QSPK_CLOSENULL = "yunying.qspk.closenull";
    public static final String MOREN = "moren";
    public static final String JIAOYI_MAICHU_FORMAT = "jiaoyi_maichu_%s.";
    public static final String WINMIN_EXIT = "winmin.exit";
    public static final String MATCHCOIN = "matchcoin";
    public static final String LDRETRY = "ldretry";
    public static final String JIAOYI_SUMASSETS_KJLIST = "jiaoyi_sumassets_kjlist";
    public static final String HANGQING_SUFFIX = ".hangqing";
    public static final String SELL_NUM_INPUT = ".sell.num.input";
    public static final String TJ_GJTJ = "tj_gjtj";
    public static final String KEYONGJIN = "keyongjin";
    /**
     * format(MOREN_FORMAT, "ok") equals MOREN_OK, and with "paixu" it equals MOREN_PAIXU. MOREN
     * and MOREN_2 are the bare stem.
     */
    public static final String MOREN_FORMAT = "moren.%s";
    public static final String STOCK_FORMAT_2 = "stock.%s";
    public static final String FAIL = "fail";
    public static final String HQREQUEST_TIME = "hqrequestTime";
    public static final String LIST = "list";
    /**
     * Used as a regex, "." matches any character, so "a.b".split(DOT) returns an empty array:
     * every piece is empty and trailing empties are dropped. split(Pattern.quote(DOT)) or
     * split("\\.") gives ["a", "b"]. DOT_2 holds the same text.
     */
    public static final String DOT = ".";
    public static final String SIFT_PREFIX = "sift_";
    public static final String DUOGUTONGLIE = "duogutonglie";
    public static final String BTMFUNC_SUFFIX = "_btmFunc";
    public static final String JIJIN_PAIHANG = "jiJinPaiHang";
    public static final String SETKXIAN = "setkxian";
    public static final String KJINPUT_LOGIN_RZRQ = "kjinput.login.rzrq";
    public static final String FANKUI = "fankui";
    public static final String ZHIJIEHUANQUAN = "zhijiehuanquan";
    /**
     * LOGINOUT_CONFIRM and LOGINOUT_CANCEL both start with "_loginout.", so "x" + LOGINOUT_CONFIRM
     * gives "x_loginout.confirm".
     */
    public static final String LOGINOUT_CONFIRM = "_loginout.confirm";
    /**
     * NUMBER_CANG100 is "number." + CANG100, and INPUT_CANG100 further down is "input." + CANG100.
     * The cang50, cang33 and cang25 variants follow the same pattern with their own CANG values.
     */
    public static final String NUMBER_CANG100 = "number.cang100";
    /**
     * Explicit indices pick arguments by position: format(SERVERDIALOG_FORMAT, "a", "b") returns
     * "serverdialog.a.b". An index beyond the given arguments throws
     * MissingFormatArgumentException, and extra arguments are ignored.
     */
    public static final String SERVERDIALOG_FORMAT = "serverdialog.%1$s.%2$s";
    public static final String JIAOYI_DUOZHANGHU_DENGLUZHONG_QUXIAO = "jiaoyi.duozhanghu.dengluzhong.quxiao";
    public static final String FSL = "FSL";
    public static final String FENSHI_PANKOU_DXJL_SET = "fenshi_pankou_dxjl_set";
    /**
     * The slot sits right after "sum". For an argument of 2, SUM_FORMAT gives "sum2",
     * SUM_FORMAT_OK gives "sum2.ok", and WANCHENG_SUM_FORMAT gives "wancheng.sum2".
     */
    public static final String SUM_FORMAT = "sum%s";
    public static final String SDK_BOOT_JYQS26 = "sdk.boot.jyqs26";
    public static final String WINMIN_TOKXIAN = "winmin.tokxian";
    public static final String REMIND = "remind";
    public static final String ZWOPEN_QUXIAO = "zwopen.quxiao";
    public static final String JIAOYI_SUMASSETS_ZWLIST = "jiaoyi_sumassets_zwlist";
    public static final String QUXIAO_SUFFIX_2 = ".quxiao";
    public static final String BUY_PRICE_SPIN = ".buy.price.spin";
    public static final String TJ_ZYZSTJ = "tj_zyzstj";
    public static final String CANG100_2 = "cang100";
    /**
     * format(PERSONAL_FORMAT, "show") yields the text of PERSONAL_SHOW.
     */
    public static final String PERSONAL_FORMAT = "personal.%s";
    public static final String FLITER_TJIAOYI = "fliter.tjiaoyi";
    public static final String TIMEOUT = "timeout";
    public static final String HQTIME = "hqtime";
    public static final String WLNX = "wlnx";
    public static final String LIST_MEIGUHANGYE = "list_meiguhangye.";
    public static final String GONGGAO_TYPE = "gongGaoType";
    public static final String ADDZIXUAN = "addzixuan";
    public static final String COMMENT_SUFFIX = "_comment";
    public static final String SOUSUO_SUFFIX_2 = "_sousuo";
    public static final String HEXINTJ_PREFIX = "hexintj_";
    public static final String CCACHE = "ccache";
    public static final String KJFORGET_JYPWD = "kjforget.jypwd";
    public static final String EXIT_2 = "exit";
    public static final String MAIQUANHUANQUAN = "maiquanhuanquan";
    public static final String LOGINOUT_CANCEL = "_loginout.cancel";
    public static final String NUMBER_CANG50 = "number.cang50";
    public static final String SOUSUO_DOT = "sousuo.";
    public static final String HANGYEBANKUAI = "hangyebankuai";
    public static final String FUNDFIGHT = "FUNDFIGHT";
    public static final String SKILLS = "skills";
    public static final String MOREN_OK = "moren.ok";
    public static final String ZHANGHUZHUANGTAI_FORMAT = "zhanghuzhuangtai.%s";
    public static final String WINMIN_TOFENSHI = "winmin.tofenshi";
    public static final String KXIAN_ADDED_HUAXIAN = "kxian_added.huaxian";
    public static final String ZWOPEN_OK = "zwopen.ok";
    public static final String FREE_AGREEMENT_KJLOGIN = "free_agreement_kjlogin";
    public static final String CONTINUE_SUFFIX = ".continue";
    public static final String BUY_NUM_SPIN = ".buy.num.spin";
    public static final String STOP_SUCCESS = "stop.success";
    public static final String CANG50_2 = "cang50";
    /**
     * format(NEW_FORMAT, "show") yields the text of NEW_SHOW.
     */
    public static final String NEW_FORMAT = "new.%s";
    public static final String TTIPS = "ttips";
    public static final String AGU_ZW = "agu.zw";
    public static final String SCODE = "scode";
    public static final String DETAIL = "detail";
    public static final String LIST_MEIGUGAINIAN = "list_meigugainian.";
    public static final String PUBNOTELIST_PREFIX = "pubnotelist_";
    public static final String BTMFUNC_PREFIX = "btmFunc_";
    public static final String MSGBRD_SUFFIX = "_msgBrd";
    public static final String CLICK_SUFFIX = "_click";
    public static final String DOT_2 = ".";
    public static final String FANKUI_2 = "fankui";
    public static final String KJFORGET_QUXIAO = "kjforget.quxiao";
    public static final String QIEHUAN_2 = "qiehuan";
    public static final String KUAN = "kuan";
    public static final String GANGGU = "ganggu.";
    public static final String NUMBER_CANG33 = "number.cang33";
    public static final String RISKTESTING = "risktesting";
    public static final String GAINIANBANKUAI = "gainianbankuai";
    public static final String LIANGBI = "LIANGBI";
    public static final String EDIT_2 = "edit";
    public static final String SUM_FORMAT_OK = "sum%s.ok";
    public static final String HELPCENTER_FORMAT = "helpcenter.%s";
    /**
     * As a regex, "^" matches only the start of input, so "a^b".split(CARET) returns ["a^b"]
     * unchanged; split(Pattern.quote(CARET)) gives ["a", "b"]. CARET_2 is the same text.
     */
    public static final String CARET = "^";
    public static final String FENSHI_ADDED_HUAXIAN = "fenshi_added.huaxian";
    public static final String ZWSET = "zwset";
    public static final String FREE_AGREEMENT_ZWLOGIN = "free_agreement_zwlogin";
    public static final String QUIT = ".quit";
    public static final String SELL_PRICE_SPIN = ".sell.price.spin";
    public static final String STOP_FAILED = "stop.failed";
    public static final String CANG33_2 = "cang33";
    public static final String JHS = "jhs";
    public static final String HANGQING_2 = "hangqing";
    public static final String RZRQ_ZW = "rzrq.zw";
    public static final String MARKETID = "marketid";
    public static final String QUEREN = "queren";
    public static final String MEIGU_MEIGU = "meigu.meigu";
    public static final String VOICESPEECH_PREFIX = "voicespeech_";
    public static final String FENGXIAN_JIANKONG = "fengXianJianKong";
    public static final String COLLECT_SUFFIX = "_collect";
    public static final String QHLX_SUFFIX = "_qhlx";
    /**
     * UNDERSCORE_2 is the same "_". The underscore is not a regex metacharacter, so
     * split(UNDERSCORE) splits on it literally.
     */
    public static final String UNDERSCORE = "_";
    public static final String ABOUT = "about";
    public static final String KJERROR_JYPWD = "kjerror.jypwd";
    public static final String DES = "des";
    public static final String QUAN = "quan";
    public static final String MEIGU_DOT = "meigu.";
    public static final String NUMBER_CANG25 = "number.cang25";
    public static final String FREE_RISKTESTING_INQUIRY_PREFIX = "free_risktesting_inquiry_";
    /**
     * Here "$" is an ordinary character, and String.format gives it meaning only inside a %
     * specifier. Passed as the replacement to replaceAll, it would be read as a group reference
     * and throw IllegalArgumentException unless wrapped with Matcher.quoteReplacement.
     * MEIGU_GAINIANBANKUAI_MORE carries the same "$".
     */
    public static final String MEIGU_HANGYEBANKUAI_MORE = "meigu.meigu.hangyebankuai.more$marketMeiGu_hangYeBanKuai_more";
    public static final String DDJL = "DDJL";
    /**
     * The slot is in the middle: format(ZIXUAN_ZHISHULIST_FENSHIFD_FORMAT, "x") returns
     * "zixuan_zhishulist.x.fenshifd". The kxianfd template shares the stem but ends differently.
     */
    public static final String ZIXUAN_ZHISHULIST_FENSHIFD_FORMAT = "zixuan_zhishulist.%s.fenshifd";
    public static final String MEDALWALL = "medalwall";
    public static final String DANGRICHENGJIAO_FORMAT = "dangrichengjiao.%s";
    /**
     * This is the four-letter text, not a null reference. String.valueOf((Object) null) and "" +
     * null both produce "null", so NULL.equals(s) is true both for a literal "null" string and for
     * a null turned into a string, while NULL.equals(null) is false.
     */
    public static final String NULL = "null";
    public static final String DAORU = "daoru";
    public static final String KJOPEN_OK = "kjopen.ok";
    public static final String JIAOYI_SETPWD_ZWLOGIN = "jiaoyi_setpwd_zwlogin";
    public static final String ERROR_HANGQING = ".error.hangqing";
    public static final String SELL_NUM_SPIN = ".sell.num.spin";
    public static final String YUYUE = "yuyue";
    public static final String CANG25_2 = "cang25";
    public static final String JHS_GX = "jhs.gx";
    public static final String TIAOJIANDAN = "tiaojiandan";
    public static final String CASH = "cash";
    public static final String FROM_FRAMEID = "from_frameid";
    public static final String HUSHEN = "hushen";
    public static final String LIST_USETF = "list_usetf";
    public static final String PLAY_BUTTON = "playButton";
    public static final String LISTITEM_SUFFIX = "_listitem";
    public static final String FENSHI_YANJIU = "fenShiYanJiu";
    public static final String STOCKLIST_SUFFIX = "_stockList";
    /**
     * format(FORMAT, 7) returns "7", the same as String.valueOf(7), and format(FORMAT, (Object)
     * null) returns "null". With no argument it throws MissingFormatArgumentException.
     */
    public static final String FORMAT = "%s";
    public static final String SHIYONG = "shiyong";
    public static final String KJERROR = "kjerror";
    public static final String ZCFXNULL = "zcfxnull";
    public static final String MODIFYPWD_2 = "modifypwd";
    /**
     * SHU_UP_TO_DOWN, SHU_DOWN_TO_UP, SHU_LEFT_TO_RIGHT and SHU_RIGHT_TO_LEFT share the "shu."
     * stem and have dots between every word, so splitting on a quoted DOT gives five pieces for
     * the first three and five for the last.
     */
    public static final String SHU_UP_TO_DOWN = "shu.up.to.down";
    public static final String INPUT_CANG100 = "input.cang100";
    public static final String BSDPPQR = "bsdppqr";
    public static final String MEIGU_GAINIANBANKUAI_MORE = "meigu.meigu.gainianbankuai.more$marketMeiGu_gaiNianBanKuai_more";
    public static final String DDJE = "DDJE";
    public static final String ZIXUAN_ZHISHULIST_KXIANFD_FORMAT = "zixuan_zhishulist.%s.kxianfd";
    public static final String DESS_FORMAT = "dess.%s";
    public static final String DANGRIWEITUO_FORMAT = "dangriweituo.%s";
    public static final String FILTER = "filter";
    public static final String WANCHENG_SUM_FORMAT = "wancheng.sum%s";
    public static final String KJOPEN_QUXIAO = "kjopen.quxiao";
    public static final String JIAOYI_SETPWD_KJZWLOGIN = "jiaoyi_setpwd_kjzwlogin";
    public static final String REFRESH_SUFFIX = ".refresh";
    public static final String BUY_CHAGPRICE_ZHANGTING = ".buy.chagprice.zhangting";
    public static final String IPOZHONGQIAN = "ipozhongqian";
    public static final String KAIHU = "kaihu";
    public static final String JHS_QXGX = "jhs.qxgx";
    public static final String SELL_2 = "sell";
    /**
     * The cash template puts its slot after a dot, while FREE_JYLICAI_XJB_INDEX_PREFIX ends in an
     * underscore, so the two xjb forms join their variable part differently:
     * "free_jylicai_xjb_cash.x" against "free_jylicai_xjb_index_x".
     */
    public static final String FREE_JYLICAI_XJB_CASH_FORMAT = "free_jylicai_xjb_cash.%s";
    public static final String TO_FRAMEID = "to_frameid";
    public static final String HANGYE = "hangye";
    public static final String LIST_2 = "list";
    public static final String XINWEN_PAIXULAN_PREFIX = "xinWenPaiXuLan_";
    public static final String QUANSHI_CHANGFENGXIAN_SUFFIX = "_quanShiChangFengXian";
    public static final String MORE_SUFFIX = "_more";
    public static final String KANZHULI_ZIJIN = "kanZhuLiZiJin";
    /**
     * As a regex, "|" is an empty alternation that matches between every character, so
     * "a|b".split(PIPE) returns ["a", "|", "b"]. Splitting on Pattern.quote(PIPE) or "\\|" gives
     * ["a", "b"].
     */
    public static final String PIPE = "|";
    public static final String GLORIFY = "glorify";
    public static final String ACCOUNT = "account";
    public static final String ZCFXKT = "zcfxkt";
    public static final String MODIFYPWDJY_2 = "modifypwdjy";
    public static final String SHU_DOWN_TO_UP = "shu.down.to.up";
    public static final String INPUT_CANG50 = "input.cang50";
    public static final String BSDPPQR_SUFFIX = "_bsdppqr.";
    public static final String MIN_2 = "min";
    public static final String BBD = "BBD";
    public static final String ZIXUAN_FZ_FORMAT = "zixuan_fz%s";
    public static final String DESP_FORMAT = "desp.%s";
    public static final String LISHIWEITUO_FORMAT = "lishiweituo.%s";
    public static final String FILTER_QUXIAO = "filter.quxiao";
    public static final String YULAN = "yulan";
    public static final String ZWOPEN = "zwopen";
    public static final String JIAOYI_KJLOGIN_AGREEMENT = "jiaoyi_kjlogin_agreement";
    public static final String WEITUO_OK = ".weituo.ok";
    public static final String BUY_CHAGPRICE_SELL5 = ".buy.chagprice.sell5";
    public static final String IPOJIAOKUAN = "ipojiaokuan";
    public static final String LOGIN_BANGDING = "login.bangding";
    public static final String JHS_CLOSE = "jhs.close";
    public static final String BUY_2 = "buy";
    public static final String MAIDUO_QUEREN = "maiduo.queren";
    public static final String TO_OBJ = "to_obj";
    public static final String SHIZHI = "shizhi";
    public static final String BUTTOM_GG = ".buttom.gg";
    public static final String REORDER = "reOrder";
    public static final String SEARCHBUTTON_SUFFIX = "_searchButton";
    public static final String TABNAME_SUFFIX = "_tabName";
    public static final String CONTAB_SUFFIX = "_conTab";
    /**
     * "&" is not a regex metacharacter, so split(AMP) splits literally. Like EQUALS ("="), it is
     * plain ASCII, unlike the full-width COLON and SEMICOLON.
     */
    public static final String AMP = "&";
    public static final String GLORIFYFANKUI = "glorifyfankui";
    public static final String YZCODE = "yzcode";
    public static final String XIEYI = "xieyi";
    public static final String MODIFYPWDZJ = "modifypwdzj";
    public static final String SHU_LEFT_TO_RIGHT = "shu.left.to.right";
    public static final String INPUT_CANG33 = "input.cang33";
    /**
     * BSDTX_SUFFIX ("_bsdtx.") and BSDPPQR_SUFFIX ("_bsdppqr.") wrap the bare BSDTX and BSDPPQR
     * words in an underscore and a trailing dot, so "a" + BSDTX_SUFFIX + "b" gives "a_bsdtx.b".
     */
    public static final String BSDTX = "bsdtx";
    public static final String KAIHU_2 = "kaihu";
    public static final String ZLJG = "ZLJG";
    public static final String ZIXUAN_FORMAT = "zixuan_%s";
    public static final String MATCH_FORMAT = "match.%s";
    public static final String LISHICHENGJIAO_FORMAT = "lishichengjiao.%s";
    public static final String DES_2 = "des";
    public static final String DES_3 = "des";
    public static final String ZWCLOSE = "zwclose";
    public static final String JIAOYI_ZWLOGIN_AGREEMENT = "jiaoyi_zwlogin_agreement";
    public static final String WEITUO_ERROR = ".weituo.error";
    public static final String BUY_CHAGPRICE_SELL4 = ".buy.chagprice.sell4";
    public static final String SHENGOU = "shengou";
    public static final String SUCC = "succ";
    public static final String JHS_DOT = "jhs.";
    public static final String DETAIL_2 = "detail";
    public static final String MAIDUO_QUXIAO = "maiduo.quxiao";
    public static final String OPEN_TIME = "open_time";
    public static final String DAY5 = "day5";
    public static final String BUTTOM_FGG = ".buttom.fgg";
    /**
     * A full-width colon (U+FF1A), not the ASCII ':', so COLON.equals(":") is false and
     * indexOf(':') will not find it. SEMICOLON (U+FF1B) and ENUM_COMMA (U+3001) are also non-ASCII
     * punctuation of length 1.
     */
    public static final String COLON = "：";
    public static final String PAGETYPE_SUFFIX = "_pageType";
    public static final String FENSHI_LUNZHENG = "fenShiLunZheng";
    public static final String HOTMAP_SUFFIX = "_hotmap";
    public static final String EQUALS = "=";
    public static final String FREE_HELP_INDEX = "free_help_index";
    public static final String NEXT = "next";
    public static final String KAITONG = "kaitong";
    public static final String JIAOYI_ZICHAN_RZRQ_KUAN = "jiaoyi_zichan_rzrq_kuan.";
    public static final String SHU_RIGHT_TO_LEFT = "shu.right.to.left";
    public static final String INPUT_CANG25 = "input.cang25";
    public static final String BSDTX_SUFFIX = "_bsdtx.";
    public static final String ADD_2 = "add";
    public static final String XIANFENG = "xianfeng";
    public static final String ZX = "zx";
    public static final String NOTICE_OPEN = "notice.open";
    public static final String SHUAXIN_FORMAT = "shuaxin.%s";
    public static final String OPEN_FORMAT = "open.%s";
    public static final String SET = "set";
    public static final String KJSET = "kjset";
    public static final String JIAOYI_LOGIN_KJLIST = "jiaoyi_login_kjlist";
    public static final String CHONGXUAN_SUFFIX = "_chongxuan";
    public static final String BUY_CHAGPRICE_SELL3 = ".buy.chagprice.sell3";
    /**
     * Two slots around a fixed middle: format(DIALOG_FORMAT, "x", "y") returns "x_dialog.y".
     * DIALOG_JIAOYITIP_SHOW starts with "_dialog.", so "x" + DIALOG_JIAOYITIP_SHOW equals
     * format(DIALOG_FORMAT, "x", "jiaoyitip.show").
     */
    public static final String DIALOG_FORMAT = "%s_dialog.%s";
    public static final String JIAOYI_CHICANG_AGU_YINDAO = "jiaoyi_chicang_agu_yindao.";
    public static final String QITA = "qita";
    public static final String MORE = "more";
    public static final String MAIKONG_QUEREN = "maikong.queren";
    public static final String TIME = "time";
    public static final String DAY20 = "day20";
    public static final String ETF = "etf";
    public static final String ENUM_COMMA = "、";
    public static final String ID = "id";
    public static final String QBLZ_SUFFIX = "_qblz";
    public static final String BOTTOMTAB_SUFFIX = "_bottomTab";
    public static final String CARET_2 = "^";
    public static final String UPGRADE = "upgrade";
    public static final String PHONE = "phone";
    public static final String ZCFX = "zcfx";
    public static final String JIAOYI_ZICHAN_RZRQ_QUAN = "jiaoyi_zichan_rzrq_quan.";
    public static final String GANGGUZHUBAN = "gangguzhuban.";
    public static final String CHEDAN_3 = "chedan";
    public static final String VERIFY = "verify";
    /**
     * BIND_0 and BIND_1 differ only in the final digit and contain no dot, unlike BIND (".bind")
     * and BIND_FORMAT_SUFFIX ("_bind.%s").
     */
    public static final String BIND_0 = "bind_0";
    public static final String SANHU = "SANHU";
    public static final String FZ = "fz";
    public static final String NOTICE_CLOSE = "notice.close";
    public static final String KSDH = "ksdh";
    public static final String CLOSE_FORMAT = "close.%s";
    public static final String ALL_2 = "all";
    public static final String JIAOYI_LOGINSET_KJ = "jiaoyi_loginset_kj";
    public static final String JIAOYI_LOGIN_ZWLIST = "jiaoyi_login_zwlist";
    public static final String CLOSE_SUFFIX = ".close";
    public static final String BUY_CHAGPRICE_SELL2 = ".buy.chagprice.sell2";
    public static final String DIALOG_JIAOYITIP_SHOW = "_dialog.jiaoyitip.show";
    public static final String SHUOMING_SHOW = "shuoming.show";
    public static final String MDFTIME_NONE = "mdftime.none";
    public static final String JIAOYI_DUIZHANGDAN_AGU = "jiaoyi_duizhangdan_agu";
    public static final String MAIKONG_QUXIAO = "maikong.quxiao";
    public static final String LOGINSUCCESS = "loginsuccess";
    public static final String DAY60 = "day60";
    public static final String MEIGU_ETF = "meigu.etf";
    public static final String SEMICOLON = "；";
    public static final String TOPTAB_SUFFIX = "_topTab";
    public static final String JUMPFENSHI_SUFFIX = "_jumpFenShi";
    public static final String TABLEHEADER_SUFFIX = "_tableHeader";
    /**
     * Outside a character class, "-" is literal in a regex, so split(DASH) splits on hyphens.
     */
    public static final String DASH = "-";
    public static final String MAR_ALL_157 = "mar_all_157";
    public static final String LOGIN = "login";
    public static final String STATUS_2 = "status";
    public static final String DIRECTLY = "directly";
    public static final String GANGGUCHUANGYEBAN = "gangguchuangyeban.";
    public static final String QUXIAO = "quxiao";
    public static final String VERIFY_SUFFIX = "_verify.";
    public static final String BIND_1 = "bind_1";
    public static final String GPDX = "GPDX";
    /**
     * format(ZIXUAN_FZ_EDIT_FORMAT, 1) returns "zixuan_fz1_edit", and ZIXUAN_FZ_FORMAT with the
     * same argument returns "zixuan_fz1", a prefix of it. A startsWith test on the shorter result
     * therefore also matches the longer.
     */
    public static final String ZIXUAN_FZ_EDIT_FORMAT = "zixuan_fz%s_edit";
    public static final String NOTICE_SET = "notice.set";
    public static final String DHLS = "dhls";
    public static final String ZCFX_FORMAT = "zcfx.%s";
    public static final String ZIXUAN_3 = "zixuan";
    public static final String JIAOYI_LOGINSET_ZW = "jiaoyi_loginset_zw";
    public static final String KJINPUT_QUXIAO = "kjinput.quxiao";
    public static final String INCREASE = ".increase";
    public static final String BUY_CHAGPRICE_SELL1 = ".buy.chagprice.sell1";
    public static final String FREE_HELP_FEEDBACK_TRADE = "free_help_feedback_trade";
    public static final String SHUOMING_TSXQ = "shuoming.tsxq";
    public static final String MDFTIME_H3 = "mdftime.h3";
    public static final String JIAOYI_CHAXUN_YIQINGCANG_AGU = "jiaoyi_chaxun_yiqingcang_agu";
    public static final String PINGCANG_QUEREN = "pingcang.queren";
    public static final String URL = "url";
    public static final String SHANGCHUAN = "shangchuan";
    public static final String ETF_SELECT_JK = "etf_select.jk";
    public static final String XINWEN_SHAIXUAN_PREFIX = "xinWenShaiXuan_";
    public static final String FALV_FAGUI = "faLvFaGui";
    public static final String HEADERSORT_SUFFIX = "_headerSort";
    public static final String TAB_FUNC_AIME = "tab_func_aime";
    public static final String AF = "af_";
    public static final String UNDERSCORE_2 = "_";
    public static final String VIPNULL = "vipnull";
    public static final String JP_CLOSE = "jp.close";
    public static final String SHIPANJIAOYI_SHANCHUZIJINHAO = "shipanjiaoyi.shanchuzijinhao";
    public static final String SELL_3 = "sell";
    public static final String WEITUODINGDAN = "weituodingdan";
    public static final String FREE_INTRO_GUOZHAI = "free_intro_guozhai";
    public static final String GET = "get";
    public static final String LIST_DOT = "list.";
    public static final String CCL = "CCL";
    public static final String TIANJIA = "tianjia";
    public static final String DETAILS_FORMAT_2 = "details.%s";
    public static final String BANKUAI = "bankuai";
    public static final String REFRESH_3 = "refresh";
    public static final String CHENGFEN = "chengfen";
    public static final String MAIN_OPEN = "main.open";
    public static final String KJERROR_2 = "kjerror";
    public static final String DECREASE = ".decrease";
    /**
     * BUY_CHAGPRICE_ZUIXIN and SELL_CHAGPRICE_ZUIXIN differ only in their ".buy" or ".sell" head;
     * each equals BUY or SELL followed by ".chagprice.zuixin".
     */
    public static final String BUY_CHAGPRICE_ZUIXIN = ".buy.chagprice.zuixin";
    public static final String DIALOG_JIAOYITIP_FEEDBACK = "_dialog.jiaoyitip.feedback";
    public static final String SHUOMING_GBTS = "shuoming.gbts";
    public static final String MDFTIME_H24 = "mdftime.h24";
    public static final String DIANJICHSH = ".dianjichsh";
    public static final String PINGCANG_QUXIAO = "pingcang.quxiao";
    public static final String TIMEOUT_2 = "timeout";
    public static final String CLOSE_7 = "close";
    public static final String ALL_SELECT = ".all.select";
    public static final String SHAIXUAN_2 = "shaixuan";
    public static final String TOPSOUSUO_SUFFIX = "_topsousuo";
    public static final String SHAIXUAN_SUFFIX = "_shaixuan";
    public static final String MARKETPAGE = "marketPage";
    public static final String MONI = "moni";
    public static final String TAB = "tab";
    public static final String YD = "yd";
    public static final String JP_NEXT = "jp.next";
    public static final String SHIPANJIAOYI_QUERENSHANCHU = "shipanjiaoyi.querenshanchu";
    public static final String BUY_3 = "buy";
    public static final String GAIDAN = "gaidan";
    public static final String HUADONG = "huadong";
    public static final String CONFIRM = "confirm";
    public static final String JIEGUO = "jieguo.";
    public static final String MACDFS = "MACDFS";
    public static final String FZRENAME = "fzrename";
    /**
     * Same two-slot shape as DIALOG_FORMAT, with "_dialog_ipo_shengou." in the middle:
     * format(DIALOG_IPO_SHENGOU_FORMAT, "x", "y") returns "x_dialog_ipo_shengou.y".
     */
    public static final String DIALOG_IPO_SHENGOU_FORMAT = "%s_dialog_ipo_shengou.%s";
    public static final String BANKUAI_2 = "bankuai";
    public static final String FILTER_YZZZ = "filter.yzzz";
    public static final String BOTTOM = ".bottom";
    public static final String MAIN_CLOSE = "main.close";
    public static final String FREE_ZCFX_SUMASSETS = "free_zcfx_sumassets";
    public static final String CHANGE = ".change";
    public static final String SELL_CHAGPRICE_ZUIXIN = ".sell.chagprice.zuixin";
    public static final String SEARCHCLOSE = "searchclose";
    public static final String SHUOMING_QUEDING = "shuoming.queding";
    /**
     * "mdftime" + HOURS_3 equals MDFTIME_H3, and "mdftime" + H24 equals MDFTIME_H24, because the
     * leading dot is part of these fragments.
     */
    public static final String HOURS_3 = ".h3";
    public static final String SHUJUGENGX = ".shujugengx";
    public static final String RANK_MORE = "rank.more";
    public static final String H5TIME = "h5time";
    public static final String TIMECHOOSE = "timechoose";
    public static final String SYQJ = "syqj";
    public static final String XINWENLIEBIAO_PREFIX = "xinwenliebiao_";
    public static final String SEARCHBOX_SUFFIX = "_searchBox";
    public static final String FENSHI_GUZHI = "fenShiGuZhi";
    public static final String TOPFUNC_SUFFIX = "_topFunc";
    public static final String LOGIN_PHONE_CHOOSEAREA = "login.phone.choosearea";
    public static final String TITLEBAR = "titlebar";
    public static final String LT = "lt";
    public static final String JP_OK = "jp.ok";
    public static final String SHIPANJIAOYI_QUXIAOSHANCHU = "shipanjiaoyi.quxiaoshanchu";
    public static final String QUXIAO_2 = "quxiao";
    public static final String CHEDAN_4 = "chedan";
    public static final String PRICE_DANGWEI_2 = "price.dangwei";
    public static final String FAILED = "failed";
    public static final String JUMP = "jump";
    public static final String CJDB = "CJDB";
    public static final String FZBIANJI = "fzbianji";
    public static final String DIALOG_SHENGOUDS_FORMAT = "dialog.shengouds.%s";
    public static final String ZIXUAN_4 = "zixuan";
    public static final String FILTER_XINGU = "filter.xingu";
    public static final String CLICK = "click";
    public static final String ZWMAIN_OPEN = "zwmain.open";
    public static final String STOP = "stop";
    public static final String ERROR_JUNXIAN = ".error.junxian";
    public static final String SELL_CHAGPRICE_BUY1 = ".sell.chagprice.buy1";
    public static final String SEARCHCLEAN = "searchclean";
    public static final String SHUOMING_TOJIAOYI = "shuoming.tojiaoyi";
    public static final String H24 = ".h24";
    public static final String ZWINPUT_LOGIN_OK = "zwinput.login.ok";
    public static final String HJ_MNHJKH = "hj.mnhjkh";
    public static final String H5COMPLETETIME = "h5completetime";
    /**
     * format(OK_FORMAT, "x") gives "ok.x". OK and OK_2 through OK_5 are the bare "ok", and
     * OK_SUFFIX is ".ok".
     */
    public static final String OK_FORMAT = "ok.%s";
    public static final String TYPE_3 = "type";
    public static final String DIANJIXINWEN = "dianjixinwen";
    public static final String ELEMLIST_SUFFIX = "_elemList";
    public static final String HISTORY_VALUATION_SUFFIX = "_historyValuation";
    public static final String MENU_SUFFIX = "_menu";
    public static final String CBAS_ID = "cbas_id";
    public static final String CONTENT_2 = "content";
    public static final String DX = "dx";
    /**
     * "re." + format(YZCODE_FORMAT, x) equals format(RE_YZCODE_FORMAT, x) for any x.
     */
    public static final String YZCODE_FORMAT = "yzcode.%s";
    public static final String CANGWEI = "cangwei";
    public static final String DANBAO = "danbao";
    public static final String WEITUODENGLU = "weituodenglu";
    public static final String OPEN_FORMAT_2 = "open.%s";
    public static final String CANCEL = "cancel";
    public static final String LOGIN_2 = "login";
    public static final String CNNTB = "cnntb";
    public static final String ADD_3 = "add";
    public static final String RESULT_TODAYWT = "result.todaywt";
    public static final String AGU_2 = "agu";
    public static final String FILTER_PAIXI = "filter.paixi";
    public static final String JETON = "jeton";
    public static final String KJMAIN_OPEN = "kjmain.open";
    public static final String START = "start";
    public static final String MA5 = ".ma5";
    public static final String SELL_CHAGPRICE_BUY2 = ".sell.chagprice.buy2";
    public static final String SEARCHNULL = "searchnull";
    public static final String GGTHELP = "ggthelp";
    public static final String INPUT = "input";
    public static final String ZWINPUT_LOGIN_OK_DURING = "zwinput.login.ok.during";
    public static final String HJ = "hj";
    public static final String THSDENGLU = "thsdenglu";
    public static final String TIME_2 = "time";
    public static final String TYPE_4 = "type";
    public static final String FALVFAGUI_SHAIXUAN_SUFFIX = "_faLvFaGuiShaiXuan";
    public static final String VALUATION_DETAIL_SUFFIX = "_valuationDetail";
    public static final String SORTPOP_SUFFIX = "_sortPop";
    public static final String ID_2 = "id";
    /**
     * The digit character, distinct from ZERO ("zero"). Integer.parseInt(ZERO_STRING) gives 0,
     * while parsing ZERO throws NumberFormatException.
     */
    public static final String ZERO_STRING = "0";
    public static final String ZHUAN = "zhuan";
    public static final String SUCC_2 = "succ";
    public static final String MAIRU = "mairu";
    public static final String YINZHENGZHUANZHANG = "yinzhengzhuanzhang";
    public static final String DLYDWT = "dlydwt";
    public static final String CLOSE_FORMAT_2 = "close.%s";
    public static final String OK_3 = "ok";
    public static final String HELP_5 = "help";
    public static final String JIUZHUAN = "jiuzhuan";
    public static final String MENU = "menu";
    public static final String RESULT_QUXIAO = "result.quxiao";
    public static final String HANGYE_2 = "hangye";
    public static final String NEXTSUITE = "nextsuite";
    public static final String HUAXIAN = "huaxian";
    public static final String ZWMAIN_CLOSE = "zwmain.close";
    public static final String VALUE = "value";
    public static final String MA10 = ".ma10";
    public static final String SELL_CHAGPRICE_BUY3 = ".sell.chagprice.buy3";
    public static final String KHJD_INCOMPLETENULL = "khjd.incompletenull";
    public static final String FREE_HELP_GGT = "free_help_ggt";
    public static final String PHONE_2 = "phone";
    /**
     * format(ZWERROR_FORMAT, ...) with "jypwd", "kjpwd" or "lock" gives the texts of
     * ZWERROR_JYPWD, ZWERROR_KJPWD and ZWERROR_LOCK.
     */
    public static final String ZWERROR_FORMAT = "zwerror.%s";
    public static final String MNHJKH_SHOW = "mnhjkh.show";
    public static final String KSDENGLU = "ksdenglu";
    public static final String TUIJIAN = "tuijian";
    public static final String XINYONGZHAIZILIAO = "xinyongzhaiziliao";
    public static final String SUBTAB = "subTab";
    public static final String SXQ_SUFFIX = "_sxq";
    public static final String SELECTDATE_SUFFIX = "_selectDate";
    public static final String ACTIONITEM_SUFFIX = "_actionItem";
    public static final String ITEM_NAME_2 = "itemName";
    public static final String EXIT_3 = "exit";
    public static final String ZHUANLOGIN = "zhuanlogin";
    public static final String FAIL_2 = "fail";
    public static final String MAICHU = "maichu";
    public static final String FANKUI_3 = "fankui";
    public static final String ZHJYMM = "zhjymm";
    public static final String XIEYI_2 = "xieyi";
    public static final String CEPING = "ceping";
    public static final String YUNYING = "yunying";
    public static final String FSDD = "FSDD";
    public static final String OK_4 = "ok";
    public static final String DESEDU = "desedu";
    public static final String GAINIAN = "gainian";
    public static final String NEXTYEAR_ENDING = "nextyear.ending";
    public static final String SET_2 = "set";
    public static final String KJMAIN_CLOSE = "kjmain.close";
    public static final String XM = "xm";
    public static final String MA20 = ".ma20";
    public static final String SELL_CHAGPRICE_BUY4 = ".sell.chagprice.buy4";
    public static final String KHJD_DONENULL = "khjd.donenull";
    public static final String JIAOYI_AGUYOUK = "jiaoyi_aguyouk";
    /**
     * Here the slot follows an underscore, while YK_AGREEMENT_FAIL, _SUCC and _TIMEOUT use a dot.
     * So format(YK_AGREEMENT_FORMAT, "fail") gives "yk.agreement_fail", which does not equal
     * "yk.agreement.fail".
     */
    public static final String YK_AGREEMENT_FORMAT = "yk.agreement_%s";
    public static final String JIAOYI_LOGIN_FIRSTAGU_FORMAT = "jiaoyi_login_firstagu.%s";
    public static final String MNHJKH_KAITONG = "mnhjkh.kaitong";
    public static final String CHAOSHI = "chaoshi";
    public static final String DIANJILIEBIAO = "dianjiliebiao";
    /**
     * JIJIN_JJXQ_A, _B and _C differ only in the final letter, so prefix tests on "jijin.jjxq."
     * cannot tell them apart.
     */
    public static final String JIJIN_JJXQ_A = "jijin.jjxq.a";
    public static final String TOPSOUSUO_PREFIX = "topsousuo_";
    public static final String SOUSUO_2 = "souSuo";
    public static final String LXKF_SUFFIX = "_lxkf";
    public static final String POPCLOSE_SUFFIX = "_popclose";
    public static final String ITEM_ID_2 = "itemId";
    public static final String YUYINZHUSHOU = "yuyinzhushou";
    public static final String AUTO = "auto";
    public static final String DIALOG_KHSTATE_CANCEL = "dialog.khstate.cancel";
    public static final String CHEDAN_5 = "chedan";
    public static final String REFRESH_4 = "refresh";
    public static final String BDKFDH = "bdkfdh";
    public static final String KAITONGZICHANFENXI = "kaitongzichanfenxi";
    public static final String CHECK = "check";
    public static final String LOGIN_RZRQUNCHE = "login.rzrqunche";
    public static final String AIBDLD = "AIBDLD";
    public static final String CLOSE_8 = "close";
    public static final String SETINFORM = "setinform";
    public static final String MORE_2 = "more";
    public static final String NEXTYEAR_NOTHING = "nextyear.nothing";
    public static final String FORCAST = "forcast";
    public static final String SINGLE_CLOSE = "single.close";
    public static final String TIAOJIANIPO = "tiaojianipo";
    public static final String MA30 = ".ma30";
    public static final String SELL_CHAGPRICE_BUY5 = ".sell.chagprice.buy5";
    public static final String KHJD_QUERY = "khjd.query";
    public static final String JIAOYI_AGU_2 = "jiaoyi_agu";
    public static final String YK_AGREEMENT_FAIL = "yk.agreement.fail";
    /**
     * This template is SHOW_PROVE_SUFFIX + ".%s", so format(SHOW_PROVE_FORMAT, "x") equals
     * SHOW_PROVE_SUFFIX + ".x". PROVE_FORMAT drops "_show", and PROVE joins with a leading dot
     * instead.
     */
    public static final String SHOW_PROVE_FORMAT = "_show.prove.%s";
    public static final String MNHJKH_CLOSE = "mnhjkh.close";
    public static final String FAILED_2 = "failed";
    public static final String GUANLI_2 = "guanli";
    public static final String JIJIN_JJXQ_B = "jijin.jjxq.b";
    public static final String SEARCHBOX = "searchBox";
    public static final String FANHUI_SUFFIX = "_fanhui";
    public static final String FENSHI_JINRI = "fenShiJinRi";
    public static final String MODFAID = "modFaId";
    public static final String TYPE_5 = "type";
    public static final String SEAT_NULL_2 = "seat_null";
    public static final String SERVER = "server.";
    public static final String DIALOG_KHSTATE_CHECK = "dialog.khstate.check";
    public static final String CHICANG_2 = "chicang";
    public static final String XY = "xy";
    public static final String DRCHENGJIAO = "drchengjiao";
    public static final String HIS_3 = "his";
    public static final String FREE_RISKTESTING_BSDJSH_PREFIX = "free_risktesting_bsdjsh_";
    public static final String LOGIN_RZRQCHE = "login.rzrqche";
    public static final String EQ_MKT_20190307_123 = "eq_mkt_20190307_123";
    public static final String CANCEL_2 = "cancel";
    public static final String ALTERINFORM = "alterinform";
    public static final String SHUAXIN = "shuaxin";
    public static final String KXIAN_HEAD = "kxian.head";
    /**
     * There is an underscore in front and a dot at the end: "a" + MORE_FORCAST_RESULT + "b" gives
     * "a_more_forcast.result.b". MORE_FORCAST_CANCEL has no trailing dot.
     */
    public static final String MORE_FORCAST_RESULT = "_more_forcast.result.";
    public static final String ZWSINGLE_CLOSE = "zwsingle.close";
    public static final String TIAOJIAN = "tiaojian";
    public static final String MA60 = ".ma60";
    public static final String SELL_CHAGPRICE_DIETING = ".sell.chagprice.dieting";
    public static final String KHJD_CONTINUE = "khjd.continue";
    public static final String ADD_LIST = "add.list";
    public static final String YK_AGREEMENT_SUCC = "yk.agreement.succ";
    public static final String REBIND = "rebind";
    public static final String MNHJ_MNHJKH = "mnhj.mnhjkh";
    public static final String QUXIAO_3 = "quxiao";
    public static final String WANCHENG = "wancheng";
    public static final String JIJIN_JJXQ_C = "jijin.jjxq.c";
    public static final String COMMA = ",";
    public static final String CLICKCANCEL_SUFFIX = "_clickcancel";
    public static final String TARGET_NAME = "targetName";
    public static final String TAB_NAME = "tabName";
    public static final String SOUSUO_3 = "sousuo";
    public static final String QUXIAO_4 = "quxiao";
    public static final String G_KXIAN = "g_kxian.";
    public static final String CHAXUN_2 = "chaxun";
    public static final String RZ = "rz";
    public static final String DRWEITUO = "drweituo";
    public static final String TRY_3 = "try";
    public static final String JIAOYI_BSDJSH_AGU = "jiaoyi_bsdjsh_agu";
    public static final String LOGIN_RZRQ = "login.rzrq";
    public static final String EQ_MKT_20200121_77 = "eq_mkt_20200121_77";
    public static final String DIALOG = "dialog";
    /**
     * format(UPDATE_FORMAT, "x") returns "update.x"; called with no argument it throws
     * MissingFormatArgumentException.
     */
    public static final String UPDATE_FORMAT = "update.%s";
    public static final String LIST_PREFIX = "list_";
    public static final String HEAD_SUFFIX = "_head.";
    public static final String MORE_FORCAST_CANCEL = "_more_forcast.cancel";
    public static final String KJSINGLE_CLOSE = "kjsingle.close";
    public static final String CHANGE_2 = "change";
    public static final String SHPBUY = ".shpbuy";
    /**
     * PUSH_QUXIAO and PUSH_OPEN both start with ".push.", so "x" + PUSH_OPEN gives "x.push.open".
     */
    public static final String PUSH_QUXIAO = ".push.quxiao";
    public static final String KHJD_INCOMPLETE = "khjd.incomplete";
    public static final String ZWERROR_LOCK = "zwerror.lock";
    public static final String YK_AGREEMENT_TIMEOUT = "yk.agreement.timeout";
    public static final String SHOW_PROVE_SUFFIX = "_show.prove";
    public static final String MNHJXD = "mnhjxd";
    public static final String QRDENGLU = "qrdenglu";
    public static final String TIANJIADINGYUE = "tianjiadingyue";
    public static final String JIJIN_A_FENSHI = "jijin.a.fenshi";
    public static final String GONGGAO_SHAIXUAN_PREFIX = "gongGaoShaiXuan_";
    public static final String IMAGEUPLOAD_SUFFIX = "_imageupload";
    public static final String ZHUBI_DETAIL_SUFFIX = "_zhuBiDetail";
    public static final String SUBTAB_2 = "subTab";
    public static final String GENGDUO = "gengduo";
    public static final String KIASHITONGBU = "kiashitongbu";
    public static final String FREE_STOCK_FLOAT_PREFIX = "free_stock_float_";
    public static final String WEITUOSHOUYESHUAXIN = "weituoshouyeshuaxin";
    public static final String RQ = "rq";
    public static final String LSCHENGJIAO_2 = "lschengjiao";
    public static final String TODAYERROR = "todayerror";
    public static final String FSYL = "fsyl";
    public static final String QIEHUAN_3 = "qiehuan";
    public static final String FENSHI_ZHEDANG_FSDD = "fenshi.zhedang.FSDD";
    public static final String QINGCHU = "qingchu";
    public static final String DELETE_INFORM = "delete.inform";
    public static final String MOREN_2 = "moren";
    public static final String FENSHI_HEAD = "fenshi.head";
    /**
     * UNFOLD ("unfold.") ends with FOLD's text, so endsWith(FOLD) and contains(FOLD) are true for
     * both; startsWith(FOLD) tells them apart.
     */
    public static final String FOLD = "fold.";
    public static final String SINGLE_OPEN = "single.open";
    public static final String STOP_2 = "stop";
    public static final String SHPSELL = ".shpsell";
    public static final String PUSH_OPEN = ".push.open";
    public static final String KHJD_DONE = "khjd.done";
    public static final String TRADESET = "tradeset";
    /**
     * Three indexed slots: format(YK_LOADDATA_FORMAT, "a", "b", "c") returns "yk.loaddata.a.b_c".
     * With only two arguments, %3$s throws MissingFormatArgumentException.
     */
    public static final String YK_LOADDATA_FORMAT = "yk.loaddata.%1$s.%2$s_%3$s";
    public static final String PROVE_FORMAT = "_prove.%s";
    public static final String LOGINTIP = "logintip";
    public static final String MULU = "mulu";
    public static final String TUISONGSHEZHI = "tuisongshezhi";
    public static final String YJBX = "yjbx";
    public static final String SHAIXUAN_3 = "shaixuan";
    public static final String PICTURE_SUFFIX = "_Picture";
    public static final String COREDATAAREA_SUFFIX = "_coreDataArea";
    public static final String POSITION_2 = "position";
    public static final String TIANJIACHICANG = "tianjiachicang";
    public static final String DENGLUWEITUO = "dengluweituo";
    public static final String LISHIDIANJI = "lishidianji";
    public static final String ADD_4 = "add";
    public static final String KANHANGQING = "kanhangqing";
    public static final String LSWEITUO_2 = "lsweituo";
    public static final String HISTORYERROR = "historyerror";
    public static final String XIANGQING = "xiangqing";
    public static final String GUANLI_3 = "guanli";
    public static final String UPCHECK = "upcheck";
    public static final String SORT_TJ = "sort.tj";
    public static final String CLOSEINFORM = "closeinform";
    public static final String PAIXU = "paixu";
    public static final String JIEPING = "jieping";
    public static final String UNFOLD = "unfold.";
    public static final String ZWSINGLE_OPEN = "zwsingle.open";
    public static final String CONTINUE_2 = "continue";
    public static final String CHAGPERIOD = ".chagperiod";
    public static final String CONFIRM_SUCCESS = ".confirm.success";
    public static final String HUANGJINKAIHU = "huangjinkaihu";
    public static final String NIGHTTRADE = "nighttrade";
    /**
     * YK_LOADDATA_SUCC_MISMATCH_FORMAT also begins "yk.loaddata.succ_", so a startsWith test on
     * that stem matches results of both. format(YK_LOADDATA_SUCC_FORMAT, "mismatch_x") even equals
     * format(YK_LOADDATA_SUCC_MISMATCH_FORMAT, "x").
     */
    public static final String YK_LOADDATA_SUCC_FORMAT = "yk.loaddata.succ_%s";
    public static final String PROVE = ".prove";
    public static final String SHOW_SUFFIX = ".show";
    public static final String JIANJIE = "jianjie";
    public static final String LIEBIAO = "liebiao";
    public static final String JZZS = "jzzs";
    public static final String DATE_FILTRATE_PREFIX = "dateFiltrate_";
    public static final String INPUT_SUFFIX = "_input";
    public static final String VIEWDETAIL_SUFFIX = "_viewDetail";
    public static final String PDT_ID = "pdtId";
    public static final String FANHUI = "fanhui";
    public static final String SWITCHKXIAN = "switchkxian";
    public static final String LISHI = "lishi";
    /**
     * Equals SOUSUO_DOT + JIEGUO ("sousuo." followed by "jieguo."), keeping the trailing dot.
     * SOUSUO_LISHI and SOUSUO_CHICANG also extend "sousuo." and end in a dot.
     */
    public static final String SOUSUO_JIEGUO = "sousuo.jieguo.";
    public static final String TODAYWT = "todaywt";
    public static final String SHOUYE = "shouye";
    public static final String ERROR_3 = "error";
    public static final String CKXQ = "ckxq";
    public static final String ADD_5 = "add";
    public static final String ZUO = "zuo";
    public static final String XGBIANJI = "xgbianji";
    public static final String OPENINFORM = "openinform";
    public static final String QUXIAOPAIXU = "quxiaopaixu";
    public static final String WEB = "web";
    public static final String RETRY_2 = "retry";
    public static final String KJSINGLE_OPEN = "kjsingle.open";
    public static final String DELETE = "delete";
    /**
     * DAY ("day") and DAY_SUFFIX differ by the leading dot; "x" + DAY_SUFFIX gives "x.day".
     * DAYS_1, DAYS_3, DAYS_5, D10, D20 and D30 use the same leading-dot form with a number.
     */
    public static final String DAY_SUFFIX = ".day";
    public static final String CONFIRM_FAILED = ".confirm.failed";
    public static final String CLOSE_SUFFIX_2 = ".close";
    public static final String IPONOTICE = "iponotice";
    public static final String YK_LOADDATA_FAIL_FORMAT = "yk.loaddata.fail_%s";
    public static final String YZ = "yz";
    public static final String TIJIAN = "tijian";
    public static final String SC_QX = "sc.qx";
    public static final String SHOUCANG = "shoucang";
    public static final String DTHC = "dthc";
    public static final String SELECTDATE = "selectDate";
    public static final String SOURCE_SUFFIX = "_source";
    public static final String KANBANTAB_SUFFIX = "_kanBanTab";
    public static final String ITEM_ID_3 = "itemId";
    public static final String SHOUYE_2 = "shouye";
    public static final String MINGXI_2 = "mingxi";
    public static final String JIEGUO_2 = "jieguo";
    public static final String CHICANGMAIRU = "chicangmairu";
    public static final String TODAYDEAL = "todaydeal";
    public static final String KAIHU_3 = "kaihu";
    public static final String CHONGSHI = "chongshi";
    public static final String ZUOHUA = "zuohua";
    /**
     * DEL_SUM, DEL_OK and DEL_QUXIAO are DEL + "." + a word, so "del" + ".sum" equals DEL_SUM.
     */
    public static final String DEL_SUM = "del.sum";
    public static final String YOU = "you";
    public static final String XGXINJIAN = "xgxinjian";
    public static final String REGULAR = "regular";
    public static final String HU = "hu";
    public static final String ERROR_4 = "error";
    public static final String SIMPLEPWD = "simplepwd";
    public static final String XIEYI_3 = "xieyi";
    public static final String CHONGQI = "chongqi";
    /**
     * MIN60, MIN30 and MIN15 start with a dot and a number: "x" + MIN30 gives "x.30min". MIN and
     * MIN_2 ("min") carry neither.
     */
    public static final String MIN60 = ".60min";
    public static final String SEMI = ".semi";
    public static final String SOUSUO_CHICANG = "sousuo.chicang.";
    public static final String IPOWIN = "ipowin";
    public static final String YK_LOADDATA_TIMEOUT_FORMAT = "yk.loaddata.timeout_%s";
    public static final String NEXT_2 = "next";
    public static final String FREE_ZCFX_ZCTJ = "free_zcfx_zctj";
    public static final String SC_QR = "sc.qr";
    public static final String QUXIAOSHOUCANG = "quxiaoshoucang";
    public static final String JZGS = "jzgs";
    public static final String ZIXUAN_ZIXUN = "ziXuanZiXun";
    public static final String TABCLICK_SUFFIX = "_tabClick";
    public static final String TODAYTREND_SUFFIX = "_todayTrend";
    public static final String SECTOR = "sector";
    public static final String ZIXUAN_5 = "zixuan";
    public static final String WUBAIDANG = "wubaidang";
    public static final String QINGCHU_2 = "qingchu";
    public static final String CHICANGMAICHU = "chicangmaichu";
    public static final String HISWT = "hiswt";
    public static final String DENGLU_2 = "denglu";
    /**
     * This value starts with a capital K, unlike KXIAN ("kxian") and KXIAN_HEAD, so
     * startsWith("kxian") is false for it.
     */
    public static final String KXIAN_SHU_GUZHIQIHUOHEYUE = "Kxian.shu.guzhiqihuoheyue";
    public static final String MORE_3 = "more";
    public static final String DEL_OK = "del.ok";
    public static final String CLICKSTOCK_LEFT = "clickstock.left";
    public static final String XGDIANJI = "xgdianji";
    public static final String ZERO = "zero";
    public static final String SHEN = "shen";
    public static final String SOUSUO_4 = "sousuo";
    public static final String XIUGAI = "xiugai";
    public static final String TIXING_KJZCFX = "tixing.kjzcfx";
    public static final String QUXIAO_SUFFIX_3 = ".quxiao";
    public static final String MIN30 = ".30min";
    public static final String AUTO_SUFFIX = ".auto";
    public static final String SOUSUO_LISHI = "sousuo.lishi.";
    public static final String HELP_6 = "help";
    public static final String YK_LOADDATA_SUCC_MISMATCH_FORMAT = "yk.loaddata.succ_mismatch_%s";
    /**
     * YZ_SUCC and YZ_FAIL are YZ + "." + SUCC or FAIL, so "yz" + "." + "succ" equals YZ_SUCC.
     */
    public static final String YZ_SUCC = "yz.succ";
    public static final String FREE_ZCFX_ZCTJ_CEPING = "free_zcfx_zctj_ceping";
    /**
     * Starts with a capital P, and the two protocol values differ only in the final digit; equals
     * is case-sensitive, so "protocol.grayrelease1" matches neither.
     */
    public static final String PROTOCOL_GRAYRELEASE_1 = "Protocol.GrayRelease1";
    public static final String DINGYUE = "dingyue";
    public static final String QRNH = "qrnh";
    public static final String ZIXUAN_PREFIX_2 = "ziXuan_";
    public static final String COMSEARCH_SUFFIX = "_Comsearch";
    public static final String HENGPING_SUFFIX = "_hengping";
    public static final String NAME_2 = "name";
    public static final String HANGQING_3 = "hangqing";
    public static final String ZHUBIMINGXI = "zhubimingxi";
    public static final String HUANYIPI = "huanyipi";
    public static final String CHICANGKANHANGQING = "chicangkanhangqing";
    public static final String HISDEAL = "hisdeal";
    public static final String YUNYINGWEI_FORMAT = "yunyingwei_%s";
    public static final String QIEZICHAN = "qiezichan";
    /**
     * TOLEFT and TORIGHT carry a leading dot, while ZOLEFT and ZORIGHT ("zoleft" and "zoright")
     * are different words without one.
     */
    public static final String TOLEFT = ".toleft";
    public static final String DEL_QUXIAO = "del.quxiao";
    public static final String CLICKSTOCK_RIGHT = "clickstock.right";
    public static final String XGYIWEI = "xgyiwei";
    public static final String IPOJIAOKUAN_QUXIAO = "ipojiaokuan.quxiao";
    public static final String GANGGU_2 = "ganggu";
    public static final String LOGIN_3 = "login";
    public static final String RETRIEVE = "retrieve";
    public static final String TIXING_KJLOGIN = "tixing.kjlogin";
    public static final String QUEREN_SUFFIX = ".queren";
    public static final String MIN15 = ".15min";
    public static final String SHUOMING_SUFFIX = ".shuoming";
    public static final String ZIXUAN_FZZX = "zixuan_fzzx";
    public static final String JIAOYI_TIAOJIAN_AGU = "jiaoyi_tiaojian_agu";
    /**
     * This uses an underscore after "loaddata", so its results do not start with "yk.loaddata."
     * like the other loaddata templates: format(YK_LOADDATA_CLIENT_FORMAT, "x") gives
     * "yk.loaddata_client_x".
     */
    public static final String YK_LOADDATA_CLIENT_FORMAT = "yk.loaddata_client_%s";
    public static final String YZ_FAIL = "yz.fail";
    public static final String WODEZICHAN_TIAOJIAN = "wodezichan.tiaojian";
    public static final String PROTOCOL_GRAYRELEASE_0 = "Protocol.GrayRelease0";
    public static final String QUXIAODINGYUE = "quxiaodingyue";
    public static final String WFSY = "wfsy";
    public static final String FENZUBIANJI_PREFIX = "fenzubianji_";
    public static final String CONTENT_SUFFIX = "_content";
    public static final String FENSHI_LISHI = "fenShiLiShi";
    public static final String TEXT = "text";
    public static final String ZIXUN = "zixun";
    public static final String CANCEL_3 = "cancel";
    public static final String SHISHI = "shishi";
    public static final String DETAIL_3 = "detail";
    public static final String FUZHAI = "fuzhai";
    public static final String PANKOU = "pankou";
    public static final String HGT = "hgt";
    public static final String TORIGHT = ".toright";
    /**
     * Equals format(CLOSE_FORMAT, "sum"), so either spelling compares equal.
     */
    public static final String CLOSE_SUM = "close.sum";
    /**
     * SLIDESTOCK_LEFT and _RIGHT, with CLICKSTOCK_LEFT and _RIGHT, form two pairs that differ only
     * in their first word or in their final word.
     */
    public static final String SLIDESTOCK_LEFT = "slidestock.left";
    public static final String XGDEL = "xgdel";
    public static final String IPOZHONGQIAN_QUXIAO = "ipozhongqian.quxiao";
    public static final String MEIGU = "meigu";
    public static final String ZIXUAN_6 = "zixuan";
    public static final String JIAOYI_LOGIN_RETRIEVE_SUCC = "jiaoyi_login_retrieve.succ";
    public static final String TIXING_ZW = "tixing.zw";
    public static final String REFRESH_5 = "refresh";
    public static final String CHAGSHAPE = ".chagshape";
    public static final String CONFIRM_LIMIT = ".confirm.limit";
    public static final String KAIHU_SUFFIX = ".kaihu";
    /**
     * format(HENGTIAO_FORMAT, 2) gives "hengtiao2". GONGGE_FORMAT glues its argument on the same
     * way, with no separator.
     */
    public static final String HENGTIAO_FORMAT = "hengtiao%s";
    /**
     * Four indexed slots joined by dots and underscores: format(YK_UPLOADDATA_FORMAT, "a", "b",
     * "c", "d") returns "yk.uploaddata.a.b_c_d". Fewer than four arguments throws
     * MissingFormatArgumentException.
     */
    public static final String YK_UPLOADDATA_FORMAT = "yk.uploaddata.%1$s.%2$s_%3$s_%4$s";
    public static final String DECRYPT_FAILED = "decrypt.failed";
    public static final String CONFIRM_FAILED_2 = "confirm.failed";
    public static final String RESULT_PLAINTEXT_QITA = "result.plaintext.qita";
    public static final String DIANJICHAKAN = "dianjichakan";
    public static final String ZST = "zst";
    public static final String POPCLOSE = "popclose";
    /**
     * Differs from MORE_SUFFIX ("_more") only by its capital M, so "x" + MORE_SUFFIX_2 and "x" +
     * MORE_SUFFIX are not equal.
     */
    public static final String MORE_SUFFIX_2 = "_More";
    public static final String TIMEINTERVALTAB_SUFFIX = "_timeIntervalTab";
    public static final String URL_2 = "url";
    public static final String MYPAGE = "mypage";
    public static final String BS = "bs";
    public static final String REMEN = "remen";
    public static final String BUY_4 = "buy";
    public static final String DETAILMONEY = "detailmoney";
    public static final String LUNGU = "lungu";
    public static final String SGT = "sgt";
    public static final String SHOW_4 = "show";
    public static final String ADD_6 = "add";
    public static final String SLIDESTOCK_RIGHT = "slidestock.right";
    public static final String XGXINJIAN_END = "xgxinjian.end";
    public static final String IPOZHONGQIAN_OK = "ipozhongqian.ok";
    public static final String DIERCTIONUNLOCK = "dierctionunlock";
    public static final String MYRPT = "myrpt";
    public static final String JIAOYI_LOGIN_RETRIEVE_FAIL = "jiaoyi_login_retrieve.fail";
    public static final String AGU_KAITONG = "agu.kaitong";
    public static final String CHAKAN = "chakan";
    public static final String JINCHA = ".jincha";
    public static final String CHANGE_3 = ".change";
    public static final String SHIPAN = ".shipan";
    public static final String GONGGE_FORMAT = "gongge%s";
    public static final String YK_UPLOADDATA_SUCC_FORMAT = "yk.uploaddata.succ_%s";
    /**
     * NEXT_SUCC and NEXT_FAIL extend the bare "next" of NEXT and NEXT_2 with a dot and an outcome
     * word.
     */
    public static final String NEXT_SUCC = "next.succ";
    public static final String CONFIRM_SUCCESS_2 = "confirm.success";
    public static final String RESULT_PLAINTEXT_YYERROR = "result.plaintext.yyerror";
    public static final String EDB = "EDB";
    public static final String QHHP = "qhhp";
    public static final String FENZUXINJIAN = "fenzuxinjian";
    public static final String SEARCHRESULT_SUFFIX = "_SearchResult";
    public static final String TRENDCHART_SUFFIX = "_trendChart";
    public static final String PAGE_TYPE = "pageType";
    public static final String AIME = "aime";
    public static final String SHOW_2 = "show";
    public static final String SHIJIANQUDONG = "shijianqudong";
    public static final String SELL_4 = "sell";
    public static final String DETAILDEBT = "detaildebt";
    public static final String JIANKUANG = "jiankuang";
    public static final String SHEZHI = "shezhi";
    public static final String JIAOYI_DUOZHANGHU_BAOHUMIMA_WANGJIMIMA = "jiaoyi.duozhanghu.baohumima.wangjimima";
    public static final String DIALOG_LOGINKJ = "dialog_loginkj";
    public static final String ZHISHUFENSHI = "zhishufenshi.";
    public static final String XGXINJIAN_MOREN = "xgxinjian.moren";
    public static final String JIANPAN_ABC = "jianpan.abc";
    public static final String JIAOYI_CHEDAN_AGU = "jiaoyi_chedan_agu";
    public static final String BUY_5 = "buy";
    public static final String XINGTAI = "xingtai";
    public static final String RZRQ_KAITONG = "rzrq.kaitong";
    public static final String ZICHANFENXI = "zichanfenxi";
    /**
     * JINCHA_2 and SICHA_2 put a "2" after the dot, as in ".2jincha" against JINCHA's ".jincha",
     * so neither is a prefix of the other.
     */
    public static final String JINCHA_2 = ".2jincha";
    /**
     * "x" + DAYS_1 gives "x.1d". DAYS_3, DAYS_5, D10, D20 and D30 follow the same dot-number-d
     * form.
     */
    public static final String DAYS_1 = ".1d";
    public static final String CLOSE_SUFFIX_3 = ".close";
    public static final String ONLINEYW = "onlineyw";
    public static final String YK_UPLOADDATA_FAIL_FORMAT = "yk.uploaddata.fail_%s";
    public static final String NEXT_FAIL = "next.fail";
    public static final String YYXD_DJ = "yyxd.dj";
    public static final String RESULT_PLAINTEXT_NOTSPEAK = "result.plaintext.notspeak";
    public static final String ZHIBIAOXIANGQINGYE = "zhibiaoxiangqingye";
    public static final String GENGDUO_2 = "gengduo";
    public static final String SELECTGROUP = "selectgroup";
    public static final String HOTSEARCH_SUFFIX = "_hotSearch";
    public static final String LSLIST_SUFFIX = "_lslist";
    public static final String SEC_CODE_2 = "secCode";
    public static final String TAB_FUNC_SHOUYE = "tab_func_ShouYe";
    public static final String CLOSE_9 = "close";
    public static final String TIAOZHUAN = "tiaozhuan";
    public static final String LOOK = "look";
    public static final String CHECK_2 = "check";
    public static final String MAIMAIDUILIE = "maimaiduilie";
    public static final String SHEZHI_SHANCHU = "shezhi.shanchu";
    public static final String KAIQI = "kaiqi";
    public static final String AGREE = "agree";
    /**
     * Equals "fenshi_" + ZHISHUFENSHI, trailing dot included, so text appended after either one
     * goes after that dot.
     */
    public static final String FENSHI_ZHISHUFENSHI = "fenshi_zhishufenshi.";
    public static final String XGDEL_OK = "xgdel.ok";
    public static final String JIANPAN_123 = "jianpan.123";
    public static final String JIAOYI_CHEDAN_RZRQ = "jiaoyi_chedan_rzrq";
    public static final String DUIHUAN = "duihuan";
    public static final String CHECK_3 = "check";
    public static final String SUCC_3 = "succ";
    public static final String WEITUO = "weituo";
    public static final String DIBEILI = ".dibeili";
    public static final String DAYS_3 = ".3d";
    public static final String SHOW_SUFFIX_2 = ".show";
    public static final String JYTOPIC = "jytopic";
    /**
     * YK_SYNC_START, _SUCC and _TIMEOUT share "yk.sync." and take no argument, unlike the
     * yk.queryjob and yk.loaddata templates.
     */
    public static final String YK_SYNC_START = "yk.sync.start";
    public static final String RE_YZCODE_FORMAT = "re.yzcode.%s";
    public static final String YYXD_DJ_CLOSE = "yyxd.dj.close";
    public static final String TUIJIAN_GUANBI = "tuijian.guanbi";
    public static final String ZHIDING = "zhiding";
    public static final String APPSJGRXXQD = "Appsjgrxxqd";
    public static final String TABLEHEADER_PREFIX = "tableheader_";
    public static final String SEARCHHISTORY_SUFFIX = "_searchHistory";
    public static final String SHOUCANG_2 = "shouCang";
    public static final String MARKET_ID = "marketId";
    public static final String TAB_FUNC_ZIXUAN = "tab_func_ziXuan";
    public static final String FENSHI_YIDONG = "fenshi_yidong";
    public static final String HOUR24_REBANG = "24hrebang";
    public static final String ZUOHUA_2 = "zuohua";
    public static final String RZDEBT = "rzdebt";
    public static final String FENSHI_2 = "fenshi";
    public static final String SHEZHI_BANGZHU = "shezhi.bangzhu";
    public static final String FANHUI_2 = "fanhui";
    public static final String AGREE_RZRQ = "agree.rzrq";
    /**
     * FENSHI_MORE ends with a dot, while FENSHI_MORE_SHARE continues with "_share". KXIAN_MORE and
     * KXIAN_MORE_SHARE repeat that split.
     */
    public static final String FENSHI_MORE = "fenshi_more.";
    public static final String ZIXUAN_FZQS = "zixuan_fzqs";
    public static final String JIANPAN_CHINESE = "jianpan.chinese";
    public static final String OK_SUFFIX = ".ok";
    public static final String LOGIN_4 = "login";
    public static final String SOUSUO_5 = "sousuo";
    public static final String KJKT_GIVEUP = "kjkt.giveup";
    public static final String WEITUO_SUFFIX = ".weituo";
    public static final String SICHA = ".sicha";
    public static final String DAYS_5 = ".5d";
    public static final String KAIHU_KAIHU = "kaihu.kaihu";
    public static final String NUMBER_EDIT_TIANJIA = "number.edit.tianjia";
    public static final String YK_SYNC_SUCC = "yk.sync.succ";
    /**
     * "x" + format(MOBILEPROVE_FORMAT, "y") gives "x_mobileprove.y", while MOBILEPROVE_SUFFIX
     * joins with a leading dot and has no slot.
     */
    public static final String MOBILEPROVE_FORMAT = "_mobileprove.%s";
    public static final String YYXD_DJ_OK = "yyxd.dj.ok";
    public static final String TIME_3 = "time";
    public static final String QUXIAOZHIDING = "quxiaozhiding";
    public static final String GRXXGXQD = "grxxgxqd";
    public static final String CANCELSORT = "cancelSort";
    public static final String KEYBOARD_SUFFIX = "_Keyboard";
    public static final String XINWENLIEBIAO_SUFFIX = "_xinwenliebiao";
    public static final String TABSWITCH_2 = "tabSwitch";
    public static final String TAB_FUNC_MARKET = "tab_func_market";
    public static final String COSTC = "costc";
    public static final String FENLEI = "fenlei";
    public static final String BOTTOM_2 = "bottom";
    public static final String RZREPAY = "rzrepay";
    /**
     * G_FENSHI and G_KXIAN both start with "g_" and end with a dot for text to follow, so G_KXIAN
     * + "x" gives "g_kxian.x".
     */
    public static final String G_FENSHI = "g_fenshi.";
    public static final String CHICANGXIANGQING = "chicangxiangqing";
    public static final String WANCHENG_2 = "wancheng";
    public static final String AGREE_RZRQCHE = "agree.rzrqche";
    public static final String KXIAN_MORE = "kxian_more.";
    public static final String WJ = "wj";
    public static final String CHUSHI = "chushi";
    /**
     * Holds the same ".buy" as BUY, and SELL_SUFFIX holds the same ".sell" as SELL. The bare BUY_2
     * to BUY_5 and SELL_2 to SELL_4 have no dot.
     */
    public static final String BUY_SUFFIX = ".buy";
    public static final String EARLY = "early";
    public static final String FREE_IWENCAI_XINGTAI_CLASSIC = "free_iwencai_xingtai_classic";
    public static final String QUXIAOFENXI = "quxiaofenxi";
    public static final String DETAIL_SUFFIX = ".detail";
    public static final String SICHA_2 = ".2sicha";
    public static final String D10 = ".10d";
    public static final String SHIPAN_QSLIST = "shipan.qslist";
    public static final String NUMBER_EDIT_CLOSE = "number.edit.close";
    public static final String YK_SYNC_TIMEOUT = "yk.sync.timeout";
    public static final String MOBILEPROVE_SUFFIX = ".mobileprove";
    public static final String YYXD_DJ_FAIL = "yyxd.dj.fail";
    public static final String LUYAN = "luyan";
    public static final String HUSHEN_SUFFIX = "hushen.";
    public static final String JIJINJINGLI = "jijinjingli";
    public static final String HEADERSORT = "headerSort";
    /**
     * These are digits as text; Integer.parseInt(ONE_TWO_THREE) gives 123. JIANPAN_123 equals
     * "jianpan." + ONE_TWO_THREE, whereas JIANPAN_ABC is lower case and so differs from "jianpan."
     * + ABC.
     */
    public static final String ONE_TWO_THREE = "123";
    public static final String JIJIN_JIANSUO = "jiJinJianSuo";
    public static final String TOPTAB = "topTab";
    public static final String TAB_FUNC_ZIXUN = "tab_func_ziXun";
    public static final String FLOAT = "float";
    public static final String PAIXU_2 = "paixu";
    public static final String YINGKUIFENXI_SHOW = "yingkuifenxi.show";
    public static final String RQDEBT = "rqdebt";
    public static final String KXIAN_2 = "kxian";
    public static final String SHANCHU = "shanchu";
    public static final String IFUND_REQUESTCUST_REMOVESYNC = "ifund.requestcust.removesync";
    public static final String AGREE_RZRQUNCHE = "agree.rzrqunche";
    public static final String FENSHI_MORE_SHARE = "fenshi_more_share";
    public static final String REFRESH_6 = "refresh";
    /**
     * format(..., "x") returns "exception_weituo_account_nouserinfo_x". With no argument it throws
     * MissingFormatArgumentException.
     */
    public static final String EXCEPTION_WEITUO_ACCOUNT_NOUSERINFO_FORMAT = "exception_weituo_account_nouserinfo_%s";
    public static final String SELL_SUFFIX = ".sell";
    public static final String JOIN = "join";
    public static final String LEFT = "left";
    public static final String QUXIAO_5 = "quxiao";
    public static final String HANGQING_SUFFIX_2 = ".hangqing";
    public static final String DIBEILI_2 = ".dibeili";
    public static final String D20 = ".20d";
    public static final String SHOW_3 = "show";
    public static final String NUMBER_EDIT_OK = "number.edit.ok";
    public static final String YK_QUERYJOB_START_FORMAT = "yk.queryjob.start_%s";
    public static final String YZ_SHANGXIAN = "yz.shangxian";
    public static final String YYXD_CA = "yyxd.ca";
    public static final String SHIPINZHIBO = "shipinzhibo";
    public static final String HOTETF = "hotetf";
    public static final String JIJINGONGSI = "jijingongsi";
    public static final String TJDTFZ_2 = "tjdtfz";
    public static final String ABC = "ABC";
    public static final String FILTER_SUFFIX = "_filter";
    public static final String STOCK = "stock";
    public static final String TAB_FUNC_MY = "tab_func_my";
    public static final String FENSHI_XIADAN = "fenshi.xiadan";
    public static final String FANWEI = "fanwei";
    public static final String JIAOYI_ZICHAN_RZRQ_ZICHANFENXI = "jiaoyi_zichan_rzrq.zichanfenxi";
    public static final String RQREPAY = "rqrepay";
    public static final String ZHIDING_2 = "zhiding";
    public static final String MOVETOLEFT = "movetoleft";
    public static final String SEAT_NULL_3 = "seat_null";
    public static final String NEWQS = "newqs";
    public static final String KXIAN_MORE_SHARE = "kxian_more_share";
    public static final String TJ_FAV = "tj.fav";
    /**
     * Three slots joined by underscores: format(EXCEPTION_TOKEN_FORMAT, "a", "b", "c") returns
     * "exception_token_a_b_c". Splitting that on "_" yields five pieces, because the fixed words
     * count as two.
     */
    public static final String EXCEPTION_TOKEN_FORMAT = "exception_token_%s_%s_%s";
    public static final String QUXIAO_SUFFIX_4 = ".quxiao";
    public static final String VIEW_2 = "view";
    public static final String RIGHT = "right";
    public static final String KAITONG_2 = "kaitong";
    public static final String CHAKAN_2 = ".chakan";
    public static final String TYPEPROFIT = ".typeprofit";
    public static final String D30 = ".30d";
    public static final String FEEDBACK = ".feedback";
    public static final String NUMBER_EDIT_TIANJIA_CANCEL = "number.edit.tianjia.cancel";
    public static final String YK_QUERYJOB_INVALID_FORMAT = "yk.queryjob.invalid_%s";
    public static final String MNHJYZ_SHOW = "mnhjyz.show";
    public static final String YYXD_CA_CLOSE = "yyxd.ca.close";
    public static final String YY = "yy";
    public static final String ALLETF = "alletf";
    public static final String LIRENJIJINJINGLI = "lirenjijinjingli";
    public static final String BJDTFZ = "bjdtfz";
    /**
     * JIANPAN_CHINESE is spelled in Latin letters, so it does not contain CHINESE's two
     * characters.
     */
    public static final String CHINESE = "中文";
    public static final String HUIFUMOREN_SUFFIX = "_huiFuMoRen";
    public static final String IMPS_ID_2 = "impsId";
    public static final String TAB_FUNC_AIME_2 = "tab_func_aime";
    public static final String FENSHI_XIADAN_FORMAT = "fenshi_xiadan.%s";
    public static final String LIANXIANG = "lianxiang";
    public static final String JIAOYI_ZICHAN_RZRQ_ZCFXFALSE = "jiaoyi_zichan_rzrq.zcfxfalse";
    public static final String GUANGGAO_SUFFIX = "guanggao.";
    public static final String GUOZHAI = "guozhai";
    public static final String PK = "pk";
    public static final String SBANK = "sbank";
    /**
     * The slot follows the word with no separator: format(APPLY_FORMAT, 2) gives ".apply2".
     * SUCC_FORMAT and FAIL_FORMAT work the same way, giving ".succ2" and ".fail2".
     */
    public static final String APPLY_FORMAT = ".apply%s";
    public static final String GUSHIREDIAN = "gushiredian";
    public static final String TJ_SOUSUO = "tj.sousuo";
    public static final String PRICE = "price";
    public static final String TOPLIST = "toplist";
    public static final String INFO = "info";
    public static final String ENLARGE = "enlarge";
    public static final String ZWKT_SKIP = "zwkt.skip";
    /**
     * Holds the same ".refresh" as REFRESH_SUFFIX. The eight REFRESH to REFRESH_8 fields hold the
     * bare "refresh".
     */
    public static final String REFRESH_SUFFIX_2 = ".refresh";
    public static final String TYPELOSS = ".typeloss";
    public static final String SHARE_SUCCESS = ".share.success";
    public static final String SHIZHI_2 = "shizhi";
    public static final String NUMBER_EDIT_TIANJIA_QD = "number.edit.tianjia.qd";
    public static final String YK_QUERYJOB_SUCC_FORMAT = "yk.queryjob.succ_%s";
    public static final String MNHJKT_CLOSE = "mnhjkt.close";
    public static final String YYXD_CA_OK = "yyxd.ca.ok";
    public static final String HF = "hf";
    public static final String SOUZHAIQUAN = "souzhaiquan";
    public static final String JIAOYIJIEGOU = "jiaoyijiegou";
    public static final String CHOOSE_DYNAMIC_GROUP = "chooseDynamicGroup";
    public static final String MODELSWITCH_SUFFIX = "_modelSwitch";
    public static final String VIEWRESULT_SUFFIX = "_viewResult";
    public static final String CHILD_TYPE = "childType";
    public static final String REFRESH_7 = "refresh";
    public static final String KJMAIRU = "kjmairu";
    public static final String DOUDI = "doudi";
    public static final String DRWT = "drwt";
    public static final String YINGYEBULIEBIAO_AGUKAIHU = "yingyebuliebiao.agukaihu";
    public static final String JIAOYI_GUOZHAI_LIST_HELP = "jiaoyi_guozhai_list.help";
    public static final String ZICHANFENXI_2 = "zichanfenxi";
    public static final String BALANCE = "balance";
    public static final String SUCC_FORMAT = ".succ%s";
    public static final String MAIZHISHU = "maizhishu";
    public static final String TJ_CFAV = "tj.cfav";
    public static final String NUMBER = "number";
    public static final String HEAD = "head";
    public static final String FANKUI_4 = "fankui";
    public static final String REDUCE = "reduce";
    public static final String KJFORGET_CLOSE = "kjforget.close";
    public static final String REFRESHMORE = ".refreshmore";
    public static final String CHAGTIME = ".chagtime";
    public static final String SHARE_FAILED = ".share.failed";
    public static final String YINGKUI = "yingkui";
    public static final String JIAOYI_GUOZHAI_HUIGOU = "jiaoyi_guozhai_huigou";
    public static final String YK_QUERYJOB_FAIL_FORMAT = "yk.queryjob.fail_%s";
    public static final String MNHJYZ_CLOSE = "mnhjyz.close";
    public static final String YYXD_CA_FAIL = "yyxd.ca.fail";
    public static final String ZB = "zb";
    public static final String XIANGTONGFAXINGREN = "xiangtongfaxingren";
    /**
     * "x" + format(SCREENCAPTURE_FORMAT, "y") gives "x_screencapture.y".
     */
    public static final String SCREENCAPTURE_FORMAT = "_screencapture.%s";
    public static final String GROUP_PREFIX = "group_";
    public static final String EXPAND_SUFFIX = "_expand";
    public static final String POPCLOSE_SUFFIX_2 = "_popclose";
    public static final String REC_INFO = "recInfo";
    /**
     * format(DAYMODE_FORMAT, "x") returns "daymode.x".
     */
    public static final String DAYMODE_FORMAT = "daymode.%s";
    public static final String KJMAICHU = "kjmaichu";
    public static final String GONGJU = "gongju";
    public static final String DRCJ = "drcj";
    public static final String ZHIBIAOSHEZHI_SHEZHI = "zhibiaoshezhi.shezhi";
    public static final String HELP_7 = "help";
    public static final String TONGBU = "tongbu";
    public static final String JIAOCHENG_OK = "jiaocheng.ok";
    public static final String FAIL_FORMAT = ".fail%s";
    public static final String REFRESH_8 = "refresh";
    public static final String OK_5 = "ok";
    public static final String INPUT_2 = "input";
    public static final String SHANG = "shang";
    public static final String COININFO = "coininfo";
    public static final String ZORIGHT = "zoright";
    public static final String FENXI = "fenxi";
    public static final String RETRY_SUFFIX = ".retry";
    /**
     * Equals CHAGTIME + OK_SUFFIX, that is ".chagtime" followed by ".ok".
     */
    public static final String CHAGTIME_OK = ".chagtime.ok";
    public static final String FINISH = ".finish";
    public static final String CHICANG_3 = "chicang";
    public static final String MORE_4 = "more";
    public static final String YK_QUERYJOB_ING_FORMAT = "yk.queryjob.ing_%s";
    public static final String MNHJKT_SHOW = "mnhjkt.show";
    public static final String YYXD_SHOW_TOP = "yyxd.show.top";
    public static final String FX = "fx";
    /**
     * Shares ".zhushou.flowtuijian." with ZHUSHOU_FLOWTUIJIAN_1 and _2, but ends in "show" where
     * those end in a digit.
     */
    public static final String ZHUSHOU_FLOWTUIJIAN_SHOW = ".zhushou.flowtuijian.show";
    public static final String ZHAIQUAN = "zhaiquan";
    public static final String SELECT_DEFAULT_GROUP = "selectDefaultGroup";
    public static final String CHICANG_ZHUIZONG = "chiCangZhuiZong";
    /**
     * Ends with a capital N, so it differs from SOUSUO_SUFFIX_2 ("_sousuo") by that letter, and
     * from SOUSUO_SUFFIX by its separator as well.
     */
    public static final String SOUSUON_SUFFIX = "_sousuoN";
    /**
     * Created at its declaration. Static initializers and static blocks run in source order, so
     * this HashMap exists before the block below fills it. Reading it initializes the class,
     * unlike the constants above. The final reference cannot be reassigned, but the contents can:
     * a put from any caller changes what every reader sees. get compares with equals, so get(7)
     * autoboxes to Integer and finds the entry, while get(7L) boxes to Long and returns null. An
     * unknown id also returns null.
     */
    public static final Map<Integer, String> ID_TO_NAME = new HashMap<>();
    /**
     * A blank final, so the static block must assign it exactly once or the class does not
     * compile. It is filled after ID_TO_NAME and reuses some of its ids with other names.
     */
    public static final Map<Integer, String> ID_TO_NAME_ALT;
    /**
     * Also assigned once in the static block. It holds three entries, two of them on ids that
     * ID_TO_NAME maps to different names.
     */
    public static final Map<Integer, String> ID_TO_NAME_HK;

    static {
        // Runs once, when the class is first initialized. All 53 keys put into ID_TO_NAME are
        // distinct, so no put overwrites another, but some names repeat under two ids, so a
        // reverse search from name to id can find more than one. With default capacity 16 and load
        // factor 0.75, the table grows to 32, 64 and then 128 buckets as the 13th, 25th and 49th
        // entries arrive.
        ID_TO_NAME.put(7, "kaipan");
        ID_TO_NAME.put(6, "zuoshou");
        ID_TO_NAME.put(8, "max");
        // "min" equals MIN and MIN_2, so ID_TO_NAME.get(9).equals(MIN) is true.
        ID_TO_NAME.put(9, "min");
        ID_TO_NAME.put(53, "weibi");
        ID_TO_NAME.put(3252, "zhangfu20");
        // "ddjl" is stored again for id 34370 further down. It is in lower case, so it does not
        // equal DDJL's "DDJL" under equals.
        ID_TO_NAME.put(34385, "ddjl");
        // "buyprice" appears again under 20, and "sellprice" under both 30 and 21, so each of
        // these two names has two ids.
        ID_TO_NAME.put(24, "buyprice");
        ID_TO_NAME.put(30, "sellprice");
        ID_TO_NAME.put(25, "buyamount");
        ID_TO_NAME.put(31, "sellamount");
        ID_TO_NAME.put(38, "zhangstocks");
        ID_TO_NAME.put(39, "diestocks");
        ID_TO_NAME.put(66, "zuojie");
        ID_TO_NAME.put(200, "atime");
        // 34821 and ZHANGDIE_KEY (34387) both map to "zhangdie" here; only 34387 also appears in
        // ID_TO_NAME_ALT, where it reads "zhangdiee".
        ID_TO_NAME.put(34821, "zhangdie");

        ID_TO_NAME.put(20, "buyprice");
        ID_TO_NAME.put(21, "sellprice");
        ID_TO_NAME.put(34370, "ddjl");
        ID_TO_NAME.put(34371, "ddjl5");
        ID_TO_NAME.put(34372, "ddjl10");
        // Autoboxing does not cache Integers outside -128..127, so put and get create separate
        // Integer objects. HashMap compares keys by equals and hashCode, though, so get(550043)
        // still finds this entry.
        ID_TO_NAME.put(550043, "zhangfu10");
        // "rzrq" equals the RZRQ constant, so ID_TO_NAME.get(34393).equals(RZRQ) is true.
        ID_TO_NAME.put(34393, "rzrq");

        // The Integer locals declared in this block are visible only inside it. They hold the ids
        // that the two later maps reuse, so each shared id is written once and stays the same in
        // every table.
        Integer ZUIXIN_KEY = 10;
        ID_TO_NAME.put(ZUIXIN_KEY, "zuixin");
        ID_TO_NAME.put(34818, "zhangfu");
        Integer ZHANGDIE_KEY = 34387;
        ID_TO_NAME.put(ZHANGDIE_KEY, "zhangdie");
        ID_TO_NAME.put(48, "zhangsu");
        // Under CHENGJIAOLIANG_KEY (13), this table says "zongshou", while ID_TO_NAME_ALT says
        // "chengjiaoliang" for the same id.
        Integer CHENGJIAOLIANG_KEY = 13;
        ID_TO_NAME.put(CHENGJIAOLIANG_KEY, "zongshou");

        ID_TO_NAME.put(34312, "huanshou");
        // "liangbi" is in lower case and LIANGBI holds "LIANGBI", so equals between them is false.
        ID_TO_NAME.put(34311, "liangbi");
        // "fsl" is in lower case while FSL is "FSL"; only equalsIgnoreCase treats the two as
        // equal.
        ID_TO_NAME.put(49, "fsl");

        ID_TO_NAME.put(34304, "shiying");
        ID_TO_NAME.put(34305, "shijinglv");
        ID_TO_NAME.put(34819, "zhenfu");
        // CHENGJIAOE_KEY (19) maps to "chengjiaoe" in both this table and ID_TO_NAME_ALT, so for
        // 19 the choice of table makes no difference.
        Integer CHENGJIAOE_KEY = 19;
        ID_TO_NAME.put(CHENGJIAOE_KEY, "chengjiaoe");
        ID_TO_NAME.put(34307, "zongshizhi");
        ID_TO_NAME.put(34306, "liutong");
        // ZHANGDIEFU_KEY (34313) resolves to three names: "zhangfu" here, "zhangdiefu" in
        // ID_TO_NAME_ALT, and "aguzhangfu" in ID_TO_NAME_HK. "zhangfu" is also stored under 34818
        // above.
        Integer ZHANGDIEFU_KEY = 34313;
        ID_TO_NAME.put(ZHANGDIEFU_KEY, "zhangfu");
        ID_TO_NAME.put(35284, "lingzhang");
        ID_TO_NAME.put(34376, "zhangfu5");

        // "yijia" sits under 2597 here, while ID_TO_NAME_ALT stores "yijia" under 36089, so the
        // same name comes from different ids in the two tables.
        ID_TO_NAME.put(2597, "yijia");

        ID_TO_NAME.put(35350, "ganggudaima");
        ID_TO_NAME.put(35351, "gangguxianjia");
        // GANGGU_ZHANGFU_KEY (35352) resolves to "gangguzhangfu" here and to "hguzhangfu" in
        // ID_TO_NAME_HK.
        Integer GANGGU_ZHANGFU_KEY = 35352;
        ID_TO_NAME.put(GANGGU_ZHANGFU_KEY, "gangguzhangfu");

        // Several names from here on match String constants in this class. ID_TO_NAME.get(73)
        // equals FENLEI, get(65) equals CHICANG, get(2381) equals HU, get(2382) equals SHEN,
        // get(2357) equals ZIXUAN, get(2246) equals AGU, get(2247) equals HANGYE, get(2245) equals
        // GAINIAN, and get(2350) equals JGS.
        ID_TO_NAME.put(73, "fenlei");
        ID_TO_NAME.put(65, "chicang");
        ID_TO_NAME.put(2381, "hu");
        ID_TO_NAME.put(2382, "shen");
        ID_TO_NAME.put(2357, "zixuan");
        ID_TO_NAME.put(2246, "agu");
        ID_TO_NAME.put(2247, "hangye");
        ID_TO_NAME.put(2245, "gainian");
        ID_TO_NAME.put(2350, "jgs");


        // Holds 22 entries. Five of its ids also appear in ID_TO_NAME: ZUIXIN_KEY and
        // CHENGJIAOE_KEY keep their names, while ZHANGDIEFU_KEY, ZHANGDIE_KEY and
        // CHENGJIAOLIANG_KEY get different ones. With 22 entries, the default table grows once,
        // from 16 to 32 buckets, at the 13th put.
        ID_TO_NAME_ALT = new HashMap<>();
        ID_TO_NAME_ALT.put(ZUIXIN_KEY, "zuixin");
        ID_TO_NAME_ALT.put(ZHANGDIEFU_KEY, "zhangdiefu");
        // "zhangdiee" differs from ID_TO_NAME's "zhangdie" for the same ZHANGDIE_KEY, so an equals
        // check between the two tables' names for 34387 fails.
        ID_TO_NAME_ALT.put(ZHANGDIE_KEY, "zhangdiee");
        ID_TO_NAME_ALT.put(CHENGJIAOLIANG_KEY, "chengjiaoliang");
        ID_TO_NAME_ALT.put(CHENGJIAOE_KEY, "chengjiaoe");
        // "daoqiri" equals the DAOQIRI constant, so ID_TO_NAME_ALT.get(890).equals(DAOQIRI) is
        // true. ID_TO_NAME has no entry for 890 and returns null for it.
        ID_TO_NAME_ALT.put(890, "daoqiri");
        ID_TO_NAME_ALT.put(879, "huishoujia");
        ID_TO_NAME_ALT.put(887, "xingshijia");
        ID_TO_NAME_ALT.put(875, "jiehuobi");
        ID_TO_NAME_ALT.put(876, "jiehuoliang");

        // The "yijia" under 36089 matches the name ID_TO_NAME keeps under 2597. ID_TO_NAME has no
        // 36089 entry.
        ID_TO_NAME_ALT.put(36089, "yijia");
        ID_TO_NAME_ALT.put(36146, "yinshenbofu");
        ID_TO_NAME_ALT.put(36141, "duichongzhi");
        ID_TO_NAME_ALT.put(36090, "gangganbilv");
        ID_TO_NAME_ALT.put(888, "huangubilv");
        ID_TO_NAME_ALT.put(36091, "youxiaoganggan");
        ID_TO_NAME_ALT.put(93, "meishougushu");
        ID_TO_NAME_ALT.put(36142, "duichongzhimingandu");
        ID_TO_NAME_ALT.put(36145, "yinbomingandu");
        ID_TO_NAME_ALT.put(34871, "meirisunhao");
        ID_TO_NAME_ALT.put(36140, "zhenggubodonglv");
        ID_TO_NAME_ALT.put(36138, "jianeijiawai");

        // Three entries fit within the default capacity of 16, so this map never resizes during
        // initialization. Two of its ids give other names than ID_TO_NAME does for the same id.
        ID_TO_NAME_HK = new HashMap<>();
        ID_TO_NAME_HK.put(GANGGU_ZHANGFU_KEY, "hguzhangfu");
        ID_TO_NAME_HK.put(ZHANGDIEFU_KEY, "aguzhangfu");
        // 36106 maps to "yijialv". Neither of the other two tables has an entry for it, so they
        // return null for 36106.
        ID_TO_NAME_HK.put(36106, "yijialv");
    }

    /**
     * A nested enum is implicitly static, so it is used without an outer instance, and
     * initializing it does not initialize CBASConstants or fill its maps. Its two constants have
     * ordinals 0 and 1 in declaration order. CbasType.valueOf("STOCK_SEARCH") returns the first,
     * any other text throws IllegalArgumentException, and null throws NullPointerException.
     */
    public enum CbasType {
        /**
         * STOCK_SEARCH.name() returns "STOCK_SEARCH" in upper snake case, which equals none of the
         * String constants in this class.
         */
        STOCK_SEARCH,
        /**
         * DYNAMIC_GROUP.name() returns "DYNAMIC_GROUP", which differs from CREATE_DYNAMIC_GROUP's
         * "createDynamicGroup" and CHOOSE_DYNAMIC_GROUP's "chooseDynamicGroup", so the enum and
         * those strings cannot be compared directly.
         */
        DYNAMIC_GROUP;

        /**
         * Static and not final, with no initializer, so it starts as null and is one slot shared
         * by both enum constants rather than a value per constant. Nothing in the enum reads or
         * writes it, and reading it initializes CbasType.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
