/*
 * Binds an in-process EchoService through Robolectric's bind-service shadow and posts three
 * requests over one IpcConnection. Each request has a Recorder that appends its outcome to a
 * shared list, so the final list shows which listener got which reply and in what order. Nothing
 * queued on the main looper runs until idle. Only the request refused at once is recorded before
 * that.
 */
package com.evtanix.imsdk.ipc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.ipc.service.IpcService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IpcConnectionTest {

    /** Answers "echo" with the request and fails every other action. */
    public static class EchoService extends IpcService {
        /**
         * Replies are tied to requestCode, which is how each answer reaches the listener of its
         * own request.
         */
        @Override
        public void onRequest(int requestCode, Bundle data) {
            if ("echo".equals(data.getString("action"))) {
                onActionSuccess(requestCode, data);
            } else {
                // Code 7 is what the third request's Recorder records.
                onActionFailure(requestCode, new IpcExcption(7, "unknown action"));
            }
        }
    }

    private static class Recorder implements OnIpcActionListener {
        final List<String> results;

        Recorder(List<String> results) {
            this.results = results;
        }

        @Override
        public void onFailure(IpcExcption exception) {
            results.add("failure " + exception.getCode());
        }

        @Override
        public void onSuccess(Bundle bundle) {
            // The echo reply is the request bundle itself, so "text" holds what was sent.
            results.add("success " + bundle.getString("text"));
        }
    }

    private static Bundle request(String action, String text) {
        Bundle data = new Bundle();
        data.putString("action", action);
        data.putString("text", text);
        return data;
    }

    @Test
    public void repliesReachTheirRequestsAndUnboundRequestsFail() {
        Application app = RuntimeEnvironment.getApplication();
        EchoService service = new EchoService();
        // Makes bindService for the EchoService component hand back the binder returned by
        // service.onBind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, EchoService.class),
                service.onBind(new Intent(app, EchoService.class)));
        IpcConnection connection = new IpcConnection(app, EchoService.class);
        List<String> results = new ArrayList<>();

        // Not bound yet and not allowed to bind: fails at once.
        connection.postRequest(request("echo", "early"), new Recorder(results), false);
        // Waits for the bind, then goes out.
        connection.postRequest(request("echo", "hello"), new Recorder(results));
        connection.postRequest(request("other", "x"), new Recorder(results));
        // Runs the queued bind and the replies; the expected "failure -1" comes from the
        // connection itself, not from the service.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[failure -1, success hello, failure 7]", results.toString());
    }
}
