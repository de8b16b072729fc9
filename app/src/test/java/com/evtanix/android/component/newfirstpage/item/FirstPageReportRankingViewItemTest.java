/*
 * Makes the report ranking card by its class name, then follows the order init with the activity,
 * setModel, then initView. After that, replies tagged with a tab id go through updateUI, and the
 * test counts the adapter's rows. The reports helper writes the JSON body the card parses: a total
 * and a searchData array of count entries, each with seq, title and ctime.
 */
package com.evtanix.android.component.newfirstpage.item;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel;
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page's report ranking card, made by its class name from a card config with one sub
 * view model a period tab: a reply for the selected tab shows at most five reports; a reply for
 * another tab is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstPageReportRankingViewItemTest {

    /**
     * A sub view model whose id is the key an updateUI reply is tagged with.
     */
    private static JsonViewModel tab(String id, String title) {
        JsonViewModel json = new JsonViewModel();
        json.setId(id);
        json.setTitle(title);
        return json;
    }

    /**
     * For count 2 the body is {"data":{"total":2,"searchData":[{"seq":"0",...},{"seq":"1",...}]}}.
     * A comma goes only before the entries after the first, so count 0 gives an empty array.
     */
    private static SimpleHttpDataModel reports(int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < count; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"seq\":\"").append(i).append("\",\"title\":\"report ").append(i)
                    .append("\",\"ctime\":\"1600000000\"}");
        }
        SimpleHttpDataModel data = new SimpleHttpDataModel();
        data.result = "{\"data\":{\"total\":" + count + ",\"searchData\":[" + rows + "]}}";
        data.resultCode = 200;
        return data;
    }

    @Test
    public void selectedTabShowsAtMostFiveReportsAndOtherTabsRepliesAreDropped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FirstPageReportRankingViewItem item = (FirstPageReportRankingViewItem) Class.forName(
                "com.evtanix.android.component.newfirstpage.item.FirstPageReportRankingViewItem").newInstance();
        item.init(activity);
        JsonViewModel card = new JsonViewModel();
        List<JsonViewModel> tabs = new ArrayList<>();
        tabs.add(tab("week", "近一周"));
        tabs.add(tab("month", "近一月"));
        card.setSubViewModel(tabs);
        item.setModel(HxViewModel.buildViewModel(card));
        item.initView();

        // Seven reports for the week tab give 5 rows, which is the cap.
        item.updateUI("week", reports(7));
        assertEquals(5, item.getAdapter().getItemCount());

        item.updateUI("month", reports(2));
        // The month reply leaves the rows from the week reply in place.
        assertEquals(5, item.getAdapter().getItemCount());

        item.updateUI("week", reports(3));
        // A later week reply with 3 reports gives 3 rows, not 8, so each reply replaces the list
        // rather than adding to it.
        assertEquals(3, item.getAdapter().getItemCount());
    }
}
