/*
 * Stand-in for China Mobile's one-tap sign-in SDK (cmic SSO; no registry serves it). A sign-in
 * service is not rebuilt and always refuses.
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

/** Gets the answer of a sign-in request (resultCode "103000" is success). */
public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
