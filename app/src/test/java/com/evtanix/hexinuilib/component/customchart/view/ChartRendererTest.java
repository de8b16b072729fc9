package com.evtanix.hexinuilib.component.customchart.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChartRendererTest {
    @Test
    public void zeroBoundsGiveOneAndZeroEachTime() {
        Context context = RuntimeEnvironment.getApplication();
        ChartRenderer renderer = new ChartRenderer(context, new ChartView(context));
        renderer.calculateAxisValues(0f, 0f);
        assertEquals(Arrays.asList(1f, 0f), renderer.calculateAxisValues(0f, 0f));
    }
}
