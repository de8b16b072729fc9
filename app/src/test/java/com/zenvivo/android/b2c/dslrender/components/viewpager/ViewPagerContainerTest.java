/*
 * Checks that auto-play with looping off advances one page per interval and jumps back to the
 * first page from the last. A minimal two-page adapter creates plain views. The test moves the
 * paused main looper clock forward one interval at a time, so each step lets one scheduled page
 * change run.
 */
package com.zenvivo.android.b2c.dslrender.components.viewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerContainerTest {

    @Test
    public void autoPlayWithoutLoopGoesBackToTheFirstPage() {
        ViewPagerContainer container = new ViewPagerContainer(RuntimeEnvironment.getApplication());
        // The adapter is set before the container is configured and created, so the pager has its
        // two pages from the start.
        container.getViewPager().setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup parent, int position) {
                View page = new View(parent.getContext());
                parent.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup parent, int position, @NonNull Object page) {
                // Removes the same view that instantiateItem added, keeping the pager's children
                // in step with the adapter.
                parent.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
                return view == page;
            }
        });
        // The 1000 ms interval matches each idleFor step below.
        container.setAutoPlay(true).setCanLoop(false).setInterval(1000);
        container.create(2);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, container.getViewPager().getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // With two pages and looping off, the move after page 1 goes back to 0 instead of on to a
        // page 2 that does not exist.
        assertEquals(0, container.getViewPager().getCurrentItem());
    }
}
