/*
 * Checks that the style 1 row generator turns a MyModelItem bean into a row whose name and content
 * text views show the bean's values. Before each test, setUp clears the static currentActivity
 * field of MiddlewareProxy by reflection, so the generator is built with no current activity.
 * tearDown writes back the value that was there before. Both tests build their beans through the
 * item helper, which varies only the image type and image.
 */
package com.evtanix.android.component.mypages.view.creator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.evtanix.android.component.mypages.model.MyModelViewItem;
import com.evtanix.android.component.mypages.model.bean.MyModelItem;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MyModelItemViewGenerator1Test {

    /**
     * Reflective handle to the static field, kept so tearDown writes back to the same field that
     * setUp cleared.
     */
    private Field currentActivity;
    private Object savedActivity;

    @Before
    public void setUp() throws Exception {
        // no activity is current yet, as when the generator is built early in the start
        currentActivity = MiddlewareProxy.class.getDeclaredField("currentActivity");
        currentActivity.setAccessible(true);
        // Saved before clearing, so tearDown restores exactly what an earlier test or the runner
        // had left there.
        savedActivity = currentActivity.get(null);
        // The target is null because the field is static.
        currentActivity.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        currentActivity.set(null, savedActivity);
    }

    /** A style 1 row with content shows its name and, in the content view beside it, the content. */
    @Test
    public void listItemShowsNameAndContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A url image type with an empty image, so this test depends only on the name and content
        // texts.
        MyModelItem bean = item("url", "");
        bean.setItem_content("12 MB");

        MyModelViewItem viewItem = new MyModelItemViewGenerator1(activity).createListItemView(bean, null);

        assertEquals("Clear cache", ((TextView) viewItem.getView().findViewById(R.id.my_page_item_text)).getText().toString());
        assertEquals("12 MB", ((TextView) viewItem.getView().findViewById(R.id.my_page_item_content)).getText().toString());
    }

    /** A style 1 row with a resource icon is built when no activity was current at construction. */
    @Test
    public void resIconRowBuildsWithoutCurrentActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        MyModelViewItem viewItem = new MyModelItemViewGenerator1(activity).createListItemView(item("res", "zixun_news_allday_hk"), null);

        assertEquals("Clear cache", ((TextView) viewItem.getView().findViewById(R.id.my_page_item_text)).getText().toString());
    }

    /**
     * Every bean gets the same key, the name "Clear cache" and style "1", which is why both tests
     * expect the same name text.
     */
    private static MyModelItem item(String imgType, String img) {
        MyModelItem bean = new MyModelItem();
        bean.setItem("clear_cache");
        bean.setItem_name("Clear cache");
        bean.setItem_img_type(imgType);
        bean.setItem_img(img);
        bean.setStyle("1");
        return bean;
    }
}
