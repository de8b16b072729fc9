/*
 * Checks a monitor factory created for a strategy that is enabled under the same name. For the
 * metric it created, the factory must report enabled and return the same monitor instance. A
 * metric it never created reads as disabled.
 */
package com.evtanix.android.monitor.customize.monitor.data.factory;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.monitor.customize.monitor.data.IDataMonitor;
import com.evtanix.android.monitor.customize.stragety.EventMonitorStrategy;
import com.evtanix.android.monitor.customize.stragety.EventStrategyBean;

import org.junit.Test;

public class DataMonitorFactoryTest {

    @Test
    public void askingWhetherAMetricIsEnabledKeepsItsMonitor() {
        EventStrategyBean strategy = new EventStrategyBean();
        strategy.changeSwitch(true);
        // The strategy sits in a shared singleton under a name used only here, so other tests'
        // strategies are not touched.
        EventMonitorStrategy.INSTANCE.setStrategy("factory_test", strategy);
        DataMonitorFactory factory = new DataMonitorFactory("factory_test");
        IDataMonitor monitor = factory.createMonitor(new DataMonitorBuilder().setMonitorName("page_open"));

        assertTrue(factory.isEnabled("page_open"));
        // The factory must keep and return the created instance, not build a new one.
        assertSame(monitor, factory.getMonitor("page_open"));
        assertFalse(factory.isEnabled("never_created"));
    }
}
