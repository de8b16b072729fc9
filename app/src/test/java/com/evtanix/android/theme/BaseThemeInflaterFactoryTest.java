/*
 * Checks that a view attribute registered with BaseThemeInflaterFactory follows the SkinManager
 * singleton between day and night. applySkinToAll and refreshItems each reapply the colour for the
 * current theme: new_red gives 0xFFFD4332 at night and 0xFFE93030 by day.
 */
package com.evtanix.android.theme;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.solnedex.android.theme.skin.ThemeSkinPairsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseThemeInflaterFactoryTest {

    @After
    public void tearDown() {
        // The theme lives in a singleton, so it is set back to day for later tests.
        SkinManager.getInstance().setDayTheme(true);
    }

    @Test
    public void registeredAttributesFollowTheSkinWhenItChanges() {
        Application app = RuntimeEnvironment.getApplication();
        SkinManager skin = SkinManager.getInstance();
        skin.init(app);
        BaseThemeInflaterFactory factory = new BaseThemeInflaterFactory(new ThemeSkinPairsManager());
        TextView view = new TextView(app);

        // Registers the view's text colour as a skin attribute bound to new_red.
        factory.addSkinAttr(app, view, "textColor", R.color.new_red);
        skin.setDayTheme(false);
        factory.applySkinToAll();
        assertEquals(0xFFFD4332, view.getCurrentTextColor());

        skin.setDayTheme(true);
        factory.refreshItems();
        assertEquals(0xFFE93030, view.getCurrentTextColor());
    }
}
