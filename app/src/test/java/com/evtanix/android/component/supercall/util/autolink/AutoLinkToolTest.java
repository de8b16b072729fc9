/*
 * Checks that AutoLinkTool, set to URL and phone modes, turns the matching parts of a TextView's
 * text into clickable spans, and that each click reports its mode and matched text to the
 * listener.
 */
package com.evtanix.android.component.supercall.util.autolink;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoLinkToolTest {

    @Test
    public void linksOfTheChosenModesAreClickableAndReportTheirText() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        AutoLinkTool tool = new AutoLinkTool(view);
        tool.setModes(AutoLinkMode.MODE_URL, AutoLinkMode.MODE_PHONE);
        final List<String> clicked = new ArrayList<>();
        // The text is trimmed before it is recorded, so surrounding whitespace in a reported match
        // does not affect the check.
        tool.setOnAutoLinkClickListener((mode, text) -> clicked.add(mode + " " + text.trim()));
        tool.setAutoLinkText("see https://example.com/a now, call 13912345678, not 12345");
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two spans are expected, for the URL and the eleven-digit number; the five-digit
        // 12345 gets no link.
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            span.onClick(view);
        }
        // The recorded order shows that the spans came back in text order, URL first.
        assertEquals("[MODE_URL https://example.com/a, MODE_PHONE 13912345678]", clicked.toString());
    }
}
