/*
 * Checks that RetryIpcActionListener hands a failure carrying code 2 straight to the listener it
 * wraps, as the same exception object.
 */
package com.evtanix.android.component.supercall.im;

import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetryIpcActionListenerTest {

    /** A send the server refuses is reported to the sender, not reconnected and sent again. */
    @Test
    public void refusedSendReachesTheSender() {
        // A one-slot array lets the anonymous listener record the exception, since a captured
        // local must be effectively final.
        final IpcExcption[] failure = {null};
        RetryIpcActionListener listener = new RetryIpcActionListener(new OnIpcActionListener() {
            @Override
            public void onSuccess(Bundle bundle) {
            }

            @Override
            public void onFailure(IpcExcption e) {
                failure[0] = e;
            }
        });
        IpcExcption refused = new IpcExcption(2, "含敏感内容");
        listener.onFailure(refused);
        // assertSame requires the very instance given to onFailure, not an equal copy or a
        // wrapping exception.
        assertSame(refused, failure[0]);
    }
}
