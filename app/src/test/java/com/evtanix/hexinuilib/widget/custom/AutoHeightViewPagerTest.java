/*
 * Checks that an AutoHeightViewPager measured with an unspecified height reports the height of its
 * current page. The inline adapter builds four plain views whose minimum heights grow by 100 px
 * per position. The pager is moved to item 2, attached to the activity, and then measured twice
 * with an exact 400 px width.
 */
package com.evtanix.hexinuilib.widget.custom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoHeightViewPagerTest {

    @Test
    public void thePagerTakesTheHeightOfTheCurrentPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoHeightViewPager pager = new AutoHeightViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                // Position 0 gets 100 px, 1 gets 200, 2 gets 300 and 3 gets 400, so each page's
                // height names its position.
                page.setMinimumHeight((position + 1) * 100);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.setCurrentItem(2, false);
        activity.setContentView(pager);

        int width = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        pager.measure(width, height);
        // The expected height is checked only after this second pass with the same specs.
        pager.measure(width, height);

        // Item 2 has a minimum height of (2 + 1) * 100 = 300 px.
        assertEquals(300, pager.getMeasuredHeight());
    }
}
