/*
 * Collects the string keys and int codes that screens pass to one another through intent extras:
 * the String constants name the extras and the int constants are values stored under them. As
 * interface fields they are implicitly public static final compile-time constants, so they are
 * inlined into every class that reads them, and a changed value reaches callers only after those
 * callers are recompiled.
 */
package com.evtanix.ifind.tool.constants;

public interface ActivityHelper {

    int ACTIVITY_CODE_1 = 1;
    int ACTIVITY_CODE_2 = 2;
    int ACTIVITY_CODE_3 = 3;
    int ACTIVITY_CODE_4 = 4;
    int ACTIVITY_CODE_6 = 6;
    int ACTIVITY_CODE_7 = 7;
    int ACTIVITY_CODE_8 = 8;
    int ACTIVITY_CODE_9 = 9;
    /*横竖屏*/
    //横屏intent Key
    String LAND_FUNCTION_TYPE = "landFunctionType";
    String LAND_INT_TABINDEX = "landTabIndex";
    String LAND_INT_STOCKINFO = "landStockInfo";
    String LAND_BOOL_QUOTELANDSCAPE = "quote_landscape";
    String LAND_BOOL_ANIMATION = "animation";
    String LAND_BOOL_RELOGINNOTICE = "relogin_notice";

    //横屏界面在竖屏的功能ID
    int LAND_INT_FUNCTION_1 = 1;
    int LAND_INT_FUNCTION_2 = 2;
    int LAND_INT_FUNCTION_3 = 3;
    int LAND_INT_FUNCTION_4 = 4;
    int LAND_INT_FUNCTION_5 = 5;
    int LAND_INT_FUNCTION_6 = 6;
    /*横竖屏*/
    /*竖屏*/
    //竖屏进入有跳转到模拟炒股的页面标志
    String JUMP_FLAG_TO_HEXIN = "gotoHeXinFromIstrategytype";
    String JUMP_FLAG_TO_HEXIN_STATE = "gotohexinfromistrategycallstate";
    String JUMP_FLAG_TO_HEXIN_FRAME = "gotohexinfromistrategyframe";
    String GOTOFLAG = "gotonoactivitytype";
    String GOTOPARAM = "gotonoactivityparam";
    String BACKGOTOPARAM = "gobacknoactivityparam";
    String REQUESTCODE = "requestcode";
    /*竖屏key*/
    String PAGE_ID_KEY = "pageId";


    //跳转路由
    int ACTIVITY_CODE_1_1 = 11;
    int ACTIVITY_CODE_1_2 = 12;
    int ACTIVITY_CODE_1_3 = 3;

    int ACTIVITY_CODE_1_3_2 = 4;

    int ACTIVITY_CODE_1_4 = 5;
    int ACTIVITY_CODE_1_4_2 = 7;
    String SUB_ID_KEY = "sub_id";



    int ACTIVITY_CODE_1_5 = 8;


    /**
     * Zero is also the int default, so if an absent extra is read with getIntExtra(key, 0) it
     * yields this same code.
     */
    int ACTIVITY_CODE_1_6 = 0;

    int ACTIVITY_CODE_1_7 = 9;


    int ACTIVITY_CODE_18 = 18;
    int ACTIVITY_CODE_19 = 19;
    int ACTIVITY_CODE_20 = 20;
    int ACTIVITY_CODE_21 = 21;
    String EQ_PARAM = "eqparam";//全局参数
    //intent key
    String STOCK_CODE = "stockCode";//股票代码
    /**
     * Same string as CommonConstants.STOCK_NAME_KEY, so both constants name one and the same
     * entry.
     */
    String STOCK_NAME = "stockName";
    String STOCK_CODE_HEXIN = "stockCodeHexin";//ths代码
    String STOCK_MARKET = "stockMarket";//市场
    String STOCK_TYPE = "stockType";//股票类型
    String STOCK_FRAMEID = "stockFrameId";//竖屏股票详情frame
    String STOCK_TEMPLATE = "stockTemplate";
    String STOCK_TEMPLATE_EXT = "stockTemplateExt";
    String STOCK_GO_TO_TYPE = "stockGoToType";
    String STOCK_LANDSCAPE_FRAME_ID = "landscapeFrameId";
    String STOCK_PORTRAIT_FRAME_ID = "portraitFrameId";
    String STOCK_LANDSCAPE_BACK_TYPE = "landscapeBackType";
    String STOCK_LANDSCAPE_PUSHDBID = "landscapePushdbid";
    //回传请求码KEY
    String START_REQUEST_CODE = "requestCode";

    String SHOW_FUNCTION_NOW = "showFunctionNow";
}
