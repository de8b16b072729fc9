/*
 * Gson-mapped description of one business package: its name, lists of load spots and load
 * locations, and a version number. The type, offlineUrlMatch and resourcePath fields have no
 * @SerializedName, so Gson matches them by field name. @Keep stops shrinking tools from removing
 * or renaming the class, which Gson's reflection depends on.
 */
package com.evtanix.android.bank.nativewebview.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class Business {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("business")
    private String business;
    @SerializedName("loadSpots")
    private List<String> loadSpots;
    @SerializedName("loadLocs")
    private List<String> loadLocs;
    /**
     * Stored as a float; a JSON document without "version" leaves it at 0.
     */
    @SerializedName("version")
    private float version;
    private String type;
    private String offlineUrlMatch;
    private String resourcePath;

    public Business() {
    }

    public String getBusiness() {
        return this.business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public List<String> getLoadSpots() {
        return this.loadSpots;
    }

    public void setLoadSpots(List<String> loadSpots) {
        this.loadSpots = loadSpots;
    }

    /**
     * Accessor pair for loadLocs under shorter names; the JSON key remains "loadLocs".
     */
    public List<String> getLocs() {
        return this.loadLocs;
    }

    public void setLocs(List<String> locs) {
        this.loadLocs = locs;
    }

    public float getVersion() {
        return this.version;
    }

    public void setVersion(float version) {
        this.version = version;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOfflineUrlMatch() {
        return this.offlineUrlMatch;
    }

    public void setOfflineUrlMatch(String offlineUrlMatch) {
        this.offlineUrlMatch = offlineUrlMatch;
    }

    public String getResourcePath() {
        return this.resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }
}
