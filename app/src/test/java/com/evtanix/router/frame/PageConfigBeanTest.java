/*
 * Parses a fixed config of two navigations and checks the ids PageConfigBean derives from it, then
 * how updateIds reorders them. Tab ids follow the navigations' id fields in order, and page ids
 * follow the flattened pageId lists. parse builds a fresh bean for each test, so a reorder in one
 * test cannot reach the other.
 */
package com.evtanix.router.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The tab and page ids read from the page config, and reordering the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class PageConfigBeanTest {

    private static PageConfigBean parse() {
        PageConfigBean bean = new PageConfigBean();
        bean.parseJson("{\"navigations\":[{\"id\":\"1\",\"pageId\":[\"2201\",\"2202\"]},"
                + "{\"id\":\"2\",\"pageId\":[\"2202\",\"2301\"]}]}");
        return bean;
    }

    @Test
    public void tabAndPageIdsComeFromTheNavigations() {
        PageConfigBean bean = parse();
        assertEquals(Arrays.asList(1, 2), bean.getTabIds());
        // Each page once, although pages repeat across and within navigations.
        assertEquals(Arrays.asList(2201, 2202, 2301), bean.getPageIds());
    }

    @Test
    public void tabsAreReorderedOnlyForTheSameIds() {
        PageConfigBean bean = parse();
        // Ids 2 and 3 bring in an unknown tab and 2 alone drops one; both calls return false, and
        // the order stays 1, 2.
        assertFalse(bean.updateIds(new ArrayList<>(Arrays.asList(2, 3))));
        assertFalse(bean.updateIds(new ArrayList<>(Arrays.asList(2))));
        assertEquals(Arrays.asList(1, 2), bean.getTabIds());

        assertTrue(bean.updateIds(new ArrayList<>(Arrays.asList(2, 1))));
        assertEquals(Arrays.asList(2, 1), bean.getTabIds());
        // Pages now follow tab 2 first, giving 2202 and 2301, and then tab 1's 2201, since 2202 is
        // already in the list.
        assertEquals(Arrays.asList(2202, 2301, 2201), bean.getPageIds());
    }
}
