/*
 * Stand-in for the Hummer SDK (didi; no registry serves it). The script engine is a host program
 * that is not rebuilt: this context keeps the registered invokers and a plain global object, and
 * runs no script (evaluateJavaScript answers null).
 */
package com.didi.hummer.context;

import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.didi.hummer.core.engine.JSContext;
import com.didi.hummer.core.engine.ObjectValue;
import com.didi.hummer.core.engine.base.IObjectOperator;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.didi.hummer.render.style.HummerLayout;

import java.util.HashMap;
import java.util.Map;

public class HummerContext extends ContextWrapper {

    private final HummerLayout container;
    private final String namespace;
    private final Map<String, BaseInvoker> invokers = new HashMap<>();
    private final JSContext jsContext = new ObjectValue(null);
    private String pageUrl;
    private Fragment fragment;
    private final Handler scriptHandler = new Handler(Looper.getMainLooper());

    public HummerContext(HummerLayout container, String namespace) {
        super(container.getContext());
        this.container = container;
        this.namespace = namespace;
        jsContext.set("Hummer", new ObjectValue(jsContext));
    }

    public HummerLayout getContainer() {
        return container;
    }

    public String getNamespace() {
        return namespace;
    }

    public void registerInvoker(BaseInvoker invoker) {
        invoker.setHummerContext(this);
        invokers.put(invoker.getName(), invoker);
    }

    public BaseInvoker getInvoker(String name) {
        return invokers.get(name);
    }

    /** No script engine: nothing is evaluated. */
    public Object evaluateJavaScript(String script, String scriptId) {
        return null;
    }

    /** The handler of the thread that runs this context's script (the main thread). */
    public Handler l() {
        return scriptHandler;
    }

    /** The script's global object. */
    public JSContext r() {
        return jsContext;
    }

    /** The script's page object: with no engine, none (null). */
    public IObjectOperator s() {
        return null;
    }

    /** Sets the page source (URL or path) the scripts see. */
    public void c(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    /** The fragment that hosts the page, if any. */
    public Fragment n() {
        return fragment;
    }

    public void Q(Fragment fragment) {
        this.fragment = fragment;
    }
}
