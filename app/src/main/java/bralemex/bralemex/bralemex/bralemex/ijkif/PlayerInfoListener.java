/*
 * Maps player info codes onto the owning BaseIjkPlayer's state and video rotation. Every event is
 * then forwarded to the owner's info listener when one is set.
 */
package bralemex.bralemex.bralemex.bralemex.ijkif;

import media.player.ijk.core.base.BaseIjkPlayer;

import com.telnevio.livestream.ijklib.player.IMediaPlayer;

public class PlayerInfoListener implements IMediaPlayer.OnInfoListener {
    public final BaseIjkPlayer owner;

    public PlayerInfoListener(BaseIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case 701:
                owner.setCurrentStateAndNotify(3);
                break;
            case 702:
                owner.setCurrentStateAndNotify(4);
                break;
            // Code 10001 stores extra as the rotation, passes it to the render view when there is
            // one, and reports a video size change.
            case 10001:
                owner.mVideoRotationDegree = extra;
                if (owner.mRenderView != null)
                    owner.mRenderView.setVideoRotation(extra);
                owner.callbackOnVideoSizeChanged();
                break;
            default:
        }
        if (owner.mOnInfoListener != null) {
            owner.mOnInfoListener.onInfo(mp, what, extra);
        }
        // True is returned for every code, whether or not it was handled above.
        return true;
    }
}
