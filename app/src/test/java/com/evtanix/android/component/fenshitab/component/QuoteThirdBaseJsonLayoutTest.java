package com.evtanix.android.component.fenshitab.component;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The 3-to-1 layout built from JSON: a page that goes to the back, comes to the front or is
 * removed before any stock was passed in stays quiet.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteThirdBaseJsonLayoutTest {

    @Test
    public void lifecycleBeforeAnyStockDoesNotCrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuoteThirdBaseJsonLayout layout = new QuoteThirdBaseJsonLayout(activity);

        layout.onBackground();
        layout.onForeground();
        layout.onRemove();
    }
}
