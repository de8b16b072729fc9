package media.player.ijk.core.base;

import com.telnevio.livestream.baseplayer.log.HXLPlayerLogger;
import com.telnevio.livestream.ijklib.player.IMediaPlayer;

/**
 * The player's own prepared handler: records the prepare time and the video size, tells the
 * outside listener, applies the stored volume and seek position, and starts playback when start
 * was asked for before the player was ready.
 */
public class PreparedListener implements IMediaPlayer.OnPreparedListener {
    public final BaseIjkPlayer owner;

    public PreparedListener(BaseIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        owner.mPrepareEndTime = System.currentTimeMillis();
        HXLPlayerLogger.debug(owner.TAG + " -->onPrepared");
        owner.setCurrentStateAndNotify(BaseIjkPlayer.STATE_PREPARED);

        if (owner.mOnPreparedListener != null) {
            owner.mOnPreparedListener.onPrepared(mp);
        }

        owner.mVideoWidth = mp.getVideoWidth();
        owner.mVideoHeight = mp.getVideoHeight();
        if (owner.mRenderView != null && owner.mVideoWidth != 0 && owner.mVideoHeight != 0) {
            owner.mRenderView.setVideoSize(owner.mVideoWidth, owner.mVideoHeight);
        }

        if (owner.mVolumeLeft != null && owner.mVolumeRight != null) {
            mp.setVolume(owner.mVolumeLeft, owner.mVolumeRight);
        }

        // _seekTo clears the stored position once the seek is issued.
        if (owner.mSeekWhenPrepared != 0) {
            owner._seekTo(owner.mSeekWhenPrepared);
        }
        if (owner.mTargetState == BaseIjkPlayer.STATE_PLAYING) {
            owner.start();
        }
    }
}
