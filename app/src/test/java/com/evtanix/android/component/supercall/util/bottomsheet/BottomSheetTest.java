/*
 * Drives BottomSheet's two-option sheet and confirm sheet on a Robolectric activity. It clicks
 * buttons found by their text and checks the index each click reports, and that
 * BottomSheet.dismiss(activity) closes the dialog that is showing.
 */
package com.evtanix.android.component.supercall.util.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetTest {

    /**
     * Returns the first direct child TextView whose text equals the given string, or null; nested
     * groups are not searched.
     */
    private static TextView findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView && text.equals(((TextView) group.getChildAt(i)).getText().toString())) {
                return (TextView) group.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void optionsAreNumberedFromOneAndCancelIsZero() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> picks = new ArrayList<>();
        SheetDialog dialog = BottomSheet.showTwoOptionSheet(activity, "Upload", "Album", "Camera", "Cancel",
                index -> {
                    picks.add(index);
                    BottomSheet.dismiss(activity);
                });
        assertTrue(dialog.isShowing());
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        // The buttons are looked up among the children of the first view under the dialog's
        // android.R.id.content.
        ViewGroup sheet = (ViewGroup) content.getChildAt(0);
        findText(sheet, "Camera").performClick();
        // Camera is the second option, so it reports 2.
        assertEquals(Integer.valueOf(2), picks.get(0));
        // The dismiss call inside the callback has already closed this dialog.
        assertFalse(dialog.isShowing());

        SheetDialog confirm = BottomSheet.showConfirmSheet(activity, null, "OK", "Cancel", picks::add);
        sheet = (ViewGroup) ((ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0);
        findText(sheet, "Cancel").performClick();
        // Cancel reports 0 on the confirm sheet as well, which is shown here with a null title.
        assertEquals(Integer.valueOf(0), picks.get(1));
        // This callback does not dismiss, so the confirm sheet is closed here through the
        // activity.
        BottomSheet.dismiss(activity);
        assertFalse(confirm.isShowing());
    }
}
