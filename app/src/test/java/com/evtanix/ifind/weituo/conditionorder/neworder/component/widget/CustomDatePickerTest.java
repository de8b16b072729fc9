package com.evtanix.ifind.weituo.conditionorder.neworder.component.widget;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The condition order time picker as TimeView drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDatePickerTest {

    @Test
    public void pickerBuiltWithoutLiveActivityTakesDataAndIsReleased() {
        // no activity is running, so the picker has no dialog and no wheels
        CustomDatePicker picker = new CustomDatePicker(RuntimeEnvironment.getApplication(), null);
        picker.setData(new ArrayList<>(Arrays.asList("1月5日 周一")), new ArrayList<>(Arrays.asList("09")),
                new ArrayList<>(Arrays.asList("30")));
        picker.setNowDate(new String[]{"1月5日 周一", "09", "30"});
        picker.show();
        picker.release();
    }
}
