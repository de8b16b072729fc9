package com.evtanix.android.component.researchReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQParam;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The industry picker of the report search (route 5316, layout report_hycode): the server's
 * industry list becomes the rows after a leading "全部" row, the code-to-name map the search
 * summary reads is saved, and a selection handed in by the search page checks its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportHycodeTest {

    /** The page inflated without network: its own request on inflation is not sent. */
    private static ReportHycode open() {
        Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        return (ReportHycode) LayoutInflater.from(context).inflate(R.layout.report_hycode, null);
    }

    @Test
    public void industryReplyFillsRowsAndCodeNames() {
        ReportHycode page = open();

        page.NotifyHttpFinish(0, "[{\"hyname\":\"银行\",\"hycode1\":\"801\"},{\"hyname\":\"医药\",\"hycode1\":\"802\"}]", 200);

        ListAdapter rows = ((ListView) page.findViewById(R.id.hycodeList)).getAdapter();
        assertEquals(3, rows.getCount());
        HycodeInfo all = (HycodeInfo) rows.getItem(0);
        assertEquals("全部", all.getName());
        assertEquals("total", all.getId());
        assertEquals("银行", ((HycodeInfo) rows.getItem(1)).getName());
        assertEquals("医药", HycodeInfoUtil.getHyNameByHycode("802"));
        assertEquals("801", HycodeInfoUtil.getHycodeByName("银行"));

        page.parseRuntimeParam(new EQParam(54, new Object[]{null, null, null,
                Collections.singletonList(new HycodeInfo("医药", "802"))}));
        assertTrue(((HycodeInfo) rows.getItem(2)).isChecked());
        assertFalse(((HycodeInfo) rows.getItem(1)).isChecked());
        assertFalse(((HycodeInfo) rows.getItem(0)).isChecked());
    }

    @Test
    public void aReplyWithAnIndustryWithoutCodeShowsTheNoDataView() {
        ReportHycode page = open();
        ListView list = page.findViewById(R.id.hycodeList);

        page.NotifyHttpFinish(0, "[{\"hyname\":\"银行\",\"hycode1\":\"801\"},{\"hyname\":\"医药\"}]", 200);

        assertEquals(0, list.getAdapter().getCount());
        assertNull(page.findViewById(R.id.hycodeList));
    }
}
