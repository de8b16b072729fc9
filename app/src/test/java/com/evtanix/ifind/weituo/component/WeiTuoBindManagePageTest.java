package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The binding management page as route 2677 opens it: with no bound trade account, the account
 * list and its tip stay hidden and the quick-login switch is off.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiTuoBindManagePageTest {

    @Test
    public void noBoundAccountShowsEmptyState() {
        // the app context, as the application sets it (the fingerprint helper reads it)
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeiTuoBindManagePage page = (WeiTuoBindManagePage) LayoutInflater.from(activity)
                .inflate(new WeiTuoBindManagePageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        page.onForeground();

        assertEquals(View.GONE, page.findViewById(R.id.mlistview).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.account_tip).getVisibility());
        assertFalse(((HXSwitchButtonNew) page.findViewById(R.id.switch_quick)).isChecked());
    }
}
