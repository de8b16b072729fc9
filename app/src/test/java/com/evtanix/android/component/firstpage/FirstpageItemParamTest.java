/*
 * Checks that FirstpageItemParam turns its fourth argument, an image name, into a drawable
 * resource id: "f10" maps to R.drawable.f10, and a name with no drawable gives 0.
 */
package com.evtanix.android.component.firstpage;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstpageItemParamTest {

    @Test
    public void buttonIconIsTheDrawableItsImageNames() {
        assertEquals(R.drawable.f10, new FirstpageItemParam("F10", "1", "0", "f10", "").getImageResId());
        assertEquals(0, new FirstpageItemParam("F10", "1", "0", "no_such_icon", "").getImageResId());
    }
}
