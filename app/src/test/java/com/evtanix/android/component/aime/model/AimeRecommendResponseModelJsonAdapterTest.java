/*
 * Runs MoshiUtil.fromJson on AimeRecommendResponseModel under Robolectric. Before each test,
 * registerHost gives HXCommonContext the application context and registers
 * MoshiUtilTest.HostAdapters as the "ifind" module, the setup the parse here relies on. The test
 * then reads code, msg and the entries of data.list, and confirms that an unknown key is skipped.
 */
package com.evtanix.android.component.aime.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.tool.util.gson.MoshiUtil;
import com.evtanix.ifind.tool.util.gson.MoshiUtilTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AimeRecommendResponseModelJsonAdapterTest {

    @Before
    public void registerHost() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        HxModuleManager.getInstance().registerModule("ifind", new MoshiUtilTest.HostAdapters());
    }

    @Test
    public void recommendedQueriesAreReadAndUnknownKeysSkipped() {
        // The key data.list is read through getQueries(), so the JSON key and the getter name
        // differ. The extra key holds a nested object with an array, which shows that a structured
        // unknown value is skipped whole, not only a scalar.
        AimeRecommendResponseModel model = MoshiUtil.fromJson("{\"code\":0,\"extra\":{\"a\":[1,2]},"
                + "\"data\":{\"list\":[{\"query\":\"茅台\",\"buryPoint\":\"p1\"}]},\"msg\":\"ok\"}",
                AimeRecommendResponseModel.class);

        assertEquals(0, model.getCode());
        assertEquals("ok", model.getMsg());
        assertEquals("茅台", model.getData().getQueries().get(0).getQuery());
        assertEquals("p1", model.getData().getQueries().get(0).getBuryPoint());

        // A null code is refused: the whole answer is dropped rather than read with a default.
        assertNull(MoshiUtil.fromJson("{\"code\":null,\"msg\":\"ok\"}", AimeRecommendResponseModel.class));
    }
}
