/*
 * Stand-in for the Hummer SDK (didi; no registry serves it). A render reads a page's script from
 * the assets, a file or a URL and hands it to the script engine. The engine (and the network
 * fetch of a script) is a host that is not rebuilt: every render reads what it can and then
 * reports failure to its callback.
 */
package com.didi.hummer;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.style.HummerLayout;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class HummerRender {

    private final HummerContext context;
    private HummerRenderCallback callback;
    private boolean destroyed;

    public HummerRender(HummerLayout container, String namespace) {
        context = new HummerContext(container, namespace);
    }

    public interface HummerRenderCallback {
        void onSucceed(HummerContext context, JSValue exports);

        void onFailed(Exception e);
    }

    /** Sets the callback told of each render's result. */
    public void setRenderCallback(HummerRenderCallback callback) {
        this.callback = callback;
    }

    /** The page's context. */
    public HummerContext getHummerContext() {
        return context;
    }

    /** Whether the page ran from precompiled byte code: never here. */
    public boolean e() {
        return false;
    }

    /** Shows a line of debug information over the page (its log here). */
    public void a(String info) {
        com.didi.hummer.core.util.HMLog.d("HummerRender", info);
    }

    /** Renders the script at the given assets path. */
    public void renderWithAssets(String assetsPath) {
        try (InputStream in = context.getAssets().open(assetsPath)) {
            run(read(in), assetsPath);
        } catch (IOException e) {
            fail(e);
        }
    }

    /** Renders the script in the given file. */
    public void renderWithFile(String filePath) {
        try (InputStream in = new FileInputStream(filePath)) {
            run(read(in), filePath);
        } catch (IOException e) {
            fail(e);
        }
    }

    /** Renders the script at the given URL: fetching it is not done here. */
    public void renderWithUrl(String url) {
        fail(new IOException("no script fetch in this build: " + url));
    }

    private void run(String script, String source) {
        context.evaluateJavaScript(script, source);
        fail(new UnsupportedOperationException("no script engine in this build: " + source));
    }

    private void fail(Exception e) {
        if (callback != null) {
            callback.onFailed(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Back press: the page does not consume it. */
    public boolean onBack() {
        return false;
    }

    /** onDestroy */
    public void onDestroy() {
        destroyed = true;
        com.didi.hummer.module.notifycenter.NotifyCenter.f(context);
    }

    /** onPause */
    public void onPause() {
    }

    /** onResume */
    public void onResume() {
    }

    /** onStart */
    public void onStart() {
    }

    /** onStop */
    public void onStop() {
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
