package com.evtanix.ifind.istrategymodule.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * PublishView's label flow: children wrap into rows; with the ellipsis on and more rows than the
 * limit, the last child (the "..." marker) shows at the end of the last allowed row and the labels
 * that do not fit before it are left out; when all fit, the marker is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    private static View box(Activity activity, int width) {
        View v = new View(activity);
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(width, 20));
        return v;
    }

    private static void measureAndLayout(FlowLayout flow, int width) {
        flow.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
    }

    @Test
    public void ellipsisShowsMarkerAtEndOfLastRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowLayout flow = new FlowLayout(activity, null);
        // Seven 40px labels in 100px: two to a row, four rows without a limit.
        for (int i = 0; i < 7; i++) {
            flow.addView(box(activity, 40));
        }
        View marker = box(activity, 25);
        marker.setVisibility(View.GONE);
        flow.addView(marker);

        flow.setEllipsed(2, true);
        measureAndLayout(flow, 100);
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertEquals(40, flow.getMeasuredHeight());
        // Row 2 holds label 2 and the marker: label 3 would not leave room for it.
        assertEquals(20, flow.getChildAt(2).getTop());
        assertEquals(40, marker.getLeft());
        assertEquals(20, marker.getTop());
        assertEquals(0, flow.getChildAt(3).getWidth());

        // Without the limit every label is laid out, in four rows.
        flow.setEllipsed(2, false);
        marker.setVisibility(View.GONE);
        measureAndLayout(flow, 100);
        assertEquals(80, flow.getMeasuredHeight());
        assertEquals(60, flow.getChildAt(6).getTop());

        // With the limit on and only two rows of labels, the marker is hidden.
        flow.removeViews(4, 3);
        flow.setEllipsed(2, true);
        measureAndLayout(flow, 100);
        assertEquals(View.GONE, marker.getVisibility());
        assertEquals(40, flow.getMeasuredHeight());
    }
}
