package bralemex.bralemex.bralemex.bralemex.ijkif;

import com.telnevio.livestream.baseplayer.log.HXLPlayerLogger;
import com.telnevio.livestream.ijklib.player.IMediaPlayer;

public class PlayerSeekListener implements IMediaPlayer.OnSeekCompleteListener {
    public final PlayerCore owner;

    public PlayerSeekListener(PlayerCore owner) {
        this.owner = owner;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        HXLPlayerLogger.debug(owner.TAG + " -->onSeekComplete");

        // Only the end time of the seek is recorded.
        owner.mSeekEndTime = System.currentTimeMillis();
    }
}
