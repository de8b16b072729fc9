/*
 * Checks that MyTechStruct.clone returns a separate object carrying the same name, id and open
 * flag, and that renaming the copy leaves the original unchanged.
 */
package com.evtanix.ifind.market.detail.tech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MyTechStructTest {

    @Test
    public void cloneIsADeepCopyThroughJson() {
        // Only the name, the 7 and the first boolean are read back. The other flags go unchecked.
        MyTechStruct tech = new MyTechStruct("MACD", true, 7, true, false, true);
        MyTechStruct copy = tech.clone();
        assertNotSame(tech, copy);
        assertEquals("MACD", copy.getTechName());
        assertEquals(Integer.valueOf(7), copy.getTechId());
        assertTrue(copy.isOpen());
        copy.setTechName("KDJ");
        assertEquals("MACD", tech.getTechName());
    }
}
