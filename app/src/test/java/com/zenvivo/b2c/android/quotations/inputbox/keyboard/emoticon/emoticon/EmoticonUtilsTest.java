/*
 * Writes a hand-built emoticon group to the cache file with EmoticonUtils.saveGroupsToFile, reads
 * it back with loadGroupsFromFile and looks names up in the loaded groups. The round trip must
 * keep each emoticon's name, its resource id and its group type.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenvivo.b2c.android.quotations.inputbox.utils.InputBoxContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmoticonUtilsTest {

    @Test
    public void groupsSavedToTheCacheFileAreFoundByNameAfterLoading() {
        InputBoxContext.Companion.getINSTANCE().init(RuntimeEnvironment.getApplication());
        List<Emoticon> brow = new ArrayList<>(Arrays.asList(new Emoticon(11, "[笑]", -1), new Emoticon(12, "[可爱]", -1)));
        List<EmoticonGroup> groups = new ArrayList<>();
        groups.add(new EmoticonGroup("default_emoticon", -1, EmoticonType.SMALL, brow, 7));

        EmoticonUtils.saveGroupsToFile(groups);
        List<EmoticonGroup> loaded = EmoticonUtils.loadGroupsFromFile();

        Emoticon found = EmoticonUtils.findEmoticonInGroups(loaded, "[可爱]");
        assertEquals(12, found.getResId());
        // The emoticons were built without a type, so the SMALL reported here comes from the group
        // they were saved in.
        assertEquals(EmoticonType.SMALL, found.getType());
        assertNull(EmoticonUtils.findEmoticonInGroups(loaded, "[哭]"));
    }
}
