/*
 * Inflates the layout of a new MyTradeCapitalSelectInvestFragment into a plain activity without
 * attaching it. It checks the login button's label, the hidden first title and the texts of the
 * two guide tips.
 */
package com.evtanix.ifind.weituo.mycapital;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My assets (route ifind.id/2252) before any holdings are synced and without local-calculation
 * brokers: the page offers login-and-sync with the two untitled sync-guide tips.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTradeCapitalSelectInvestTest {

    @Test
    public void guideOffersLoginAndSync() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout id is taken from the fragment itself, so the test follows whatever layout the
        // fragment uses. The view is inflated with no parent.
        View page = LayoutInflater.from(activity).inflate(new MyTradeCapitalSelectInvestFragment().getLayoutResId(), null);

        assertEquals(activity.getString(R.string.capital_login_and_sync),
                ((TextView) page.findViewById(R.id.mytrade_login_button)).getText().toString());
        // The first title is hidden, which is why the tips count as untitled.
        assertEquals(View.GONE, page.findViewById(R.id.mytrade_first_title_text).getVisibility());
        // The first tip carries the sync guide and the second carries the P/L guide.
        assertEquals(activity.getString(R.string.mycapital_tongbu_yindao_tip),
                ((TextView) page.findViewById(R.id.mytrade_first_tip_text)).getText().toString());
        assertEquals(activity.getString(R.string.mycapital_yingkui_yindao_tip),
                ((TextView) page.findViewById(R.id.mytrade_second_tip_text)).getText().toString());
    }
}
