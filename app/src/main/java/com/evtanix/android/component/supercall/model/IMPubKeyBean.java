/*
 * Response carrying a public key string under pubkey and its rsa_version label, together with the
 * errmsg and errno of BaseImBean.
 */
package com.evtanix.android.component.supercall.model;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.moshi.Json;

@KeepNotProguard
public class IMPubKeyBean extends BaseImBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept as a string exactly as the server sends it.
     */
    @SerializedName("rsa_version")
    @Json(name = "rsa_version")
    private String rsa_version;
    @SerializedName("pubkey")
    @Json(name = "pubkey")
    private String pubkey;

    public String getPubkey() {
        return this.pubkey;
    }

    public String getRsa_version() {
        return this.rsa_version;
    }
}
