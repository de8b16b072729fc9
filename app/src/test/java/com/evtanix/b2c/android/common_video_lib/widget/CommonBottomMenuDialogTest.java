/*
 * Checks that a bottom menu dialog restored after its activity is recreated closes instead of
 * crashing. The dialog is shown with one item and a listener that does nothing, then the looper is
 * drained and the activity recreated. Afterwards no fragment may remain under the tag
 * "CommonBottomMenuDialog".
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CommonBottomMenuDialogTest {

    @Test
    public void aMenuRebuiltAfterRotationClosesInsteadOfCrashing() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        CommonBottomMenuDialog.show(controller.get(), "Share",
                Collections.singletonList(new CommonBottomMenuDialog.Item("Copy link")), position -> { });
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys and rebuilds the activity as a configuration change does, which is
        // when the fragment manager restores its fragments.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("CommonBottomMenuDialog"));
    }
}
