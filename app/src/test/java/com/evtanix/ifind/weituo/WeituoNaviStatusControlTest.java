package com.evtanix.ifind.weituo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The trade title bar reads the offline check as the app's frame jumps do (MiddlewareProxy): with no offline date
 * written, A-share trading is offline, so its tab is left out and the simulated tab names simulated trading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class WeituoNaviStatusControlTest {

    @Test
    public void offlineTradeLeavesOutTheAShareTab() {
        View bar = WeituoNaviStatusControl.getInstance().buildTitleBar(2, 0).getMiddleView();
        assertEquals(View.GONE, bar.findViewById(R.id.tab_a).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.weituo_login_navi_moni_trade),
                ((TextView) bar.findViewById(R.id.tab_mn)).getText().toString());
    }

    @Test
    public void simulatedTabOnOlderBarStillSwitches() {
        WeituoNaviStatusControl control = WeituoNaviStatusControl.getInstance();
        View aShareBar = control.buildTitleBar(0, 0).getMiddleView();
        // a later bar built for the simulated tab does not make the older A-share bar's tab current
        control.buildTitleBar(2, 0);
        aShareBar.findViewById(R.id.tab_mn).performClick();
        // the tap went through: the simulated tab's red tip is gone on bars built after it
        View next = control.buildTitleBar(0, 0).getMiddleView();
        assertEquals(View.GONE, next.findViewById(R.id.moni_tip_image).getVisibility());
    }
}
