/*
 * Keeps one process-wide pair of upload encryption values, a public key and a secret, reached
 * through getInstance. Both start from built-in defaults, and setKeys replaces them together.
 */
package com.evtanix.android.monitor.strategy.config;

public class HXUploadEncryptConfig {

    private static final String DEFAULT_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCxkDvhBKosVWNm+gNtunoffKmUHgZM/Kw5FbHTgdhKwrrYCwW3vqrWBDLIsZnF7a7bt1WvrR5PTy8Cx7hU+/Fa9o91or7wQckvHoGCFVitQcKyzN6nUWoozhGkEticKNk/y9+RR7IE1sGxLZSgERKhFpY9ztQt+61tE2CSkp9bxwIDAQAB";
    private static final String DEFAULT_SECRET = "YOUR_SECRET";

    protected String publicKey = DEFAULT_PUBLIC_KEY;

    protected String secret = DEFAULT_SECRET;

    /**
     * The holder class is loaded only when getInstance first touches it, so INSTANCE is created
     * lazily and, through JVM class initialization, exactly once.
     */
    public static class SingletonHolder {
        private static final HXUploadEncryptConfig INSTANCE = new HXUploadEncryptConfig();

        private SingletonHolder() {}
    }

    /**
     *
     * @return a singleton of {@link HXUploadEncryptConfig}
     */
    public static HXUploadEncryptConfig getInstance() {
        return HXUploadEncryptConfig.SingletonHolder.INSTANCE;
    }

    /**
     * @return the public key
     */
    public String getPublicKey() {
        return this.publicKey;
    }

    /**
     * @return the secret
     */
    public String getSecret() {
        return this.secret;
    }

    /**
     * Replaces both values in one call; null arguments are stored as given, so the getters would
     * then return null.
     */
    public void setKeys(String publicKey, String secret) {
        this.publicKey = publicKey;
        this.secret = secret;
    }
}
