/*
 * Holds a single full-name spelling string, which LocalCacheUtil saves and restores under its
 * signature marker.
 */
package com.evtanix.plat.android.DriveWealth.data;

public class SignatureInfo {

    public String getFullNameSpelling() {
        return fullNameSpelling;
    }

    private String fullNameSpelling;

    public void setFullNameSpelling(String mFullNameSpelling) {
        this.fullNameSpelling = mFullNameSpelling;
    }
}
