package com.evtanix.ifind.istrategymodule.util.parse;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.istrategymodule.component.EditTextStruct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A comment sent as the JSON list is valid JSON and carries the typed text unchanged, quotes and
 * line breaks included.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentParseTest {

    @Test
    public void commentWithQuoteAndNewlineStaysValidJson() throws Exception {
        String text = "他说\"稳\"\n明天再看";
        EditTextStruct struct = new EditTextStruct(0, 500, text, new ArrayList<>());

        JSONArray list = new JSONArray(CommentParse.buildJsonList(struct));

        assertEquals(1, list.length());
        assertEquals(text, list.getJSONObject(0).getString("content"));
    }
}
