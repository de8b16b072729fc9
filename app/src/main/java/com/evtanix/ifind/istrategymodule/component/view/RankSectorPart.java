/*
 * Holds what RankSector needs to draw: the wedge count, plus colors for every wedge at rest and
 * for the ranked one. The arrays are stored as passed; unHighLightColors should hold at least
 * sectorCount entries, and highLightColors at least as many as the largest rank used.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import com.meituan.robust.ChangeQuickRedirect;

public class RankSectorPart {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int sectorCount;
    private int[] unHighLightColors;
    private int[] highLightColors;

    public RankSectorPart(int sectorCount, int[] unHighLightColors, int[] highLightColors) {
        this.sectorCount = sectorCount;
        this.unHighLightColors = unHighLightColors;
        this.highLightColors = highLightColors;
    }

    public int[] getHighLightColors() {
        return highLightColors;
    }

    public int getSectorCount() {
        return sectorCount;
    }

    public int[] getUnHighLightColors() {
        return unHighLightColors;
    }
}
