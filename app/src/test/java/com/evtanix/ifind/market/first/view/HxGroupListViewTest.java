/*
 * Tests that the pinned group header of `HxGroupListView` takes taps, even though the list draws
 * it rather than holding it as a row. The `tap` helper sends a down/up pair through the list's own
 * touch dispatch. The test then checks which child of the header gets the click. The header must
 * be measured and laid out first, so that tap coordinates fall on its children.
 */
package com.evtanix.ifind.market.first.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.listview.PinnedHeaderExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HxGroupListViewTest {

    /**
     * Sends a down and an up at the same point 50 ms apart, which the view treats as a click. Both
     * events are recycled after dispatch.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /**
     * The pinned group header is drawn by the list, not one of its rows: a tap on the header's
     * rightCklick view clicks that view, a tap elsewhere on the header does not.
     */
    @Test
    public void tapOnThePinnedHeadersRightClickViewClicksIt() {
        Context context = RuntimeEnvironment.getApplication();
        HxGroupListView listView = new HxGroupListView(context);
        final LinearLayout header = new LinearLayout(context);
        View label = new View(context);
        // The label takes x 0 to 200 and the `rightCklick` view takes x 200 to 300, so x 250 hits
        // `rightCklick` and x 50 hits the label.
        header.addView(label, new LinearLayout.LayoutParams(200, 60));
        View rightClick = new View(context);
        rightClick.setId(R.id.rightCklick);
        header.addView(rightClick, new LinearLayout.LayoutParams(100, 60));
        // The count is held in an array because the lambda can only capture effectively final
        // locals.
        final int[] clicks = {0};
        rightClick.setOnClickListener(v -> clicks[0]++);
        listView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override
            public View getPinnedHeader() {
                return header;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
            }
        });
        // An exact 480 by 800 size gives the list real bounds, so the pinned header can be placed
        // at the top, where y 30 falls inside its 60 px height.
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);

        tap(listView, 250, 30);
        assertEquals(1, clicks[0]);

        tap(listView, 50, 30);
        // The tap on the label leaves the count at 1.
        assertEquals(1, clicks[0]);
    }
}
