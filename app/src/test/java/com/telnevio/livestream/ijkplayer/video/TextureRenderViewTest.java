/*
 * Checks how TextureRenderView measures itself inside a 1000x1000 exact box, depending on the
 * video size, the aspect-ratio mode and the rotation.
 */
package com.telnevio.livestream.ijkplayer.video;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureRenderViewTest {

    private static String measured(TextureRenderView view) {
        int spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    @Test
    public void theVideoIsSizedByTheAspectRatio() {
        TextureRenderView view = new TextureRenderView(RuntimeEnvironment.getApplication());
        // With no video size set, the view takes the whole exact measure.
        assertEquals("1000x1000", measured(view));

        view.setVideoSize(1920, 1080);
        // 1920x1080 fits to the box width: 1000 * 1080 / 1920 = 562.5, shown as 563.
        assertEquals("1000x563", measured(view));
        view.setAspectRatio(1);
        // Mode 1 fills the box instead: the height becomes 1000 and the width 1000 * 1920 / 1080 =
        // 1777.8, or 1778.
        assertEquals("1778x1000", measured(view));
        view.setAspectRatio(2);
        // Mode 2 keeps the video's own pixel size and ignores the box.
        assertEquals("1920x1080", measured(view));
        view.setAspectRatio(5);
        // Mode 5 gives a 4:3 frame, 1000 wide and 750 high.
        assertEquals("1000x750", measured(view));

        view.setAspectRatio(0);
        view.setVideoRotation(90);
        // Rotated by 90 degrees the video counts as 1080x1920, so fitting to the height gives a
        // width of 1000 * 1080 / 1920, or 563.
        assertEquals("563x1000", measured(view));
    }
}
