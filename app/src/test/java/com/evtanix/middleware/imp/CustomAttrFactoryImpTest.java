/*
 * Checks that a calendar view paints its selected day in a skin colour that follows the day/night
 * switch, once CustomAttrFactoryImp is the installed attribute factory. The view is attached to an
 * activity, and selected_theme_color is mapped to R.color.new_red. The colour of every rectangle
 * drawn is then recorded, before and after switching to night.
 */
package com.evtanix.middleware.imp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.theme.attrmodel.AttrFactory;
import com.evtanix.hexinuilib.component.calendar.CalendarView;
import com.evtanix.ifind.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomAttrFactoryImpTest {

    @After
    public void tearDown() {
        // SkinManager and AttrFactory are shared singletons. Restoring the day theme and clearing
        // the factory keeps this test's setup out of other tests.
        SkinManager.getInstance().setDayTheme(true);
        AttrFactory.setAttrFactory(null);
    }

    @Test
    public void selectedThemeColorOfACalendarFollowsTheSkin() {
        Application app = RuntimeEnvironment.getApplication();
        SkinManager skin = SkinManager.getInstance();
        skin.init(app);
        // as the application joins it at start
        AttrFactory.setAttrFactory(new CustomAttrFactoryImp());
        CalendarView calendarView = new CalendarView(app);
        calendarView.scrollToCalendar(2024, 3, 15);
        // the pager makes its pages once attached to a window
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(calendarView);
        // Runs the work posted to the main looper, so the pages exist before drawing.
        shadowOf(Looper.getMainLooper()).idle();

        skin.addSkinAttr(null, calendarView, "selected_theme_color", R.color.new_red);
        // One rectangle means only the selected cell is filled. Its colour must be new_red's day
        // value here, and the night value after setDayTheme(false).
        assertEquals("[" + 0xFFE93030 + "]", selectedCellColours(calendarView).toString());
        skin.setDayTheme(false);
        assertEquals("[" + 0xFFFD4332 + "]", selectedCellColours(calendarView).toString());
    }

    /**
     * The colours of the cell backgrounds drawn: only the selected day has one.
     */
    private static List<Integer> selectedCellColours(View view) {
        final List<Integer> colours = new ArrayList<>();
        // Only drawRect calls are recorded; every other drawing call goes to the plain Canvas.
        view.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        return colours;
    }
}
