/*
 * open inflates the container from its fragment's layout into a new activity with no active
 * network. It hands the container an EQParam carrying the account info and the tab name under key
 * 171. It then drains the main looper so posted layout and tab setup run before the asserts.
 * titles reads each middle tab's viewLabel text in strip order. The tests vary only ifindid,
 * reportIsShow, rzzt and the named tab, then check the titles, the current pager item and the page
 * views built.
 */
package com.evtanix.istrategy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.horzionviewpager.BaseViewPager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.istrategymodule.component.fans_and_opinion.view.ReportOpinionViewMore;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.media_reporter.ReportFinancialReportView;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 研究成果 (route ifind.id/10125): the tabs the container picks from the account (product tabs, or a media
 * account's report tabs), their titles over the pager, and the tab the caller names (extra 171) opened
 * first, with the page laid out for it. Offline device: the tab pages send no request.
 */
@RunWith(RobolectricTestRunner.class)
public class ResearchProductionPageContainerTest {

    private Activity activity;

    private ResearchProductionPageContainer open(MyModelPageBaseInfo info, String tab) {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        // A null active network is what keeps the tab pages from sending requests.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared again in the @After method so a later test does not see this test's activity.
        MiddlewareProxy.setCurrentActivity(activity);
        // Inflated with no parent, then set as the activity's content so it is attached to a
        // window.
        ResearchProductionPageContainer page = (ResearchProductionPageContainer) LayoutInflater.from(activity)
                .inflate(new ResearchProductionPageContainerFragment().getLayoutResId(), null);
        activity.setContentView(page);
        EQParam param = new EQParam(0, info);
        // tab may be null, as in productTabsWithoutReportBuildTwoPages, which then checks no
        // current item.
        param.setValue(171, tab);
        page.parseRuntimeParam(param);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static List<String> titles(ResearchProductionPageContainer page) {
        // the strip holds the left view, the middle tabs and the right view
        ViewGroup middle = (ViewGroup) ((ViewGroup) page.findViewById(R.id.istrategy_personal_tab_container)).getChildAt(1);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < middle.getChildCount(); i++) {
            // Each tab child must hold a viewLabel TextView, or the lookup and cast here fail.
            titles.add(((TextView) middle.getChildAt(i).findViewById(R.id.viewLabel)).getText().toString());
        }
        return titles;
    }

    @After
    public void clearCurrentActivity() {
        MiddlewareProxy.setCurrentActivity(null);
    }

    @Test
    public void productTabsOpenOnTheNamedTab() {
        MyModelPageBaseInfo info = new MyModelPageBaseInfo();
        info.setIfindid("1001");
        info.setReportIsShow("1");
        Application app = RuntimeEnvironment.getApplication();
        // product_view is the second of the strategy, view and report tabs, so the pager should
        // open at index 1.
        ResearchProductionPageContainer page = open(info, app.getString(R.string.product_view));

        assertEquals(Arrays.asList(app.getString(R.string.product_strategy), app.getString(R.string.product_view),
                app.getString(R.string.product_report)), titles(page));
        BaseViewPager pager = page.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // One child per tab; the report flag "1" is what adds the third page.
        assertEquals(3, pager.getChildCount());
        boolean opinionShown = false;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Any of the three children being a ReportOpinionViewMore sets the flag; its position
            // is not checked.
            opinionShown |= pager.getChildAt(i) instanceof ReportOpinionViewMore;
        }
        assertTrue(opinionShown);
    }

    @Test
    public void productTabsWithoutReportBuildTwoPages() {
        MyModelPageBaseInfo info = new MyModelPageBaseInfo();
        info.setIfindid("1003");
        // With reportIsShow "0" the report tab is left out, both from the titles and from the
        // adapter's count.
        info.setReportIsShow("0");
        Application app = RuntimeEnvironment.getApplication();
        ResearchProductionPageContainer page = open(info, null);

        assertEquals(Arrays.asList(app.getString(R.string.product_strategy), app.getString(R.string.product_view)),
                titles(page));
        assertEquals(2, ((BaseViewPager) page.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void mediaAccountGetsTheReportTabs() {
        MyModelPageBaseInfo info = new MyModelPageBaseInfo();
        info.setIfindid("1002");
        // rzzt "5" with no reportIsShow makes the container build the report tabs instead of the
        // product tabs.
        info.setRzzt("5");
        Application app = RuntimeEnvironment.getApplication();
        // personal_luyancomment is the second report tab, so the expected current item is again 1.
        ResearchProductionPageContainer page = open(info, app.getString(R.string.personal_luyancomment));

        assertEquals(Arrays.asList(app.getString(R.string.personal_financenum), app.getString(R.string.personal_luyancomment)),
                titles(page));
        BaseViewPager pager = page.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getChildCount());
        // Both report tabs use the same view class, so the type check cannot tell them apart.
        assertTrue(pager.getChildAt(0) instanceof ReportFinancialReportView);
        assertTrue(pager.getChildAt(1) instanceof ReportFinancialReportView);
    }
}
