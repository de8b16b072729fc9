/*
 * Builds a FinancialSummaryTitleControl from a column config whose ext map carries the title and a
 * showPeriod flag, sets the report period, and only then asks for the content view. That order is
 * the point of the test: the period is stored on the control before any view exists and still
 * appears once getContentView builds the title.
 */
package com.evtanix.ifind.market.detail.financial.summary.control;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.financial.summary.model.FinancialSummaryColumnConfigModel;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The title of a financial summary column.
 */
@RunWith(RobolectricTestRunner.class)
public class FinancialSummaryTitleControlTest {

    /**
     * A report period that arrives before the title's view is built is kept and shown with it.
     */
    @Test
    public void periodSetBeforeTheViewIsShownInTheTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FinancialSummaryColumnConfigModel config = new FinancialSummaryColumnConfigModel();
        HashMap<String, String> ext = new HashMap<>();
        ext.put("title", "主要指标");
        ext.put("showPeriod", "1");
        config.setExt(ext);
        FinancialSummaryTitleControl control = new FinancialSummaryTitleControl(activity, config);

        control.setReportPeriod("2023三季报");
        View view = control.getContentView(new FrameLayout(activity));

        // The title is the configured title followed by the period in ASCII parentheses: 主要指标 with
        // 2023三季报 gives 主要指标(2023三季报).
        assertEquals("主要指标(2023三季报)", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
    }
}
