package com.evtanix.ifind.market.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The page template config: a page with only a head, no "info" and no "landscape" entry, is
 * parsed like any other and the bottom bar after it is read too.
 */
@RunWith(RobolectricTestRunner.class)
public class TTOPageParserTest {

    @Test
    public void parsesAPageWithoutInfoOrLandscape() {
        String json = "{\"pages\":[{\"template_type\":\"plain_page\",\"head\":{\"visiable\":true}}],"
                + "\"bottom\":[{\"ids\":\"plain_bar\",\"visiable\":true}]}";
        TTOPageParser parser = TTOPageParser.getInstance();
        parser.new ParserRunnable(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8))).run();

        assertNotNull(parser.getPageModelMap().get("plain_page").getLandscapeModel());
        assertNotNull(parser.getBottomBarModelMap().get("plain_bar"));
        assertTrue(parser.isParsed());
    }
}
