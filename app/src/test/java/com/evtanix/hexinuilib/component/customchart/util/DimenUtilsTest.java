package com.evtanix.hexinuilib.component.customchart.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DimenUtilsTest {
    @Test
    @Config(qualifiers = "xxhdpi")
    public void dpToSpScalesByScaledDensity() {
        assertEquals(36, DimenUtils.dpToSp(RuntimeEnvironment.getApplication(), 12f));
    }
}
