/*
 * Handles network events for a BaseIjkPlayer. When the network type changes and the owner has
 * retryWhenNetConnected set, a player in state -1 has its pending retry cancelled and is
 * refreshed. A lost network is only logged.
 */
package bralemex.bralemex.bralemex.bralemex.ijkif;

import media.player.ijk.core.base.BaseIjkPlayer;

import com.telnevio.livestream.baseplayer.log.HXLPlayerLogger;
import com.telnevio.livestream.ijkplayer.utils.NetworkUtils;

public class NetworkChangeHandler implements NetworkUtils.NetworkChangeListener2 {
    public final BaseIjkPlayer owner;

    public NetworkChangeHandler(BaseIjkPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onNetworkTypeChanged(NetworkUtils.NetworkType networkType) {
        HXLPlayerLogger.debug(owner.TAG + " --> onConnected() networkType:" + networkType);
        if (owner.retryWhenNetConnected) { // 支持网络恢复时自动重连
            // Only state -1 triggers the reconnect; every other state leaves playback untouched.
            if (owner.mCurrentState == -1) {
                owner.cancelRetry(); // 取消之前可能正在运行的重试操作
                owner._refresh(); // 重连
            }
        }
    }

    @Override
    public void onNetworkLost() {
        HXLPlayerLogger.debug(owner.TAG + " --> onDisconnected()");
    }
}
