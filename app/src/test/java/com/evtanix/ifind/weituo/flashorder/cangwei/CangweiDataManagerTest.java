package com.evtanix.ifind.weituo.flashorder.cangwei;

import static org.junit.Assert.assertTrue;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;

/**
 * The flash-order position presets saved per account in the cache file cangwei.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class CangweiDataManagerTest {

    @Test
    public void savingWithNoAccountKeepsOtherAccountsLists() throws Exception {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cangwei.txt");
        FileUtils.writeString(cache, "{\"u1_12345_66_1\":[{\"cangweiChild\":1,\"cangweiParent\":5}]}");
        // a fresh manager reads the file, as the singleton does on first use
        Constructor<CangweiDataManager> create = CangweiDataManager.class.getDeclaredConstructor();
        create.setAccessible(true);
        CangweiDataManager manager = create.newInstance();

        // no trade account is loaded: the presets are shown and saved under no account
        manager.getSelectedEntities();
        manager.saveSelected();

        assertTrue(FileUtils.readString(cache).contains("u1_12345_66_1"));
    }
}
