/*
 * Checks that masking carries into sub-sequences. With "*" as the mask, the transformed "abc" cut
 * to its first two characters is expected to be two asterisks, not the plain "ab".
 */
package com.evtanix.android.view.passwordview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomPasswordTransformationMethodTest {

    @Test
    public void subSequenceOfMaskedPasswordStaysMasked() {
        CharSequence masked = new CustomPasswordTransformationMethod("*").getTransformation("abc", null);

        CharSequence part = masked.subSequence(0, 2);

        assertEquals(2, part.length());
        assertEquals('*', part.charAt(0));
        assertEquals('*', part.charAt(1));
    }
}
