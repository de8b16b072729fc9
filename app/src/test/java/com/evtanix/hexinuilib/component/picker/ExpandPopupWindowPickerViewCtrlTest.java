package com.evtanix.hexinuilib.component.picker;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandPopupWindowPickerViewCtrlTest {

    private static List<String> names(ExpandPopupWindowPickerView picker) {
        List<String> names = new ArrayList<>();
        for (ExpandPopupWindowPickerView.Item item : picker.getDataList()) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void aValueChosenInOnePickerIsNotOfferedByTheOther() {
        ExpandPopupWindowPickerView first = new ExpandPopupWindowPickerView(RuntimeEnvironment.getApplication());
        ExpandPopupWindowPickerView second = new ExpandPopupWindowPickerView(RuntimeEnvironment.getApplication());
        first.setExpandContent("1Y");
        second.setExpandContent("3Y");

        new ExpandPopupWindowPickerViewCtrl().setPickerData(
                new ExpandPopupWindowPickerView[]{first, second}, new String[]{"1Y", "3Y", "5Y"});

        assertEquals(Arrays.asList("1Y", "5Y"), names(first));
        assertEquals(Arrays.asList("3Y", "5Y"), names(second));
    }
}
