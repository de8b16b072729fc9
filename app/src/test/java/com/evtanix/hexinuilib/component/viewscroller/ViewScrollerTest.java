/*
 * Checks that the saved state of ViewScroller keeps the current screen after being written to a
 * Parcel, read back and restored into a new view.
 */
package com.evtanix.hexinuilib.component.viewscroller;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewScrollerTest {

    @Test
    public void theSavedScreenIsRestoredAfterAParcelRoundTrip() {
        Context context = RuntimeEnvironment.getApplication();
        ViewScroller before = new ViewScroller(context);
        // Set directly on the field, without any scrolling.
        before.currentScreen = 2;
        Parcelable state = before.onSaveInstanceState();

        // The Parcel round trip makes the saved state go through its own write and read code
        // rather than being handed over as the same object.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(state, 0);
        parcel.setDataPosition(0);
        // ViewScroller's class loader is passed so that the state's class can be found when
        // reading.
        Parcelable restored = parcel.readParcelable(ViewScroller.class.getClassLoader());
        parcel.recycle();

        ViewScroller after = new ViewScroller(context);
        after.onRestoreInstanceState(restored);
        // The new view reports screen 2 taken from the restored state.
        assertEquals(2, after.getCurrentScreen());
    }
}
