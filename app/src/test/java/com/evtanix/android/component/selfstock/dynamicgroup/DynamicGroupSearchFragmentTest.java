/*
 * Seeds the dynamic-group search history in shared preferences as a JSON array and opens the
 * search page through the router by its frame id. It then checks that the saved entries are listed
 * in order, and that tapping an entry's delete icon removes it from the list and from the stored
 * array.
 */
package com.evtanix.android.component.selfstock.dynamicgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.SPConfig;
import com.zenvivo.b2c.android.futures.router_core.router.fragment.FragmentAdd;
import com.zenvivo.b2c.android.futures.router_core.router.fragment.FragmentRouterNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicGroupSearchFragmentTest {

    private static final String GROUP = "sp_key_dynamic_group";
    private static final String KEY = "sp_name_dynamic_group_search_history";

    private static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void savedSearchesAreListedAndOneCanBeDeleted() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Written before the fragment is added, so the page finds two entries when it builds its
        // list; row 0 shows the array's first element.
        SPConfig.writeString(activity, GROUP, KEY, "[\"新能源\",\"高股息\"]");
        Fragment page = new FragmentRouterNavigation().createFragment(new FragmentAdd().setFrameId(11153));
        assertTrue(page instanceof DynamicGroupSearchFragment);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        RecyclerView history = page.requireView().findViewById(R.id.rv_history);
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows, so
        // getChildAt can reach row views and their text.
        history.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        history.layout(0, 0, 1080, 1920);
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("新能源", text(history, 0));
        assertEquals(View.VISIBLE, history.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());

        history.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // Idling the main looper runs work posted by the click before the adapter count and the
        // stored preference are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, history.getAdapter().getItemCount());
        // Deleting row 0 leaves a one-element array holding only the second entry.
        assertEquals("[\"高股息\"]", SPConfig.readString(activity, GROUP, KEY));
    }
}
