/*
 * Builds the adapter directly over a two-name array whose second name is null, in delete mode. The
 * test renders that row, clicks its delete icon, confirms in the dialog the click opens, and then
 * checks that the count is unchanged.
 */
package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.FrameLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The broker list in delete mode: confirming the delete of an entry without a name deletes nothing
 * and keeps the list, instead of crashing.
 */
@RunWith(RobolectricTestRunner.class)
public class WeituoYYBAdapterTest {

    @Test
    public void confirmingDeleteOfEntryWithoutNameKeepsTheList() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeituoYYBAdapter adapter = new WeituoYYBAdapter(activity, new String[]{"测试证券", null},
                WeituoYYBAdapter.MODE_DELETE);

        // Position 1 is the null name; a fresh FrameLayout serves as the parent view for inflating
        // the row.
        adapter.getView(1, null, new FrameLayout(activity)).findViewById(R.id.delete_icon).performClick();
        // getLatestDialog returns the dialog shown most recently, which here is the one opened by
        // the delete click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok_btn).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // A count of 2 means both entries stay, the unnamed one included.
        assertEquals(2, adapter.getCount());
    }
}
