/*
 * Inflates the margin login page, fills only the account field, presses login, and then reads the
 * prompt text from the latest dialog Robolectric recorded.
 */
package com.evtanix.ifind.weituo.rzrq;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The margin-trading login page (route ifind.id/2830): a login with the account typed but no
 * password is stopped with the password prompt before any request is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RZRQLoginPageTest {

    @Test
    public void loginWithoutPasswordAsksForIt() {
        // HXCommonContext is given the test application before the page is built, as the app's
        // start does.
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RZRQLoginPage page = (RZRQLoginPage) LayoutInflater.from(activity)
                .inflate(new RZRQLoginPageFragment().getLayoutResId(), null);
        ((EditText) page.findViewById(R.id.weituo_edit_account)).setText("880001");

        page.findViewById(R.id.weituo_btn_login).performClick();

        // getLatestDialog returns the last dialog shown in this test. If the page showed none, it
        // returns null, and the next line fails with an exception rather than an assertion.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.account_pw_empty_tips),
                ((TextView) tip.findViewById(R.id.prompt_content)).getText().toString());
    }
}
