/*
 * Connects JavaScript running in a WebView to native handler objects. Page script calls the
 * "android" object's onActionEvent with a JSON array of messages. Each message is parsed into a
 * MessageStruct, and its handler name is resolved to a JavaScriptInterface by checking the
 * resolved-handler cache, then the class name in the inherited mJavaScriptInterfaces map, then the
 * plugin map. The handler is then invoked with the current WebView. That WebView is held softly
 * from onWebviewShow until onWebviewPageRemove, and onWebviewPageLoadFinish injects the bridge
 * script; all of this state lives in the one instance returned by getInstance.
 */
package com.evtanix.android.webviewjsinterface;

import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * js和原生之间的处理类
 */
@Deprecated
public class WebviewJavaScriptBridge extends JavaScriptInterfaceFactory {
    /** js进行交互需要的JavaScript全局方法名称*/
    public static final String NATIVE_ACTION_NAME = "jsBridge";
    /** js本地文件的名称*/
    public static final String JSFILE_NAME = "WebViewJavascriptBridge.js";
    /** 缓存的js文本内容 */
    private String mJsString = null;
    /** 单例*/
    private static WebviewJavaScriptBridge mWebviewJavaScriptBridge;

    /**
     * One decoded message from the script queue; it is an inner (non-static) class, so it is only
     * created through a bridge instance, as parseMessageQueue does.
     */
    public class MessageStruct {
        public String methodName;// js调用原生方法名称
        public String callbackID;// 交互后js的回调方法
        public String messageData;// 交互携带的数据

        MessageStruct() {
        }
    }

    /** 使用软引用，防止内存泄漏，当前webviewPage*/
    private SoftReference<WebView> mWebviewRef = null;

    /** js和原生交互相关接口映射表 */
    private Hashtable<String, JavaScriptInterface> mJSInterfaceMappingCache = new Hashtable<String, JavaScriptInterface>();

    /** 插件中js和原生交互相关接口映射表 */
    private Hashtable<String, JavaScriptInterface> mPluginInterfaceMappingCache = new Hashtable<String, JavaScriptInterface>();

    /**
     * 私有构造函数
     */
    private WebviewJavaScriptBridge() {
    }

    /**
     * 清除js和原生交互相关接口。
     */
    private void clearInterfaces() {
        // Each cached handler gets onInterfaceRemoved before the map is emptied, so the next
        // lookup for that name builds a new instance or takes the plugin entry again.
        if (mJSInterfaceMappingCache != null && !mJSInterfaceMappingCache.isEmpty()) {
            Set<String> keys = mJSInterfaceMappingCache.keySet();
            for (String key : keys) {
                JavaScriptInterface jsi = mJSInterfaceMappingCache.get(key);
                if (jsi != null) {
                    jsi.onInterfaceRemoved();
                }
            }
            mJSInterfaceMappingCache.clear();
        }
    }


    /**
     * 获取单例
     */
    public synchronized static WebviewJavaScriptBridge getInstance() {

        // Lazy creation; the synchronized modifier keeps two threads racing on the first call from
        // building two bridges.
        if (mWebviewJavaScriptBridge == null) {
            mWebviewJavaScriptBridge = new WebviewJavaScriptBridge();
        }
        return mWebviewJavaScriptBridge;
    }

    /**
     * 根据Js方法名称获取对应的接口
     */
    private JavaScriptInterface getJavaScriptInterface(MessageStruct struct) {
        if (struct == null) {
            return null;
        }

        // Handlers resolved earlier are reused, so reflection runs at most once per name between
        // clearInterfaces calls.
        JavaScriptInterface jsInterface = mJSInterfaceMappingCache.get(struct.methodName);
        if (jsInterface != null) {
            return jsInterface;
        }

        try {
            // The handler name is looked up in the inherited name-to-class map; if that lookup,
            // loading or instantiation fails, the plugin map is tried instead.
            Class<?> clazz = Class.forName(mJavaScriptInterfaces.get(struct.methodName));
            // newInstance needs an accessible no-argument constructor on the mapped class,
            // otherwise one of the catch blocks below handles it.
            jsInterface = (JavaScriptInterface) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            // 桌面中没找到，判断jsCache中是否经过插件动态增加的h5接口实例
            jsInterface = mPluginInterfaceMappingCache.get(struct.methodName);
            // 找不到方法名对应的具体接口实现类
            e.printStackTrace();
            if (jsInterface == null) {
                return null;
            }
            // A plugin handler found here is cached like a built-in one, so later calls skip the
            // failed class lookup.
            mJSInterfaceMappingCache.put(struct.methodName, jsInterface);
            return jsInterface;
        } catch (InstantiationException e) {
            // 找不到方法名对应的具体接口实现类
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            // 找不到方法名对应的具体接口实现类
            e.printStackTrace();
        } catch (Exception e){

        }


        // Reached after instantiation errors or any other caught exception, when jsInterface is
        // still null, so the plugin map is the fallback for those cases too.
        if (jsInterface == null) {
            // 没有从桌面找到，尝试从插件查找
            jsInterface = mPluginInterfaceMappingCache.get(struct.methodName);
            if (jsInterface == null) {
                // 插件也没有找到，返回null
                return null;
            }
        }
        // The reflectively created handler stays cached until the next clearInterfaces, so it
        // keeps any state across messages of the same page.
        mJSInterfaceMappingCache.put(struct.methodName, jsInterface);
        return jsInterface;
    }

    /**
     * 解析JavaScript传递过来的数据内容
     *
     * @param json JavaScript传递过来的数据内容
     */
    @SuppressWarnings("unchecked")
    private ArrayList<MessageStruct> parseMessageQueue(String json) {
        if (json == null) {
            return null;
        }
        ArrayList<MessageStruct> jsDataList = new ArrayList<MessageStruct>();
        try {
            // Parsing stops at the first element that is not an object, but entries already
            // decoded are kept; for example "[{\"handlerName\":\"a\"},5]" yields one struct for
            // "a".
            JSONArray jsonarray = new JSONArray(json);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                if (jsonobject != null) {
                    MessageStruct jsData = new MessageStruct();

                    // optString turns a missing key into an empty string, so a message without
                    // handlerName is kept and later simply finds no handler.
                    jsData.methodName = jsonobject.optString("handlerName");
                    jsData.callbackID = jsonobject.optString("callbackId");
                    // When "data" holds a nested object, optString returns its JSON text, which is
                    // what handlers receive as messageData.
                    jsData.messageData = jsonobject.optString("data");

                    if (jsData.methodName != null) {
                        jsDataList.add(jsData);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsDataList;
    }

    /**
     * Registers an anonymous object under the name "android" whose annotated method forwards to
     * the shared bridge, so page script calls android.onActionEvent(json) regardless of which
     * WebView it runs in.
     */
    public void addJavascriptInterface(WebView mWebView) {
        if (mWebView == null) {
            return;
        }


        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onActionEvent(String args) {
                getInstance().onActionEvent(args);
            }
        }, "android");
    }

    /**
     * js告诉原生调用接口的方法
     *
     * @param args 由js文件json字符串转化而来
     *             json结构如下，
     *             {
     *             handlerName   调用方法名称
     *             callbackId    回调函数名称
     *             data          交互携带数据，此处为对象转化而来的json字符串
     *             }
     */
    @JavascriptInterface
    public void onActionEvent(String args) {
        if (args == null) {
            return;
        }
        ArrayList<MessageStruct> jsDataList = parseMessageQueue(args);
        if (jsDataList == null || jsDataList.size() == 0) {
            return;
        }

        int size = jsDataList.size();
        // The reference is copied to a local so the whole batch is dispatched to one WebView even
        // if onWebviewShow swaps the field meanwhile.
        SoftReference<WebView> webviewRef = mWebviewRef;
        WebView webView = webviewRef == null ? null : webviewRef.get();
        // With no page shown, or the WebView already reclaimed, the whole batch is dropped.
        if (webView == null) {
            return;
        }
        for (int i = 0; i < size; i++) {
            MessageStruct jsData = jsDataList.get(i);
            JavaScriptInterface jsInterface = getJavaScriptInterface(jsData);
            if (jsInterface == null) {
                continue;
            }
            // With a non-empty callback id the handler is expected to answer through it; otherwise
            // the method name is passed so the handler can still tell which action was asked for.
            if (jsData.callbackID != null && !"".equals(jsData.callbackID)){
                jsInterface.onEventAction(webView, jsData.callbackID, jsData.messageData);
            } else {
                jsInterface.onEventAction(webView, jsData.callbackID, jsData.methodName, jsData.messageData);
            }
        }
    }

    /**
     * 当前页面下的js和原生交互初始化
     *
     * @param mWebview 当前mWebviewPage下的webView
     */
    public void onWebviewShow(WebView mWebview) {
        if (mWebviewRef != null) {
            mWebviewRef.clear();
            mWebviewRef = null;
        }
        // Only the most recently shown WebView receives dispatched messages.
        mWebviewRef = new SoftReference<WebView>(mWebview);
    }

    /**
     * 页面加载完成后进行js和原生的交互初始化
     */
    public void onWebviewPageLoadFinish() {
        if (mWebviewRef == null || mWebviewRef.get() == null) {
            return;
        }

        Context mContext = mWebviewRef.get().getContext();
        // The script asset is read once and kept for the life of the shared bridge, so later page
        // loads reuse the cached text.
        if (mJsString == null) {
            // 获取js文本内容
            try (InputStream in = mContext.getAssets().open(JSFILE_NAME)) {
                // The buffer is sized from available() and filled by one read, and the bytes are
                // decoded with the platform default charset.
                int len = in.available();
                byte[] buffer = new byte[len];
                in.read(buffer);
                // js文本内容由byte[]转String存储
                mJsString = new String(buffer);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mJsString != null && !"".equals(mJsString)) {
            // Every completed page load drops resolved handlers, so a fresh page does not inherit
            // handler instances from the previous one.
            clearInterfaces();

            // 把js代码内容加载到webView中
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // evaluateJavascript only exists from API 19 (KitKat), so older versions run the
                // script through a javascript: URL instead.
                mWebviewRef.get().loadUrl("javascript: " + mJsString);
            } else {
                mWebviewRef.get().evaluateJavascript(mJsString, null);
            }
        }
    }

    /**
     * 移除js与原生的交互
     */
    public void onWebviewPageRemove(WebView mWebview) {
        // Handlers are cleared for any page, but the WebView reference is only dropped when the
        // removed WebView is the current one, so removing an older page keeps a newer shown page
        // connected.
        clearInterfaces();
        if (mWebviewRef == null || mWebview == mWebviewRef.get()) {
            if (mWebviewRef != null) {
                mWebviewRef.clear();
                mWebviewRef = null;
            }

        }
    }

    /**
     * 当下载插件后，将插件中定义的类和方法加入到cache中
     */
    public void addPluginInterfacesCache(Map<String, JavaScriptInterface> h5InterfaceMap) {
        // Entries with an existing name replace the old plugin handler, but a name already
        // resolved into the main cache keeps its old handler until clearInterfaces runs.
        Set<String> keySet = h5InterfaceMap.keySet();
        for (String method : keySet) {
            JavaScriptInterface jsi = h5InterfaceMap.get(method);
            mPluginInterfaceMappingCache.put(method, jsi);
        }
    }

    /**
     * 删除插件中定义的类和方法
     */
    public void clearPluginInterfacesCache() {
        // Only the plugin map is emptied; plugin handlers already copied into the main cache stay
        // usable until the next clearInterfaces.
        mPluginInterfaceMappingCache.clear();
    }

}
