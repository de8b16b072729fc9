/*
 * Checks that when KlineVerticalToolBar falls back for a tech that has no short name before any
 * tech list is loaded, it reports no period or tech change to its listener.
 */
package com.evtanix.android.view;

import static org.junit.Assert.assertEquals;

import com.evtanix.android.biz_quote.charts.curve.view.listener.OnPeroidTechL2ButtonListListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KlineVerticalToolBarTest {

    @Test
    public void techFallbackBeforeAnyTechListSelectsNothing() {
        KlineVerticalToolBar toolBar = new KlineVerticalToolBar(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener count its calls.
        final int[] changes = {0};
        toolBar.setOnPeroidTechL2ButtonListListener(new OnPeroidTechL2ButtonListListener() {
            @Override
            public void onPeroidOrTechChanage(int id, int techId) {
                changes[0]++;
            }
        });

        // The fallback setValue runs when the requested tech has no short name.
        toolBar.onSelectedIndexChange(KlineVerticalToolBar.TECHLIST, 0, -1);

        // The listener is expected never to be called.
        assertEquals(0, changes[0]);
    }
}
