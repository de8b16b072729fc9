/*
 * Handler bound to the given Looper that runs a BaseIjkPlayer's timed work. Message 1 calls the
 * owner's progress callback and message 2 performs a retry refresh. The retry path checks
 * isRetrying first, so a retry cancelled after its message was posted is only logged.
 */
package bralemex.bralemex.bralemex.bralemex.ijkif;

import media.player.ijk.core.base.BaseIjkPlayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telnevio.livestream.baseplayer.log.HXLPlayerLogger;

public class PlayerHandler extends Handler {

    public final BaseIjkPlayer owner;

    public PlayerHandler(BaseIjkPlayer owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1: // 进度回调
                owner.callbackProgress();
                break;
            case 2: // 重连

                if (owner.isRetrying) {
                    owner._refresh(true, true);
                    // Stores the last position so the refreshed stream seeks back to it once
                    // prepared; a position of 0 or less resets the seek to 0.
                    if (owner.mCurrentPosition > 0) {
                        owner.mSeekWhenPrepared = owner.mCurrentPosition;
                    } else {
                        owner.mSeekWhenPrepared = 0;
                    }
                } else {
                    HXLPlayerLogger.warn(owner.TAG + " --> handleMessage WHAT_REFRESH retry canceled !");
                }
                break;
            default:
        }
    }
}
