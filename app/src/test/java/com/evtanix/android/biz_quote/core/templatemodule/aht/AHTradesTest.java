/*
 * Exercises AHTrades.parsePairs on a string of key=value items separated by carets.
 */
package com.evtanix.android.biz_quote.core.templatemodule.aht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Map;

public class AHTradesTest {

    @Test
    public void parsePairsSplitsOnCaretsAndTheFirstEqualsSign() {
        // Three items: the repeated key a keeps its later value 2, and k is split at its first
        // equals sign, so its value is x=y; that leaves two entries.
        Map<String, String> pairs = AHTrades.parsePairs("a=1^k=x=y^a=2");

        assertEquals(2, pairs.size());
        assertEquals("2", pairs.get("a"));
        assertEquals("x=y", pairs.get("k"));
        assertTrue(AHTrades.parsePairs("").isEmpty());
        try {
            // The empty item between the two carets has no equals sign, so this call must throw.
            AHTrades.parsePairs("a=1^^b=2");
            throw new AssertionError("an item without '=' must reject the string");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("Error pairs:"));
        }
    }
}
