package com.evtanix.android.component.mynewpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.mynewpage.view.MyPageContainerFragment;
import com.evtanix.android.component.systemconfig.PushSettingsFragment;
import com.evtanix.android.component.systemconfig.model.PushSettingModel;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 推送设置 (11104) from the 我的 tab: the switches of the data folder's web/mine/push_settings.json with their state
 * for the signed-in user; a switch tapped is changed on the server, and the page opened again shows the change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PushSettingsTest {

    @Test
    public void listsTheSwitchesAndKeepsAChange() throws Exception {
        try (SignedInRun run = new SignedInRun("/webcontent")) {
            MyPageContainerFragment mine = run.open(6038, MyPageContainerFragment.class);
            ListView list = mine.requireView().findViewById(R.id.my_new_page_list);
            list.performItemClick(null, 2, 2);
            SignedInRun.waitFor(() -> run.showing(PushSettingsFragment.class) != null, 20000);
            PushSettingsFragment page = run.showing(PushSettingsFragment.class);
            SignedInRun.waitFor(() -> switchOf(page, "研报提醒") != null, 20000);
            assertTrue("自选股异动 on", switchOf(page, "自选股异动").isChecked());
            CompoundButton report = switchOf(page, "研报提醒");
            assertTrue("研报提醒 off", !report.isChecked());

            report.performClick();
            // the page takes the new state once the server has accepted it
            SignedInRun.waitFor(() -> "1".equals(stateOf(page, "research_report")), 20000);
            assertEquals("accepted", "1", stateOf(page, "research_report"));
            MiddlewareProxy.performBackAction(run.hexin);
            SignedInRun.waitFor(() -> !page.isResumed(), 20000);

            // a new page asks the server again
            PushSettingsFragment again = run.route(11104, PushSettingsFragment.class);
            SignedInRun.waitFor(() -> switchOf(again, "研报提醒") != null, 20000);
            assertTrue("研报提醒 kept on", switchOf(again, "研报提醒").isChecked());
            assertTrue("自选股异动 still on", switchOf(again, "自选股异动").isChecked());
        }
    }

    /** The switch of the row titled title, or null while the list has no such row. */
    private static CompoundButton switchOf(PushSettingsFragment page, String title) {
        RecyclerView rows = page.requireView().findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView shows = row.findViewById(R.id.tvTitle);
            if (shows != null && title.contentEquals(shows.getText())) {
                return row.findViewById(R.id.push_setting_switch);
            }
        }
        return null;
    }

    /** The state the page holds for the switch's message type. */
    private static String stateOf(PushSettingsFragment page, String messageType) {
        RecyclerView rows = page.requireView().findViewById(R.id.recyclerView);
        for (Object item : ((PushSettingsFragment.SettingAdapter) rows.getAdapter()).getItems()) {
            if (item instanceof PushSettingModel.PushSwitchBean
                    && messageType.equals(((PushSettingModel.PushSwitchBean) item).getMessageType())) {
                return ((PushSettingModel.PushSwitchBean) item).getState();
            }
        }
        return null;
    }
}
