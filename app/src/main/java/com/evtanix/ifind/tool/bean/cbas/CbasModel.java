/*
 * Data record for one analytics event: the behavior string, an optional CbasJumpPageModel with
 * page context, and stock data given either as a code string or an EQBasicStockInfo. The
 * constructors fill different subsets, and the public fields are also set directly after
 * construction, as CBASUtil does with isAppendPageCbas. Unset fields keep their declared defaults:
 * no action type, default bury type, page cbas appended, upload and login required.
 */
package com.evtanix.ifind.tool.bean.cbas;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public class CbasModel {

    public static final int ACTION_TYPE_NONE = 0;

    public static final int BURY_TYPE_DEFAULT = 1;

    /**
     * Same value as ACTION_TYPE_NONE, so a model whose actionType was never set reads as a click.
     */
    public static final int ACTION_TYPE_CLICK = 0;
    /**
     * 曝光
     */
    public static final int ACTION_TYPE_EXPOSE = 1;
    /**
     * 滚动
     */
    public static final int ACTION_TYPE_SCROLL = 2;
    public static final String PREFIX = "g_";
    public static final int STOCK_TYPE_NONE = 0;


    public static final int STOCK_TYPE_SINGLE = 1;


    /**
     * Same value as BURY_TYPE_DEFAULT, so the default bury type equals the click bury type.
     */
    public static final int BURY_TYPE_CLICK = 1;


    public static final int STOCK_TYPE_MULTI = 2;
    public String behavior;
    public CbasJumpPageModel jumpPageModel;
    public String stockCode;
    public int actionType = ACTION_TYPE_NONE;
    public int buryType = BURY_TYPE_DEFAULT;
    /**
     * True unless a sender turns it off; sendPushCbas sets it false.
     */
    public boolean isAppendPageCbas = true;
    public EQBasicStockInfo stockInfo = null;
    /**
     * Whether the event is uploaded, whether it needs a logged-in user, and whether it was sent
     * from one of the special pages (2790, 7340); senders turn them off or on.
     */
    public boolean needUpload = true;
    public boolean isNeedLogin = true;
    public boolean fromSpecialPage;

    public CbasModel(String behavior, CbasJumpPageModel extra) {
        this.behavior = behavior;
        this.jumpPageModel = extra;
    }

    public CbasModel(String behavior, CbasJumpPageModel extra, String stockCode) {
        this.behavior = behavior;
        this.jumpPageModel = extra;
        this.stockCode = stockCode;
    }

    public CbasModel() {
    }

    /**
     * The leading int here is buryType; in the four-argument constructor it is actionType, so the
     * same literal means different fields.
     */
    public CbasModel(int buryType, String behavior, CbasJumpPageModel extra) {
        this.buryType = buryType;
        this.behavior = behavior;
        this.jumpPageModel = extra;
    }

    public CbasModel(String behavior) {
        this.behavior = behavior;
        this.buryType = BURY_TYPE_DEFAULT;
    }

    /**
     * Stock data comes as an EQBasicStockInfo here and stockCode stays null.
     */
    public CbasModel(int actionType, String behavior, CbasJumpPageModel extra, EQBasicStockInfo eqBasicStockInfo) {
        this.actionType = actionType;
        this.behavior = behavior;
        this.jumpPageModel = extra;
        this.stockInfo = eqBasicStockInfo;
    }

    /**
     * The only constructor that sets bury type, action type and the page-cbas flag together; stock
     * data is given as a code string.
     */
    public CbasModel(int buryType, int actionType, boolean appendPageCbas, String behavior, CbasJumpPageModel extra, String stockcode) {
        this.buryType = buryType;
        this.actionType = actionType;
        this.isAppendPageCbas = appendPageCbas;
        this.behavior = behavior;
        this.jumpPageModel = extra;
        this.stockCode = stockcode;
    }
}
