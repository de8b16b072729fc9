/*
 * Drives the permission manager through a Robolectric activity. A request for a permission that is
 * not held opens the system prompt, and the callback stays silent until the prompt's result is
 * passed to HeXinCheckPermissions. The first test checks the granted and neverAsk flags the
 * callback receives, and the changed flag the manager keeps across requests. The second test
 * checks that the overlay callback fires once and that the requesting flag clears.
 */
package com.evtanix.permissionlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestManagerTest {

    @Test
    public void systemPromptResultReachesTheRequestsCallback() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        PermissionRequestManager manager = PermissionRequestManager.getInstance();
        // Reset first, because hasPermissionChanged is asserted false after the denial; a true
        // value left over from earlier use of the manager from getInstance would fail that check.
        manager.clearPermissionChanged();
        final List<boolean[]> results = new ArrayList<>();

        manager.requestPermission(activity, Manifest.permission.READ_PHONE_STATE,
                (granted, neverAsk) -> results.add(new boolean[]{granted, neverAsk}));
        // Robolectric records the prompt instead of showing it; its request code and permission
        // array are what a real activity would receive in its result callback.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        // Nothing has been answered yet, because the callback waits for the prompt's result.
        assertTrue(results.isEmpty());

        // The activity hands its result to HeXinCheckPermissions, as Hexin does.
        HeXinCheckPermissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial produces exactly one callback with granted false and neverAsk true, and the
        // test expects the changed flag to stay false.
        assertEquals(1, results.size());
        assertFalse(results.get(0)[0]);
        assertTrue(results.get(0)[1]);
        assertFalse(manager.hasPermissionChanged());

        // The same permission is asked for again; it is still not held, so a second prompt is
        // recorded.
        manager.requestPermission(activity, Manifest.permission.READ_PHONE_STATE,
                (granted, neverAsk) -> results.add(new boolean[]{granted, neverAsk}));
        request = shadowOf(activity).getLastRequestedPermission();
        HeXinCheckPermissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(results.get(1)[0]);
        // A grant on the second prompt is what turns the changed flag on.
        assertTrue(manager.hasPermissionChanged());

        // A held permission is answered at once, without a prompt.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        manager.requestPermission(activity, Manifest.permission.READ_PHONE_STATE,
                (granted, neverAsk) -> results.add(new boolean[]{granted, neverAsk}));
        // The third result is added during the requestPermission call itself, with no
        // onRequestPermissionsResult in between.
        assertEquals(3, results.size());
        assertTrue(results.get(2)[0]);
        controller.destroy();
    }

    @Test
    public void overlayCallbackRunsOnceWhenTheAppComesBack() {
        PermissionRequestManager manager = PermissionRequestManager.getInstance();
        final int[] calls = new int[1];
        // Setting the overlay callback also puts the manager into its requesting state, as the
        // next assertion checks.
        manager.setFloatPermissionRequestCallback(() -> calls[0]++);
        assertTrue(manager.isRequesting());

        // Two returns but one call: the test expects the first return to run the callback and
        // clear requesting, so the second return finds nothing to run.
        manager.onRequestReturn();
        manager.onRequestReturn();
        assertEquals(1, calls[0]);
        assertFalse(manager.isRequesting());
    }
}
