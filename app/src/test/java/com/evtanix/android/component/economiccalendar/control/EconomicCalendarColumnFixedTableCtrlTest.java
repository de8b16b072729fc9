/*
 * Tests EconomicCalendarColumnStockPreformanceCtrl on its own, with no tab or page around it. The
 * column gets a title through setColumnConfig and its content view is taken. A parsed
 * ECTableResponseModel with two heads and twelve body rows is then passed to onParseFinish. Each
 * body row is a map whose keys match the heads' types, so the heads decide which row values form
 * the columns.
 */
package com.evtanix.android.component.economiccalendar.control;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.economiccalendar.model.ECTableResponseModel;
import com.evtanix.android.component.economiccalendar.model.EconomicCalendarColumnBean;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The economic calendar's stock performance column (a fixed table column): a reply of more than
 * ten rows shows ten and the load-more row; a tap on it shows them all and hides the row.
 */
@RunWith(RobolectricTestRunner.class)
public class EconomicCalendarColumnFixedTableCtrlTest {

    /**
     * Builds a head whose type equals the body rows' map key and whose name is the column caption.
     */
    private static ECTableResponseModel.Head head(String type, String name) {
        ECTableResponseModel.Head head = new ECTableResponseModel.Head();
        head.setType(type);
        head.setName(name);
        return head;
    }

    @Test
    public void longReplyShowsTenRowsUntilLoadMore() {
        // the table view reads the app context, which the app sets at its start
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        EconomicCalendarColumnStockPreformanceCtrl ctrl =
                new EconomicCalendarColumnStockPreformanceCtrl(RuntimeEnvironment.getApplication());
        EconomicCalendarColumnBean column = new EconomicCalendarColumnBean();
        column.setTitle("业绩预告");
        ctrl.setColumnConfig(column);
        LinearLayout content = (LinearLayout) ctrl.getContentView();

        List<ECTableResponseModel.Head> heads = new ArrayList<>();
        heads.add(head("name", "名称"));
        heads.add(head("variation", "变动"));
        List<Map<String, String>> body = new ArrayList<>();
        // Twelve rows is two more than the ten shown at first, so the load-more row must appear.
        // With ten rows or fewer, the visibility check below would not hold.
        for (int i = 0; i < 12; i++) {
            Map<String, String> row = new HashMap<>();
            row.put("name", "股票" + i);
            row.put("variation", "1.5%");
            body.add(row);
        }
        ECTableResponseModel.Data data = new ECTableResponseModel.Data();
        data.setHead(heads);
        data.setBody(body);
        ECTableResponseModel model = new ECTableResponseModel();
        model.setData(data);
        ctrl.onParseFinish(model);

        assertEquals(View.VISIBLE, content.getVisibility());
        View loadMore = content.findViewById(R.id.rl_load_more);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        // performClick runs the listener synchronously, so the row is already hidden when the next
        // line checks it, with no looper idle needed.
        loadMore.performClick();
        assertEquals(View.GONE, content.findViewById(R.id.rl_load_more).getVisibility());
    }
}
