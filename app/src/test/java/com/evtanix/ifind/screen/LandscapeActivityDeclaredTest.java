package com.evtanix.ifind.screen;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.evtanix.ifind.android.LandscapeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The landscape page a stock page turns to (ScreenChangeManager, Hexin's gotoLandscapeFrame) is one Android can start. */
@RunWith(RobolectricTestRunner.class)
public class LandscapeActivityDeclaredTest {

    @Test
    public void landscapePageResolves() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, LandscapeActivity.class), 0));
    }
}
