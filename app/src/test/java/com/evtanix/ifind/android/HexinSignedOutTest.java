/*
 * Creates the Hexin activity with no signed-in user and checks that it finishes and starts
 * AndroidLogoActivity with a "restart" extra of true.
 */
package com.evtanix.ifind.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main activity started without a signed-in user (no app frame yet) goes back to the logo page
 * and finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class HexinSignedOutTest {
    @Test
    public void signedOutStartGoesBackToTheLogoPage() {
        // Only create() is run, so the asserts see what onCreate alone does.
        Hexin hexin = Robolectric.buildActivity(Hexin.class).create().get();

        assertTrue(hexin.isFinishing());
        Intent next = shadowOf(hexin).getNextStartedActivity();
        assertEquals(AndroidLogoActivity.class.getName(), next.getComponent().getClassName());
        // With a default of false, the assert fails when the "restart" extra is missing.
        assertTrue(next.getBooleanExtra("restart", false));
    }
}
