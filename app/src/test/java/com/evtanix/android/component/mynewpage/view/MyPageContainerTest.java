package com.evtanix.android.component.mynewpage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The 我的 tab (route ifind.id/6038): its container builds the my page inside itself, with the
 * title row (back shown while no Aime entrance) and the function list.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageContainerTest {

    @Test
    public void myTabBuildsTheMyPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the item list is read through the file update, as the app's start sets it up
        FileUpdateCtrl.getInstance().initConfigs(activity.getApplication());
        MyPageContainer container = (MyPageContainer) LayoutInflater.from(activity)
                .inflate(new MyPageContainerFragment().getLayoutResId(), null);
        try {
            FrameLayout holder = container.findViewById(R.id.fl_page_container);
            assertEquals(1, holder.getChildCount());
            assertTrue(holder.getChildAt(0) instanceof MyNewPage);
            assertTrue(container.findViewById(R.id.my_new_page_list) instanceof ListView);
            assertEquals(View.VISIBLE, container.findViewById(R.id.my_page_back).getVisibility());

            // a new login name rebuilds the page
            View first = holder.getChildAt(0);
            container.onNameChanged("", "someone");
            assertEquals(1, holder.getChildCount());
            assertTrue(holder.getChildAt(0) != first);
        } finally {
            container.onRemove();
        }
    }
}
