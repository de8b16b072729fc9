/*
 * Sets the app context, takes the device offline, inflates the strategy list page, then calls
 * NotifyHttpFinish directly with a one-row table answer. It then builds row 0 through the list's
 * adapter and reads that row's name and tag columns. HXCommonContext is given the application
 * before the page is inflated.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.istrategymodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The strategy list of a person's page (10320, report_strategy_list): a first page's rows fill the
 * list. The device is offline, so the page sends no request and the test hands it the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportIstrategyMoreListTest {

    @Test
    public void rowWhoseTagHasNoColorIsDrawn() {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        // setActiveNetworkInfo(null) on Robolectric's ConnectivityManager shadow leaves no active
        // network, so the answer passed below is the page's only data.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ReportIstrategyMoreList page = (ReportIstrategyMoreList) LayoutInflater.from(app).inflate(R.layout.report_strategy_list, null);

        // The fourth body cell is itself JSON text with only a text field and no colour, which is
        // the case the test name covers. A fifth cell follows beyond the four head columns.
        // Request id -1 and status 200 are passed as they stand.
        page.NotifyHttpFinish(-1, "{\"subject\":\"1\",\"pages\":1,\"curpage\":1,\"total\":\"1\",\"empty\":\"0\","
                + "\"data\":{\"head\":[{\"name\":\"状态\"},{\"name\":\"名称\"},{\"name\":\"收益\"},{\"name\":\"标签\"}],"
                + "\"body\":[[\"1\",\"低估值红利\",\"8.30%\",\"{\\\"text\\\":\\\"行业精选\\\"}\",\"3001\"]],\"foot\":\"\"}}", 200);

        ListView list = page.findViewById(R.id.list);
        // Passing a null convertView makes the adapter build a fresh row view for data row 0
        // instead of reusing one.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("低估值红利", ((TextView) row.findViewById(R.id.value)).getText().toString());
        assertEquals("行业精选", ((TextView) row.findViewById(R.id.value2)).getText().toString());
    }
}
