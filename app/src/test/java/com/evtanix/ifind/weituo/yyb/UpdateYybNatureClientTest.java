package com.evtanix.ifind.weituo.yyb;

import static org.junit.Assert.assertEquals;

import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The branch-nature reply (request 3850) is parsed on its own thread; a reply without a body is dropped there.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateYybNatureClientTest {

    @Test
    public void replyWithoutBodyIsDropped() throws Exception {
        final List<String> calls = new ArrayList<>();
        UpdateYybNatureClient client = new UpdateYybNatureClient(new UpdateYybNatureClient.UploadYybNatureListener() {
            @Override
            public void onDataReceived(Map<String, String> mapData) {
                calls.add("data");
            }

            @Override
            public void onError() {
                calls.add("error");
            }

            @Override
            public void onTimeOut() {
                calls.add("timeout");
            }
        });
        // the parse that receiveData runs on its new thread, run here so a throw reaches the test
        Method parse = UpdateYybNatureClient.class.getDeclaredMethod("parseResponse", StuffResourceStruct.class);
        parse.setAccessible(true);
        parse.invoke(client, new StuffResourceStruct(StuffResourceStruct.JSON_CONTENT, null));
        assertEquals(0, calls.size());
    }
}
