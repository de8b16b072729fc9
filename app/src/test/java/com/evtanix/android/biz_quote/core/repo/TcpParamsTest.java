/*
 * Checks that TcpParams built from equal builder values are equal and have equal hash codes, and
 * that a different flush state makes them unequal. A builder with null request text must report
 * itself incomplete and throw NullPointerException on build.
 */
package com.evtanix.android.biz_quote.core.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TcpParamsTest {

    /**
     * Sets every field the tests use, and each call returns a new builder that isComplete accepts.
     */
    private static TcpParams.Builder complete() {
        return TcpParams.newBuilder().setPageId(1).setProtocolId(2).setInstanceId(3)
                .setRequestText("req").setFlushState(0);
    }

    @Test
    public void equalValuesAreEqualKeys() {
        assertTrue(complete().isComplete());
        assertEquals(complete().build(), complete().build());
        assertEquals(complete().build().hashCode(), complete().build().hashCode());
        // Only the flush state differs here, 0 against 1.
        assertNotEquals(complete().build(), complete().setFlushState(1).build());
    }

    @Test(expected = NullPointerException.class)
    public void incompleteBuilderCannotBuild() {
        TcpParams.Builder builder = complete().setRequestText(null);
        assertFalse(builder.isComplete());
        builder.build();
    }
}
