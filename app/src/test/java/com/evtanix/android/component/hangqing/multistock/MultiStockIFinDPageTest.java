/*
 * Inflates the multi-stock page and clicks its period tabs, checking the period id the curve
 * adapter receives and whether the K-line zoom bar shows. performClick runs each tab's click
 * listener as a tap would. The page is kept in a field so tearDown can remove the period layout's
 * theme listener after the test, whether or not the assertions passed.
 */
package com.evtanix.android.component.hangqing.multistock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.component.hangqing.multistock.stockperiod.StockPeriodLayout;
import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.solnedex.android.theme.skin.ThemeSkinPairsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The multi-stock page (route 2599), inflated from its page layout: the period row hands the
 * chosen period to the curve list; K-line periods show the zoom bar, the intraday tab hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiStockIFinDPageTest {

    /**
     * Null until the test inflates the page; tearDown skips cleanup when inflation never happened.
     */
    private MultiStockIFinDPage page;

    @After
    public void tearDown() {
        if (page != null) {
            ((StockPeriodLayout) page.findViewById(R.id.period_layout)).removeThemeListener();
        }
    }

    @Test
    public void periodTabsSwitchTheCurvesAndTheZoomBar() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        inflater.setFactory(new ThemeInflaterFactory(new ThemeSkinPairsManager()));
        // Assigned to the field right after inflation, so a failure in any later step still gets
        // cleanup.
        page = (MultiStockIFinDPage) inflater.inflate(new MultiStockIFinDPageFragment().getLayoutResId(), null);

        page.findViewById(R.id.kline_day).performClick();
        // Day tab gives period id 5; the week tab below gives 6.
        assertEquals(5, page.curveAdapter.getPeriodId());
        assertEquals(View.VISIBLE, page.findViewById(R.id.kline_zoom).getVisibility());

        page.findViewById(R.id.kline_week).performClick();
        assertEquals(6, page.curveAdapter.getPeriodId());

        page.findViewById(R.id.fenshi).performClick();
        // The intraday tab gives -1, and the zoom bar goes GONE rather than INVISIBLE.
        assertEquals(-1, page.curveAdapter.getPeriodId());
        assertEquals(View.GONE, page.findViewById(R.id.kline_zoom).getVisibility());
    }
}
