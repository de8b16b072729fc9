package com.evtanix.android.biz_quote.indicator.systemtech.repository.delete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import okhttp3.Request;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeleteRequestTest {

    @Test
    public void deleteCarriesTheJsonBodyOrNone() throws Exception {
        Request request = new DeleteRequest("https://tech.example/indicator/7", "tag",
                new JSONObject().put("id", 7), null, null, 1).generateRequest();
        assertEquals("DELETE", request.method());
        assertEquals("application/json; charset=utf-8", request.body().contentType().toString());
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        assertEquals("{\"id\":7}", buffer.readUtf8());
        assertNull(new DeleteRequest("https://tech.example/indicator/7", "tag", null, null, null, 1)
                .generateRequest().body());
    }
}
