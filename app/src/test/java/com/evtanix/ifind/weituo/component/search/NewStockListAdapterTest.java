package com.evtanix.ifind.weituo.component.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Search rows mark the typed keyword: the plain rows (with a pinyin column) cut the name to five
 * characters and mark the match with a background colour; the wide rows of the special modes keep
 * the whole name and colour the matched text.
 */
@RunWith(RobolectricTestRunner.class)
public class NewStockListAdapterTest {

    @Test
    public void marksKeywordByRowMode() {
        Context context = RuntimeEnvironment.getApplication();
        NewStockListAdapter adapter = new NewStockListAdapter(context);
        EQBasicStockInfo stock = new EQBasicStockInfo("贵州茅台酒业股份", "600519");
        List<EQBasicStockInfo> results = new ArrayList<>();
        results.add(stock);

        adapter.setFunction(9);
        adapter.setSearchResults(results, "茅台");
        CharSequence plainName = adapter.getStockNameText(stock);
        assertEquals("贵州茅台酒...", plainName.toString());
        Spanned plain = (Spanned) plainName;
        BackgroundColorSpan[] background = plain.getSpans(0, plain.length(), BackgroundColorSpan.class);
        assertEquals(1, background.length);
        assertEquals(2, plain.getSpanStart(background[0]));
        assertEquals(4, plain.getSpanEnd(background[0]));
        assertEquals(0, plain.getSpans(0, plain.length(), ForegroundColorSpan.class).length);

        adapter.setFunction(1);
        adapter.setSearchResults(results, "519");
        Spanned code = (Spanned) adapter.getStockCodeText(stock);
        ForegroundColorSpan[] foreground = code.getSpans(0, code.length(), ForegroundColorSpan.class);
        assertEquals(1, foreground.length);
        assertEquals(3, code.getSpanStart(foreground[0]));
        assertEquals(6, code.getSpanEnd(foreground[0]));
        assertTrue(code.getSpans(0, code.length(), BackgroundColorSpan.class).length == 0);
    }
}
