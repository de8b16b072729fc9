package com.evtanix.hexinuilib.component.hexinview.view.item;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndicatorStateImageViewTest {

    @Test
    public void hiddenStateCodeHidesTheIcon() {
        IndicatorStateImageView view = new IndicatorStateImageView(RuntimeEnvironment.getApplication());

        view.setData("0");

        assertEquals(View.INVISIBLE, view.getVisibility());
    }
}
