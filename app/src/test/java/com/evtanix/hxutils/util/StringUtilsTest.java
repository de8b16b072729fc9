/*
 * Checks that StringUtils.toHalfWidth maps full-width Latin letters, full-width digits and the
 * ideographic space U+3000 to their ASCII forms.
 */
package com.evtanix.hxutils.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void fullWidthTextBecomesHalfWidth() {
        assertEquals("ABC 123", StringUtils.toHalfWidth("ＡＢＣ\u3000１２３"));
    }
}
