/*
 * ParserDateFormat.formatDate puts dashes only into eight-digit dates. Shorter strings, text such
 * as 2023年报, and null pass through unchanged.
 */
package com.evtanix.ifind.tool.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ParserDateFormatTest {

    @Test
    public void formatDateSplitsOnlyEightDigitDates() {
        assertEquals("2023-06-30", ParserDateFormat.formatDate("20230630"));
        assertEquals("2023年报", ParserDateFormat.formatDate("2023年报"));
        assertEquals("2023063", ParserDateFormat.formatDate("2023063"));
        // Dashed input with a letter in it is also returned as given.
        assertEquals("2023-06-3A", ParserDateFormat.formatDate("2023-06-3A"));
        assertNull(ParserDateFormat.formatDate(null));
    }
}
