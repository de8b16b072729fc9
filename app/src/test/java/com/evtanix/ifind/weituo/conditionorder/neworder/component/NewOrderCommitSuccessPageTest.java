/*
 * Sets up the app context, skin manager and log settings, then swaps the "ifind" host for one that
 * records the param of every type-4097 event and passes get to a real HostModuleImp. The page is
 * inflated, given a PostModel through a type-229 param, and its share title is checked. Clicking
 * cancel on the share box must then record exactly one jump, to 3026 with 3028 as its param value;
 * tearDown puts the earlier host back.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.middleware.imp.HostModuleImp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The committed condition order page as route 3043 opens it: its share box is titled with the
 * order, and finishing goes back to the trade home 3026.
 */
@RunWith(RobolectricTestRunner.class)
public class NewOrderCommitSuccessPageTest {

    /**
     * The module registered under "ifind" before the test, restored in tearDown.
     */
    private IModule hostBefore;

    @After
    public void tearDown() {
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    @Test
    public void shareBoxNamesTheOrderAndFinishGoesHome() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the log settings are read once, here on the main thread (as the app's start does), not first on a pool thread
        Log.isEnabled();
        // the app's host module, recording the frame jumps the page asks for (event 4097)
        final List<Object> jumps = new ArrayList<>();
        // Created once and shared by every get call, so the page's lookups get the real host's
        // answers.
        final HostModuleImp host = new HostModuleImp();
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent event) {
                // Only 4097 events are kept, so jumps holds frame jumps alone and its size counts
                // them.
                if (event.getType() == 4097) {
                    jumps.add(event.getParam());
                }
            }

            @Override
            public <T> T get(ModuleEvent event) {
                return host.get(event);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewOrderCommitSuccessPage page = (NewOrderCommitSuccessPage) LayoutInflater.from(activity)
                .inflate(new NewOrderCommitSuccessPageFragment().getLayoutResId(), null);
        activity.setContentView(page);
        // The title formats targetId into the share-title resource, so the expected text is built
        // from the same resource with "600000"; content is left empty.
        NewOrderCommitSuccessPage.PostModel post = new NewOrderCommitSuccessPage.PostModel();
        post.targetId = "600000";
        post.content = "";
        page.parseRuntimeParam(new EQParam(229, post));
        assertEquals(activity.getString(R.string.new_order_commit_success_share_title, "600000"),
                ((TextView) page.findViewById(R.id.tv_share_title)).getText().toString());

        page.findViewById(R.id.tv_submit_share_cancel).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Exactly one jump: neither inflating nor parsing the param sends one, only the cancel
        // click.
        assertEquals(1, jumps.size());
        EQGotoFrameAction jump = (EQGotoFrameAction) jumps.get(0);
        assertEquals(3026, jump.getGotoFrameId());
        // The jump to 3026 carries 3028 as its param value, compared here as a boxed Integer.
        assertEquals(3028, jump.getParam().getValue());
    }
}
