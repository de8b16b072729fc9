package com.evtanix.android.component.mynewpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.evtanix.android.component.mynewpage.bean.MyPageContentBean;
import com.evtanix.android.component.mynewpage.view.MyPageContainerFragment;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.android.ApplicationManager;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.ifind.market.HQRiseDownColorSetPage;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The 我的 tab (frame 6038): its items from its config (my_page/my_new_page_items.json), each row's icon beside its
 * title, the rise/fall colour item opening its page (11154), where the choice of 绿涨红跌 is saved as the page is left
 * and read again by the app's start after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class MyNewPageTest {

    @Test
    public void listsItemsAndKeepsTheRiseFallColourAfterARestart() throws Exception {
        try (SignedInRun run = new SignedInRun("/webcontent")) {
            MyPageContainerFragment mine = run.open(6038, MyPageContainerFragment.class);
            ListView list = mine.requireView().findViewById(R.id.my_new_page_list);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                names.add(((MyPageContentBean) list.getAdapter().getItem(i)).getName());
            }
            assertEquals(Arrays.asList("修改昵称", "涨跌颜色", "推送设置"), names);
            // a row shows its icon and its title side by side
            View row = list.getChildAt(0);
            View icon = row.findViewById(R.id.ifind_my_new_page_content_icon);
            View title = row.findViewById(R.id.ifind_tv_my_page_title);
            assertTrue("icon beside title", icon.getWidth() > 0 && icon.getRight() <= title.getLeft());

            list.performItemClick(null, 1, 1);
            SignedInRun.waitFor(() -> run.showing(HQRiseDownColorSetPage.class) != null, 20000);
            HQRiseDownColorSetPage colours = run.showing(HQRiseDownColorSetPage.class);
            assertTrue("the item opens the rise/fall colour page", colours != null);
            View green = colours.requireView().findViewById(R.id.color_green_rise_status);
            green.performClick();
            // leaving the page saves the choice
            MiddlewareProxy.performBackAction(run.hexin);
            SignedInRun.waitFor(() -> !colours.isResumed(), 20000);
            assertEquals(1, HxThemeManager.getRiseDownMode());
        }
        // a restart: the process starts with the default mode, and the app's start reads the saved one
        HxThemeManager.setRiseDownMode(0);
        ApplicationManager.getInstance().initTheme(RuntimeEnvironment.getApplication());
        assertEquals("绿涨红跌 kept", 1, HxThemeManager.getRiseDownMode());
    }
}
