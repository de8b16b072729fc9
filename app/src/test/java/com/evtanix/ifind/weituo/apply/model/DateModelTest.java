package com.evtanix.ifind.weituo.apply.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A query date range keeps the dates for display in the output pattern and the dates for the
 * request in compact yyyyMMdd form; a range with a date that is not real leaves the model as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class DateModelTest {

    @Test
    public void rangeIsKeptForDisplayAndRequestAndBadDatesChangeNothing() {
        DateModel model = new DateModel();
        model.setDisplayDates("2024/01/05", "2024/02/29", "yyyy/MM/dd", "yyyy-MM-dd");
        assertEquals("2024-01-05", model.getStartDisplay());
        assertEquals("2024-02-29", model.getEndDisplay());
        assertEquals("20240105", model.getStartCommand());
        assertEquals("20240229", model.getEndCommand());

        // 2023 has no 29 February, so the whole range is refused.
        model.setDefaultDisplayDates("2023-02-01", "2023-02-29");
        assertEquals("2024-01-05", model.getStartDisplay());
        assertEquals("20240229", model.getEndCommand());

        DateModel fresh = new DateModel();
        fresh.setDefaultDisplayDates("2023-03-01", "2023-03-31");
        assertEquals("2023-03-01", fresh.getStartDisplay());
        assertEquals("20230301", fresh.getStartCommand());
        assertEquals("20230331", fresh.getEndCommand());

        DateModel untouched = new DateModel();
        untouched.setDisplayDates("", "2024/01/01", "yyyy/MM/dd", "yyyy-MM-dd");
        assertNull(untouched.getStartDisplay());
    }
}
