/*
 * Robolectric tests of the audio player and its adapter. ShadowMediaPlayer gets media info
 * registered for the urls it plays so the shadow can open them, and idling the main looper runs
 * the queued prepare and start callbacks before isPlaying is read. The first test opens a path
 * with no media, then checks that the failure is reported once and that later calls leave the
 * player stopped at position 0.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.ifind.biz.media.player.IPlayer;
import com.evtanix.ifind.istrategymodule.component.global_player.player.adapter.AudioPlayerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerImpTest {

    @Test
    public void aSourceThatCannotOpenReportsTheWeakNetworkError() {
        AudioPlayerImp player = new AudioPlayerImp(RuntimeEnvironment.getApplication());
        List<Integer> errors = new ArrayList<>();
        player.setOnErrorListener(errors::add);
        // no local file and no network url
        player.playUrl("/no/such/file.mp3", null, true);
        // List.of(0) also checks the count: a second report of the failure would make the list [0,
        // 0].
        assertEquals(List.of(0), errors);
        assertFalse(player.isPlaying());
        assertEquals(0, player.getDuration());
        player.play();
        // Neither call can start the failed source, so the position stays 0 rather than 1000.
        player.seekTo(1000);
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void aStoppedSourcePlaysAgain() {
        String url = "http://audio.example/a.mp3";
        // MediaInfo(60000, 0) gives the source a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioPlayerImp player = new AudioPlayerImp(RuntimeEnvironment.getApplication());
        player.playUrl(null, url, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        player.stop();
        // Play after stop has to bring the stopped source back to playing, which the idle below
        // lets complete.
        player.play();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
    }

    @Test
    public void theAdaptersSecondPlayPausesAndAThirdResumes() {
        String url = "http://audio.example/b.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioPlayerAdapter adapter = new AudioPlayerAdapter(RuntimeEnvironment.getApplication(), PlayerManager.TYPE_AUDIO);
        adapter.reset();
        adapter.setMediaUrl2(url);
        adapter.play();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.isPlaying());
        // On the adapter, play toggles: from playing it pauses, and from paused it resumes.
        adapter.play();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adapter.isPlaying());
        adapter.play();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.isPlaying());
        adapter.destroy();
    }
}
