/*
 * Passes each info event's what and extra codes to the HXLIJKPlayer's callback, with 0 for its
 * last two arguments. It returns true whether or not a callback is set.
 */
package player.listeners;

import com.telnevio.livestream.ijklib.player.IMediaPlayer;
import com.telnevio.livestream.ijkplayer.HXLIJKPlayer;

public class InfoForwarder implements IMediaPlayer.OnInfoListener {
    public final HXLIJKPlayer player;

    public InfoForwarder(HXLIJKPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (player.mHXLMediaPlayerCallback != null) {
            player.mHXLMediaPlayerCallback.onInfo(what, extra, 0, 0);
        }

        return true;
    }
}
