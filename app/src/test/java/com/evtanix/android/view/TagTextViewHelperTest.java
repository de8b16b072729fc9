/*
 * Checks isTargetFlag against bit masks: 32 and 65 (64 plus 1) pass, while 144 (16 plus 128) has
 * neither bit set and fails.
 */
package com.evtanix.android.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TagTextViewHelperTest {

    @Test
    public void targetFlagIsEitherThe32OrThe64Bit() {
        assertTrue(TagTextViewHelper.isTargetFlag(32));
        assertTrue(TagTextViewHelper.isTargetFlag(64 | 1));
        assertFalse(TagTextViewHelper.isTargetFlag(16 | 128));
    }
}
