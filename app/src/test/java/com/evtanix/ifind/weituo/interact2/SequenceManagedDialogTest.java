/*
 * Queues two dialogs on the PopManager singleton and checks that the queue skips the first one and
 * shows the second. The first dialog is bound to an activity that has already finished, the second
 * to a live one. The "ifind" module is replaced by a stub that ignores every execute and answers
 * only event type 8, with 0; every other get returns null. The finally block unblocks the manager
 * and restores the previous module, so neither the queue state nor the stub leaks into other
 * tests.
 */
package com.evtanix.ifind.weituo.interact2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Queued trade pop-ups are shown one at a time by PopManager.
 */
@RunWith(RobolectricTestRunner.class)
public class SequenceManagedDialogTest {

    /** A pop-up whose screen has already finished is skipped, and the next queued one still shows. */
    @Test
    public void aPopupForAFinishedScreenLetsTheNextOneShow() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity finished = Robolectric.buildActivity(Activity.class).setup().get();
        // After finish the activity reports that it is finishing, and the stale dialog is built
        // only after that.
        finished.finish();
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        IModule hostBefore = HxModuleManager.getInstance().getModule("ifind");
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent moduleEvent) {
            }

            @Override
            public <T> T get(ModuleEvent moduleEvent) {
                return moduleEvent.getType() == 8 ? (T) Integer.valueOf(0) : null;
            }
        });
        try {
            SequenceManagedDialog stale = new SequenceManagedDialog(finished);
            SequenceManagedDialog next = new SequenceManagedDialog(current);

            PopManager.getInstance().enqueue(stale);
            PopManager.getInstance().enqueue(next);

            assertFalse(stale.isShowing());
            assertTrue(next.isShowing());
        } finally {
            PopManager.getInstance().unblock();
            HxModuleManager.getInstance().registerModule("ifind", hostBefore);
        }
    }
}
