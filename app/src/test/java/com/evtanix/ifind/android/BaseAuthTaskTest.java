/*
 * Checks how BaseAuthTask.requestAuth answers in each state the task can be in, and that reset
 * takes it back to its start. The taskIn helper makes an anonymous subclass and sets its auth
 * type, its request success flag and, last, its state. Each test then calls requestAuth with a
 * RecordingListener that logs every result. A stored error comes back without a retry. A
 * dispatched result goes to the listener, but not for the LME type. A request still in flight gets
 * a processing answer.
 */
package com.evtanix.ifind.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evtanix.commonservice.approvider.model.auth.AuthState;
import com.evtanix.commonservice.approvider.model.auth.AuthType;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseAuthTaskTest {

    /**
     * Keeps every bRet in call order but only the latest map, so tests can count calls and read
     * the last payload.
     */
    private static class RecordingListener extends AuthListener {
        final List<Boolean> results = new ArrayList<>();
        Map<String, Object> lastMap;

        @Override
        public void authRet(boolean bRet, Map<String, Object> map) {
            results.add(bRet);
            lastMap = map;
        }
    }

    private static BaseAuthTask taskIn(AuthType type, AuthState state, boolean success) {
        BaseAuthTask task = new BaseAuthTask() {
        };
        task.setAuthType(type);
        task.getAuthResult().setRequestSuccess(success);
        // The state is set after the type and the success flag.
        task.changeAuthState(state);
        return task;
    }

    @Test
    public void storedFailureIsHandedBackWithoutRetryWhenNoRetryIsAsked() {
        BaseAuthTask task = taskIn(AuthType.IFIND_ID, AuthState.STATE_ERROR, false);
        task.getAuthResult().getResult().put(AuthListener.ERROR, 1);
        RecordingListener listener = new RecordingListener();

        // The test takes a first argument of false to mean no retry; the stored error map should
        // come back through exactly one false callback.
        Map<String, Object> returned = task.requestAuth(false, listener, true);

        assertEquals(1, listener.results.size());
        assertFalse(listener.results.get(0));
        assertEquals(1, listener.lastMap.get(AuthListener.ERROR));
        // assertSame checks that the very map held by the auth result is returned.
        assertSame(task.getAuthResult().getResult(), returned);
        // The task is left in STATE_ERROR after the call.
        assertEquals(AuthState.STATE_ERROR, task.getAuthState());
    }

    @Test
    public void dispatchedResultReachesTheListenerExceptForLme() {
        BaseAuthTask task = taskIn(AuthType.IFIND_ID, AuthState.STATE_DISPATCHED, true);
        task.getAuthResult().getResult().put(AuthListener.IS_HAS_GRANT, true);
        RecordingListener listener = new RecordingListener();
        Map<String, Object> returned = task.requestAuth(true, listener, true);
        assertEquals(1, listener.results.size());
        assertTrue(listener.results.get(0));
        assertEquals(true, returned.get(AuthListener.IS_HAS_GRANT));

        // Same setup with LME_AUTH_TYPE: the listener gets no call, yet the result map still comes
        // back with IS_HAS_GRANT false.
        BaseAuthTask lme = taskIn(AuthType.LME_AUTH_TYPE, AuthState.STATE_DISPATCHED, true);
        lme.getAuthResult().getResult().put(AuthListener.IS_HAS_GRANT, false);
        RecordingListener lmeListener = new RecordingListener();
        Map<String, Object> lmeReturned = lme.requestAuth(true, lmeListener, true);
        assertTrue(lmeListener.results.isEmpty());
        assertEquals(false, lmeReturned.get(AuthListener.IS_HAS_GRANT));
    }

    @Test
    public void requestInFlightAnswersProcessingAndResetClearsTheResult() {
        BaseAuthTask task = taskIn(AuthType.IFIND_ID, AuthState.STATE_REQUESTING, false);
        Map<String, Object> processing = task.requestAuth(true, new RecordingListener(), true);
        // While the task is in STATE_REQUESTING, the answer carries isHasGrant false and a
        // requestStatus of STATUS_PROCESSING, read here by literal keys.
        assertEquals(false, processing.get("isHasGrant"));
        assertEquals(com.evtanix.ifind.jgb.task.TaskStatusType.STATUS_PROCESSING, processing.get("requestStatus"));

        task.getAuthResult().setRequestSuccess(true);
        task.getAuthResult().getResult().put(AuthListener.IS_HAS_GRANT, true);
        // Success and a grant are set first, so reset must clear both, return the state to
        // STATE_INIT and leave the request tag null.
        task.reset();
        assertEquals(AuthState.STATE_INIT, task.getAuthState());
        assertFalse(task.getAuthResult().isRequestSuccess());
        assertTrue(task.getAuthResult().getResult().isEmpty());
        assertNull(task.getRequestTag());
    }
}
