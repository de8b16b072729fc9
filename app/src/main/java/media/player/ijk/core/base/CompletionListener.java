package media.player.ijk.core.base;

import com.telnevio.livestream.baseplayer.log.HXLPlayerLogger;
import com.telnevio.livestream.ijklib.player.IMediaPlayer;

/**
 * The player's own completion handler. With loop play on, playback starts again from the
 * beginning, at most once per COMPLETION_RESTART_TIME_DIFF so a source that ends at once does not
 * loop without pause; otherwise the player is completed and the outside listener hears of it.
 */
public class CompletionListener implements IMediaPlayer.OnCompletionListener {
    public final BaseIjkPlayer owner;

    public CompletionListener(BaseIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        HXLPlayerLogger.debug(owner.TAG + " -->onCompletion");
        owner.setCurrentStateAndNotify(BaseIjkPlayer.STATE_PLAYBACK_COMPLETED);
        owner.mTargetState = BaseIjkPlayer.STATE_PLAYBACK_COMPLETED;

        long now = System.currentTimeMillis();
        if (owner.enableLoopPlay && now - owner.mCompletionRestartTime > owner.COMPLETION_RESTART_TIME_DIFF) {
            owner.mCompletionRestartTime = now;
            owner._seekTo(0);
            owner.start();
            return;
        }

        if (owner.mOnCompletionListener != null) {
            owner.mOnCompletionListener.onCompletion(mp);
        }
    }
}
