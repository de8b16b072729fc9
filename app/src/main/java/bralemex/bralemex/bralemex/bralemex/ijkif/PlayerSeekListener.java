/*
 * Logs each completed seek and sets the owner's mSeekEndTime to the wall-clock time in
 * milliseconds at which the player reported it.
 */
package bralemex.bralemex.bralemex.bralemex.ijkif;

import media.player.ijk.core.base.BaseIjkPlayer;

import com.telnevio.livestream.baseplayer.log.HXLPlayerLogger;
import com.telnevio.livestream.ijklib.player.IMediaPlayer;

public class PlayerSeekListener implements IMediaPlayer.OnSeekCompleteListener {
    public final BaseIjkPlayer owner;

    public PlayerSeekListener(BaseIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        HXLPlayerLogger.debug(owner.TAG + " -->onSeekComplete");

        owner.mSeekEndTime = System.currentTimeMillis();
    }
}
