/*
 * Checks that the table adapter still gives a content column a positive width when there are more
 * header titles than header data entries. Two titles are set with a single header model. The view
 * for column 1 is then created, and its layout params must carry a width above zero.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel;
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableHeaderDataModel;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HXHMConvenientTableAdapterTest {

    @Test
    public void twoTitlesWithOneHeaderEntryStillSizeTheSecondColumn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HXCommonContext.setAppContext(activity.getApplicationContext());
        HXHMConvenientTableAdapter adapter = new HXHMConvenientTableAdapter(activity);
        HMTableDataModel data = new HMTableDataModel();
        data.setHeaderTitles(new ArrayList<>(Arrays.asList("名称", "涨幅")));
        ArrayList<HMTableHeaderDataModel> headers = new ArrayList<>();
        headers.add(new HMTableHeaderDataModel());
        // With two titles and one header entry, column 1 has no header entry of its own, which is
        // the case this test covers.
        adapter.setData(null, headers, data, null);

        View second = adapter.onCreateContentColumnView(null, 1);

        assertTrue(second.getLayoutParams().width > 0);
    }
}
