/*
 * Runnable that removes a listener from the network receiver's collection. It unregisters the
 * shared receiver instance only when the removal takes the collection from one entry to none.
 */
package player.network;

import android.content.Context;

import com.telnevio.livestream.ijkplayer.utils.NetworkUtils;

public class NetworkUnregisterTask implements Runnable {

    public final NetworkUtils.NetworkChangedReceiver receiver;
    public final NetworkUtils.NetworkChangeListener2 listener;
    public final Context context;

    public NetworkUnregisterTask(NetworkUtils.NetworkChangedReceiver receiver, NetworkUtils.NetworkChangeListener2 listener, Context context) {
        this.receiver = receiver;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        int preSize = NetworkUtils.NetworkChangedReceiver.getListeners(receiver).size();
        NetworkUtils.NetworkChangedReceiver.getListeners(receiver).remove(listener);

        // 注销前
        if (preSize == 1) {
            if (NetworkUtils.NetworkChangedReceiver.getListeners(receiver).size() == 0) {
                context.unregisterReceiver(NetworkUtils.NetworkChangedReceiver.getInstance());
            }
        }
    }
}
