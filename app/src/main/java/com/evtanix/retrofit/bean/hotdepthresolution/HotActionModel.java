/*
 * Read-only reply holding an int sign and a message taken from the "msg" key; it has no setters.
 */
package com.evtanix.retrofit.bean.hotdepthresolution;

import com.google.gson.annotations.SerializedName;

public class HotActionModel {

    @SerializedName("sign")
    private int sign;

    @SerializedName("msg")
    private String message;

    public String getMessage() {
        return message;
    }

    public int getSign() {
        return sign;
    }
}
