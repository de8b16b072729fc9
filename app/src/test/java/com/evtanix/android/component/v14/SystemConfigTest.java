/*
 * Exercises the settings page, inflated into a fresh activity before each test. Toggling the
 * message switch writes its setting, picking a row in the push channel sheet saves the channel and
 * relabels the page, and a foreground refresh shows the cache size. Each test gets its own
 * activity and page from setUp.
 */
package com.evtanix.android.component.v14;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evtanix.android.component.other.PageSystemConfigFragment;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.util.HexinUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The settings page (route ifind.id/2282), inflated from its page layout: the message switch
 * stores its setting, and the push channel sheet saves the channel picked.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemConfigTest {

    private Activity activity;
    private SystemConfig page;

    @Before
    public void setUp() {
        // The shared app context is set to the test application before the page is inflated.
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = (SystemConfig) LayoutInflater.from(activity).inflate(new PageSystemConfigFragment().getLayoutResId(), null);
    }

    @Test
    public void pushSwitchStoresItsSetting() {
        ToggleButton pushSwitch = page.findViewById(R.id.push_setting);
        // The switch starts checked, so one click turns it off.
        assertTrue(pushSwitch.isChecked());

        pushSwitch.performClick();

        // The value is read with a default of true, so the assertion fails both when the click
        // stored true and when it stored nothing.
        assertFalse(SPConfig.readBoolean(activity, SystemConfig.STR_RESTYPE_PUSH_SETTING, SystemConfig.OPEN_PUSH, true));
    }

    @Test
    public void channelSheetSavesThePickedChannel() {
        page.findViewById(R.id.change_push_type).performClick();

        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup rows = sheet.findViewById(com.evtanix.ifind.market.R.id.contentLayout);
        // The sheet offers four channels; the row at index 1 is the one saved as xiaomi.
        assertEquals(4, rows.getChildCount());
        rows.getChildAt(1).performClick();

        assertEquals("xiaomi", HexinUtils.getPushType());
        // The choice must show in two places: the stored push type and the page's label, which
        // must match the string resource.
        assertEquals(activity.getString(R.string.opinion_xiaomi_push_type),
                ((TextView) page.findViewById(R.id.push_type)).getText().toString());
    }

    @Test
    public void cacheUnderOneKilobyteShowsItsByteCount() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "small.bin"))) {
            // Writes 100 zero bytes into the activity's cache directory; the expected text holds
            // only if nothing else there is counted.
            out.write(new byte[100]);
        }

        page.onForeground();

        // Below one kilobyte the size is shown as the raw byte count with a B suffix, so 100 bytes
        // read as 100B.
        assertEquals("100B", ((TextView) page.findViewById(R.id.cache_size)).getText().toString());
    }
}
