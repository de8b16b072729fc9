package com.evtanix.ifind.market.detail.handicap.dxjl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.handicap.dxjl.view.DxjlItemView;
import com.evtanix.ifind.market.detail.handicap.util.DxjlSettingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The short-term elf settings page saves each switch as it is toggled.
 */
@RunWith(RobolectricTestRunner.class)
public class DxjlSettingPageTest {

    /**
     * A row switched on and then off again on the same page is saved off: the second toggle
     * differs from the saved state, though it matches the state the row was built with.
     */
    @Test
    public void rowSwitchedOnThenOffIsSavedOff() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DxjlSettingPage page = (DxjlSettingPage) LayoutInflater.from(activity)
                .inflate(R.layout.page_dxjl_setting, null);
        page.onForeground();
        LinearLayout container = page.findViewById(R.id.settingitemcontainer);
        DxjlItemView row = null;
        for (int i = 0; i < container.getChildCount() && row == null; i++) {
            View child = container.getChildAt(i);
            if (child instanceof DxjlItemView && !((DxjlItemView) child).isOpened()
                    && !DxjlSettingUtil.isSupportedCustomId(((DxjlItemView) child).getDxjlSettingModel().getCustomDataId())) {
                row = (DxjlItemView) child;
            }
        }
        assertNotNull(row);
        int id = row.getDxjlSettingModel().getCustomDataId();
        HXSwitchButtonNew switchButton = row.findViewById(R.id.item_switch);

        switchButton.setChecked(true);
        assertTrue(DxjlSettingUtil.getSettingList().contains(id));
        switchButton.setChecked(false);
        assertFalse(DxjlSettingUtil.getSettingList().contains(id));
    }
}
