/*
 * Types two entries into the first child of the password view and reads the title after each, so
 * the test goes through the page's own input handling rather than calling its methods. The entries
 * must come in this order, because each check depends on the state the previous entry left behind.
 */
package com.evtanix.ifind.weituo.pwdsetting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The quick-login password page as route 2938 opens it: six equal digits are refused, a valid
 * entry asks for it again, and a different repeat starts over from the first entry.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAccountPwdSettingPageTest {

    @Test
    public void twoStepEntryRefusesSameDigitsAndMismatch() {
        // The page is inflated from the layout id the fragment reports, so the test uses the same
        // layout the fragment shows, without creating the fragment.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoreAccountPwdSettingPage page = (MoreAccountPwdSettingPage) LayoutInflater.from(activity)
                .inflate(new MoreAccountPwdSettingPageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        TextView title = (TextView) page.findViewById(R.id.mima_baohu_title);
        EditText input = (EditText) ((ViewGroup) page.findViewById(R.id.password_view)).getChildAt(0);
        String first = activity.getString(R.string.shezhi_mima_baohu_title);
        String again = activity.getString(R.string.shezhi_mima_baohu_reset_title);

        input.setText("111111");
        assertEquals(first, title.getText().toString());

        input.setText("123456");
        assertEquals(again, title.getText().toString());
        // After a valid first entry the field is emptied, so the repeat starts from a blank input.
        assertEquals("", input.getText().toString());

        // 123450 differs from the first entry only in its last digit, and that is enough to send
        // the page back to the first-entry title.
        input.setText("123450");
        assertEquals(first, title.getText().toString());
    }
}
