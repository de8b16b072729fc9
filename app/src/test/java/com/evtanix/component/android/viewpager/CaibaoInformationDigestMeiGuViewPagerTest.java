/*
 * Inflates the view from its real layout resource, passes a reply to NotifyHttpFinish, and reads
 * the information view's visibility.
 */
package com.evtanix.component.android.viewpager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The US-stock financial digest (the stock page's "financeReport" tab, inflated by ThreeToOneCacheManager):
 * an empty answer hides the rows.
 */
@RunWith(RobolectricTestRunner.class)
public class CaibaoInformationDigestMeiGuViewPagerTest {

    /**
     * The shared HXCommonContext is set before inflating, so any code reaching it while the view
     * is built finds the application. A null parent gives a free-standing view.
     */
    private CaibaoInformationDigestMeiGuViewPager inflate() {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        return (CaibaoInformationDigestMeiGuViewPager) LayoutInflater.from(app)
                .inflate(R.layout.component_caibao_digest_ganggumeigu_viewpager, null);
    }

    @Test
    public void emptyAnswerHidesTheRows() {
        CaibaoInformationDigestMeiGuViewPager view = inflate();
        // The reply is an empty JSON array, and the rows are expected to be GONE rather than
        // INVISIBLE.
        view.NotifyHttpFinish(0, "[]", 0);
        assertEquals(ViewGroup.GONE, view.findViewById(R.id.information).getVisibility());
    }
}
