/*
 * Holds fixed request identifiers, where each value is the letter R followed only by lowercase
 * letters, together with keys, tags, numeric limits and the templates and prefixes used to build
 * log text out of key=value pairs joined by "&". Order requests come in pairs with their
 * confirmations, and the confirm string is derived from the order string by a fixed spelling rule.
 * All members are compile-time constants that are inlined into callers, so editing a value affects
 * other classes only once they are rebuilt.
 */
package com.evtanix.ifind.tool.constants;

public class BRSConstants {

    /**
     * BRS请求字符
     */
    public static final String requestRsSp = "Rrssp";
    /**
     * Keep new request values in the same R-plus-lowercase form. If two fields held the same
     * string, any code that dispatches on the value could not tell them apart.
     */
    public static final String requestRqSp = "Rrqsp";
    public static final String requestRzrqZc = "Rrzrqzc";
    public static final String requestWtLogin = "Rwtlogin";
    public static final String requestBindLogin = "Rbindlogin";//密码绑定登录
    public static final String requestDebindKey = "Rdebindkey";//解除密码绑定
    public static final String requestBkLst = "Rbklst";//板块列表
    public static final String requestBkMoney = "Rbkmoney";//板块资金
    public static final String requestWtBind = "Rwtbind";//查询证券密码是否支持绑定
    public static final String requestUdYybGet = "Rudyybget";//获取客户自定义默认营业部
    public static final String requestUdYybSave = "Rudyybsave";//保存客户自定义默认营业部
    public static final String requestQsYyb = "Rqsyyb";
    public static final String requestQsLst = "Rqslst";
    public static final String requestQsDetailR = "Rqsdetailr";
    public static final String requestQsArea = "Rqsarea";
    public static final String requestQsDetail = "Rqsdetail";
    public static final String requestPhoneNum = "Rphonenum";//验证交易直连用户信息
    public static final String requestPk = "Rpk";
    public static final String requestLoginMn = "Rloginmn";
    public static final String requestXjBsy = "Rxjbsy";
    public static final String requestIpoOrd = "Ripoord";//一键申购下单
    public static final String requestIpoLimit = "Ripolimit";//申购限制
    public static final String requestIpoLst = "Ripolst";
    public static final String requestIpoYzqSet = "Ripoyzqset";
    public static final String requestIpoYzqGet = "Ripoyzqget";
    public static final String requestIpoGetHas = "Ripogethas";
    public static final String requestIpoSaveHas = "Riposavehas";
    public static final String requestCbBuyNum = "Rcbuynum";//查询客户可用申购余额
    public static final String requestCbBuyNumGgt = "Rcbuynumggt";//查询客户可用申购余额 港股通
    public static final String requestCsSellNum = "Rcsellnum";//查询股票可用卖出数量
    public static final String requestAiPoOrd = "Raipoord";//一键申购下单
    public static final String requestAiPoLst = "Raipolst";
    public static final String requestIpoQuery = "Ripoquery";
    public static final String requestZhzc = "Rzhzc";//获取统一账户资产
    public static final String requestZhzcCc = "Rzhzccc";//获取统一账户股票持仓
    public static final String requestFzMxLst = "Rfzmxlst";//获取客户账户衍生资金明细查询
    public static final String requestFzBdls = "Rfzbdls";//获取客户账户衍生资金变动流水查询
    public static final String requestRtsOrdCf = "Rtsordcf";
    public static final String requestRqFzLst = "Rrqfzlst";//融券负债
    public static final String requestRqFzWchLst = "Rrqfzwchlst";//融券未偿还
    public static final String requestRqFzYchLst = "Rrqfzychlst";//融券已偿还
    public static final String requestRzFzLst = "Rrzfzlst";//融资负债
    public static final String requestRzFzWchLst = "Rrzfzwchlst";//融资未偿还
    public static final String requestRzFzYchLst = "Rrzfzychlst";//融资已偿还
    public static final String requestZjLsLst = "Rzjlslst";//客户资金流水查询
    public static final String requestModJyPwd = "Rmodjypwd";//修改交易密码
    public static final String requestModTxPwd = "Rmodtxpwd";//修改通讯密码
    public static final String requestModTxPwdF = "Rmodtxpwdf";//忘记通讯密码
    public static final String requestRepayNum = "Rcrepaynum";    //可还款数量
    public static final String requestQueryZjZh = "Rqueryzjzh";    //券商资金账户查询
    public static final String requestTranQuery = "Rtranquery";    //划转查询(银行，资产（包含个股期权）)
    public static final String requestTranOrd = "Rtranord";    //银证申请下单
    public static final String requestTranOrdCf = "Rtranordcf";    //银证申请下单确认

    /**
     * Order and confirm requests pair up by inserting "cf" right after "ord" and ahead of any
     * trailing suffix. For example, Rbuyord becomes Rbuyordcf, Rbuyordrz becomes Rbuyordcfrz, and
     * Rsellordhk becomes Rsellordcfhk.
     */
    public static final String requestBuyOrd = "Rbuyord";    //买入下单
    public static final String requestBuyOrdCf = "Rbuyordcf";    //买入下单确认
    public static final String requestSellOrd = "Rsellord";    //卖出下单
    public static final String requestSellOrdCf = "Rsellordcf";    //卖出下单确认
    public static final String requestBuyOrdRz = "Rbuyordrz";    //买入下单(融资下单)
    public static final String requestBuyOrdCfRz = "Rbuyordcfrz";    //买入下单确认(融资下单确认)
    public static final String requestSellOrdRq = "Rsellordrq";    //卖出下单(融券下单)
    public static final String requestSellOrdCfRq = "Rsellordcfrq";    //卖出下单确认(融券下单确认)
    public static final String requestBuyOrdDbp = "Rbuyorddbp";
    public static final String requestBuyOrdCfDbp = "Rbuyordcfdbp";
    public static final String requestBuyOrdHq = "Rbuyordhq";
    public static final String requestBuyOrdCfHq = "Rbuyordcfhq";
    public static final String requestSellOrdDbp = "Rsellorddbp";
    public static final String requestSellOrdCfDbp = "Rsellordcfdbp";
    public static final String requestSellOrdHk = "Rsellordhk";
    public static final String requestSellOrdCfHk = "Rsellordcfhk";
    public static final String requestBuyHq = "Rbuyhq";    //买入行情
    public static final String requestJgd = "Rjgd";    //价格档
    public static final String requestHzOrd = "Rhzord";
    public static final String requestHzOrdCf = "Rhzordcf";
    public static final String requestCd = "Rcd";    //可撤单数量
    public static final String requestHzNum = "Rhznum";
    public static final String requestCdOrd = "Rcdord";    //撤单
    public static final String requestCdOrdCf = "Rcdordcf";    //撤单确认
    public static final String requestDebtMoney = "Rdebtmoney";    //总负债
    public static final String requestRepayFundOrd = "Rrepayfundord";    //融资融券资金交割
    public static final String requestRepayStOrd = "Rrepaystord";    //融资融券股票交割
    public static final String requestRepayFundOrdCf = "Rrepayfundordcf";    //融资融券资金交割确认
    public static final String requestRepayStOrdCf = "Rrepaystordcf";    //融资融券股票交割确认
    public static final String requestZjUseDate = "Rzjusedate";    //资金余额查询剩余天数
    public static final String requestGemQuery = "Rgemquery";    //创业要素查询
    public static final String requestGemComm = "Rgemcomm";    //转换比率查询
    public static final String requestRisk = "Rrisk";
    public static final String requestRiskOrdCf = "Rriskordcf";
    public static final String requestWtBridge = "Rwtbridge";
    public static final String requestCc = "Rcc";
    public static final String requestHoliday = "Rholiday";

    public static final String requestHisDeal = "Rhisdeal";
    public static final String requestTdDeal = "Rtddeal";
    public static final String requestTdWt = "Rtdwt";
    public static final String requestHisWt = "Rhiswt";

    public static final String requestMordInfo = "Rmordinfo";
    public static final String requestCrCc = "Rcrcc";
    public static final String requestModCrJyPwd = "Rmodcrjypwd";
    public static final String requestModCrZjPwd = "Rmodcrzjpwd";
    public static final String requestBuyNewPrice = "Rbuynewprice";

    public static final String requestIpoOrdCf = "Ripoordcf";//确认申购
    /**
     * The m variants follow the same rule with "mord" in place of "ord", so Rbuymordrz pairs with
     * Rbuymordcfrz and Rsellmordhk pairs with Rsellmordcfhk.
     */
    public static final String requestBuyMOrdRz = "Rbuymordrz";
    public static final String requestBuyMOrdCfRz = "Rbuymordcfrz";
    public static final String requestBuyMOrdDbp = "Rbuymorddbp";
    public static final String requestBuyMOrdCfDbp = "Rbuymordcfdbp";
    public static final String requestBuyMOrdHq = "Rbuymordhq";
    public static final String requestBuyMOrdCfHq = "Rbuymordcfhq";
    public static final String requestSellMOrdRq = "Rsellmordrq";
    public static final String requestSellMOrdCfRq = "Rsellmordcfrq";
    public static final String requestIpoClocks = "Ripoclocks";
    public static final String requestSellMOrdDbp = "Rsellmorddbp";
    public static final String requestSellMOrdCfDbp = "Rsellmordcfdbp";
    public static final String requestSellMOrdHk = "Rsellmordhk";
    public static final String requestSellMOrdCfHk = "Rsellmordcfhk";

    /*添加开通服务支持的市场*/
    public static final String brsOpenKey = "brs_open";
    /**
     * These keys are lowercase, some with underscores, and none starts with a capital R. They
     * therefore cannot equal any of the request identifiers above.
     */
    public static final String endUidKey = "enduid";
    public static final String brsYybKey = "brs_yyb";
    public static final String brsYkjsKey = "brs_ykjs";

    //日志  key value
    public static final String brsTag = "BRS";
    /**
     * Each templated log entry ends with lineBreak, the two-character CRLF sequence declared
     * below.
     */
    public static final String businessLogFile = "businesslog.txt";
    /**
     * A compile-time false constant: code guarded by if (logEnabled) counts as conditionally
     * compiled and javac may leave it out of the class file. Turning logging on therefore requires
     * recompiling the classes that test it, not only this one.
     */
    public static final boolean logEnabled = false;
    /**
     * Short lowercase tag and category words with no "&" or "=" in them, so they can be placed
     * into a key=value log string without splitting it.
     */
    public static final String sdkTag = "sdk";
    public static final String thirdParty = "third";
    public static final String simulatedTrade = "moni";
    public static final String simulatedRzrq = "monirzrq";
    public static final String rzrqProduct = "rzrq";
    public static final String hkusMarket = "hkus";
    public static final String aguMarket = "agu";
    public static final String lineBreak = "\r\n";
    /**
     * Uses explicit argument indexes: String.format(dataHeadFormat, "a", "b", "c", "d") yields
     * "datahead=av=a&sa=b&si=c&uid=d". Passing fewer than four arguments throws
     * MissingFormatArgumentException.
     */
    public static final String dataHeadFormat = "datahead=av=%1$s&sa=%2$s&si=%3$s&uid=%4$s";
    /**
     * Six indexed slots. Unlike rscFormat and wtInfoFormat, this template does not end in \r\n, so
     * its formatted result carries no line ending of its own.
     */
    public static final String clientInfoFormat = "clientinfo=bt=clientinfo&ca=%1$s&type=%2$s&sdkn=%3$s&net=%4$s&nettype=%5$s&rsc=%6$s";
    /**
     * Five plain %s slots filled in order, with the last three joined by colons:
     * String.format(rscFormat, "1", "2", "a", "b", "c") gives "rsc=1&bt=2&ext=a:b:c\r\n".
     */
    public static final String rscFormat = "rsc=%s&bt=%s&ext=%s:%s:%s\r\n";
    /**
     * Seven indexed slots, each filled by its own argument, with the result terminated by CRLF
     * like rscFormat.
     */
    public static final String wtInfoFormat = "wtinfo=bt=wtinfo&wts=%1$s&wtg=%2$s&wtm=%3$s&wat=%4$s&qs=%5$s&wtt=%6$s&rsc=%7$s\r\n";
    /**
     * btPrefix opens a parameter string, and each Param constant below already carries its leading
     * "&", so pieces concatenate directly: btPrefix + "x" + pbtParam + "y" + rscParam + "z" gives
     * "bt=x&pbt=y&rsc=z". Values are inserted as they are, so an "&" or "=" inside a value would
     * read as extra pairs when the string is parsed.
     */
    public static final String btPrefix = "bt=";
    public static final String pbtParam = "&pbt=";
    public static final String tatParam = "&tat=";
    public static final String rscParam = "&rsc=";
    public static final String ptParam = "&pt=";
    public static final String fidParam = "&fid=";
    public static final String pidParam = "&pid=";
    public static final String iidParam = "&iid=";
    public static final String dlParam = "&dl=";
    public static final String wqsParam = "&wqs=";
    public static final String watParam = "&wat=";
    public static final String rtsParam = "&rts=";
    public static final String rtpParam = "&rtp=";
    public static final String rdlParam = "&rdl=";
    public static final String rstParam = "&rst=";
    public static final String rtidParam = "&rtid=";
    public static final String rmarkParam = "&rmark=";
    public static final String rcountParam = "&rcount=";
    /**
     * The names spell out their values, so changing a value also calls for a rename. code101 to
     * code103 are ints, unlike the String identifiers above, and compare with == rather than
     * equals.
     */
    public static final int tenThousand = 10000;
    public static final int fiveThousand = 5000;
    public static final int threeHundred = 300;
    public static final int code101 = 101;
    public static final int code102 = 102;
    public static final int code103 = 103;
}
