package com.landevex.utils;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The number format the pages display with: a java.text.DecimalFormat whose symbols are fixed to
 * Locale.US, so the decimal point stays "." (never ",") whatever the device language.
 */
public class DecimalFormat extends java.text.DecimalFormat {

    public DecimalFormat(String pattern) {
        super(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }
}
