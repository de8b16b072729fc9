/*
 * Checks that HttpDataReceiver turns a finished HTTP request into a SimpleHttpDataModel and passes
 * it, together with the view model id, to the update listener on the main looper instead of on the
 * calling thread. The listener stores its arguments in the test's fields.
 */
package com.evtanix.android.ui.frameworkjson.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.android.ui.frameworkjson.model.BaseDataModel;
import com.evtanix.android.ui.frameworkjson.model.IModel;
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpDataReceiverTest {
    private String receivedId;
    private BaseDataModel received;

    @Test
    public void answersReachTheViewModelListenerOnTheMainThread() {
        IModel.OnUpdateDataListener listener = (id, data) -> {
            receivedId = id;
            received = data;
        };
        HttpDataReceiver receiver = new HttpDataReceiver();
        receiver.setVmId("vm1");
        receiver.setUpdateListener(listener);

        // Arguments: the request URL, the response body and the status code.
        receiver.onRequestFinish("http://host/list", "{\"rows\":[]}", 200);
        // Nothing has arrived yet: delivery is posted to the main looper, which Robolectric holds
        // until idle runs it.
        assertNull(received);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("vm1", receivedId);
        assertTrue(received instanceof SimpleHttpDataModel);
        SimpleHttpDataModel model = (SimpleHttpDataModel) received;
        assertEquals("{\"rows\":[]}", model.result);
        assertEquals(200, model.resultCode);
        // totalSize is expected to be 1 even though the rows array is empty.
        assertEquals(1, model.totalSize);
    }
}
