/*
 * Exercises SkinManager, the singleton that picks day or night resources, together with the
 * attribute factory and the loader listeners. At night a resource is swapped for its sibling with
 * a _night suffix when one exists, and the day resource is kept otherwise. Views registered
 * through addSkinAttr are repainted when the theme changes, and attributes the default set does
 * not know go to the factory given to AttrFactory.setAttrFactory. Every test starts from init, and
 * tearDown returns to day and clears the custom factory, since both are global.
 */
package com.evtanix.android.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.evtanix.android.theme.attrmodel.AttrFactory;
import com.evtanix.android.theme.attrmodel.SkinAttr;
import com.evtanix.android.theme.listener.IAttrFactory;
import com.evtanix.android.theme.listener.ILoaderListener;
import com.evtanix.android.theme.widget.ThemeLinearLayout;
import com.evtanix.ifind.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {
    /**
     * Expected new_red colours by day and at night.
     */
    private static final int RED_DAY = 0xFFE93030;
    private static final int RED_NIGHT = 0xFFFD4332;
    private Application app;
    private SkinManager skin;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        skin = SkinManager.getInstance();
        skin.init(app);
    }

    @After
    public void tearDown() {
        skin.setDayTheme(true);
        AttrFactory.setAttrFactory(null);
    }

    @Test
    public void nightThemeTakesTheNightSiblingElseTheDayResource() {
        assertEquals(RED_DAY, skin.getColor(R.color.new_red));
        skin.setDayTheme(false);
        assertEquals(RED_NIGHT, skin.getColor(R.color.new_red));
        // getResId returns the night sibling's id, new_red_night.
        assertEquals(R.color.new_red_night, skin.getResId(R.color.new_red));
        // no new_blue_night: the day colour stays
        assertEquals(0xFF4691EE, skin.getColor(R.color.new_blue));
        // Alpha 0.5 on 0xFFFD4332: 0xFF scaled by 0.5 rounds to 0x80 in the top byte, and the
        // colour bits stay as they are.
        assertEquals(0x80FD4332, skin.getColorWithAlpha(R.color.new_red, 0.5f));
        // Resource id 0 yields null.
        assertNull(skin.getDrawable(0));
    }

    @Test
    public void registeredAttributeAndThemeWidgetFollowTheTheme() {
        View view = new View(app);
        // Registering applies the day colour at once, before any theme change.
        skin.addSkinAttr(null, view, "background", R.color.new_red);
        ThemeLinearLayout layout = new ThemeLinearLayout(app);
        // ThemeLinearLayout is not registered; a plain setBackgroundResource call gives it the day
        // colour.
        layout.setBackgroundResource(R.color.new_red);
        assertEquals(RED_DAY, ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(RED_DAY, ((ColorDrawable) layout.getBackground()).getColor());
        skin.setDayTheme(false);
        assertEquals(RED_NIGHT, ((ColorDrawable) view.getBackground()).getColor());
        TextView text = new TextView(app);
        skin.addSkinAttr(null, text, "textColor", R.color.new_red);
        // A view registered while night is on gets the night colour right away.
        assertEquals(RED_NIGHT, text.getCurrentTextColor());
    }

    @Test
    public void customAttributeGoesToTheExtensionFactory() {
        final List<View> applied = new ArrayList<>();
        // The custom factory claims only gridColor, and its attribute records each view it is
        // applied to.
        AttrFactory.setAttrFactory(new IAttrFactory() {
            @Override
            public boolean isCustomAttr(String attrName) {
                return "gridColor".equals(attrName);
            }

            @Override
            public SkinAttr get(String attrName) {
                return new SkinAttr() {
                    @Override
                    public void apply(View view) {
                        applied.add(view);
                    }
                };
            }
        });
        assertTrue(AttrFactory.isSupportedAttr("gridColor"));
        // createAttr still records the type and the resource id for a custom attribute.
        SkinAttr attr = AttrFactory.createAttr("gridColor", R.color.new_red, "new_red", "color");
        assertEquals("color", attr.getType());
        assertEquals(R.color.new_red, attr.getAttrValue());
        View view = new View(app);
        skin.addSkinAttr(null, view, "gridColor", R.color.new_red);
        // Registering applied the custom attribute once, to that same view.
        assertEquals(1, applied.size());
        assertSame(view, applied.get(0));
    }

    @Test
    public void missingSkinFileFailsEveryListenerUntilRemoved() {
        final List<String> events = new ArrayList<>();
        ILoaderListener first = new ILoaderListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailed() {
                events.add("failed");
                // The listener removes itself on failure, so the second load below must send it
                // nothing.
                SkinManager.getInstance().removeListener(this);
            }
        };
        // No skin file exists at this path, and the events are checked right after the call:
        // start, then failed.
        skin.load(app.getFilesDir() + "/skinday", first);
        assertEquals("[start, failed]", events.toString());
        // The failed load still moves the state off STATE_NONE.
        assertTrue(skin.getState() != SkinManager.STATE_NONE);
        assertNull(skin.getLoadedSkin());
        // The event count stays at two because the first listener removed itself.
        skin.loadSkin(null);
        assertEquals(2, events.size());
        skin.switchSkin(true);
        // With no skin loaded, switching to the skin leaves the current skin null, and colours
        // still come from the app's day resources.
        assertNull(skin.getCurrentSkin());
        assertEquals(RED_DAY, skin.getColor(R.color.new_red));
        // Switches back so the singleton is not left in skin mode.
        skin.switchSkin(false);
    }
}
