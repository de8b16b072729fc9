/*
 * Checks request-parameter parsing of a command string: in a=1&b the pair a=1 is kept, and b,
 * which has no equals sign, is skipped rather than mapped.
 */
package com.evtanix.form.reporttablenew.model.net;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonDataPraserTest {

    @Test
    public void cmdPairWithoutEqualsIsSkipped() {
        HashMap<String, String> params = JsonDataPraser.parseRequestParams(null, "a=1&b");
        assertEquals("1", params.get("a"));
        assertEquals(1, params.size());
    }
}
