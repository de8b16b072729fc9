/*
 * Feeds FormStockDataParse.parseData one well-formed response and two bad inputs. From the good
 * one it reads the first similar stock's code and the first morphology's jump URL. Both the empty
 * string and the truncated JSON must yield null rather than throw.
 */
package com.evtanix.android.biz_quote.core.component.formstock.formlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormStockDataParseTest {

    @Test
    public void parsesListsAndRejectsEmptyOrBrokenJson() {
        FormStockDataParse.FormStockDataModel model = FormStockDataParse.parseData(
                "{\"errorCode\":0,\"data\":{\"similarStockList\":[{\"stockCode\":\"600000\",\"price\":\"9.80\"}],"
                        + "\"similarMorphology\":[{\"jumpUrl\":\"old\",\"jumpUrlV2\":\"new\"}]}}");
        assertEquals("600000", model.getData().getSimilarStockList().get(0).getStockCode());
        // The morphology entry carries both jumpUrl and jumpUrlV2, and getMorphologyJumpUrl is
        // expected to return the jumpUrlV2 value.
        assertEquals("new", model.getData().getSimilarMorphology().get(0).getMorphologyJumpUrl());
        assertNull(FormStockDataParse.parseData(""));
        assertNull(FormStockDataParse.parseData("{\"data\":["));
    }
}
