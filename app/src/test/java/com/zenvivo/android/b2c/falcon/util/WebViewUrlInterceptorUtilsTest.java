/*
 * Checks URL parsing around the falcon_app_pkg path segment. The package name is the whole segment
 * that follows the marker. A URL that ends right after the marker is not treated as a package URL.
 */
package com.zenvivo.android.b2c.falcon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewUrlInterceptorUtilsTest {

    @Test
    public void packageIsTheWholeLastSegmentAndNoneAfterTheMarkerIsNoPackage() {
        assertEquals("demo", WebViewUrlInterceptorUtils.extractPackageName(
                "https://webview-host.example/falcon_app_pkg/demo"));
        assertFalse(WebViewUrlInterceptorUtils.isFalconPackageUrl(
                "https://webview-host.example/falcon_app_pkg/"));
    }
}
