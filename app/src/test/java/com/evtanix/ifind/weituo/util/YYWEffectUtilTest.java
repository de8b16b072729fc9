/*
 * Signs in a user by registering a module under "ifind" that answers the user-id query, then
 * checks that an ad targeted at a range of id endings is visible. The module registered before is
 * kept in a static field and restored after each test through HxModuleManager's private map. This
 * lets a missing previous module be removed rather than registered as null.
 */
package com.evtanix.ifind.weituo.util;

import static org.junit.Assert.assertTrue;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.weituo.model.CommonYYWEntity;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The per-user targeting of an operations ad: the ad's user list matches the end of the signed-in
 * user's id by range or exactly.
 */
@RunWith(RobolectricTestRunner.class)
public class YYWEffectUtilTest {

    /**
     * Static so that the static signIn can save it; it is set only when signIn runs.
     */
    private static IModule hostBefore;

    /** Puts back what was registered before, so later tests do not meet a signed-in user. */
    @After
    @SuppressWarnings("unchecked")
    public void restoreHost() throws Exception {
        Field field = HxModuleManager.class.getDeclaredField("modules");
        field.setAccessible(true);
        Map<String, IModule> modules = (Map<String, IModule>) field.get(HxModuleManager.getInstance());
        if (hostBefore != null) {
            modules.put("ifind", hostBefore);
        } else {
            modules.remove("ifind");
        }
    }

    private static void signIn(final String userId) {
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent moduleEvent) {
            }

            @Override
            public <T> T get(ModuleEvent moduleEvent) {
                // Only event type 6 with the user-id parameter is answered. Every other request
                // gets null, so any other user data read from the host is absent.
                if (moduleEvent.getType() == 6 && "get_user_info_userId".equals(moduleEvent.getParam())) {
                    return (T) userId;
                }
                return null;
            }
        });
    }

    @Test
    public void userWithShortIdInTargetedRangeSeesTheAd() {
        signIn("12");
        CommonYYWEntity ad = new CommonYYWEntity();
        // 0_99 is a range from 0 to 99, and the two-digit id 12 falls inside it, so the ad must be
        // visible.
        ad.effectUsers = new String[]{"0_99"};

        assertTrue(YYWEffectUtil.isBigPicVisible(ad));
    }
}
