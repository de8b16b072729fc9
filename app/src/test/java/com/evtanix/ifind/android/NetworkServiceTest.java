/*
 * Checks NetworkService's network-state channel under Robolectric. States are sent, the main
 * looper is idled so posted deliveries run, and two forever observers (one sticky, one not) record
 * what they get before and after removal.
 */
package com.evtanix.ifind.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Observer;

import com.evtanix.commonservice.approvider.model.ObserverModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {

    /**
     * The network state sent through the service reaches a forever observer of the state channel
     * (a sticky one also gets the state sent before it came), and no longer once it is removed.
     */
    @Test
    public void stateMessagesReachObserversUntilRemoved() {
        NetworkService service = new NetworkService();
        List<Boolean> plain = new ArrayList<>();
        List<Boolean> sticky = new ArrayList<>();
        Observer<Boolean> plainObserver = plain::add;
        Observer<Boolean> stickyObserver = sticky::add;

        // Sent before any observer exists, so only a sticky registration can see this false later.
        service.sendNetworkStateMsg(false);
        shadowOf(Looper.getMainLooper()).idle();
        service.isNetworkAvailable(new ObserverModel.Builder<Boolean>()
                .setObserver(plainObserver).setForever(true).setSticky(false).build());
        service.isNetworkAvailable(new ObserverModel.Builder<Boolean>()
                .setObserver(stickyObserver).setForever(true).setSticky(true).build());
        // Idled so any replay to the sticky observer has happened before the next send.
        shadowOf(Looper.getMainLooper()).idle();

        service.sendNetworkStateMsg(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The plain observer missed the earlier false; the sticky one had it replayed on
        // registration, then both got true.
        assertEquals(Arrays.asList(true), plain);
        assertEquals(Arrays.asList(false, true), sticky);

        // After both removals, the next state must leave both lists exactly as they were.
        service.removeNetStateObserver(plainObserver);
        service.removeNetStateObserver(stickyObserver);
        service.sendNetworkStateMsg(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true), plain);
        assertEquals(Arrays.asList(false, true), sticky);
    }
}
