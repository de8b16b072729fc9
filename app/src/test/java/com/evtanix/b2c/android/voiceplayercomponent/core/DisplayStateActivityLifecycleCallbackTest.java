/*
 * Drives DisplayStateActivityLifecycleCallback by hand through the lifecycle calls Android makes
 * when one PlayerPage starts another. It checks that the listener hears a single show and no hide
 * or close. Setup and teardown write the private initialized and context fields of
 * VoicePlayController's getInstance object by reflection. Each test therefore starts with a player
 * marked ready and leaves it reset.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.evtanix.b2c.android.voiceplayercomponent.OnDisplayStateListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DisplayStateActivityLifecycleCallbackTest {

    /** A page of the player component, by its package. */
    public static class PlayerPage extends Activity {
    }

    /**
     * Listener callbacks in order, each name followed by a space, so the whole sequence compares
     * as one string.
     */
    private final StringBuilder events = new StringBuilder();

    @Before
    public void markPlayerInitialized() throws Exception {
        setController("initialized", true);
        setController("context", RuntimeEnvironment.getApplication());
    }

    /**
     * Puts both fields back so later tests do not see a player marked initialized.
     */
    @After
    public void resetPlayer() throws Exception {
        setController("initialized", false);
        setController("context", null);
    }

    @Test
    public void openingAnotherPlayerPageKeepsThePlayerShown() {
        DisplayStateActivityLifecycleCallback callback = new DisplayStateActivityLifecycleCallback();
        callback.setStateListener(new OnDisplayStateListener() {
            @Override
            public void onPlayerClose() {
                events.append("close ");
            }

            @Override
            public void onPlayerHide() {
                events.append("hide ");
            }

            @Override
            public void onPlayerShow() {
                events.append("show ");
            }
        });
        Activity first = Robolectric.buildActivity(PlayerPage.class).get();
        Activity second = Robolectric.buildActivity(PlayerPage.class).get();
        // The first page goes through create, start and resume.
        callback.onActivityCreated(first, null);
        callback.onActivityStarted(first);
        callback.onActivityResumed(first);

        // The first page starts the second, in the order Android calls them.
        callback.onActivityPaused(first);
        callback.onActivityCreated(second, null);
        callback.onActivityStarted(second);
        callback.onActivityResumed(second);
        // The first page stops only after the second has resumed; the assertion expects no hide or
        // close from this step.
        callback.onActivityStopped(first);

        assertEquals("show ", events.toString());
    }

    /**
     * Writes the private field on the instance getInstance returns, so the code under test reads
     * the value set here.
     */
    private static void setController(String name, Object value) throws Exception {
        Field field = VoicePlayController.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(VoicePlayController.getInstance(), value);
    }
}
