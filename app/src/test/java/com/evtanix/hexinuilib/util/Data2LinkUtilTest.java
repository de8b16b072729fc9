/*
 * Checks Data2LinkUtil.buildLinkText on two link types. Type "7" reads a JSON list of values from
 * the link extra and spans the first place in the text where each enabled value occurs. Type "3"
 * spans the whole text, and null text gives "--".
 */
package com.evtanix.hexinuilib.util;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;

import com.evtanix.android.ui.frameworkjson.model.DataLinkModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Data2LinkUtilTest {

    /**
     * Builds a DataLinkModel with the given type and extra and a fixed URL.
     */
    private static DataLinkModel link(String type, Object ext) {
        DataLinkModel model = new DataLinkModel();
        model.setLinkType(type);
        model.setLinkUrl("https://example.com");
        model.setLinkExt(ext);
        return model;
    }

    @Test
    public void multiLinkSpansEachFoundValueOnceAndSkipsSwitchedOffLinks() {
        // Three entries: a value that appears twice with type 1, a value that appears with type 0,
        // and a value missing from the text.
        String ext = "[{\"linkValue\":\"报告\",\"linkType\":\"1\"},"
                + "{\"linkValue\":\"公告\",\"linkType\":\"0\"},"
                + "{\"linkValue\":\"不在文中\",\"linkType\":\"1\"}]";
        SpannableStringBuilder text = Data2LinkUtil.INSTANCE.buildLinkText("见报告与公告，报告", link("7", ext));

        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        // The one span covers 报告 from 1 to 3, its first occurrence; the later copy at 7 and the
        // type-0 value at 4 get no span.
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(3, text.getSpanEnd(spans[0]));
    }

    @Test
    public void singleLinkSpansTheWholeValueButNotAnEmptyOne() {
        SpannableStringBuilder text = Data2LinkUtil.INSTANCE.buildLinkText("联系我们", link("3", null));
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        // The span ends at 4, the full length of the four-character text.
        assertEquals(4, text.getSpanEnd(spans[0]));

        // Null text gives "--", and only the resulting string is checked.
        assertEquals("--", Data2LinkUtil.INSTANCE.buildLinkText(null, link("3", null)).toString());
    }
}
