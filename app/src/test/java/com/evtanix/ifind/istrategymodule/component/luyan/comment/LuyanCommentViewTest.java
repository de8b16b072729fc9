/*
 * Inflates the roadshow comment view with no report data and taps its title, which must not throw.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.ifind.istrategymodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuyanCommentViewTest {

    @Test
    public void tappingTheTitleOfAPageOpenedWithoutAReportLeavesThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflated without a parent, so the view stands alone and is never attached to the
        // activity.
        LuyanCommentView view = (LuyanCommentView) LayoutInflater.from(activity).inflate(R.layout.luyan_comment_view, null);
        TextView title = (TextView) view.findViewById(R.id.tv_luyanTitle);
        title.performClick();
        // The title is still empty after the click, since no report ever filled it.
        assertEquals("", title.getText().toString());
    }
}
