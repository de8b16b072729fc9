/*
 * Checks that a bundle sent through Marshaller for an activity survives a real Parcel round trip:
 * the state is marshalled, written to a parcel, read back with the package's class loader, and
 * only then unmarshalled before its string is read.
 */
package com.evtanix.router.frame;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A saved state written to its file is read back after the bundle is parcelled and restored.
 */
@RunWith(RobolectricTestRunner.class)
public class MarshallerTest {

    @Test
    public void marshalledStateIsRestoredFromItsFile() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        Bundle state = new Bundle();
        state.putString("title", "Bonds");
        Marshaller.of(activity).marshall(state);

        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        // The parcel must be rewound before reading, or readBundle would start at the end of the
        // data just written.
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(Marshaller.class.getClassLoader());
        parcel.recycle();
        Marshaller.of(activity).unmarshall(restored);

        assertEquals("Bonds", restored.getString("title"));
    }
}
