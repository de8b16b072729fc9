package com.evtanix.ifind.weituo.apply.notification;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.widget.WheelView;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The new stock subscription reminder as route 2667 opens it: with no reminder time stored, its
 * wheels stand at the default 10:26.
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoStockApplyNotificationViewTest {

    @Test
    public void wheelsStartAtTheDefaultReminderTime() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the log settings are read once, here on the main thread (as the app's start does), not first on a pool thread
        Log.isEnabled();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeituoStockApplyNotificationView page = (WeituoStockApplyNotificationView) LayoutInflater.from(activity)
                .inflate(new WeituoStockApplyNotificationViewFragment().getLayoutResId(), null);
        activity.setContentView(page);
        // the hour wheel lists 01..23 then 00, so 10 o'clock is index 9; minutes are 00..59
        assertEquals(9, ((WheelView) page.findViewById(R.id.hour_picker)).getCurrentItem());
        assertEquals(26, ((WheelView) page.findViewById(R.id.minute_picker)).getCurrentItem());
    }
}
