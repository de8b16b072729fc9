/*
 * Copies the video dimensions and sample aspect ratio onto the owning BaseIjkPlayer and notifies
 * size listeners. Once both dimensions are nonzero, it passes them to the render view and requests
 * a new layout.
 */
package bralemex.bralemex.bralemex.bralemex.ijkif;

import media.player.ijk.core.base.BaseIjkPlayer;

import android.view.View;

import com.telnevio.livestream.ijklib.player.IMediaPlayer;

public class PlayerSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    public final BaseIjkPlayer owner;

    public PlayerSizeListener(BaseIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        // Values are read back from mp, not taken from the callback arguments.
        owner.mVideoWidth = mp.getVideoWidth();
        owner.mVideoHeight = mp.getVideoHeight();
        owner.mVideoSarNum = mp.getVideoSarNum();
        owner.mVideoSarDen = mp.getVideoSarDen();
        owner.callbackOnVideoSizeChanged();
        if (owner.mVideoWidth != 0 && owner.mVideoHeight != 0) {
            if (owner.mRenderView != null) {
                owner.mRenderView.setVideoSize(owner.mVideoWidth, owner.mVideoHeight);
                owner.mRenderView.setVideoSampleAspectRatio(owner.mVideoSarNum, owner.mVideoSarDen);
            }

            // Only render views that are Android Views can be laid out again; other views just
            // receive the new size.
            if (owner.mRenderView != null && owner.mRenderView instanceof View) {
                ((View)owner.mRenderView).requestLayout();
            }
        }
    }
}
