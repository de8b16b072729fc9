/*
 * Calls nullToEmpty on a FormStockCurveColorText built after the app context is set, covering a
 * label with one trailing colon, one with two, one with none, and a null label.
 */
package com.evtanix.android.biz_quote.core.component.formstock.section;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The section legend's labels lose one trailing colon ("MA5:" -> "MA5"); a null label shows as "".
 */
@RunWith(RobolectricTestRunner.class)
public class FormStockCurveColorTextTest {

    @Test
    public void formatsLegendLabels() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        FormStockCurveColorText text = new FormStockCurveColorText();
        assertEquals("MA5", text.nullToEmpty("MA5:"));
        // With two trailing colons the result still ends in one, so stripping is not repeated
        // until no colon is left.
        assertEquals("VOL:", text.nullToEmpty("VOL::"));
        assertEquals("MACD", text.nullToEmpty("MACD"));
        assertEquals("", text.nullToEmpty(null));
    }
}
