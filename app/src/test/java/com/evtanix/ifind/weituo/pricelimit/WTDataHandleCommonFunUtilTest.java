/*
 * Plain JUnit tests, without Robolectric, of extractValue and Companion.parseNumAndUnit on
 * multi-line, single-line and empty input.
 */
package com.evtanix.ifind.weituo.pricelimit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WTDataHandleCommonFunUtilTest {

    @Test
    public void extractValueTakesTheSecondLineOrTheWholeText() {
        // "价格\n12.30\n\n" gives its second line "12.30"; text without a newline comes back whole,
        // and "" gives "".
        assertEquals("12.30", WTDataHandleCommonFunUtil.extractValue("价格\n12.30\n\n"));
        assertEquals("12.30", WTDataHandleCommonFunUtil.extractValue("12.30"));
        assertEquals("", WTDataHandleCommonFunUtil.extractValue(""));
    }

    @Test
    public void parseNumAndUnitSplitsNumberAndUnitWithDefaults() {
        WTDataHandleCommonFunUtil.Companion.BuySellNumAndUnit withUnit =
                WTDataHandleCommonFunUtil.Companion.parseNumAndUnit("\n100\n手");
        assertEquals("100", withUnit.getNumText());
        assertEquals("手", withUnit.getUnitText());

        WTDataHandleCommonFunUtil.Companion.BuySellNumAndUnit noUnit =
                WTDataHandleCommonFunUtil.Companion.parseNumAndUnit("\n200");
        assertEquals("200", noUnit.getNumText());
        assertEquals("股", noUnit.getUnitText());

        // Empty input gives "0" as the number.
        assertEquals("0", WTDataHandleCommonFunUtil.Companion.parseNumAndUnit("").getNumText());
    }
}
