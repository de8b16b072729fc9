/*
 * Opens the password pages from their route fragments' layouts and checks their titles and the
 * confirm rule. Two fragments select the trade or the communication form by layout alone. The rule
 * test types into the inner EditTexts of the ClearableEditText wrappers. The tip and confirm
 * button are checked right after each change, with no looper idle, so the page must react within
 * the text-change call itself.
 */
package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.view.ClearableEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The password pages as routes 2613 (trade password) and 2614 (communication password) open them:
 * the kind comes from the layout's pageTag; confirm opens only when the repeat matches the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiTuoRevisePasswordTest {

    /**
     * Each call gets its own activity.
     */
    private WeiTuoRevisePassword open(int layoutResId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeiTuoRevisePassword page = (WeiTuoRevisePassword) LayoutInflater.from(activity).inflate(layoutResId, null);
        activity.setContentView(page);
        return page;
    }

    /**
     * The wrapper's inner EditText is the field that takes the text and fires the page's watchers.
     */
    private static EditText edit(View page, int id) {
        return ((ClearableEditText) page.findViewById(id)).getEditText();
    }

    @Test
    public void routesOpenTradeAndCommunicationForms() {
        WeiTuoRevisePassword trade = open(new WeiTuoRevisePasswordFragment().getLayoutResId());
        WeiTuoRevisePassword communication = open(new WeiTuoRevisePassword2614Fragment().getLayoutResId());

        // The title struct is read directly, so the check does not depend on a title bar being
        // drawn.
        assertEquals(trade.getResources().getString(R.string.wt_menu_modify_jiaoyipasswd), trade.getTitleStruct().getTitle());
        assertEquals(communication.getResources().getString(R.string.wt_menu_modify_tongxunpasswd),
                communication.getTitleStruct().getTitle());
    }

    @Test
    public void confirmOpensOnlyWhenRepeatMatches() {
        WeiTuoRevisePassword page = open(new WeiTuoRevisePasswordFragment().getLayoutResId());
        View confirm = page.findViewById(R.id.confirm);
        View tip = page.findViewById(R.id.tip);

        edit(page, R.id.formerpassword).setText("111111");
        edit(page, R.id.newpassword).setText("123456");
        // The repeat differs from the new password only in its last digit, which shows the tip and
        // keeps confirm closed.
        edit(page, R.id.repeatpassword).setText("123457");
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertFalse(confirm.isClickable());

        // Correcting the repeat to match hides the tip and opens confirm.
        edit(page, R.id.repeatpassword).setText("123456");
        assertEquals(View.GONE, tip.getVisibility());
        assertTrue(confirm.isClickable());
    }
}
