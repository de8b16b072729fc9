package player.listeners;

import com.telnevio.livestream.ijkplayer.HXLIJKPlayer;

import player.ijk.internal.core.video.callback.ProgressCallback;

/**
 * Passes progress values unchanged to the player's callback, if one is set.
 */
public class ProgressForwarder implements ProgressCallback {
    public final HXLIJKPlayer player;

    public ProgressForwarder(HXLIJKPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgress(long position, long total, float percent) {
        if (player.mHXLMediaPlayerCallback != null) {
            player.mHXLMediaPlayerCallback.onProgress(position, total, percent);
        }
    }
}
