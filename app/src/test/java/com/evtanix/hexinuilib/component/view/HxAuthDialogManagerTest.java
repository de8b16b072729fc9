/*
 * Checks HxAuthDialogManager with no signed-in user: isAuthorized is false, ensureAuthorized
 * refuses, and a dialog appears.
 */
package com.evtanix.hexinuilib.component.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HxAuthDialogManagerTest {

    @Test
    public void signedOutUserIsNotAuthorizedAndGetsTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Uses the shared instance from getInstance.
        HxAuthDialogManager manager = HxAuthDialogManager.getInstance();

        assertFalse(manager.isAuthorized());
        assertFalse(manager.ensureAuthorized(activity));
        // Runs the work posted to the main thread, so that a dialog shown through the looper
        // exists before the check.
        ShadowLooper.idleMainLooper();
        // Any dialog counts, and its content is not checked.
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
