/*
 * Swaps a fixed set of skin colors for substitute colors when color-blind mode is on, and
 * remembers the substitutes per view id or color name in separate day and night caches.
 * initColorMappings must run first: it loads the stored mode and fills the replacement table, and
 * until then every lookup misses and returns the input color. translateColor substitutes only in
 * color-blind mode, while the mapAndCache methods substitute and store whatever the mode. Which
 * cache is used follows CommonThemeManager.isNightTheme at the moment of each call.
 */
package com.evtanix.uicomponents.theme;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import com.evtanix.hxutils.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Color-blind mode manager.
 * Maps skin colors to replacement colors and caches the mapped colors per theme.
 */
public class ColorBlindnessManager {

    /**
     * Preference file and key for the mode, read in initColorMappings and written in toggleMode.
     */
    private static final String SP_NAME = "_sp_system_theme";
    private static final String KEY_COLOR_MODE = "color_mode";

    public static  final int MODE_DEFAULT      = 0;
    public static  final int MODE_COLOR_BLIND  = 1;

    /**
     * Holds whatever int was stored; a value other than the two constants makes isColorBlindMode
     * false, and toggleMode then turns it into MODE_DEFAULT.
     */
    private static int currentMode = MODE_DEFAULT;

    /**
     * Filled only by the mapAndCache methods; the night pair is used while the night theme is
     * active and the day pair otherwise, so a theme switch exposes a different set of cached
     * entries.
     */
    private static final Map<String, Integer> nightColorsByName = new HashMap<>();
    private static final Map<String, Integer> dayColorsByName = new HashMap<>();
    private static final SparseIntArray nightColorsById = new SparseIntArray();
    private static final SparseIntArray dayColorsById = new SparseIntArray();

    /**
     * Keys and values are full ARGB ints, so a color matches only when alpha and RGB are both
     * equal; 0xFF07AB4B and 0x1907AB4B are separate entries.
     */
    private static final SparseIntArray colorReplacements = new SparseIntArray();
    private static final int PRIMARY_REPLACE_COLOR = 0xFF0CA3B0;
    private static final int SECONDARY_REPLACE_COLOR = 0xFF15A9B6;

    public static void initColorMappings() {
        // The stored mode wins; the in-memory value is only the fallback when nothing is stored.
        currentMode = SPUtils.getIntDefault(SP_NAME, KEY_COLOR_MODE, currentMode);

        // put overwrites an existing key, so a color listed more than once keeps its last value;
        // 0xFF00AD4C is set to primary, then secondary, and ends as primary.
        colorReplacements.put(0xFF009900, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF319B1C, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF379A7B, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF0F670B, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF65C43B, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF306612, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF0E4903, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF40B340, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF00AD4C, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF52B03F, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF33AD33, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF4DB84D, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF67E067, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF25990E, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF47C271, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF7FCC7F, 0xFF85D1D7);
        colorReplacements.put(0xFF2D672F, 0xFF1D676F);
        colorReplacements.put(0xFF00FF00, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF2D732D, 0xFF075961);
        colorReplacements.put(0xFF389738, 0xFF097A84);
        colorReplacements.put(0xFF47CB47, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF2F8400, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF00B650, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF07AB4B, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF00B65E, 0xFF4AA0AD);
        colorReplacements.put(0xFF30A431, SECONDARY_REPLACE_COLOR);
        colorReplacements.put(0xFF339E28, SECONDARY_REPLACE_COLOR);
        colorReplacements.put(0xFF38896F, SECONDARY_REPLACE_COLOR);
        colorReplacements.put(0xFF718972, SECONDARY_REPLACE_COLOR);
        colorReplacements.put(0xFF61BB5C, SECONDARY_REPLACE_COLOR);
        colorReplacements.put(0xFF06815B, SECONDARY_REPLACE_COLOR);
        colorReplacements.put(0xFF009968, SECONDARY_REPLACE_COLOR);
        colorReplacements.put(0xFF247B25, SECONDARY_REPLACE_COLOR);
        colorReplacements.put(0xFF00AD4C, SECONDARY_REPLACE_COLOR);
        colorReplacements.put(0xFF268327, SECONDARY_REPLACE_COLOR);
        colorReplacements.put(0xFF4E8E41, SECONDARY_REPLACE_COLOR);
        colorReplacements.put(0xFF54FCFC, SECONDARY_REPLACE_COLOR);
        colorReplacements.put(0xFF41AF67, SECONDARY_REPLACE_COLOR);
        colorReplacements.put(0xFF019E4B, SECONDARY_REPLACE_COLOR);
        colorReplacements.put(0xFF006B00, 0xFF0A545B);
        colorReplacements.put(0xFFF2FAF2, 0xFFF3FAFB);
        colorReplacements.put(0x00F2FAF2, 0x00F3FAFB);
        colorReplacements.put(0x0407AB4B, 0x040CA3B0);
        colorReplacements.put(0x1907AB4B, 0x190CA3B0);
        colorReplacements.put(0x2507AB4B, 0x2515A9B6);
        colorReplacements.put(0xFFBFE5BF, 0xFFD1E7EB);
        colorReplacements.put(0x00BFE5BF, 0x00D1E7EB);
        colorReplacements.put(0xFF202820, 0xFF182223);
        colorReplacements.put(0x00202820, 0x00182223);
        colorReplacements.put(0xFF185218, 0xFF0A545B);
        colorReplacements.put(0x00185218, 0x000A545B);
        colorReplacements.put(0xFF80CC80, 0xFFA5D0D6);
        colorReplacements.put(0xFF40B440, 0xFF4AA0AD);
        colorReplacements.put(0xFF30A531, 0xFF107F88);
        colorReplacements.put(0xFF3FB23F, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFF2F8630, SECONDARY_REPLACE_COLOR);
        colorReplacements.put(0xFF07AB4B, PRIMARY_REPLACE_COLOR);
        colorReplacements.put(0xFFD7FAE7, 0xFF9DE3EB);
        colorReplacements.put(0xFF95EBBA, 0xFF57C3CD);
        colorReplacements.put(0xFF214300, 0xFF143E42);
        colorReplacements.put(0xFF19653A, 0xFF115B61);
        colorReplacements.put(0xFF00AD4C, PRIMARY_REPLACE_COLOR);
    }

    /**
     * A hit is stored under viewIdentity in the active theme's id cache and returned; a miss
     * returns the color unchanged and leaves any earlier entry for that id as it is.
     */
    static int mapAndCacheColorById(int skinColor, int viewIdentity) {
        int mapped = colorReplacements.get(skinColor);
        // SparseIntArray.get yields 0 for a missing key, and no replacement in the table is 0, so
        // 0 means the color has no substitute.
        if (mapped == 0) {
            return skinColor;
        }
        getActiveIdColorMap().put(viewIdentity, mapped);
        return mapped;
    }

    /**
     * Same lookup as mapAndCacheColorById, but a hit is cached under colorName in the active
     * theme's name cache.
     */
    public static int mapAndCacheColorByName(int skinColor, @NonNull String colorName) {
        int mapped = colorReplacements.get(skinColor);
        if (mapped == 0) {
            return skinColor;
        }
        getActiveNameColorMap().put(colorName, mapped);
        return mapped;
    }

    // returns 0 when no mapped color is cached for this id
    static int getThemedColorById(int viewIdentity) {
        return getActiveIdColorMap().get(viewIdentity);
    }

    /**
     * A name never cached under the current theme gives 0, matching getThemedColorById.
     */
    public static int getThemedColorByName(@NonNull String colorName) {
        Integer cached = getActiveNameColorMap().get(colorName);
        return cached != null ? cached : 0;
    }

    /**
     * Commits the new mode at once so the next initColorMappings restores it; the caches are not
     * cleared.
     */
    public static void toggleMode() {
        currentMode = (currentMode == MODE_DEFAULT) ? MODE_COLOR_BLIND : MODE_DEFAULT;
        SPUtils.commitIntDefault(SP_NAME, KEY_COLOR_MODE, currentMode);
    }

    /**
     * Example: in color-blind mode 0xFF009900 becomes 0xFF0CA3B0; in default mode, or for a color
     * missing from the table, the input comes back unchanged. Nothing is cached.
     */
    public static int translateColor(int skinColor) {
        if (!isColorBlindMode()) {
            return skinColor;
        }
        int mapped = colorReplacements.get(skinColor);
        return mapped == 0 ? skinColor : mapped;
    }

    public static boolean isColorBlindMode() {
        return currentMode == MODE_COLOR_BLIND;
    }

    public static int getMode() {
        return currentMode;
    }

    /**
     * Only the choice of map is synchronized; the get or put on the returned map runs after the
     * lock is released.
     */
    private static synchronized SparseIntArray getActiveIdColorMap() {
        return CommonThemeManager.isNightTheme() ? nightColorsById : dayColorsById;
    }

    private static synchronized Map<String, Integer> getActiveNameColorMap() {
        return CommonThemeManager.isNightTheme() ? nightColorsByName : dayColorsByName;
    }
}
