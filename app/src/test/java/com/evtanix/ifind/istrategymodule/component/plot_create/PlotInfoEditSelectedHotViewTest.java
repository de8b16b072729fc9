package com.evtanix.ifind.istrategymodule.component.plot_create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The hot-topic boxes of strategy creation: names are laid out colCount to a row, checked names come
 * back in display order, and a box checked beyond the limit is unchecked again.
 */
@RunWith(RobolectricTestRunner.class)
public class PlotInfoEditSelectedHotViewTest {

    @Test
    public void rowsSelectionAndLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlotInfoEditSelectedHotView view = new PlotInfoEditSelectedHotView(activity);
        view.initSelectedView(new String[]{"A", "B", "C", "D", "E"});
        // 5 names, 2 to a row: rows of 2, 2 and 1.
        assertEquals(3, view.getChildCount());
        assertEquals(1, ((LinearLayout) view.getChildAt(2)).getChildCount());

        view.setItemsSelected(new String[]{"D", "A"});
        assertEquals(Arrays.asList("A", "D"), view.getSelectedNames());

        // A list longer than the limit (3) is rejected whole.
        view.setItemsSelected(new String[]{"B", "C", "E", "A"});
        assertEquals(Arrays.asList("A", "D"), view.getSelectedNames());

        CheckBox b = (CheckBox) ((LinearLayout) view.getChildAt(0)).getChildAt(1);
        CheckBox e = (CheckBox) ((LinearLayout) view.getChildAt(2)).getChildAt(0);
        b.setChecked(true);
        // The fourth box goes over the limit and is unchecked again.
        e.setChecked(true);
        assertFalse(e.isChecked());
        assertEquals(Arrays.asList("A", "B", "D"), view.getSelectedNames());
    }
}
