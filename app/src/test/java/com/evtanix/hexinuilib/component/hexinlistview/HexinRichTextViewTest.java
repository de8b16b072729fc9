package com.evtanix.hexinuilib.component.hexinlistview;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HexinRichTextViewTest {

    @After
    public void reset() {
        HexinRichTextView.setOnRichTextViewMessageByKeyListener(null);
    }

    @Test
    public void jsonSegmentsRenderWithTheirColoursAndKeyedText() {
        HexinRichTextView.setOnRichTextViewMessageByKeyListener((view, key) -> "[" + key + "]");
        HexinRichTextView view = new HexinRichTextView(RuntimeEnvironment.getApplication());
        view.setValue("[{\"v\":\"Buy \",\"c\":\"0xFF0000\"},{\"k\":\"tip\",\"c\":\"#00FF00\",\"a\":\"{\\\"code\\\":\\\"600000\\\"}\"}]");

        CharSequence text = view.getText();
        assertEquals("Buy [tip] ", text.toString());
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, 1, ForegroundColorSpan.class);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        ForegroundColorSpan[] keyed = ((Spanned) text).getSpans(5, 6, ForegroundColorSpan.class);
        assertEquals(Color.GREEN, keyed[keyed.length - 1].getForegroundColor());
    }
}
