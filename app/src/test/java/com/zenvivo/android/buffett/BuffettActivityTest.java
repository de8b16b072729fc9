/*
 * Drives BuffettActivity under Robolectric through the shared BuffettConfig instance. Each test
 * puts a kept selection into the config as a Bundle and sets resultListener to capture the Intent
 * it is given. It then starts the activity, clicks the apply button, and reads the URIs back with
 * Buffett.getSelectedUris. Because every test touches the same config object, tearDown resets it
 * and clears the selected bundle so no test sees another's settings.
 */
package com.zenvivo.android.buffett;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.zenvivo.android.buffett.internal.entity.BuffettConfig;
import com.zenvivo.android.buffett.internal.entity.PicItem;
import com.zenvivo.android.buffett.internal.model.SelectedItemCollection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuffettActivityTest {

    private final BuffettConfig config = BuffettConfig.getInstance();

    @After
    public void tearDown() {
        config.reset();
        config.setSelectedBundle(null);
    }

    /**
     * Wraps the items as a parcelable ArrayList under SelectedItemCollection.STATE_SELECTION, the
     * key the selection state is stored under.
     */
    private static Bundle kept(PicItem... items) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(SelectedItemCollection.STATE_SELECTION, new ArrayList<>(Arrays.asList(items)));
        return bundle;
    }

    @Test
    public void applyHandsTheKeptSelectionToTheListener() {
        PicItem first = new PicItem(7, "image/jpeg", 10, 0);
        PicItem second = new PicItem(8, "image/png", 20, 0);
        config.setSelectedBundle(kept(first, second));
        // The one-element array lets the lambda store the Intent, since a Java lambda may only
        // capture effectively final locals.
        final Intent[] result = new Intent[1];
        config.resultListener = data -> result[0] = data;

        ActivityController<BuffettActivity> controller = Robolectric.buildActivity(BuffettActivity.class).setup();
        controller.get().findViewById(R.id.button_apply).performClick();

        // The URIs come back in the order the items were kept: first, then second. Apply also
        // finishes the activity.
        assertEquals(Arrays.asList(first.getContentUri(), second.getContentUri()), Buffett.getSelectedUris(result[0]));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void keptSelectionIsCutToTheLaunchMaximum() {
        // With two items kept and maxSelectable set to 1, only one URI may reach the listener.
        config.maxSelectable = 1;
        config.setSelectedBundle(kept(new PicItem(1, "image/jpeg", 1, 0), new PicItem(2, "image/jpeg", 1, 0)));
        final Intent[] result = new Intent[1];
        config.resultListener = data -> result[0] = data;

        ActivityController<BuffettActivity> controller = Robolectric.buildActivity(BuffettActivity.class).setup();
        controller.get().findViewById(R.id.button_apply).performClick();

        List<?> uris = Buffett.getSelectedUris(result[0]);
        assertEquals(1, uris.size());
    }

    @Test
    public void theListenerStillGetsTheSelectionAfterARotation() {
        PicItem item = new PicItem(7, "image/jpeg", 10, 0);
        config.setSelectedBundle(kept(item));
        final Intent[] result = new Intent[1];
        config.resultListener = data -> result[0] = data;

        ActivityController<BuffettActivity> controller = Robolectric.buildActivity(BuffettActivity.class).setup();
        // recreate destroys and rebuilds the activity as a rotation would, and the kept item must
        // still be delivered afterwards.
        controller.recreate();
        controller.get().findViewById(R.id.button_apply).performClick();

        assertEquals(Arrays.asList(item.getContentUri()), Buffett.getSelectedUris(result[0]));
    }

    @Test(expected = RuntimeException.class)
    public void captureWithoutStrategyFailsAtStart() {
        // capture is turned on without any capture strategy being set, and starting the activity
        // is expected to throw a RuntimeException.
        config.capture = true;
        Robolectric.buildActivity(BuffettActivity.class).setup();
    }
}
