/*
 * Sets three values below their floors and expects the floors back: a detect delay of 1000 reads
 * 3000, an aggregator threshold of 50 reads 100, and an interval of 30000 reads 60000. Unset, the
 * white-screen ratio is 0.95; a null delay reads 5000.
 */
package com.evtanix.android.monitor.web.strategy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DefaultMonitorStrategyTest {

    @Test
    public void thresholdsBelowTheirFloorsReadAsTheFloor() {
        DefaultMonitorStrategy strategy = new DefaultMonitorStrategy(true)
                .setDetectDelayTime(1000).setAggregatorThreshold(50).setAggregatorInterval(30000);
        assertEquals(3000, strategy.getDetectDelayTime());
        assertEquals(100, strategy.aggregatorSizeThreshold());
        assertEquals(60000, strategy.aggregatorTimeThreshold());
        assertEquals(0.95, strategy.getWhiteScreenRatio(), 1e-6);
        assertEquals(5000, strategy.setDetectDelayTime(null).getDetectDelayTime());
    }
}
