/*
 * Gson mapping of one raw header entry, read from the keys name, type, mobileid, pcid and cbas.
 * SelfCodeHqSocketHeaders checks it through the getters, then copies the public fields directly
 * into a SocketHead.
 */
package com.evtanix.android.component.selfcode.tableHead.model;

import com.google.gson.annotations.SerializedName;

public class SelfSocketHead {

    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public int type;
    @SerializedName("mobileid")
    public int mobileId;
    @SerializedName("pcid")
    public int pcId;
    /**
     * Stays "" when the key is absent, and isValidHeader then rejects the entry.
     */
    @SerializedName("cbas")
    public String cbas = "";

    public String getCbas() {
        return cbas;
    }

    public int getMobileId() {
        return mobileId;
    }

    public String getName() {
        return name;
    }

    public int getPcId() {
        return pcId;
    }

    public int getType() {
        return type;
    }
}
