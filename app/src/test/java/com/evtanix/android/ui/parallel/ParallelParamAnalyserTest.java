/*
 * Checks that an intent carrying no frame id gives no goto-frame action.
 */
package com.evtanix.android.ui.parallel;

import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParallelParamAnalyserTest {

    @Test
    public void intentWithoutFrameIdGivesNoGotoAction() {
        // An empty Intent has no extras at all, the plainest case of a missing frame id.
        ParallelParamAnalyser analyser = new ParallelParamAnalyser(new Intent());

        assertNull(analyser.getGotoFrameAction());
    }
}
