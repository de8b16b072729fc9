/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

/** Pie slices. */
public interface IPieDataSet extends IDataSet<PieEntry> {
    float getSliceSpace();
}
