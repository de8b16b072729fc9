/*
 * Gives the report list manager two tab requests and then two sort choices in turn. After each
 * choice it reads sortType from the post params of each request, showing that one choice reaches
 * all tabs.
 */
package com.evtanix.android.component.homepage.view.graphicalfinancialreport.reportlist;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.component.homepage.view.graphicalfinancialreport.HomePageGraphicalFinancialReportMorePage;
import com.evtanix.hexinuilib.component.picker.ExpandPopupPickerView;
import com.evtanix.request.model.HttpRequestModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The graphical financial report list (route 11111): a sort choice from the picker is written into
 * every tab's request, "按发布日期" (the first sort name) as sortType 0 and the other as 1.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphicalFinancialReportManagerTest {

    @Test
    public void sortChoiceGoesIntoEveryTabRequest() {
        GraphicalFinancialReportManager manager = new GraphicalFinancialReportManager();
        HttpRequestModel all = new HttpRequestModel();
        HttpRequestModel recent = new HttpRequestModel();
        manager.setParamsList(Arrays.asList(
                new CommonGraphicalReportRecyclerView.RequestParamsBean("全部", "allSelfCodeReportRequest", all),
                new CommonGraphicalReportRecyclerView.RequestParamsBean("一季报", "recentPublishRequest", recent)));

        // Choosing the second sort name first and the first one after shows the value is written
        // both ways, not just left at 0.
        manager.onSortChanged(new ExpandPopupPickerView.Item(HomePageGraphicalFinancialReportMorePage.Companion.getSORT_NAMES()[1], null));
        // sortType is held as the string "1", not as a number.
        assertEquals("1", all.getPostParams().get("sortType"));
        assertEquals("1", recent.getPostParams().get("sortType"));

        manager.onSortChanged(new ExpandPopupPickerView.Item(HomePageGraphicalFinancialReportMorePage.Companion.getSORT_NAMES()[0], null));
        assertEquals("0", all.getPostParams().get("sortType"));
        assertEquals("0", recent.getPostParams().get("sortType"));
    }
}
