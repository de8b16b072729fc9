/*
 * Builds the control layout from the application context and checks the text its duration and
 * speed setters write.
 */
package com.evtanix.ifind.istrategymodule.component.player;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evtanix.ifind.istrategymodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LuyanVideoPlayerControlLayoutTest {

    @Test
    public void durationShowsHoursOnlyWhenNeededAndSpeedKeepsItsSecondDecimal() {
        LuyanVideoPlayerControlLayout layout = new LuyanVideoPlayerControlLayout(RuntimeEnvironment.getApplication());
        TextView duration = layout.findViewById(R.id.duration);
        TextView speed = layout.findViewById(R.id.media_play_speed);

        // 3725000 ms is 3725 s, that is 1 h 2 min 5 s, so hours appear. 65000 ms is 65 s and shows
        // as zero-padded minutes and seconds. One hundred hours falls back to the --:-- text.
        layout.setDuration(3725000);
        assertEquals("1:02:05", duration.getText().toString());
        layout.setDuration(65000);
        assertEquals("01:05", duration.getText().toString());
        layout.setDuration(100L * 3600 * 1000);
        assertEquals("--:--", duration.getText().toString());

        // 1.25 keeps both decimals while 2.0 keeps one, so the speed is not formatted to a fixed
        // two places.
        layout.setSpeed(1.25f);
        assertEquals("1.25x", speed.getText().toString());
        layout.setSpeed(2.0f);
        assertEquals("2.0x", speed.getText().toString());
    }
}
