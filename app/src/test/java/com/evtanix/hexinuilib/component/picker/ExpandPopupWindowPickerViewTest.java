/*
 * Checks that ExpandPopupWindowPickerView clears its selection when it is refreshed with items
 * that no longer contain the name that was selected.
 */
package com.evtanix.hexinuilib.component.picker;

import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandPopupWindowPickerViewTest {

    @Test
    public void refreshWithoutTheShownNameLeavesNothingSelected() {
        ExpandPopupWindowPickerView picker = new ExpandPopupWindowPickerView(RuntimeEnvironment.getApplication());
        picker.setData(Arrays.asList(new ExpandPopupWindowPickerView.Item("1Y", null),
                new ExpandPopupWindowPickerView.Item("3Y", null)), 1);

        // Neither "5Y" nor "10Y" matches a name from the first list, so no earlier item can be
        // carried over by name.
        picker.refreshPickDatas(Arrays.asList(new ExpandPopupWindowPickerView.Item("5Y", null),
                new ExpandPopupWindowPickerView.Item("10Y", null)));

        // getSelectItem is expected to give null rather than keep a stale item.
        assertNull(picker.getSelectItem());
    }
}
