package com.evtanix.uicomponents.theme;

import static org.junit.Assert.assertEquals;

import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.ApplicationManager;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The colour-blind mode chosen in the display settings is saved, and the app's start (its theme step)
 * reads it back with the colour table, so the quote greens are drawn in the replacement colour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class ColorBlindnessManagerTest {

    @Test
    public void savedModeComesBackAtStart() {
        SPUtils.commitIntDefault("_sp_system_theme", "color_mode", ColorBlindnessManager.MODE_COLOR_BLIND);
        ApplicationManager.getInstance().initTheme(RuntimeEnvironment.getApplication());
        assertEquals(0xFF0CA3B0, ColorBlindnessManager.translateColor(0xFF009900));
    }

    /** The mode is static: back to the default, so later tests draw their own colours. */
    @After
    public void backToDefault() {
        SPUtils.commitIntDefault("_sp_system_theme", "color_mode", ColorBlindnessManager.MODE_DEFAULT);
        ApplicationManager.getInstance().initTheme(RuntimeEnvironment.getApplication());
    }
}
