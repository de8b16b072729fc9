/*
 * Logs each player error with its what and extra codes and hands both to the owner's
 * dealOnErrorInternal.
 */
package bralemex.bralemex.bralemex.bralemex.ijkif;

import media.player.ijk.core.base.BaseIjkPlayer;

import com.telnevio.livestream.baseplayer.log.HXLPlayerLogger;
import com.telnevio.livestream.ijklib.player.IMediaPlayer;

public class PlayerErrorListener implements IMediaPlayer.OnErrorListener {
    public final BaseIjkPlayer owner;

    public PlayerErrorListener(BaseIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        HXLPlayerLogger.debug(owner.TAG + " Error: " + what + "," + extra);
        owner.dealOnErrorInternal(what, extra);
        // Returning true reports the error as handled back to the calling player.
        return true;
    }
}
