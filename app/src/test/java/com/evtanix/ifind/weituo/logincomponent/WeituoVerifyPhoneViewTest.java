/*
 * Robolectric test of the verify-phone view. setUp builds a plain activity, inflates the view from
 * its layout and shows it for an HS-nature account. The test clicks the get-code control, types a
 * code and moves the main-looper clock past the countdown. It then checks that the control's label
 * comes back while the typed code and the clickable verify button remain.
 */
package com.evtanix.ifind.weituo.logincomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.view.ClearableEditText;
import com.evtanix.ifind.weituo.yyb.BaseAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

/**
 * The older verify-phone form of the trade login dialog: the user asks for an SMS code and types
 * it while the 60 second countdown runs.
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoVerifyPhoneViewTest {

    private WeituoVerifyPhoneView view;

    @Before
    public void setUp() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the code request runs on a pool thread; the log class is set up here first, as the app's start does
        Log.isEnabled();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = (WeituoVerifyPhoneView) LayoutInflater.from(activity).inflate(R.layout.view_weituo_verify_phone, null);
        activity.setContentView(view);
        view.showLoginComponentView(BaseAccount.createByNature(BaseAccount.ACCOUNT_NATURE_HS), 0);
        // Runs all work already posted to the main looper, so each test starts from a settled
        // view.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codeTypedDuringTheCountdownStaysWhenItEnds() {
        TextView gainCode = (TextView) view.findViewById(R.id.gain_verify_code);
        gainCode.performClick();
        ClearableEditText codeEdit = (ClearableEditText) view.findViewById(R.id.verify_code_edit);
        codeEdit.setText("123456");
        assertTrue(view.findViewById(R.id.verify_phone_button).isClickable());

        // Advances Robolectric's main-looper clock by 61 seconds, one more than the countdown, so
        // its last tick runs and the countdown finishes.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        assertEquals(view.getResources().getString(R.string.get_verify_code), gainCode.getText().toString());
        // The typed "123456" must survive the countdown's final reset of the get-code label.
        assertEquals("123456", codeEdit.getText());
        assertTrue(view.findViewById(R.id.verify_phone_button).isClickable());
    }
}
