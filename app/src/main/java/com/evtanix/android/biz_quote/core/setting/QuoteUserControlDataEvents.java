/*
 * Holds the event name "SET_QUOTE_ON" as a package-private field.
 */
package com.evtanix.android.biz_quote.core.setting;

public class QuoteUserControlDataEvents {

    String eventName = "SET_QUOTE_ON";
}
