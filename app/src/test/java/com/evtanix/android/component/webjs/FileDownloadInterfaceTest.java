/*
 * Drives the file-download handler through the bridge's message entry point with a start action
 * and an empty URL. It expects the FileDownload error answer with -1 and the error text, and
 * checks that loading the web view class put FileDownload among the factory's registered names.
 */
package com.evtanix.android.component.webjs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.JavaScriptInterfaceFactory;
import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadInterfaceTest {

    @Test
    public void downloadWithoutUrlIsAnsweredWithAnError() throws Exception {
        // the app's web views register the page-callable names when their class loads
        Class.forName("com.evtanix.hexinuilib.component.webview.CompactWebView");
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WebViewJavaScriptBridgePlus bridge = new WebViewJavaScriptBridgePlus(webView);

        // The bridge takes a JSON array of messages, and each data field is itself a JSON string,
        // hence the doubled escaping. No looper idle follows, so the answer is evaluated within
        // this call.
        bridge.onActionEvent("[{\"handlerName\":\"FileDownload\","
                + "\"data\":\"{\\\"action\\\":\\\"start\\\",\\\"fileType\\\":\\\"pdf\\\",\\\"url\\\":\\\"\\\"}\"}]");

        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("_handleActionEventFromObjC(\"FileDownload\"") && js.contains("-1") && js.contains("出错"));
        assertTrue(JavaScriptInterfaceFactory.mJavaScriptInterfaces.containsKey("FileDownload"));
    }
}
