/*
 * Reports each media player error to the HXLIJKPlayer's callback without its codes. It returns
 * true so the error counts as handled.
 */
package player.listeners;

import com.telnevio.livestream.ijklib.player.IMediaPlayer;
import com.telnevio.livestream.ijkplayer.HXLIJKPlayer;

public class ErrorForwarder implements IMediaPlayer.OnErrorListener {
    public final HXLIJKPlayer player;

    public ErrorForwarder(HXLIJKPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int arg1) {
        if (player.mHXLMediaPlayerCallback != null) {
            player.mHXLMediaPlayerCallback.onError();
        }
        return true;
    }
}
