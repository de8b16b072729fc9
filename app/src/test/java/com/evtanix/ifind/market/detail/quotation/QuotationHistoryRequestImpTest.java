package com.evtanix.ifind.market.detail.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The quotation history answer: the first row's series by date, and an empty map where the
 * stock has no data.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotationHistoryRequestImpTest {

    @Test
    public void answerWithoutDataGivesAnEmptyMap() {
        QuotationHistoryRequestImp request = new QuotationHistoryRequestImp();

        LinkedHashMap<String, Float> series =
                request.parseJson("{\"data\":{\"table\":[{\"601318\":{\"2026-12-14\":1.5,\"2026-12-15\":2.5}}]}}");
        assertEquals(2, series.size());
        assertEquals(2.5f, series.get("2026-12-15"), 0f);

        assertTrue(request.parseJson("{\"data\":{\"table\":[{}]}}").isEmpty());
        assertTrue(request.parseJson("{\"data\":{\"table\":null}}").isEmpty());
    }
}
