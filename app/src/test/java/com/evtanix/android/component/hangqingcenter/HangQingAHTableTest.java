package com.evtanix.android.component.hangqingcenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.solnedex.android.theme.skin.ThemeSkinPairsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The AH comparison list (route ifind.id/2337), inflated from its page layout under the app's
 * theme inflater: the premium hint shows until closed, and a row click is counted under the
 * header's sort (premium ascending by default) and the row's 1-based place.
 */
@RunWith(RobolectricTestRunner.class)
public class HangQingAHTableTest {

    @Test
    public void hintClosesAndClicksCarryTheSort() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getLayoutInflater().setFactory(new ThemeInflaterFactory(new ThemeSkinPairsManager()));
        HangQingAHTable page = (HangQingAHTable) activity.getLayoutInflater()
                .inflate(new HangQingAHTableFragment().getLayoutResId(), null);

        View hint = page.findViewById(R.id.ah_hint_layout);
        assertEquals(View.VISIBLE, hint.getVisibility());
        page.findViewById(R.id.ah_hint_close).performClick();
        assertEquals(View.GONE, hint.getVisibility());

        assertEquals("2597.asc.3", page.getClickStr(2));
    }
}
