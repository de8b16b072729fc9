package com.evtanix.ifind.weituo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The broker-targeting rule for ads, with no broker known on the device: "all" and the no-broker
 * marker show, reverse targeting shows, a listed broker id does not, and a bad flag never does.
 */
@RunWith(RobolectricTestRunner.class)
public class AdQsSelectHelperTest {

    /**
     * The host answers only whether the user is a temporary one: a signed-in user with no broker.
     */
    @Before
    public void signedInUserWithoutBrokers() {
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent moduleEvent) {
            }

            @Override
            public <T> T get(ModuleEvent moduleEvent) {
                if (moduleEvent.getType() == 6 && "get_user_info_temp".equals(moduleEvent.getParam())) {
                    return (T) Boolean.FALSE;
                }
                return null;
            }
        });
    }

    private static BaseAdItemForQs item(int flag, String qsId) {
        BaseAdItemForQs item = new BaseAdItemForQs();
        item.flag = flag;
        item.qsId = qsId;
        return item;
    }

    @Test
    public void adsAreFilteredByBrokerTargeting() {
        BaseAdItemForQs all = item(0, "all");
        BaseAdItemForQs noBroker = item(0, "[\"notqs\"]");
        BaseAdItemForQs listedBroker = item(0, "[\"555\"]");
        BaseAdItemForQs reverse = item(1, "[\"555\"]");
        BaseAdItemForQs badFlag = item(2, "all");
        BaseAdItemForQs badIds = item(0, "555");

        List<BaseAdItemForQs> ads = new ArrayList<>(Arrays.asList(all, noBroker, listedBroker, reverse, badFlag, badIds));
        AdQsSelectHelper.sortAds(ads);

        assertEquals(3, ads.size());
        assertTrue(ads.containsAll(Arrays.asList(all, noBroker, reverse)));
        assertTrue(AdQsSelectHelper.shouldShowAd(item(0, "all")));
        assertFalse(AdQsSelectHelper.shouldShowAd(item(0, "[\"555\"]")));
        assertFalse(AdQsSelectHelper.shouldShowAd(item(2, "all")));
    }
}
