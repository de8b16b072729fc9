/*
 * Tests the frame pool's creation limit and its reuse by type, and the motion that eruption and
 * text frames go through as time advances. A provider that returns null for every bitmap lets the
 * frames be prepared without any images.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.jetanim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimationFramePoolTest {

    /**
     * Every method returns null or does nothing, so the frames get no bitmaps and the tests look
     * only at element positions, progress and timing.
     */
    private static final BitmapProvider.Provider PROVIDER = new BitmapProvider.Provider() {
        @Override
        public Bitmap nextBitmap() {
            return null;
        }

        @Override
        public Bitmap numberBitmap(int num) {
            return null;
        }

        @Override
        public Bitmap levelBitmap(int levelType) {
            return null;
        }

        @Override
        public void setRising(boolean rising) {
        }
    };

    @Test
    public void poolCreatesUpToItsLimitAndHandsRecycledFramesBackByType() {
        // Two frames are handed out before obtainFrame returns null.
        AnimationFramePool pool = new AnimationFramePool(2, 5);
        AnimationFrame eruption = pool.obtainFrame(1);
        AnimationFrame text = pool.obtainFrame(2);
        assertEquals(1, eruption.getType());
        assertEquals(2, text.getType());
        // the limit counts every frame ever made, so a third one is refused
        assertNull(pool.obtainFrame(1));

        // A recycled frame goes back to the pool and is handed out again for a request of its
        // type.
        pool.recycleFrame(eruption);
        assertSame(eruption, pool.obtainFrame(1));
        // The one recycled frame has been taken again and the limit is reached, so the pool
        // returns null once more.
        assertNull(pool.obtainFrame(1));
        // Both frames handed out, the reused one and the text frame, count as active.
        assertEquals(2, pool.getActiveFrames().size());
    }

    @Test
    public void eruptionElementsRiseFromTheBottomCentreAndTheFrameEnds() {
        // Four elements over 1000 ms.
        EruptionAnimationFrame frame = new EruptionAnimationFrame(4, 1000L);
        final int[] ends = {0};
        frame.setEndListener(f -> ends[0]++);
        frame.prepare(100, 200, PROVIDER);

        // 100 ms of 1000 gives progress 0.1 for each element.
        List<Element> elements = frame.advance(100);
        assertEquals(4, elements.size());
        for (Element e : elements) {
            // The elements start at the bottom, y = 200, so y below 200 means they have risen.
            assertTrue(e.getY() < 200);
            assertEquals(0.1, e.getProgress(), 1e-9);
        }
        assertEquals(0, ends[0]);

        // 100 + 900 = 1000 ms reaches the full duration, and the end listener fires exactly once.
        frame.advance(900);
        assertEquals(1, ends[0]);
    }

    @Test
    public void textFrameRisesStraightUpToHalfTheHeight() {
        // Prepared on a 100 by 200 area.
        TextAnimationFrame frame = new TextAnimationFrame(1000L);
        frame.prepare(100, 200, PROVIDER);
        // At 999 of 1000 ms the element is almost at its end point.
        Element element = frame.advance(999).get(0);
        assertNotNull(element);
        // x is 50, half of the width of 100, so the text moves straight up with no sideways drift.
        assertEquals(50, element.getX());
        // It rises to about half of the height of 200; one pixel of slack allows for stopping 1 ms
        // short.
        assertTrue(Math.abs(element.getY() - 100) <= 1);
    }
}
