/*
 * Checks metric name normalisation: the prefix is added once, dashes become underscores, and a
 * null name gives a dash.
 */
package com.evtanix.android.monitor.customize;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MetricExTest {

    @Test
    public void metricNamesGetPrefixOnceAndNoDashes() {
        assertEquals("apm_client_x_a_b", MetricExKt.normalizeMetricName("a-b", "x"));
        // A name that already carries the prefix keeps it, and the second argument is left out.
        assertEquals("apm_client_a_b", MetricExKt.normalizeMetricName("apm_client_a-b", "x"));
        assertEquals("-", MetricExKt.normalizeMetricName(null, "x"));
    }
}
