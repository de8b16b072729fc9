/*
 * Passes the media player's completion event to the HXLIJKPlayer's callback as onCompleted, and
 * does nothing when no callback is set.
 */
package player.listeners;

import com.telnevio.livestream.ijklib.player.IMediaPlayer;
import com.telnevio.livestream.ijkplayer.HXLIJKPlayer;

public class CompletionForwarder implements IMediaPlayer.OnCompletionListener {
    public final HXLIJKPlayer player;

    public CompletionForwarder(HXLIJKPlayer player) {
        this.player = player;
    }


    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (player.mHXLMediaPlayerCallback != null) {
            player.mHXLMediaPlayerCallback.onCompleted();
        }
    }
}
