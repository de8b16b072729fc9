/*
 * Builds the input box's context and emoticon loader on a Robolectric application, then feeds raw
 * post text through MultiContentSupplier.recoverFromContent and inspects the ImageSpans it
 * attaches. The loader's state is set up by init and is read both directly and by the supplier, so
 * init must run before any lookup or parse.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.zenvivo.b2c.android.quotations.inputbox.R;
import com.zenvivo.b2c.android.quotations.inputbox.config.Config;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.EmoticonManager;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.IEmoticonLoad;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.Emoticon;
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.EmoticonUtils;
import com.zenvivo.b2c.android.quotations.inputbox.model.PostContentEntity;
import com.zenvivo.b2c.android.quotations.inputbox.utils.InputBoxContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Emoticon parsing of the input box: with no synced emoticons the built-in group is shown, and a
 * bracketed name of it in the text becomes an image span over exactly that name; unknown names
 * stay plain text.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiContentSupplierTest {

    @Test
    public void defaultEmoticonNamesBecomeImageSpans() {
        InputBoxContext.Companion.getINSTANCE().init(RuntimeEnvironment.getApplication());
        // Removing the cached groups file before init makes the loader start from the built-in
        // group only, which is why "[笑]" is expected to map to the bundled drawable below.
        InputBoxContext.Companion.getINSTANCE().getAppContext().deleteFile(EmoticonUtils.FILE_NAME);
        IEmoticonLoad load = EmoticonManager.getInstance().getEmoticonLoad();
        load.init();

        Emoticon smile = load.getEmoticon("[笑]");
        assertNotNull(smile);
        assertEquals(R.drawable.inputbox_emoticon_f0, smile.getResId());
        // A bracketed name that is absent from every group gives null.
        assertNull(load.getEmoticon("[没有]"));

        SpannableString text = MultiContentSupplier.Companion.recoverFromContent(
                Config.defaultConfig(), "好[笑]啊[没有]", new PostContentEntity());
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // In "好[笑]啊[没有]" the characters sit at 0 好, 1 '[', 2 笑, 3 ']', so the span runs from start
        // 1 to end 4 (exclusive), the three characters of "[笑]".
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(4, text.getSpanEnd(spans[0]));
        // Spans only overlay the text, so the characters themselves, including the unknown "[没有]",
        // are left as written.
        assertEquals("好[笑]啊[没有]", text.toString());
    }

    @Test
    public void aLoneClosingBracketLeavesLaterEmoticonsAsImages() {
        InputBoxContext.Companion.getINSTANCE().init(RuntimeEnvironment.getApplication());
        EmoticonManager.getInstance().getEmoticonLoad().init();

        SpannableString text = MultiContentSupplier.Companion.recoverFromContent(
                Config.defaultConfig(), "1]好[笑]", new PostContentEntity());
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // In "1]好[笑]" the stray ']' is at 1 and '[' is at 3, so the span still starts at 3 instead
        // of being lost or widened to include the leading ']'.
        assertEquals(3, text.getSpanStart(spans[0]));
    }
}
