package com.evtanix.ifind.weituo.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.Charset;

/**
 * The bound-phone query reads the GBK "query_account" reply: a first row with a number means the
 * phone is bound (that number is handed on), a reply with no rows means nothing was found, and a
 * reply of another type gives no result at all.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryBindPhoneNumberReplyTest {

    private int code;
    private String mobile;

    private void receive(String json) {
        code = 0;
        mobile = "unset";
        QueryBindPhoneNumberNetworkClient client = new QueryBindPhoneNumberNetworkClient(
                new QueryBindPhoneNumberNetworkClient.IQueryBindPhoneNumberCallback() {
                    @Override
                    public void onQueryResult(int resultCode, String bindedPhoneNumber) {
                        code = resultCode;
                        mobile = bindedPhoneNumber;
                    }
                });
        client.receive(new StuffResourceStruct(4, json.getBytes(Charset.forName("GBK"))));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void replyRowsDecideTheBindingState() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());

        receive("{\"code\":\"0\",\"msg\":\"成功\",\"type\":\"query_account\",\"data\":[{\"ckmobile\":\"13800001111\"}]}");
        assertEquals(QueryBindPhoneNumberNetworkClient.resultBound, code);
        assertEquals("13800001111", mobile);

        receive("{\"code\":\"0\",\"msg\":\"成功\",\"type\":\"query_account\",\"data\":[]}");
        assertEquals(QueryBindPhoneNumberNetworkClient.resultNotFound, code);
        assertNull(mobile);

        receive("{\"code\":\"0\",\"type\":\"add_user\",\"data\":[{\"ckmobile\":\"13800001111\"}]}");
        assertEquals(-1, code);
        assertNull(mobile);
    }
}
