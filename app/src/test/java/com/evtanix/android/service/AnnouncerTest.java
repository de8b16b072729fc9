/*
 * Checks how the announcer splits a text to be spoken when a remote code switch turns dividing on.
 * The switch is read through the static CodeSwitch.changeQuickRedirect, so the test swaps in a
 * redirect that answers true for the divide key and puts the old one back afterwards. The private
 * splitContent is reached by reflection and called on the singleton.
 */
package com.evtanix.android.service;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncerTest {

    /** With the divide switch on, a text that is one long run of digits is cut at the maximum length. */
    @Test
    public void longDigitRunIsCutAtTheMaximumLength() throws Exception {
        ChangeQuickRedirect old = CodeSwitch.changeQuickRedirect;
        CodeSwitch.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public boolean isSupported(String methodName, Object[] args) {
                // Claims only the call whose method name and first argument match; every other
                // lookup is reported unsupported and is not redirected.
                return "85155".equals(methodName) && "announcer_divide".equals(args[0]);
            }

            @Override
            public Object accessDispatch(String methodName, Object[] args) {
                return Boolean.TRUE;
            }
        };
        try {
            // 400 copies of one digit leave no space or punctuation to break at.
            char[] digits = new char[400];
            Arrays.fill(digits, '7');
            String text = new String(digits);
            Method split = Announcer.class.getDeclaredMethod("splitContent", String.class);
            split.setAccessible(true);
            List<?> segments = (List<?>) split.invoke(Announcer.getInstance(), text);
            // The expected result is a 340-character piece followed by the 60-character rest.
            assertEquals(Arrays.asList(text.substring(0, 340), text.substring(340)), segments);
        } finally {
            // Put back in finally because the redirect is a static field that later tests would
            // otherwise inherit.
            CodeSwitch.changeQuickRedirect = old;
        }
    }
}
