/*
 * Sets the common app context and the middleware's current activity, builds the macro tab
 * controller on a real activity and inflates its content, then passes one parsed reply to
 * onParseFinish as the network side would. The reply has errno "0", a total of 3 and exactly three
 * rows, and the checks read the pull-to-refresh list inside that same content view.
 */
package com.evtanix.android.component.economiccalendar.control;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.economiccalendar.model.ECMacroscopicResponseModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.middleware.MiddlewareProxy;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The economic calendar's macro tab: a first page shorter than the page size lists its releases
 * under the count header and stops pulling up for more.
 */
@RunWith(RobolectricTestRunner.class)
public class EconomicCalendarTabMacroscopicCtrlTest {

    @After
    public void tearDown() {
        // The current activity is held through a static setter and would outlive this test, so it
        // is cleared after each run.
        MiddlewareProxy.setCurrentActivity(null);
    }

    @Test
    public void shortFirstPageListsReleasesAndStopsPaging() throws Exception {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiddlewareProxy.setCurrentActivity(activity); // the page opens on the app's current activity
        EconomicCalendarTabMacroscopicCtrl ctrl = new EconomicCalendarTabMacroscopicCtrl(activity);
        View content = ctrl.getContentView();
        ctrl.onFinishInflate();

        List<ECMacroscopicResponseModel.Bean> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ECMacroscopicResponseModel.Bean bean = new ECMacroscopicResponseModel.Bean();
            bean.setTitle("CPI " + i);
            bean.setPublished("已公布");
            rows.add(bean);
        }
        ECMacroscopicResponseModel model = new ECMacroscopicResponseModel();
        model.setErrno("0");
        // A total of 3 with three rows in hand means the first page already holds every release,
        // which is why paging stops.
        model.setTotal("3");
        model.setData(rows);
        ctrl.onParseFinish(model);

        PullToRefreshRecyclerView list = content.findViewById(R.id.pullToRefreshRecyclerView);
        // DISABLED turns off both pulling down to refresh and pulling up to load more.
        assertEquals(PullToRefreshBase.Mode.DISABLED, list.getMode());
        RecyclerView.Adapter<?> adapter = list.getRefreshableView().getAdapter();
        // the count header, three releases and the no-more-data footer
        assertEquals(5, adapter.getItemCount());
    }
}
