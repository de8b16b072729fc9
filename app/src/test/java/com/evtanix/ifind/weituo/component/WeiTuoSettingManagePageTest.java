package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The trade settings as route 3048 opens them: the trade password row and the three reminder
 * switches (night orders, new stock subscription, new stock lottery).
 */
@RunWith(RobolectricTestRunner.class)
public class WeiTuoSettingManagePageTest {

    @Test
    public void settingsShowPasswordRowAndReminderSwitches() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the log settings are read once, here on the main thread (as the app's start does), not first on a pool thread
        Log.isEnabled();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeiTuoSettingManagePage page = (WeiTuoSettingManagePage) LayoutInflater.from(activity)
                .inflate(new WeiTuoSettingManagePageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        assertEquals(activity.getString(R.string.wt_menu_modify_jiaoyipasswd),
                ((TextView) page.findViewById(R.id.xgmm_text)).getText().toString());
        assertTrue(page.findViewById(R.id.switch_yswt) instanceof HXSwitchButtonNew);
        assertTrue(page.findViewById(R.id.switch_xgsg) instanceof HXSwitchButtonNew);
        assertTrue(page.findViewById(R.id.switch_xgzq) instanceof HXSwitchButtonNew);
        page.onRemove();
    }
}
