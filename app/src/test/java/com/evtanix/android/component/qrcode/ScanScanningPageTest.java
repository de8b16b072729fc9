package com.evtanix.android.component.qrcode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtanix.ifind.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The scan page (route ifind.id/7401): a picture without a QR code shows the 未发现二维码 mask,
 * and a tap on the mask takes it away to scan again.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanScanningPageTest {

    @Test
    public void noCodeFoundShowsTheMaskUntilTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScanScanningPage page = (ScanScanningPage) LayoutInflater.from(activity)
                .inflate(new ScanScanningPageFragment().getLayoutResId(), null);
        View mask = page.findViewById(R.id.rl_dialog_mask);
        assertEquals(View.GONE, mask.getVisibility());

        page.onScanQRCodeSuccess(null);
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertEquals("未发现二维码", ((TextView) page.findViewById(R.id.tv_tips)).getText().toString());

        mask.performClick();
        assertEquals(View.GONE, mask.getVisibility());
    }
}
