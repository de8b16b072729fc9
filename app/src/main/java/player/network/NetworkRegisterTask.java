/*
 * Runnable that adds a listener to the network receiver's listener collection. When the collection
 * goes from empty to one entry, it records the current network type and registers the shared
 * receiver instance for connectivity broadcasts. The matching unregister task removes that
 * registration when the last listener leaves.
 */
package player.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.telnevio.livestream.ijkplayer.utils.NetworkUtils;

public class NetworkRegisterTask implements Runnable {

    public final NetworkUtils.NetworkChangedReceiver receiver;
    public final NetworkUtils.NetworkChangeListener2 listener;
    public final Context context;

    public NetworkRegisterTask(NetworkUtils.NetworkChangedReceiver receiver, NetworkUtils.NetworkChangeListener2 listener, Context context) {
        this.receiver = receiver;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        // The size is read before adding, so only the first listener causes registration; later
        // listeners just join the collection.
        int preSize = NetworkUtils.NetworkChangedReceiver.getListeners(receiver).size();
        NetworkUtils.NetworkChangedReceiver.getListeners(receiver).add(listener);

        // 注册前
        if (preSize == 0) {
            if (NetworkUtils.NetworkChangedReceiver.getListeners(receiver).size() == 1) {
                NetworkUtils.NetworkChangedReceiver.setCurrentNetworkType(receiver, NetworkUtils.getNetworkType(context));
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(NetworkUtils.NetworkChangedReceiver.getInstance(), filter);
            }
        }
    }
}
