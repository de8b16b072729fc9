/*
 * Checks that joinList and joinArray join with "|" and keep an empty first element, so the result
 * starts with the separator.
 */
package com.evtanix.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class RequestUtilsTest {

    @Test
    public void anEmptyFirstFieldKeepsItsSeparator() {
        assertEquals("|SZ|SH", RequestUtils.joinList(Arrays.asList("", "SZ", "SH")));
        assertEquals("|SZ|SH", RequestUtils.joinArray(new String[]{"", "SZ", "SH"}));
    }
}
