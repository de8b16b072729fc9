package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The simulated-trading page as route 2697 opens it: the game entry shows the operating text (or
 * its default), and before a game has started a trade entry only tells the user so.
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoLoginMoniContainerTest {

    @Test
    public void entryTextAndNotStartedGame() {
        // the app context, as the application sets it (the operating view's page index reads
        // its dimensions through it)
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeituoLoginMoniContainer page = (WeituoLoginMoniContainer) LayoutInflater.from(activity)
                .inflate(new WeituoLoginMoniContainerFragment().getLayoutResId(), null);
        activity.setContentView(page);

        TextView entry = (TextView) page.findViewById(R.id.tv_moni_change_account_access_type);
        page.updateValue("新手赛");
        assertEquals("新手赛", entry.getText().toString());
        page.updateValue("  ");
        assertEquals(activity.getString(R.string.moni_change_account_access_type), entry.getText().toString());

        page.findViewById(R.id.menu_buy).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.moni_game_no_start), ShadowToast.getTextOfLatestToast());
    }
}
