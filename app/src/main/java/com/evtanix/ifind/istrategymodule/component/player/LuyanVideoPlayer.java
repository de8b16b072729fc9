/*
 * A HXVideoPlayer built over the given VideoView that swaps in LuyanVideoPlayerControlLayout as
 * its control layout.
 */
package com.evtanix.ifind.istrategymodule.component.player;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.videoplayer.Video;
import com.evtanix.b2c.android.videoplayer.VideoControlCore;
import com.evtanix.b2c.android.videoplayer.player.HXVideoPlayer;
import com.evtanix.b2c.android.videoplayer.widget.VideoView;

/**
 * @Description :视频播放器
 */
public class LuyanVideoPlayer extends HXVideoPlayer {
    public LuyanVideoPlayer(VideoView videoView) {
        super(videoView);
    }

    /**
     * Builds a new control layout from the player's context on each call; the video argument is
     * not read.
     */
    @Override
    public VideoControlCore createControlLayout(@NonNull Video video) {
        return new LuyanVideoPlayerControlLayout(getContext());
    }
}
