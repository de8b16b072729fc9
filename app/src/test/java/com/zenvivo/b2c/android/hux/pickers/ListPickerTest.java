/*
 * Opens a ListPicker in an activity and checks that the KEY_TITLE of each map becomes a row in its
 * RecyclerView, and that clicking a row passes that row's position to the listener. The picker
 * shows as a dialog, so the test reaches the list through the latest dialog's body view and lays
 * it out by hand before reading rows.
 */
package com.zenvivo.b2c.android.hux.pickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnedex.android.theme.skin.ThemeSkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ListPickerTest {

    /**
     * new Map[] creates a raw array, which draws the unchecked warning when passed as typed maps.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void itemsAreListedAndAClickReportsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app themes its widgets through the skin manager, which it sets up at start.
        ThemeSkinManager.getInstance().init(activity);
        Map<String, String> day = new HashMap<>();
        day.put(ListPicker.KEY_TITLE, "Day");
        Map<String, String> week = new HashMap<>();
        week.put(ListPicker.KEY_TITLE, "Week");
        List<Integer> clicked = new ArrayList<>();
        ListPicker picker = new ListPicker(activity, new Map[]{day, week});
        picker.setOnItemClickListener((position, view) -> clicked.add(position));
        picker.show();
        // Idling the main looper runs work posted by show before the dialog is inspected.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = findList(ShadowDialog.getLatestDialog().findViewById(R.id.picker_body_content));
        assertEquals(2, list.getAdapter().getItemCount());
        // measure and layout with a 1000 by 1000 box create the row views; without them,
        // getChildAt finds no rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Child 1 is the second row, "Week", since both rows fit in the laid-out height.
        View second = list.getChildAt(1);
        assertEquals("Week", ((TextView) second.findViewById(R.id.list_picker_item_title)).getText().toString());
        second.performClick();
        // contains accepts the click even if the listener were called more than once.
        assertTrue(clicked.contains(1));
    }

    /**
     * Returns the first direct RecyclerView child of content without searching deeper; an
     * AssertionError fails the test when there is none.
     */
    private static RecyclerView findList(View content) {
        android.view.ViewGroup group = (android.view.ViewGroup) content;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) group.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }
}
