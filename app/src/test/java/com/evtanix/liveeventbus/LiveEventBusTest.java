/*
 * createEventProxy builds a QuoteEvents whose priceChanged returns the bus channel for that
 * method. A value posted to that channel by name therefore reaches an observer added through the
 * proxy. After the observer is removed, a second post through the proxy must not reach it.
 */
package com.evtanix.liveeventbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Observer;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.busannocore.BusAnno;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveEventBusTest {

    public interface QuoteEvents extends IEventsDefine {
        LiveEventBus.Observable<Object> priceChanged();
    }

    @Test
    public void generatedEventChannelDeliversToObserversUntilRemoved() {
        List<Object> got = new ArrayList<>();
        Observer<Object> observer = got::add;
        QuoteEvents events = BusAnno.Companion.getInstance().createEventProxy(QuoteEvents.class);

        // observeForever needs no lifecycle owner, so the observer stays until it is removed.
        events.priceChanged().observeForever(observer);
        // The proxy's channel is the bus channel of "<interface>_<method>".
        LiveEventBus.get().with(QuoteEvents.class.getCanonicalName() + "_priceChanged").post("12.5");
        // Delivery is posted to the main looper, so nothing arrives until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Removing through a new priceChanged call works because that call returns the channel the
        // observer was added to.
        events.priceChanged().removeObserver(observer);
        events.priceChanged().post("13.0");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, got.size());
        assertEquals("12.5", got.get(0));
    }
}
