/*
 * Builds an emoji folder holding one emoticon, [wave], backed by a real PNG. It then checks that
 * MoonUtil turns known emoticon text into ImageSpans, that replaceEmoticons adds a span only from
 * the offset it is given, and that the picker grid sends both the emoticon and a delete key. Both
 * tests call withWaveEmoticon first, and the @After step empties the static state kept by
 * EmojiManager and StickerManager, so each test loads its own folder.
 */
package com.evtanix.android.component.emoji;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MoonUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * EmojiManager keeps its entries in static collections and appends on every initialize, and
     * StickerManager keeps the sticker paths it first read, so both are reset for the other tests.
     */
    @After
    public void clearLoadedEntries() throws Exception {
        java.lang.reflect.Field entries = EmojiManager.class.getDeclaredField("entries");
        entries.setAccessible(true);
        ((Collection<?>) entries.get(null)).clear();
        java.lang.reflect.Field entryMap = EmojiManager.class.getDeclaredField("entryMap");
        entryMap.setAccessible(true);
        ((Map<?, ?>) entryMap.get(null)).clear();
        java.lang.reflect.Field stickers = StickerManager.class.getDeclaredField("instance");
        stickers.setAccessible(true);
        // The field names must match the private static fields of EmojiManager and StickerManager,
        // or getDeclaredField throws NoSuchFieldException; nulling instance drops the sticker
        // paths already read.
        stickers.set(null, null);
    }

    /** Writes an emoji set with the one emoticon [wave] and points the emoji module at a new activity. */
    private Activity withWaveEmoticon() throws Exception {
        File dir = folder.newFolder("moon");
        try (FileWriter writer = new FileWriter(new File(dir, "a_emoji.json"))) {
            writer.write("{\"id\":\"a_emoji\",\"emotions\":[{\"chs\":\"[wave]\",\"png\":\"wave.png\"}]}");
        }
        // The image sits in a folder named after the package id, a_emoji, beside its JSON file.
        new File(dir, "a_emoji").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a_emoji/wave.png"))) {
            // A blank 8 by 8 bitmap saved as PNG gives wave.png a readable image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmojiManager.setEmojiDir(dir.getAbsolutePath() + File.separator);
        // The module returns this activity, so the emoji code runs with an activity context.
        EmojiModuleProxy.setModule(() -> activity);
        return activity;
    }

    @Test
    public void knownEmoticonsBecomeImagesAndThePickerSendsThem() throws Exception {
        Activity activity = withWaveEmoticon();

        TextView textView = new TextView(activity);
        SpannableString text = MoonUtil.makeEmojiText(activity, textView, "hi [wave] [nope]", 20);
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // "hi " takes offsets 0 to 2, so [wave] spans 3 to 9 with the end exclusive; [nope] is in
        // no package and stays plain text.
        assertEquals(3, text.getSpanStart(spans[0]));
        assertEquals(9, text.getSpanEnd(spans[0]));

        Editable editable = new SpannableStringBuilder("[wave]ab[wave]");
        MoonUtil.replaceEmoticons(activity, editable, 8, 6, 26);
        spans = editable.getSpans(0, editable.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // Only the [wave] at 8 gets a span; the one at 0 lies before offset 8 and stays as text.
        assertEquals(8, editable.getSpanStart(spans[0]));

        EmoticonPickerView picker = new EmoticonPickerView(activity);
        final List<String> picked = new ArrayList<>();
        // Emojis are recorded by their text and stickers as category/name, so both kinds land in
        // one list in click order.
        picker.show(new IEmoticonSelectedListener() {
            @Override
            public void onEmojiSelected(String emoticonId) {
                picked.add(emoticonId);
            }

            @Override
            public void onStickerSelected(String categoryName, String emoticonName, String emoticonTip) {
                picked.add(categoryName + "/" + emoticonName);
            }
        });
        GridView grid = (GridView) picker.getChildAt(0);
        int last = grid.getAdapter().getCount() - 1;
        // The last cell is the delete key and the one before it is [wave], the only emoji;
        // performItemClick with a null view still reaches the grid's item click listener.
        grid.performItemClick(null, last - 1, last - 1);
        grid.performItemClick(null, last, last);
        assertEquals("[wave]", picked.get(0));
        // The delete key arrives through onStickerSelected with an empty category and the name
        // DEL, which gives "/DEL".
        assertEquals("/DEL", picked.get(1));
    }

    @Test
    public void anEmoticonFollowedByASmileyIsStillAnImage() throws Exception {
        Activity activity = withWaveEmoticon();

        // the smiley's closing bracket is not part of the emoticon
        SpannableString text = MoonUtil.makeEmojiText(activity, new TextView(activity), "[wave] hi :]", 20);
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(6, text.getSpanEnd(spans[0]));
    }
}
