/*
 * Inflates the input page, completes its setup by calling onPageFinishInflate by hand, then passes
 * a map that names the phone step, the starting text and a callback. A click on the title bar's
 * right view runs the check. A ten-digit number starting with 2 is refused and the callback is not
 * called, while 13800000000 reaches the callback as type:content.
 */
package com.evtanix.android.component.realnameentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.param.EQParam;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The real-name entry input page (route ifind.id/7332) for the phone number: it asks for the
 * number, counts the digits left, and hands back only an 11-digit number starting with 1.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameEntryInputPageTest {

    @Test
    public void phoneNumberIsCheckedBeforeItIsHandedBack() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RealNameEntryInputPage page = (RealNameEntryInputPage) LayoutInflater.from(activity)
                .inflate(new RealNameEntryInputPageFragment().getLayoutResId(), null);
        page.onPageFinishInflate();

        // A one-slot array lets the lambda record what it received, since a lambda may only write
        // through effectively final locals.
        String[] result = new String[1];
        HashMap<String, Object> map = new HashMap<>();
        map.put("TYPE_KEY", "gotoPhoneNumber");
        map.put("CONTENT_KEY", "138");
        map.put("INPUT_CALL_BACK", (RealNameEntryPage.OnInputCallBack) (type, content) -> result[0] = type + ":" + content);
        page.parseRuntimeParam(new EQParam(0, map));

        EditText input = page.findViewById(R.id.et_normal_input);
        assertEquals("请输入手机号码", input.getHint().toString());
        // With "138" already entered, 11 digits minus 3 leaves 8 in the counter.
        assertEquals("8", ((TextView) page.findViewById(R.id.tv_input_length_count)).getText().toString());

        View finish = page.getTitleStruct().getRightView();
        // Ten digits starting with 2 break both the length rule and the leading-1 rule, so
        // result[0] stays null.
        input.setText("2380000000");
        finish.performClick();
        assertNull(result[0]);

        input.setText("13800000000");
        finish.performClick();
        assertEquals("gotoPhoneNumber:13800000000", result[0]);
    }
}
