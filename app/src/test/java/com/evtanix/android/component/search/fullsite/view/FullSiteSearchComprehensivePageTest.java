package com.evtanix.android.component.search.fullsite.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;

import com.evtanix.android.component.search.fullsite.model.SearchAnnouncementResponseModel;
import com.evtanix.android.component.search.fullsite.model.SearchNewsResponseModel;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The combined tab: each source's answer becomes a group (its tab header, at most three rows and a
 * trailing more item), and the groups of the sources that answer one after another stand together.
 */
@RunWith(RobolectricTestRunner.class)
public class FullSiteSearchComprehensivePageTest {

    @Test
    public void sourcesAddCappedGroups() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FullSiteSearchComprehensivePage page = (FullSiteSearchComprehensivePage) LayoutInflater.from(activity)
                .inflate(R.layout.full_site_search_comprehensive_page, null);
        page.getRequestManager().setZongheMode(true);

        List<Object> news = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            news.add(new SearchNewsResponseModel.DataBean());
        }
        page.onSuccess(news, 5);
        // header + 3 of the 5 rows + the more item
        assertEquals(5, page.getAdapter().getRealItemCount());

        List<Object> notices = new ArrayList<>();
        notices.add(new SearchAnnouncementResponseModel.DataBean());
        notices.add(new SearchAnnouncementResponseModel.DataBean());
        page.onSuccess(notices, 2);
        // the announcements' header, both rows and their more item follow the news group
        assertEquals(9, page.getAdapter().getRealItemCount());
    }
}
