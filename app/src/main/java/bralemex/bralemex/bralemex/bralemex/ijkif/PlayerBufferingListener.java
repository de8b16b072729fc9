/*
 * Stores the latest buffering percentage on the owning BaseIjkPlayer, then passes the same event
 * to the owner's buffering listener when one is set.
 */
package bralemex.bralemex.bralemex.bralemex.ijkif;

import media.player.ijk.core.base.BaseIjkPlayer;

import com.telnevio.livestream.ijklib.player.IMediaPlayer;

public class PlayerBufferingListener implements IMediaPlayer.OnBufferingUpdateListener {
    public final BaseIjkPlayer owner;

    public PlayerBufferingListener(BaseIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, float percent) {
        owner.mCurrentBufferPercentage = percent;
        if (owner.mOnBufferingUpdateListener != null) owner.mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
    }
}
