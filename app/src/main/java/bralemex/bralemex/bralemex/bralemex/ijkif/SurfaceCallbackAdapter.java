/*
 * Links a render view's surface lifecycle to the owning BaseIjkPlayer. Each callback first checks
 * that the surface comes from the owner's current render view and ignores it otherwise. A new
 * surface is bound to the existing media player, or starts opening the video if there is none. A
 * destroyed surface clears the holder and releases the player without stopping it, and a resize
 * records the surface size and may start playback.
 */
package bralemex.bralemex.bralemex.bralemex.ijkif;

import media.player.ijk.core.base.BaseIjkPlayer;
import media.player.ijk.core.base.RenderView;

import com.telnevio.livestream.baseplayer.log.HXLPlayerLogger;

public class SurfaceCallbackAdapter implements RenderView.SurfaceCallback {
    public final BaseIjkPlayer owner;

    public SurfaceCallbackAdapter(BaseIjkPlayer player) {
        owner = player;
    }

    @Override
    public void onSurfaceDestroyed2(RenderView.SurfaceHolderHandle surfaceHolder) {

        HXLPlayerLogger.debug(owner.TAG + " --> onSurfaceDestroyed()");

        // Callbacks from a render view that has since been replaced are logged and dropped, so
        // they cannot clear the holder in use.
        if (surfaceHolder.getRenderView() != owner.mRenderView) {
            HXLPlayerLogger.error(owner.TAG + " onSurfaceDestroyed: unmatched render callback\n");
            return;
        }

        owner.mSurfaceHolder = null;
        owner.releaseWithoutStop();
    }

    @Override
    public void onSurfaceCreated2(RenderView.SurfaceHolderHandle surfaceHolder, int width, int height) {

        HXLPlayerLogger.debug(owner.TAG + " --> onSurfaceCreated() ,width:"+width+",height:"+height);

        if (surfaceHolder.getRenderView() != owner.mRenderView) {
            HXLPlayerLogger.error(owner.TAG + " onSurfaceCreated: unmatched render callback\n");
            return;
        }

        owner.mSurfaceHolder = surfaceHolder;
        if (owner.mMediaPlayer != null)
            owner.bindSurfaceHolder(owner.mMediaPlayer, surfaceHolder);
        else
            owner.openVideo();
    }

    @Override
    public void onSurfaceChanged2(RenderView.SurfaceHolderHandle surfaceHolder, int format, int width, int height) {

        HXLPlayerLogger.debug(owner.TAG + " --> onSurfaceChanged() format:" + format
                + ",width:" + width
                + ",height:" + height);

        if (surfaceHolder.getRenderView() != owner.mRenderView) {
            HXLPlayerLogger.error(owner.TAG + " onSurfaceChanged: unmatched render callback\n");
            return;
        }
        owner.mSurfaceWidth = width;
        owner.mSurfaceHeight = height;
        // Playback starts only when the target state is 7 and either the view needs no resize or
        // the surface matches the video size. For example, a 1280x720 video waits until the
        // surface reports 1280x720.
        boolean isValidState =  (owner.mTargetState == 7);
        boolean hasValidSize = !owner.mRenderView.shouldWaitForResize() || (owner.mVideoWidth == width && owner.mVideoHeight == height);
        if (owner.mMediaPlayer != null && isValidState && hasValidSize) {
            if (owner.mSeekWhenPrepared != 0) {
                owner._seekTo(owner.mSeekWhenPrepared);
            }
            owner.start();
        }
    }
}
