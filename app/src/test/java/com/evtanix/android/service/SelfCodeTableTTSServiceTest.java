package com.evtanix.android.service;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The speech service the announcer binds (its intent names the class) is one Android can bind. */
@RunWith(RobolectricTestRunner.class)
public class SelfCodeTableTTSServiceTest {

    @Test
    public void announcerIntentResolves() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(app.getPackageManager().resolveService(new Intent(app, SelfCodeTableTTSService.class), 0));
    }
}
