package com.evtanix.component.android.viewpager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The US-stock financial digest (the stock page's "financeReport" tab, inflated by ThreeToOneCacheManager):
 * each line of the answer becomes a row that pairs it with the headline of the same index; an empty answer
 * hides the rows.
 */
@RunWith(RobolectricTestRunner.class)
public class CaibaoInformationDigestMeiGuViewPagerTest {

    private CaibaoInformationDigestMeiGuViewPager inflate() {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        return (CaibaoInformationDigestMeiGuViewPager) LayoutInflater.from(app)
                .inflate(R.layout.component_caibao_digest_ganggumeigu_viewpager, null);
    }

    @Test
    public void answerLinesBecomeRowsUnderTheirHeadlines() {
        CaibaoInformationDigestMeiGuViewPager view = inflate();
        view.NotifyHttpFinish(0, "[\"营收同比增长12%\",\"净利润同比下降3%\"]", 0);

        ViewGroup container = view.findViewById(R.id.information);
        assertEquals(ViewGroup.VISIBLE, container.getVisibility());
        assertEquals(2, container.getChildCount());
        String[] headlines = RuntimeEnvironment.getApplication().getResources()
                .getStringArray(R.array.information_digest_headlines_meigu);
        for (int i = 0; i < 2; i++) {
            ViewGroup row = (ViewGroup) container.getChildAt(i);
            assertEquals(headlines[i], ((TextView) row.findViewById(R.id.zhibiao)).getText().toString());
        }
        assertEquals("净利润同比下降3%",
                ((TextView) container.getChildAt(1).findViewById(R.id.zhibiao_value)).getText().toString());
    }

    @Test
    public void emptyAnswerHidesTheRows() {
        CaibaoInformationDigestMeiGuViewPager view = inflate();
        view.NotifyHttpFinish(0, "[]", 0);
        assertEquals(ViewGroup.GONE, view.findViewById(R.id.information).getVisibility());
    }
}
