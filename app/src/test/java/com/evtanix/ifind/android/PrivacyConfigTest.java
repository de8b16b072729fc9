package com.evtanix.ifind.android;

import static org.junit.Assert.assertEquals;

import com.zenvivo.android.b2c.privacy.provider.PrivacyConfig;
import com.zenvivo.android.b2c.privacy.provider.PrivacyResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start registers the privacy service with its defaults, and the first-start privacy dialog's consent
 * raises its levels (the Android id and MAC address to 1, the other device data to 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class PrivacyConfigTest {

    @Test
    public void consentRaisesThePrivacyLevels() {
        Robolectric.buildActivity(AndroidLogoActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        PrivacyConfig config = PrivacyResolver.getService().getPrivacyConfig();
        assertEquals(1, config.allowLevelMacAddress);
        assertEquals(2, config.allowLevelIMEI);
    }
}
