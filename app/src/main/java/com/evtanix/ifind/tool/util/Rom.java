/*
 * Enumerates ROM families recognized by RomDetector. OTHER is its fallback and UNINITIALIZED the
 * field's starting value.
 */
package com.evtanix.ifind.tool.util;

/**
 * ROM类型列表
 * Enum of ROM types.
 */
public enum Rom {
    MIUI("MIUI"),
    EMUI("EMUI"),
    FLYME_V5_OR_NEWER("FLYME_V5_OR_NEWER"),        //V5及更高版本
    FLYME_V4_OR_OLDER("FLYME_V4_OR_OLDER"),        //V4及以下版本
    VIVO("VIVO"),
    OPPO("OPPO"),
    OTHER("OTHER"),
    UNINITIALIZED("UNINITIALIZED");    //{@link RomDetector}未初始化

    private final String mRomName;

    Rom(String name) {
        mRomName = name;
    }

    /**
     * Returns the label passed to the constructor, which matches each constant's name.
     */
    @Override
    public String toString() {
        return mRomName;
    }
}
