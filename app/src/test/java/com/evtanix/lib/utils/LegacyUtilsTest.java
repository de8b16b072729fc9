/*
 * parse feeds a JSON string as UTF-8 bytes to parseJsonResult, which fills the ParseResult passed
 * in. The test checks the code, msg and type fields, and that data rows are kept only when code is
 * "0".
 */
package com.evtanix.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LegacyUtilsTest {

    private static ParseResult parse(String json) {
        ParseResult result = new ParseResult();
        LegacyUtils.parseJsonResult(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)), result);
        return result;
    }

    @Test
    public void jsonAnswerGivesItsCodeMessageTypeAndOnlySuccessfulDataRows() {
        ParseResult ok = parse("{\"code\":\"0\",\"msg\":\"ok\",\"type\":\"list\","
                + "\"data\":[{\"name\":\"a\",\"gone\":null},{\"name\":\"b\"}]}");
        assertEquals("0", ok.code);
        assertEquals("ok", ok.msg);
        assertEquals("list", ok.type);
        assertEquals(2, ok.data.size());
        assertEquals("a", ok.data.get(0).get("name"));
        // JSON nulls are left out of the row
        assertTrue(!ok.data.get(0).containsKey("gone"));

        // Code "-1" is still copied, but data stays empty although the answer has a row; data is
        // an empty list, not null.
        ParseResult failed = parse("{\"code\":\"-1\",\"msg\":\"busy\",\"type\":\"list\",\"data\":[{\"name\":\"a\"}]}");
        assertEquals("-1", failed.code);
        assertEquals(0, failed.data.size());
    }
}
