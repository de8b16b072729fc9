package com.evtanix.ifind.weituo.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.imp.HostModuleImp;

import org.junit.After;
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
    private IModule hostBefore;

    @After
    public void tearDown() {
        // a host module registered before goes back in place (with none before, this test's stays: registerModule takes no null)
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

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
        // the host module a stored user's phone update asks (auth state), as the app registers it
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        HxModuleManager.getInstance().registerModule("ifind", new HostModuleImp());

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
