/*
 * Gives a VerticalKlineSectionPage 64 identical rows of x positions and asks getRealpositionRight
 * for the span from x 0 to x 30. The expected 30 and 3 match the last entry of each row and its
 * index.
 */
package com.evtanix.android.biz_quote.core.component.formstock.section;

import static org.junit.Assert.assertArrayEquals;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A section shorter than five bars on a chart of fewer than six bars stays within the chart.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalKlineSectionPageTest {

    @Test
    public void shortChartSectionEndsAtLastBar() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        VerticalKlineSectionPage page = new VerticalKlineSectionPage(RuntimeEnvironment.getApplication());
        List<float[]> xPos = new ArrayList<>();
        // Every row holds x positions 0, 10, 20 and 30, so index 3 is the last bar and 30 is its
        // position.
        for (int i = 0; i < 64; i++) {
            xPos.add(new float[]{0f, 10f, 20f, 30f});
        }
        page.setxPosList(xPos);
        assertArrayEquals(new int[]{0, 30, 0, 3}, page.getRealpositionRight(0f, 30f));
    }
}
