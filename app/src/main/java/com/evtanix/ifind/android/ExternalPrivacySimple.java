/*
 * Provides the privacy SDK's ExternalPrivacy callbacks: getAndroidId reads the Android ID through
 * the app context's content resolver, and allowPackageName logs the name it is given and returns
 * true for every input, null included.
 */
package com.evtanix.ifind.android;

import android.provider.Settings;

import androidx.annotation.Keep;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.util.Log;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyIgnore;
import com.zenvivo.android.b2c.privacy.provider.ExternalPrivacy;

@Keep
@PrivacyIgnore
public class ExternalPrivacySimple implements ExternalPrivacy {

    @Override
    public String getAndroidId() {
        return Settings.System.getString(HXCommonContext.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @Override
    public boolean allowPackageName(String s) {
        Log.info("ThsPrivacy", "allowPackageName packageName:" + (s == null ? "packageName is null" : s));
        return true;
    }
}
