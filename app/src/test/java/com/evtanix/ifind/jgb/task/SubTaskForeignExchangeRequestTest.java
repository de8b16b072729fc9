/*
 * Checks that a task left in the error state answers a requestAuth call with both flags false
 * once, with a false result, and is reset to not started.
 */
package com.evtanix.ifind.jgb.task;

import static org.junit.Assert.assertEquals;

import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SubTaskForeignExchangeRequestTest {

    @Test
    public void afterAFailedRequestACallerWithoutRetryIsToldOfTheFailure() {
        List<Boolean> answers = new ArrayList<>();
        SubTaskForeignExchangeRequest task = new SubTaskForeignExchangeRequest();
        // Setting the error state directly stands for an earlier failed request without any
        // network call.
        task.setStatus(TaskStatusType.STATUS_ERROR);

        task.requestAuth(new AuthListener() {
            @Override
            public void authRet(boolean bRet, Map<String, Object> ret) {
                answers.add(bRet);
            }
        }, false, false);

        assertEquals(1, answers.size());
        assertEquals(Boolean.FALSE, answers.get(0));
        assertEquals(TaskStatusType.STATUS_NOT_START, task.getStatus());
    }
}
