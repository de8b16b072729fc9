/*
 * Builds the log upload page in a bare activity and walks it through its date field, its date
 * picker and its upload button, in that order. The theme is set before inflation because inflation
 * reads the activity's theme. Before the upload tap, every network is removed from the
 * connectivity shadow. The main looper is then idled so that the toast from the failed request can
 * be read.
 */
package com.evtanix.ifind.weituo.hkustrade.base.selfrepair.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.weituo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The log upload page as route 3078 opens it: it starts on today's date, the date picker closes
 * without changing it when nothing was picked, and an upload without network only says so and
 * leaves the button usable.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfRepairUploadLogPageTest {

    @Test
    public void pickerAndOfflineUpload() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        SelfRepairUploadLogPage page = (SelfRepairUploadLogPage) LayoutInflater.from(activity)
                .inflate(new SelfRepairUploadLogPageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        page.onPageFinishInflate();

        TextView date = (TextView) page.findViewById(R.id.tv_date);
        String today = date.getText().toString();
        // The date text is also the assertion message, so a mismatch reports the actual value. The
        // pattern asks for a four-digit year, a two-digit month and a two-digit day, joined by
        // dashes.
        assertTrue(today, today.matches("\\d{4}-\\d{2}-\\d{2}"));

        date.performClick();
        // getLatestDialog returns the dialog most recently shown under Robolectric, so this is the
        // picker only if the tap opened nothing after it.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Confirming without moving any wheel must close the picker and leave the field equal to
        // the value read before the tap.
        picker.findViewById(R.id.tv_confirm).performClick();
        assertFalse(picker.isShowing());
        assertEquals(today, date.getText().toString());

        ShadowConnectivityManager connectivity = Shadows.shadowOf(
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Clearing the active network as well as the Wi-Fi and mobile entries covers code that
        // asks for the active network and code that queries a network type.
        connectivity.setActiveNetworkInfo(null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        TextView upload = (TextView) page.findViewById(R.id.btn_upload);
        upload.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.self_repair_request_error), ShadowToast.getTextOfLatestToast());
        // The failure must leave the button clickable, so the user can retry once a network is
        // back.
        assertTrue(upload.isClickable());
    }
}
