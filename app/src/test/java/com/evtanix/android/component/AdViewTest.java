/*
 * Checks that the settings object AdView registers under AdSetting.JS_LINK_NAME exposes each of
 * the four setters the page is asked to call back, each marked @JavascriptInterface.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    @Test
    public void theAdPageCanReachTheSettingsItIsAskedFor() throws Exception {
        AdView view = new AdView(RuntimeEnvironment.getApplication());
        // Robolectric's WebView shadow returns the object that was added under that name.
        Object settings = shadowOf(view).getJavascriptInterface(AdSetting.JS_LINK_NAME);
        // initSettingOnLoad asks the page to call these back; on API 17+ the web view reaches
        // only methods marked @JavascriptInterface.
        assertTrue(settings.getClass().getMethod("setShowInterval", String.class).isAnnotationPresent(JavascriptInterface.class));
        assertTrue(settings.getClass().getMethod("setHideInterval", String.class).isAnnotationPresent(JavascriptInterface.class));
        assertTrue(settings.getClass().getMethod("setAdTimeSlice", String.class).isAnnotationPresent(JavascriptInterface.class));
        // setExpires takes an int, unlike the three String setters, so the lookup asks for
        // int.class; getMethod throws NoSuchMethodException on a mismatched signature.
        assertTrue(settings.getClass().getMethod("setExpires", int.class).isAnnotationPresent(JavascriptInterface.class));
    }
}
