/*
 * Checks that TextViewDrawableAttributeApply, given a drawableTop skin attribute with a drawable
 * resource, sets the top compound drawable of a TextView and keeps the left one that was already
 * there.
 */
package com.solnedex.android.theme.skin.apply;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.solnedex.android.theme.skin.ThemeSkinManager;
import com.solnedex.android.theme.skin.entity.SmartApplyThemeSkinAttribute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewDrawableAttributeApplyTest {

    @Test
    public void applyingTheTopDrawableKeepsTheLeftOne() {
        Application app = RuntimeEnvironment.getApplication();
        ThemeSkinManager.getInstance().init(app);
        TextView text = new TextView(app);
        Drawable left = app.getResources().getDrawable(android.R.drawable.star_on, null);
        // A left drawable is set first, so the check can tell whether applying the top one
        // replaces all four compound drawables.
        text.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);

        new SmartApplyThemeSkinAttribute(new TextViewDrawableAttributeApply(), "drawableTop",
                android.R.drawable.star_off, "star_off", "drawable").apply(text);

        // getCompoundDrawables orders its array left, top, right, bottom, so index 0 must still be
        // the very same left instance and index 1 must hold the new top drawable.
        assertSame(left, text.getCompoundDrawables()[0]);
        assertNotNull(text.getCompoundDrawables()[1]);
    }
}
