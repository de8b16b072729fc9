/*
 * Checks how DialogQueueItem orders dialogs through the DialogQueueMgr of an activity. The queue
 * helper builds an item with a priority, the default policy and a show action that shows a
 * DialogFragment. It returns the fragment so each test can check isAdded after the main looper
 * runs. The manager for the activity is destroyed after each test.
 */
package com.evtanix.b2c.android.common_video_lib.dialog_mgr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogQueueItemTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        DialogQueueMgr.getInstance(activity).destroy();
    }

    private DialogFragment queue(String tag, int priority) {
        final DialogFragment fragment = new DialogFragment();
        final FragmentManager fm = activity.getSupportFragmentManager();
        // Nothing is called on the item after these setters, so configuring it this way is all the
        // queueing the tests rely on.
        new DialogQueueItem(activity, fragment).setPriority(priority).setPolicy(DialogQueueInterface.POLICY_DEFAULT)
                .setShowAction(() -> fragment.show(fm, tag));
        return fragment;
    }

    @Test
    public void aLowerDialogQueuedBeforeTheHigherOnesCommitRunsIsDropped() {
        DialogFragment high = queue("high", DialogQueueInterface.PRIORITY_MAX);
        DialogFragment low = queue("low", DialogQueueInterface.PRIORITY_NORMAL);
        // Both items are queued before the looper runs, while the higher one's show is still
        // pending. The lower one is expected to be dropped, not shown later.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(high.isAdded());
        assertFalse(low.isAdded());
    }

    @Test
    public void aDialogQueuedAfterTheHigherOneWasClosedShows() {
        DialogFragment high = queue("high", DialogQueueInterface.PRIORITY_MAX);
        shadowOf(Looper.getMainLooper()).idle();
        // The higher dialog is dismissed and the looper drained before the next item is queued, so
        // that dialog no longer outranks the new one.
        high.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment next = queue("next", DialogQueueInterface.PRIORITY_NORMAL);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next.isAdded());
    }
}
