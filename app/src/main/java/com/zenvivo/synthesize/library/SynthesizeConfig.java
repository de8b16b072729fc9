/*
 * Lazily created singleton holding the user id that RequestBuilder2 adds to the login request.
 */
package com.zenvivo.synthesize.library;

public class SynthesizeConfig {

    /**
     * 用户 ID
     */
    private String userId;

    private static volatile SynthesizeConfig instance = null;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized SynthesizeConfig getInstance() {
        if (instance == null) {
            instance = new SynthesizeConfig();
        }
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
