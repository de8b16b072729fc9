/*
 * Collects the JSON key strings and three small int constants used by the classes of this model
 * package. Each member is static final and package-private, so only code in the same package can
 * read them.
 */
package com.evtanix.ifind.weituo.apply.model;

public class AutoApplyStockConstants {

    static final String xgInfoKey   = "xgInfo" ;

    static final String priceKey    = "price" ;

    static final String stockNameKey = "stockName" ;

    static final String canBuyKey   = "canbuy" ;

    static final String zqInfoKey   = "zqInfo" ;

    /**
     * ApplyZhongQianModel uses this key both to read and to write its message, so changing it
     * changes the stored format.
     */
    static final String msgKey      = "msg" ;

    static final String extendKey   = "extend" ;

    static final String titleKey    = "title" ;

    static final String huShiEduKey = "huShiEDu" ;

    static final String shenShiEduKey = "shenShiEDu" ;

    static final String hideHeadKey = "hidehead" ;

    static final String xgNumKey    = "xgNum" ;

    static final String accountKey  = "account" ;

    static final String msgPhKey    = "msgPH" ;

    static final String msgZqKey    = "msgZQ";

    static final String msgSgFailedKey = "msgSGFailed";

    static final String totalMsgPhKey   = "totalMsgPH" ;

    static final String totalMsgZqKey   = "totalMsgZQ";

    static final String zqPromptTransactionTimeKey = "zqPromptTransactionTime" ;

    static final String zqPromptNonTradingTimeKey = "zqPromptNonTradingTime" ;

    static final String jiaoKuanContextKey      = "jiaoKuanContext" ;

    static final String contextKey              = "Context" ;

    static final int typeOne = 1 ;

    static final int typeTwo = 2 ;

    static final int typeThree = 3 ;

    /**
     * Package-private constructor; the class holds only constants.
     */
    AutoApplyStockConstants() {
    }

}
