/*
 * Vendor Android ROM families that RomDetector can report, each printing as its own constant name.
 */
package com.evtanix.b2c.android.ui.util;

/**
 * android rom 操作系统
 */
public enum Rom {
    MIUI("MIUI"),
    //华为系统
    EMUI("EMUI"),
    //魅族手机的Flyme系统
    FLYME_V5_OR_NEWER("FLYME_V5_OR_NEWER"),
    FLYME_V4_OR_OLDER("FLYME_V4_OR_OLDER"),
    //vivo系统
    VIVO("VIVO"),
    //OPPO系统
    OPPO("OPPO"),
    //其他系统
    OTHER("OTHER"),
    /**
     * RomDetector's field starts at this value, but its constructor replaces it before any
     * instance is handed out.
     */
    UNINITIALIZED("UNINITIALIZED");

    private final String mRomName;

    Rom(String name) {
        mRomName = name;
    }

    @Override
    public String toString() {
        return mRomName;
    }
}
