/*
 * Checks that WebViewJavaScriptBridgePlus routes a page's JSON message array to the interface
 * registered under its handlerName and writes the answer back as JavaScript on the WebView. A
 * message with a callbackId is answered through _handleMessageFromObjC with that id as responseId.
 * One without a callbackId is answered as an action event named after the handler. An unknown
 * handler leaves the last evaluated script as it was.
 */
package com.evtanix.android.webviewjsinterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewJavaScriptBridgePlusTest {

    /**
     * Answers through onActionCallBack after the base class has handled each call. The prefixes
     * "pong" and "seen" show which of the two overloads the bridge chose.
     */
    public static class EchoInterface extends BaseJavaScriptInterface {
        @Override
        public void onEventAction(WebView webView, String callbackId, String message) {
            super.onEventAction(webView, callbackId, message);
            onActionCallBack("pong " + message);
        }

        @Override
        public void onEventAction(WebView webView, String callbackId, String methodName, String message) {
            super.onEventAction(webView, callbackId, methodName, message);
            onActionCallBack("seen " + message);
        }
    }

    @Test
    public void callFromThePageReachesItsInterfaceAndIsAnswered() {
        // The registry maps handler names to class names and is static, so this entry stays for
        // the rest of the test run.
        JavaScriptInterfaceFactory.mJavaScriptInterfaces.put("echo", EchoInterface.class.getName());
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WebViewJavaScriptBridgePlus bridge = new WebViewJavaScriptBridgePlus(webView);

        bridge.onActionEvent("[{\"handlerName\":\"echo\",\"callbackId\":\"cb1\",\"data\":\"ping\"}]");
        assertEquals("window.WebViewJavascriptBridge._handleMessageFromObjC(\"{\\\"responseId\\\":\\\"cb1\\\",\\\"responseData\\\":\\\"pong ping\\\"}\")",
                shadowOf(webView).getLastEvaluatedJavascript());

        // without a callback id the answer is an event named after the handler
        bridge.onActionEvent("[{\"handlerName\":\"echo\",\"data\":\"hi\"}]");
        assertEquals("window.WebViewJavascriptBridge._handleActionEventFromObjC(\"echo\",\"seen hi\")",
                shadowOf(webView).getLastEvaluatedJavascript());

        // an unknown handler is ignored
        bridge.onActionEvent("[{\"handlerName\":\"nope\",\"callbackId\":\"cb2\",\"data\":\"x\"}]");
        assertEquals("window.WebViewJavascriptBridge._handleActionEventFromObjC(\"echo\",\"seen hi\")",
                shadowOf(webView).getLastEvaluatedJavascript());
    }
}
