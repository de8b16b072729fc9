/*
 * Tells the HXLIJKPlayer's callback, when one is set, that the media player has finished
 * preparing.
 */
package player.listeners;

import com.telnevio.livestream.ijklib.player.IMediaPlayer;
import com.telnevio.livestream.ijkplayer.HXLIJKPlayer;

public class PreparedForwarder implements IMediaPlayer.OnPreparedListener {

    public final HXLIJKPlayer player;

    public PreparedForwarder(HXLIJKPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (player.mHXLMediaPlayerCallback != null) {
            player.mHXLMediaPlayerCallback.onPrepared();
        }

    }
}
