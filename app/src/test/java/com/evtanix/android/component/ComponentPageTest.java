package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A component page's state views replace one another over its content (the child with id
 * pageContent): the network-error view hides the content and hands its retry back to the page,
 * the empty view takes its place, and showing the content again drops both.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentPageTest {

    @Test
    public void stateViewsReplaceOneAnother() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentPage<Object, Object> page = new ComponentPage<>(activity);
        View content = new View(activity);
        content.setId(R.id.pageContent);
        page.addView(content);

        page.showNetworkErrorView();
        assertEquals(View.GONE, content.getVisibility());
        assertNotNull(page.getNetworkErrorView().getRetryView());
        assertSame(page, page.getNetworkErrorView().getOnNetworkErrorRetryListener());
        assertEquals(2, page.getChildCount());

        page.showDataEmptyView();
        assertNull(page.getNetworkErrorView());
        assertSame(page.getDataEmptyView(), page.getChildAt(1));
        assertEquals(2, page.getChildCount());

        page.showContentView();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertNull(page.getDataEmptyView());
        assertEquals(1, page.getChildCount());
    }
}
