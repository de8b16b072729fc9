/*
 * Keeps the context it is built with, for the trade log display.
 */
package com.evtanix.ifind.weituo.log.view;

import android.content.Context;

/**
 *@Description cbas显示的view类
 */
public class TradeLogPrintManager {
    private Context context;

    TradeLogPrintManager(Context context, int textLayoutId) {
        this.context = context;
    }


}
