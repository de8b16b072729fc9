package com.evtanix.ifind.weituo.hkustrade.model;

import static org.junit.Assert.assertSame;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The broker list from the trade config is sorted by its order value; a broker without one sorts
 * first instead of breaking the sort.
 */
public class HkUsBrokerConfigInfoTest {

    @Test
    public void brokerWithoutOrderSortsFirst() {
        HkUsBrokerConfigInfo unordered = new HkUsBrokerConfigInfo();
        HkUsBrokerConfigInfo second = new HkUsBrokerConfigInfo();
        second.sortValue = new BigDecimal("2");
        HkUsBrokerConfigInfo first = new HkUsBrokerConfigInfo();
        first.sortValue = new BigDecimal("1");
        List<HkUsBrokerConfigInfo> brokers = new ArrayList<>();
        brokers.add(second);
        brokers.add(unordered);
        brokers.add(first);

        Collections.sort(brokers);

        assertSame(unordered, brokers.get(0));
        assertSame(first, brokers.get(1));
        assertSame(second, brokers.get(2));
    }
}
