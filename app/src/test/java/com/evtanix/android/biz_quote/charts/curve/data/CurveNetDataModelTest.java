/*
 * Builds a held curve model and a first-page model from arrays of dates and values, merges the
 * page into the held model and checks both arrays after the merge.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * A first page whose dates run past the held data is joined after the last held point.
 */
@RunWith(RobolectricTestRunner.class)
public class CurveNetDataModelTest {

    /**
     * Key 1 holds the dates and key 2 the values at the same positions.
     */
    private static CurveNetDataModel model(double[] dates, double[] values) {
        HashMap<Integer, double[]> data = new HashMap<>();
        data.put(1, dates);
        data.put(2, values);
        CurveNetDataModel model = new CurveNetDataModel();
        model.getDataValues().setCurveData(data);
        return model;
    }

    @Test
    public void firstPageAfterHeldDatesKeepsTheLastHeldPoint() {
        CurveNetDataModel held = model(new double[]{10, 11, 12, 13, 14, 15}, new double[]{1, 2, 3, 4, 5, 6});
        // Dates 13 and 14 overlap the held data with the same values; 16 and 17 come after its
        // last date, 15.
        CurveNetDataModel firstPage = model(new double[]{13, 14, 16, 17}, new double[]{4, 5, 7, 8});

        // The merge keeps all six held points, takes no second copy of 13 and 14, and adds 16 and
        // 17 after 15.
        held.appendFirstPageValues(firstPage);

        // A delta of 0 requires exact equality.
        assertArrayEquals(new double[]{10, 11, 12, 13, 14, 15, 16, 17}, held.getDataValues().getCurveData().get(1), 0);
        assertArrayEquals(new double[]{1, 2, 3, 4, 5, 6, 7, 8}, held.getDataValues().getCurveData().get(2), 0);
    }
}
