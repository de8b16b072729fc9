package com.evtanix.ifind.istrategymodule.component.global_player.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evtanix.ifind.biz.media.player.IPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertEquals(List.of(0), errors);
        assertFalse(player.isPlaying());
        assertEquals(0, player.getDuration());
        player.play();
        player.seekTo(1000);
        assertEquals(0, player.getCurrentPosition());
    }
}
