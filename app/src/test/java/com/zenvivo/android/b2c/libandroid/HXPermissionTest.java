/*
 * Checks HXPermission's request flow with one shared callback. Granted names go into one list, and
 * denied plus do-not-ask-again names go into another. A permission already granted through the
 * application shadow is expected to reach onGranted during the request call. One not granted goes
 * through a PermissionFragment added to the activity, whose request code is read from the start
 * the activity shadow recorded, and the test feeds that fragment a result by hand. Plain denial,
 * an empty interrupted result and a special permission passed to addPermissions are checked in
 * turn.
 */
package com.zenvivo.android.b2c.libandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.zenvivo.android.b2c.libandroid.permission.OnPermissionCallback;
import com.zenvivo.android.b2c.libandroid.permission.PermissionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HXPermissionTest {

    /**
     * JUnit creates a new instance for each test, so both lists start empty in every test.
     */
    private final List<String> granted = new ArrayList<>();
    private final List<String> denied = new ArrayList<>();
    private final OnPermissionCallback callback = new OnPermissionCallback() {
        @Override
        public void onGranted(List<String> permissions, boolean all) {
            granted.addAll(permissions);
        }

        @Override
        public void onDenied(List<String> deniedPermissions, boolean never,
                             List<String> doNotAskAgainPermissions, boolean doNotAskAgain) {
            denied.addAll(deniedPermissions);
            // Both lists go into denied, so a permission shows up here whether it was refused once
            // or permanently.
            denied.addAll(doNotAskAgainPermissions);
        }
    };

    @Test
    public void grantedPermissionsAnswerAtOnceAndOthersAreAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HXPermission.withContext(activity).addPermissions(Manifest.permission.CAMERA).request(callback);
        // No looper idle is needed here; the already-granted answer is delivered inside request
        // itself.
        assertEquals(List.of(Manifest.permission.CAMERA), granted);

        HXPermission.withContext(activity).addPermissions(Manifest.permission.RECORD_AUDIO).request(callback);
        // Idling runs posted work so the fragment is added and the request started before they are
        // read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        int requestCode = Shadows.shadowOf(activity).getNextStartedActivityForResult().requestCode;
        PermissionFragment fragment = null;
        // The loop ends holding the last fragment in the manager's list, cast to
        // PermissionFragment.
        for (android.app.Fragment each : activity.getFragmentManager().getFragments()) {
            fragment = (PermissionFragment) each;
        }
        // Nothing is denied yet, because the answer only comes once the fragment receives a
        // result.
        assertTrue(denied.isEmpty());
        fragment.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), denied);
        // granted still holds only the camera from the first request; the audio request added
        // nothing to it.
        assertEquals(1, granted.size());
    }

    @Test
    public void anInterruptedRequestIsReportedAsDenied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HXPermission.withContext(activity).addPermissions(Manifest.permission.RECORD_AUDIO).request(callback);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        int requestCode = Shadows.shadowOf(activity).getNextStartedActivityForResult().requestCode;
        // In a fresh activity the permission fragment is expected to be the only one, hence index
        // 0.
        PermissionFragment fragment = (PermissionFragment) activity.getFragmentManager().getFragments().get(0);
        // The system answers an interrupted permission dialog with empty arrays.
        fragment.onRequestPermissionsResult(requestCode, new String[0], new int[0]);
        assertTrue(granted.isEmpty());
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), denied);
    }

    /**
     * The exception is expected from addPermissions itself, so request is never reached;
     * SYSTEM_ALERT_WINDOW is not granted through the runtime permission dialog on Android.
     */
    @Test(expected = IllegalStateException.class)
    public void specialPermissionsMustGoThroughTheirOwnMethod() {
        HXPermission.withContext(Robolectric.buildActivity(Activity.class).setup().get())
                .addPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
    }
}
