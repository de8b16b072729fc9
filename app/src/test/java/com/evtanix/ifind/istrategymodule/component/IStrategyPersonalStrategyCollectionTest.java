package com.evtanix.ifind.istrategymodule.component;

import static org.junit.Assert.assertEquals;

import com.evtanix.ifind.istrategymodule.proxy.RuntimeDataManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The personal collection list asks for the user's own collection on the personal page URL, one
 * page at a time; the istrategy module answers the page URL as the host does.
 */
@RunWith(RobolectricTestRunner.class)
public class IStrategyPersonalStrategyCollectionTest {

    private IModule moduleBefore;
    private MyModelPageBaseInfo pageInfoBefore;

    @After
    public void tearDown() {
        RuntimeDataManager.getInstance().setPageInfo(pageInfoBefore);
        // registerModule ignores null: with no module before, one that answers nothing takes the fake's place
        HxModuleManager.getInstance().registerModule("istrategy", moduleBefore != null ? moduleBefore : new IModule() {
            @Override
            public void execute(ModuleEvent moduleEvent) {
            }

            @Override
            public <T> T get(ModuleEvent moduleEvent) {
                return null;
            }
        });
    }

    @Test
    public void requestUrlFillsTheCollectionAndThePage() {
        moduleBefore = HxModuleManager.getInstance().getModule("istrategy");
        HxModuleManager.getInstance().registerModule("istrategy", new IModule() {
            @Override
            public void execute(ModuleEvent moduleEvent) {
            }

            @Override
            public <T> T get(ModuleEvent moduleEvent) {
                return moduleEvent.getType() == 3 ? (T) "http://localhost/personal?tab=%s&ifindid=%s" : null;
            }
        });
        pageInfoBefore = RuntimeDataManager.getInstance().getPageInfo();
        MyModelPageBaseInfo info = new MyModelPageBaseInfo();
        info.setIfindid("1001");
        RuntimeDataManager.getInstance().setPageInfo(info);

        IStrategyPersonalStrategyCollection list = new IStrategyPersonalStrategyCollection(RuntimeEnvironment.getApplication());
        assertEquals("http://localhost/personal?tab=collection&ifindid=1001&page=2",
                String.format(list.getRequestUrl(), 2));
    }
}
