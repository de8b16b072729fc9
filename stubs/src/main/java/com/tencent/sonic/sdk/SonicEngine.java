/*
 * Stand-in for VasSonic (com.tencent.sonic:sdk; no registry serves it). Sonic speeds up web pages
 * with its own cache and server protocol; it is not rebuilt: the engine creates no session, so
 * pages load straight in the WebView.
 */
package com.tencent.sonic.sdk;

public class SonicEngine {

    private static SonicEngine instance;
    private final SonicRuntime runtime;
    private final SonicConfig config;

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    /** Whether the engine was created. */
    public static synchronized boolean j() {
        return instance != null;
    }

    /** Creates the engine once. */
    public static synchronized SonicEngine c(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime, config);
        }
        return instance;
    }

    /** The engine. */
    public static synchronized SonicEngine f() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()");
        }
        return instance;
    }

    public SonicRuntime getRuntime() {
        return runtime;
    }

    /** Creates a session: none without the Sonic protocol (null). */
    public SonicSession d(String url, SonicSessionConfig config) {
        return null;
    }

    /** Preloads a session: not available. */
    public boolean o(String url, SonicSessionConfig config) {
        return false;
    }

    /** Clears the engine's cache: it keeps none. */
    public void b() {
    }
}
