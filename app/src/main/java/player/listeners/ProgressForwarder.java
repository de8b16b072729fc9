/*
 * Adapts the player's progress callback to the HXLIJKPlayer's callback, passing position, total
 * and percent on unchanged as onPlayProgress when a callback is set.
 */
package player.listeners;

import com.telnevio.livestream.ijkplayer.HXLIJKPlayer;

import media.player.ijk.core.base.PlayerCallbacks;

public class ProgressForwarder implements PlayerCallbacks.ProgressCallback {
    public final HXLIJKPlayer player;

    public ProgressForwarder(HXLIJKPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgress(long position, long total, float percent) {
        if (player.mHXLMediaPlayerCallback != null) {
            player.mHXLMediaPlayerCallback.onPlayProgress(position, total, percent);
        }
    }
}
