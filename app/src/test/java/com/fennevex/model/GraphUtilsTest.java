/*
 * Checks that GraphUtils compares two doubles or two floats three ways: null when they differ only
 * by a tiny amount, TRUE when the first is larger, FALSE when it is smaller.
 */
package com.fennevex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GraphUtilsTest {

    @Test
    public void comparisonsTreatTinyDifferencesAsEqual() {
        assertNull(GraphUtils.compareDouble(1.0, 1.0000001));
        assertEquals(Boolean.TRUE, GraphUtils.compareDouble(1.1, 1.0));
        assertEquals(Boolean.FALSE, GraphUtils.compareDouble(1.0, 1.1));
        assertNull(GraphUtils.compareFloat(2f, 2f));
        assertEquals(Boolean.FALSE, GraphUtils.compareFloat(-3f, 2f));
    }
}
