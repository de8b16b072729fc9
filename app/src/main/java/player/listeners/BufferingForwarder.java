/*
 * Converts a buffering percentage into a position within the player's duration. It passes
 * position, duration and percentage to the player's HXL callback when one is set.
 */
package player.listeners;

import com.telnevio.livestream.ijklib.player.IMediaPlayer;
import com.telnevio.livestream.ijkplayer.HXLIJKPlayer;

public class BufferingForwarder implements IMediaPlayer.OnBufferingUpdateListener {
    public final HXLIJKPlayer player;

    public BufferingForwarder(HXLIJKPlayer player) {
        this.player = player;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, float percent) {
        long total = player.getDuration();
        // For example, a duration of 200000 at 25 percent gives a position of 50000.
        long position = (long) (total * percent / 100);

        if (player.mHXLMediaPlayerCallback != null) {
            player.mHXLMediaPlayerCallback.onBufferingProgress(position, total, percent);
        }
    }
}
