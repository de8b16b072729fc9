/*
 * Builds a SwipeMenuListView over a three-row adapter with two view types, using a menu creator
 * that adds one 90-wide item for each view type value from 0 up to the row's type. The first test
 * checks that each row wraps its content at child 0 and a menu at child 1 sized by type. It also
 * checks that a menu-item click reports position, index and menu size. The second test opens a
 * row, rebinds its view to another position, and checks that the next down event is not
 * intercepted.
 */
package com.evtanix.android.component.supercall.view.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

    /**
     * Three rows; row 0 is view type 1 and the rest are type 0, so the rows get menus of two, one
     * and one items.
     */
    private static class Adapter extends BaseSwipListAdapter {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            view.setText("row " + position);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return view;
        }
    }

    @Test
    public void rowsGetTheMenuOfTheirViewTypeAndReportClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeMenuListView listView = new SwipeMenuListView(activity);
        listView.setMenuCreator(menu -> {
            // The loop runs from 0 to the view type inclusive, so type 1 gets item0 and item1 and
            // type 0 gets only item0.
            for (int i = 0; i <= menu.getViewType(); i++) {
                SwipeMenuItem item = new SwipeMenuItem(activity);
                item.setTitle("item" + i);
                item.setWidth(90);
                menu.addMenuItem(item);
            }
        });
        final List<String> clicks = new ArrayList<>();
        listView.setOnMenuItemClickListener((position, menu, index) -> {
            clicks.add(position + ":" + index + ":" + menu.getMenuItems().size());
            return false;
        });
        show(activity, listView);

        ViewGroup firstRow = (ViewGroup) listView.getChildAt(0);
        // Each row is a group holding the adapter's view at child 0 and its menu view at child 1.
        ViewGroup firstMenu = (ViewGroup) firstRow.getChildAt(1);
        assertEquals(2, firstMenu.getChildCount());
        assertEquals("row 0", ((TextView) firstRow.getChildAt(0)).getText().toString());
        ViewGroup secondMenu = (ViewGroup) ((ViewGroup) listView.getChildAt(1)).getChildAt(1);
        assertEquals(1, secondMenu.getChildCount());

        listView.smoothOpenMenu(0);
        // Clicks the second item of row 0's menu, which is reported as position 0, index 1,
        // two-item menu.
        firstMenu.getChildAt(1).performClick();
        assertEquals("0:1:2", clicks.get(0));
        // The row's horizontal scroll stays within 180, the combined width of its two 90-wide
        // items.
        assertTrue(firstRow.getScrollX() <= 180);
    }

    @Test
    public void anOpenRowReusedForAnotherPositionDoesNotSwallowTheNextTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeMenuListView listView = new SwipeMenuListView(activity);
        listView.setMenuCreator(menu -> {
            SwipeMenuItem item = new SwipeMenuItem(activity);
            item.setTitle("item");
            item.setWidth(90);
            menu.addMenuItem(item);
        });
        show(activity, listView);

        View firstRow = listView.getChildAt(0);
        listView.smoothOpenMenu(0);
        // Rebinds the open first row's view for position 1, as the list does when it recycles a
        // row.
        listView.getAdapter().getView(1, firstRow, listView);

        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 150, 0);
        // The down event at x 100, y 150 must not be intercepted, so the tap can reach the row
        // beneath it.
        assertFalse(listView.onInterceptTouchEvent(down));
        down.recycle();
    }

    /** Gives the list the three-row adapter and lays it out 600 by 1000 as the activity's content. */
    private static void show(Activity activity, SwipeMenuListView listView) {
        listView.setAdapter(new Adapter());
        activity.setContentView(listView, new ViewGroup.LayoutParams(600, 1000));
        listView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 600, 1000);
    }
}
