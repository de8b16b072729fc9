/*
 * Checks the shared JgbLoginHandler instance across two screens. After a forced-logout dialog is
 * shown on one activity, dismissed and torn down, a second forced logout on a new activity must
 * show a dialog with the second title.
 */
package com.evtanix.ifind.jgb.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.parse.ParseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JgbLoginHandlerTest {

    /**
     * Builds a ParseResult with the handler's force-logout code as its message and the text the
     * dialog should show as its title.
     */
    private static ParseResult forcedLogout(String title) {
        ParseResult result = new ParseResult();
        result.message = JgbLoginHandler.CODE_FORCE_LOGOUT;
        result.title = title;
        return result;
    }

    @Test
    public void aForcedLogoutOnAnotherScreenShowsItsOwnTitleThere() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        JgbLoginHandler.Companion.getInstance().handleLoginCode(forcedLogout("Signed in elsewhere"), first.get());
        ShadowDialog.getLatestDialog().dismiss();
        // The first dialog is dismissed and its activity destroyed before the second call, so the
        // dialog checked below can only come from the second screen.
        first.pause().stop().destroy();

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        JgbLoginHandler.Companion.getInstance().handleLoginCode(forcedLogout("Session ended"), second);

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The title is read from the R.id.message view, so this confirms that the second result's
        // title, not the first, reaches the new dialog.
        assertEquals("Session ended", ((TextView) shown.findViewById(R.id.message)).getText().toString());
    }
}
