/*
 * Maps a layout key to a layout-type code through a fixed SparseIntArray that is filled once when
 * the class loads. Any key missing from the table resolves to 53, the same value
 * FunctionMenuFragment uses as its starting productType.
 */
package com.evtanix.android.biz_quote.core.templatemodule.function;

import android.util.SparseIntArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LayoutMappingUtil {
    private LayoutMappingUtil() {
    }

    public static final int FIRST_LAYOUT_KEY = 0x22;
    public static final int SECOND_LAYOUT_KEY = 0xDD;
    public static final int THIRD_LAYOUT_KEY = 0xE6;
    public static final int FOURTH_LAYOUT_KEY = 0xEC;
    public static final int FIFTH_LAYOUT_KEY = 0x12C;
    public static final int SIXTH_LAYOUT_KEY = 0x6;
    public static final int SEVENTH_LAYOUT_KEY = 0x13A;
    public static final int EIGHTH_LAYOUT_KEY = 0x14F;
    public static final int NINTH_LAYOUT_KEY = 0x1A6;
    public static final int TENTH_LAYOUT_KEY = 0x1AB;
    public static final int ELEVENTH_LAYOUT_KEY = 0x1C3;
    public static final int TWELFTH_LAYOUT_KEY = 0x23A;
    public static final int THIRTEENTH_LAYOUT_KEY = 0x2BD;

    //未找到对应布局
    private static final int NO_LAYOUT = 0;

    private static SparseIntArray layoutTypeMap = new SparseIntArray();

    public static int mapLayoutToType(int layoutId) {
        final PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutId}, null, changeQuickRedirect, true, 13765, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // e.g. FIRST_LAYOUT_KEY (0x22) returns 53, SECOND_LAYOUT_KEY returns 48, and
            // FOURTH_LAYOUT_KEY, which has no entry, misses and also ends at 53.
            int layoutType = layoutTypeMap.get(layoutId, NO_LAYOUT);
            if (layoutType == NO_LAYOUT) {
                //找不到对应的布局，使用普通布局作为默认
                layoutType = 53;
            }
            return layoutType;
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Several keys share a code: THIRD, SIXTH, ELEVENTH and TWELFTH all map to 4, and FIRST,
        // EIGHTH and THIRTEENTH all map to 53.
        layoutTypeMap.put(FIRST_LAYOUT_KEY, 53);
        layoutTypeMap.put(SECOND_LAYOUT_KEY, 48);
        layoutTypeMap.put(THIRD_LAYOUT_KEY, 4);
        layoutTypeMap.put(SIXTH_LAYOUT_KEY, 4);

        layoutTypeMap.put(FIFTH_LAYOUT_KEY, 50);
        layoutTypeMap.put(SEVENTH_LAYOUT_KEY, 6);
        layoutTypeMap.put(NINTH_LAYOUT_KEY, 13);
        layoutTypeMap.put(TENTH_LAYOUT_KEY, 12);
        layoutTypeMap.put(ELEVENTH_LAYOUT_KEY, 4);

        layoutTypeMap.put(TWELFTH_LAYOUT_KEY, 4);
        layoutTypeMap.put(THIRTEENTH_LAYOUT_KEY, 53);
        layoutTypeMap.put(EIGHTH_LAYOUT_KEY, 53);
    }
}
