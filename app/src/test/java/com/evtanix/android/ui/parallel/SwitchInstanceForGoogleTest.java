/*
 * Checks that SwitchInstanceForGoogle.updateSwitch copies the parallel window setting from
 * ParallelWindowManager into the value that isSwitchOn reads later. With parallel mode on, the
 * switch matches device support; with it off, the switch is off.
 */
package com.evtanix.android.ui.parallel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchInstanceForGoogleTest {

    @Test
    public void savesTheSwitchInForceForTheNextStart() {
        Context context = RuntimeEnvironment.getApplication();
        // Set for code that reaches the app context through HXCommonContext instead of the context
        // passed in.
        HXCommonContext.setAppContext(context);
        ParallelWindowManager manager = ParallelWindowManager.getInstance();

        manager.setParallelOpen(context, true);
        assertTrue(manager.isParallelOpen(context));
        SwitchInstanceForGoogle.updateSwitch(context);
        // The switch only counts where the device can show two pages side by side.
        assertTrue(SwitchInstanceForGoogle.isSwitchOn(context) == manager.isParallelSupported());

        manager.setParallelOpen(context, false);
        // Saved again after the setting changes; isSwitchOn reflects the latest call.
        SwitchInstanceForGoogle.updateSwitch(context);
        assertFalse(SwitchInstanceForGoogle.isSwitchOn(context));
    }
}
