/*
 * Puts a recording listener into TinkerManager's static patchResultListener field by reflection
 * and starts the service through Robolectric. It then hands the service a failed PatchResult and
 * runs the main looper before checking what the listener got. The test runs under HexinApplication
 * with MMKV calls shadowed.
 */
package com.evtanix.ifind.tinker.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.tinker.ITinkerPatchResultListener;
import com.evtanix.ifind.tinker.TinkerManager;
import com.tencent.tinker.lib.service.PatchResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tinker's patch result service hands each result to the listener of the patch being installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class,
        instrumentedPackages = "com.tencent.mmkv")
public class IFinDTinkerResultServiceTest {

    @After
    public void tearDown() {
        // Runs after every test, ending the patch through TinkerManager once the listener has been
        // used.
        TinkerManager.finishPatch();
    }

    @Test
    public void failedPatchResultReachesInstallListener() {
        List<PatchResult> results = new ArrayList<>();
        // Each call adds the result it receives to the list, so the list records calls in order.
        ITinkerPatchResultListener listener = results::add;
        ReflectionHelpers.setStaticField(TinkerManager.class, "patchResultListener", listener);
        PatchResult result = new PatchResult();
        result.isSuccess = false;

        Robolectric.setupService(IFinDTinkerResultService.class).onPatchResult(result);
        // Queued main-thread work runs here, before the check, so a result handed on through the
        // main looper is counted.
        shadowOf(Looper.getMainLooper()).idle();

        // Equality with a one-element list means exactly one call, with an equal result.
        assertEquals(Collections.singletonList(result), results);
    }
}
