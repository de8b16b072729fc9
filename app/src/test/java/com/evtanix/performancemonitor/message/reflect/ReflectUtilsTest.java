/*
 * Checks ReflectUtils.get on a private field. For an existing name it returns the field's value on
 * the given instance; for a name the class lacks it throws NoSuchFieldException.
 */
package com.evtanix.performancemonitor.message.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectUtilsTest {

    /**
     * Holds a private final field with no getter, read here through reflection.
     */
    static class Holder {
        private final String secret;

        Holder(String secret) {
            this.secret = secret;
        }
    }

    @Test
    public void getReadsAPrivateFieldAndFailsForAMissingOne() throws Exception {
        String value = ReflectUtils.get(Holder.class, "secret", new Holder("s1"));
        assertEquals("s1", value);

        try {
            ReflectUtils.get(Holder.class, "absent", new Holder("s2"));
            fail("a missing field must not read as a value");
        } catch (NoSuchFieldException expected) {
            // the field does not exist on the class
        }
    }
}
