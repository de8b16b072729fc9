/*
 * Checks that HXSwitchButtonNew, after layout to 80 by 40 and a clear call, still draws to a
 * bitmap canvas without throwing and reports its content description as closed.
 */
package com.evtanix.android.base_common_ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HXSwitchButtonNewTest {

    @Test
    public void aClearedSwitchStillDraws() {
        HXSwitchButtonNew button = new HXSwitchButtonNew(RuntimeEnvironment.getApplication());
        button.layout(0, 0, 80, 40);
        button.clear();

        button.draw(new Canvas(Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888)));
        assertEquals("已关闭", button.getContentDescription());
    }
}
