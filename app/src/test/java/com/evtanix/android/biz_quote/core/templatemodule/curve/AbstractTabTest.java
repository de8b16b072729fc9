/*
 * Writes an EditButtonTab to a Parcel and reads it back through its CREATOR, expecting the item
 * type TYPE_EDIT_BUTTON.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbstractTabTest {

    @Test
    public void editButtonStaysEditButtonThroughParcel() {
        Parcel parcel = Parcel.obtain();
        new AbstractTab.EditButtonTab().writeToParcel(parcel, 0);
        // The read position is rewound to 0 after writing; otherwise createFromParcel would start
        // reading past the written data.
        parcel.setDataPosition(0);
        AbstractTab back = AbstractTab.EditButtonTab.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(AbstractTab.TYPE_EDIT_BUTTON, back.getItemType());
    }

}
