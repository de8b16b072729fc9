/*
 * Saves a plain BaseDoodle and a DoodleText holding "watermark" through DoodleSpHelper under the
 * preference name "doodle_test". It then loads them back and expects only the text doodle to
 * return, with its text intact. The 5 passed to saveDoodles is not checked here.
 */
package com.zenvivo.android.b2c.libandroid.edit.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenvivo.android.b2c.libandroid.edit.doodle.BaseDoodle;
import com.zenvivo.android.b2c.libandroid.edit.doodle.DoodleText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoodleSpHelperTest {

    @Test
    public void savedTextDoodlesComeBackAndPlainOnesAreDropped() {
        Context context = RuntimeEnvironment.getApplication();
        DoodleSpHelper helper = new DoodleSpHelper(context);
        // The name is set before saving and loading so both use the same preference store.
        helper.setSpName("doodle_test");

        DoodleText text = new DoodleText(context);
        text.setText("watermark");
        List<BaseDoodle> doodles = new ArrayList<>();
        doodles.add(new BaseDoodle(context));
        doodles.add(text);
        helper.saveDoodles(doodles, 5);

        List<BaseDoodle> loaded = helper.loadDoodles();
        // A size of 1 shows the plain BaseDoodle was dropped on the way through.
        assertEquals(1, loaded.size());
        assertTrue(loaded.get(0) instanceof DoodleText);
        assertEquals("watermark", ((DoodleText) loaded.get(0)).getText());
    }
}
