/*
 * Checks that applying a "selector" skin attribute backed by a color resource through
 * ListSelectorAttributeApply turns the ListView's selector into a ColorDrawable of that color.
 */
package com.solnedex.android.theme.skin.apply;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.theme.skin.entity.SmartApplyThemeSkinAttribute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListSelectorAttributeApplyTest {

    @Test
    public void aColorSelectorBecomesThatColor() {
        Application app = RuntimeEnvironment.getApplication();
        // The skin manager is initialised with the application before any attribute is applied to
        // a view.
        ThemeSkinManager.getInstance().init(app);
        ListView list = new ListView(app);

        // The attribute names its resource both by id and by entry name, and gives the type as
        // "color".
        new SmartApplyThemeSkinAttribute(new ListSelectorAttributeApply(), "selector",
                android.R.color.holo_red_dark, "holo_red_dark", "color").apply(list);

        // The cast fails unless the selector is a ColorDrawable, so this one line checks both the
        // drawable type and its color.
        assertEquals(app.getResources().getColor(android.R.color.holo_red_dark),
                ((ColorDrawable) list.getSelector()).getColor());
    }
}
