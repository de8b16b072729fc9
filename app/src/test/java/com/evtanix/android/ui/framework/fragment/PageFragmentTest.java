/*
 * Checks that a PageFragment made from a layout id and added to the activity's content view puts
 * its root view directly into that container. The add is committed with commitNow, so the view
 * exists before the assertions.
 */
package com.evtanix.android.ui.framework.fragment;

import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.ifind.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A page fragment added to a container view shows its own layout inside that container.
 */
@RunWith(RobolectricTestRunner.class)
public class PageFragmentTest {

    @Test
    public void pageAddedToAContainerShowsItsLayoutInIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // R.layout.empty keeps the inflated view trivial; the second argument is passed as it
        // stands.
        PageFragment page = PageFragment.newInstance(R.layout.empty, 1);

        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();

        View view = page.getView();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // assertSame compares the parent by identity, so any wrapper view between the page and the
        // container fails it.
        assertSame(content, view.getParent());
    }
}
