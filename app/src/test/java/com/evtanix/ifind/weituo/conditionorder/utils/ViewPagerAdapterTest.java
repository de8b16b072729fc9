/*
 * Drives ViewPagerAdapter through its PagerAdapter calls, using a real FrameLayout as the
 * container. Pages are added by id and instantiated into that container, then destroyed. The
 * container's children are checked afterwards.
 */
package com.evtanix.ifind.weituo.conditionorder.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The condition order pager adapter, keyed by page id.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerAdapterTest {

    @Test
    public void clearingBeforeAnyPageLeavesAnEmptyPager() {
        // The only constructor argument is null. Clearing a fresh adapter must not throw, and it
        // leaves the count at zero.
        ViewPagerAdapter adapter = new ViewPagerAdapter(null);
        adapter.clearPages();
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void destroyingAPageRemovesThatPageAfterAnotherIsAdded() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        View first = new View(RuntimeEnvironment.getApplication());
        View third = new View(RuntimeEnvironment.getApplication());
        ViewPagerAdapter adapter = new ViewPagerAdapter(null);
        adapter.addPage(1, first);
        adapter.addPage(3, third);
        // After these two calls, the container is expected to hold first and third.
        adapter.instantiateItem(container, 0);
        adapter.instantiateItem(container, 1);
        // id 2 sorts between the shown pages, so position 1 now holds the new page
        adapter.addPage(2, new View(RuntimeEnvironment.getApplication()));
        // Position 1 now belongs to id 2, but the object passed is third. Only first remains, so
        // removal follows the passed object, not the page now at that position.
        adapter.destroyItem(container, 1, third);
        assertEquals(1, container.getChildCount());
        assertEquals(first, container.getChildAt(0));
    }
}
