/*
 * Holds one package-private instance string naming the head price info event.
 */
package com.evtanix.android.biz_quote.core.templatemodule.price;

public class HeadPriceEvents {
    String onSetHeadPriceInfo = "ON_SET_HEAD_PRICE_INFO";
}
