/*
 * Draws fake WebViews and asks SegmentWhiteScreenJudge whether each is blank. page() returns a 400
 * by 800 view whose draw paints everything white; the content variant adds a red 100 by 800 strip,
 * a quarter of the width. With thresholds 0.9 and 0.9, the white page counts as white and the
 * striped one does not. An empty thresholds array makes even the white page not white. A screen
 * height of 0 still judges it white.
 */
package com.evtanix.android.monitor.web.algorithm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SegmentWhiteScreenJudgeTest {

    private WebView page(boolean withContent) {
        WebView webView = new WebView(RuntimeEnvironment.getApplication()) {
            @Override
            public void draw(Canvas canvas) {
                canvas.drawColor(Color.WHITE);
                if (withContent) {
                    Paint paint = new Paint();
                    paint.setColor(Color.RED);
                    canvas.drawRect(0, 0, 100, 800, paint);
                }
            }
        };
        // Setting right and bottom directly gives the view its 400 by 800 size without a layout
        // pass.
        webView.setRight(400);
        webView.setBottom(800);
        return webView;
    }

    @Test
    public void aPageOfOneColourIsWhiteAndContentIsNot() {
        double[] thresholds = {0.9, 0.9};
        assertTrue(new SegmentWhiteScreenJudge(thresholds, 800, null).isWhiteScreen(page(false)));
        assertFalse(new SegmentWhiteScreenJudge(thresholds, 800, null).isWhiteScreen(page(true)));
        assertFalse(new SegmentWhiteScreenJudge(new double[0], 800, null).isWhiteScreen(page(false)));
    }

    @Test
    public void aWhitePageIsWhiteWithoutAScreenHeight() {
        assertTrue(new SegmentWhiteScreenJudge(new double[]{0.9, 0.9}, 0, null).isWhiteScreen(page(false)));
    }
}
