/*
 * Writes two emoticon package JSON files into a temporary folder, points EmojiManager at that
 * folder and gives the emoji module a context. Every count, lookup, pattern and path checked
 * afterwards comes from those two files. EmojiManager counts the two entries of the a_emoji
 * package, while [dog] from b_sticker resolves only through StickerManager.
 */
package com.evtanix.android.component.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class EmojiManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void write(File file, String text) throws IOException {
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    @Test
    public void loadsTheFirstPackageAsEmojisAndTheOthersAsStickers() throws IOException {
        File dir = folder.newFolder("EmoticonHexin");
        write(new File(dir, "a_emoji.json"), "{\"id\":\"a_emoji\",\"emotions\":["
                + "{\"chs\":\"[smile]\",\"png\":\"smile.png\"},{\"chs\":\"[cry]\",\"png\":\"cry.png\"}]}");
        write(new File(dir, "b_sticker.json"), "{\"id\":\"b_sticker\",\"emotions\":["
                + "{\"chs\":\"[dog]\",\"png\":\"dog.png\"}]}");
        Context context = RuntimeEnvironment.getApplication();
        // Set before the module and before any EmojiManager call, so the first load reads this
        // folder.
        EmojiManager.setEmojiDir(dir.getAbsolutePath() + File.separator);

        EmojiModuleProxy.setModule(() -> context);

        assertEquals(2, EmojiManager.getCount());
        assertEquals("[smile]", EmojiManager.getText(0));
        // Index 2 is one past the two emojis, so getText gives null.
        assertNull(EmojiManager.getText(2));
        assertTrue(EmojiManager.getPattern().matcher("hi [cry]").find());
        // The module's context is the application, so the screen height is taken from its display
        // metrics.
        assertEquals(context.getResources().getDisplayMetrics().heightPixels, ScreenUtil.screenHeight);
        // Text from a sticker package resolves to the sticker's image in its own folder.
        assertEquals(dir.getAbsolutePath() + "/b_sticker/dog.png",
                StickerManager.getInstance().getStickerPath("[dog]"));
        // [cat] is in neither package.
        assertNull(StickerManager.getInstance().getStickerPath("[cat]"));
        // An image that cannot be read still gives a drawable, one without a bitmap.
        BitmapDrawable drawable = (BitmapDrawable) EmojiManager.loadDrawable(context, "[smile]");
        assertNotNull(drawable);
        assertNull(drawable.getBitmap());
    }
}
