/*
 * Decodes one drawable resource at two requested sizes and checks the width of the bitmap the view
 * ends up holding.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;

import com.evtanix.ifind.istrategymodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HexinImageViewTest {

    @Test
    public void resourceIsDecodedHalvedWhileItStaysAboveTheRequestedSize() {
        HexinImageView view = new HexinImageView(RuntimeEnvironment.getApplication());
        // the 48 x 48 icon asked for at 20 x 20 decodes at 24 x 24
        view.decodeSampledBitmapFromResource(20, 20, R.drawable.istrategy_luyan_default_icon);
        // 48 halves to 24, which still covers 20. A second halving to 12 would fall below the
        // request, so decoding stops at a sample size of 2.
        assertEquals(24, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        // A 0 x 0 request causes no halving, and the full 48-pixel width is kept.
        view.decodeSampledBitmapFromResource(0, 0, R.drawable.istrategy_luyan_default_icon);
        assertEquals(48, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
