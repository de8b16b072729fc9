/*
 * Names the ROM families RomDetector can report; toString gives the stored name, and declaration
 * order sets which match RomDetector tests first.
 */
package com.zenvivo.b2c.android.hux.utils;

public enum Rom {
    MIUI("MIUI"),
    EMUI("EMUI"),
    FLYME_V5_OR_NEWER("FLYME_V5_OR_NEWER"),
    FLYME_V4_OR_OLDER("FLYME_V4_OR_OLDER"),
    VIVO("VIVO"),
    OPPO("OPPO"),
    OTHER("OTHER"),
    UNINITIALIZED("UNINITIALIZED");

    private final String mRomName;

    Rom(String romName) {
        mRomName = romName;
    }

    @Override
    public String toString() {
        return mRomName;
    }
}
