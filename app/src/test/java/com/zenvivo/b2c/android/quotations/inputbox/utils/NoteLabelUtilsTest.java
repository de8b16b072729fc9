/*
 * Builds a post with a note label tag in the middle and checks the text that
 * NoteLabelUtils.buildPostSpannable leaves when that label is passed in its last list.
 */
package com.zenvivo.b2c.android.quotations.inputbox.utils;

import static org.junit.Assert.assertEquals;

import com.zenvivo.b2c.android.quotations.inputbox.label.ILabel;
import com.zenvivo.b2c.android.quotations.inputbox.label.NoteLabelModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Deleting a note label from the post text removes its tag and the space after it.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteLabelUtilsTest {

    @Test
    public void aNoteLabelWithParenthesesInItsTitleIsRemoved() {
        InputBoxContext.Companion.getINSTANCE().init(RuntimeEnvironment.getApplication());
        NoteLabelModel note = new NoteLabelModel("1", "港股(通)");

        CharSequence text = NoteLabelUtils.buildPostSpannable("看好 " + note.realData() + " 明天",
                note, new ArrayList<>(), new ArrayList<ILabel>(Collections.singletonList(note)));
        // From "看好 " + tag + " 明天", dropping the tag and the one space after it leaves exactly one
        // space between the two words.
        assertEquals("看好 明天", text.toString());
    }
}
