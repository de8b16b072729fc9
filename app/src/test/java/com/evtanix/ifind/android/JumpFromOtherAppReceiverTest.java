/*
 * Checks that JumpFromOtherAppReceiver keeps a stock_assistant request in its static dataMode
 * field with the sent stock code and default values for the rest. It also checks that a later
 * weixin_app request leaves that field null. A launcher activity for the package is registered in
 * the shadow package manager first.
 */
package com.evtanix.ifind.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JumpFromOtherAppReceiverTest {

    @Test
    public void stockAssistantRequestIsKeptWithItsDefaults() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Registers an activity with a MAIN action and LAUNCHER category filter in the shadow
        // package manager before the receiver runs.
        ComponentName launcher = new ComponentName("com.evtanix.ifind.android", "com.evtanix.ifind.android.Launcher");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        Intent intent = new Intent()
                .putExtra("param_type", "stock_assistant")
                .putExtra("param_stock_code", "600000");
        new JumpFromOtherAppReceiver().onReceive(context, intent);
        assertEquals("600000", JumpFromOtherAppReceiver.dataMode.getStockCode());
        // Only the stock code is sent, so 5233, the empty class name and seamless switch off are
        // values the receiver fills in.
        assertEquals(5233, JumpFromOtherAppReceiver.dataMode.getTargetPageId());
        assertEquals("", JumpFromOtherAppReceiver.dataMode.getClassName());
        assertFalse(JumpFromOtherAppReceiver.dataMode.isSeamlessSwitch());

        // dataMode is static, so this second receiver's result is read through the same field as
        // the first.
        new JumpFromOtherAppReceiver().onReceive(context, new Intent().putExtra("param_type", "weixin_app"));
        assertNull(JumpFromOtherAppReceiver.dataMode);
    }
}
