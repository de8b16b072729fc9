package com.evtanix.ifind.weituo.hkustrade.LoginData;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The HK/US broker login config as the login pages read it through getBrokerConfig.
 */
@RunWith(RobolectricTestRunner.class)
public class HkUsLoginTradeConfigDataManagerTest {

    @Test
    public void truncatedCacheFileFallsBackToBuiltInConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(app);
        // a cache file cut off while it was being written
        FileUtils.writeString(new File(app.getCacheDir(), "hkus_login_trade_config"), "{\"90011\":{\"isClose\":\"0\"");
        // a fresh manager, with no config in memory yet
        Field instance = HkUsLoginTradeConfigDataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        assertNotNull(HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig("90011"));
    }
}
