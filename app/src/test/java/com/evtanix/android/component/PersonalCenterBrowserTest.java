/*
 * Inflates the personal center layout with no parent and no title, then reads the middle view of
 * the page's title struct as a TextView.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.ifind.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The personal center page (frame 5005): opened without a title, its title bar says 个人资料.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterBrowserTest {

    @Test
    public void untitledPageIsCalledPersonalInfo() {
        Context context = RuntimeEnvironment.getApplication();
        // Inflating with a null root returns the layout's root view, which is cast to the page
        // class.
        PersonalCenterBrowser page = (PersonalCenterBrowser) LayoutInflater.from(context)
                .inflate(R.layout.personal_center_browser, null);

        // The cast fails if the title bar's middle view is not a TextView.
        TextView title = (TextView) page.getTitleStruct().getMiddleView();

        assertEquals("个人资料", title.getText().toString());
    }
}
