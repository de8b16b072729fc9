package com.evtanix.lib.text;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A java.text.DecimalFormat whose symbols do not follow the device locale, so that prices and
 * amounts always print with '.' as the decimal separator.
 */
public class DecimalFormat extends java.text.DecimalFormat {

    public DecimalFormat(String pattern) {
        super(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }
}
