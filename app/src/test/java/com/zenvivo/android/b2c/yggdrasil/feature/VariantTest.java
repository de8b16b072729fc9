/*
 * Checks how Variant.of classifies a raw feature value. A null value yields the shared absent
 * instance, which has no value and falls back on valueOr. The string "0" is present but not valid.
 * A JSON object string is valid, parses through toJsonObject, and equals another variant built
 * from the same text.
 */
package com.zenvivo.android.b2c.yggdrasil.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.NoSuchElementException;

@RunWith(RobolectricTestRunner.class)
public class VariantTest {

    @Test
    public void aFeatureWithoutValueIsAbsentAndOffValuesAreInvalid() {
        Variant absent = Variant.of(null);
        assertSame(Variant.absent(), absent);
        assertFalse(absent.isPresent());
        assertFalse(absent.isValid());
        assertEquals("fallback", absent.valueOr("fallback"));
        assertNull(absent.valueOrNull());
        try {
            absent.requireValue();
            // This line is reached only if requireValue returns normally instead of throwing
            // NoSuchElementException, so reaching it fails the test.
            throw new AssertionError("an absent variant has no value");
        } catch (NoSuchElementException expected) {
            // expected
        }

        Variant off = Variant.of("0");
        assertTrue(off.isPresent());
        assertFalse(off.isValid());
        Variant on = Variant.of("{\"size\":3}");
        assertTrue(on.isValid());
        assertEquals(3, on.toJsonObject().optInt("size"));
        assertEquals(on, Variant.of("{\"size\":3}"));
    }
}
