/*
 * Checks that ProxyUtils.create builds a Reporter whose methods each return a zero of their own
 * declared type.
 */
package com.evtanix.b2c.android.common_video_report.proxy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxyUtilsTest {

    interface Reporter {
        long startTime();

        Double rate();
    }

    @Test
    public void noOpReporterAnswersZeroOfTheDeclaredType() {
        Reporter reporter = ProxyUtils.create(Reporter.class);
        assertEquals(0L, reporter.startTime());
        // A boxed Double zero is expected here; a Long zero would fail equals.
        assertEquals(Double.valueOf(0D), reporter.rate());
    }
}
