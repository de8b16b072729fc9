/*
 * Checks that PrivacyProxy.getSecureString answers ANDROID_ID according to the registered privacy
 * level. The system setting is seeded with "system-id" and the host supplies "host-id". The test
 * expects the system value before any app config is registered, and an empty string once a default
 * config is registered. After the level is raised to ALLOW_ALL, it expects the host value.
 */
package com.zenvivo.android.b2c.privacy.plugin.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import com.zenvivo.android.b2c.privacy.provider.ExternalPrivacy;
import com.zenvivo.android.b2c.privacy.provider.PrivacyConfig;
import com.zenvivo.android.b2c.privacy.provider.PrivacyResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyProxyTest {

    @Test
    public void androidIdFollowsTheRegisteredLevel() {
        Application app = RuntimeEnvironment.getApplication();
        // The value is written to Robolectric's settings store, so the system answer is known.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "system-id");
        PrivacyProxy.init(app, new ExternalPrivacy() {
            @Override
            public String getAndroidId() {
                return "host-id";
            }

            @Override
            public boolean allowPackageName(String packageName) {
                return true;
            }
        });
        // Before the app registers its configuration the system answers directly.
        assertEquals("system-id", PrivacyProxy.getSecureString(app.getContentResolver(), Settings.Secure.ANDROID_ID));

        PrivacyResolver.registerApp(new PrivacyConfig.Builder().build());
        // With the default builder level, the answer is taken from neither source and comes back
        // empty.
        assertEquals("", PrivacyProxy.getSecureString(app.getContentResolver(), Settings.Secure.ANDROID_ID));

        PrivacyConfig allowAll = new PrivacyConfig.Builder().build();
        allowAll.allowLevelAndroidID = PrivacyConfig.ALLOW_ALL;
        // The update goes through the running service and applies on the next call, without
        // registering again.
        PrivacyResolver.getService().updatePrivacyConfig(allowAll);
        assertEquals("host-id", PrivacyProxy.getSecureString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
