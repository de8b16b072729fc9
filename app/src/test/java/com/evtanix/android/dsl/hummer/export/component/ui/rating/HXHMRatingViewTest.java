/*
 * Builds a Hummer context on a real activity and registers the module's components into it. It
 * then drives the HXInvestLevelView invoker the way a script would: constructor, setData with a
 * JSON string, then clearData, all for instance id 41. The created view is looked up again by that
 * id, and its second child is treated as the container of rating rows.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.register.HummerRegister$$ifind_module;
import com.didi.hummer.render.component.view.BaseInvoker;
import com.didi.hummer.render.style.HummerLayout;
import com.evtanix.hexinuilib.widget.rating.InvestmentRatingView;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.middleware.imp.HostModuleImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The investment rating view as Hummer scripts drive it: made through the ifind module's index,
 * its data shows the rating rows, and clearing takes them away.
 */
@RunWith(RobolectricTestRunner.class)
public class HXHMRatingViewTest {

    /**
     * The style gives a font size and one colour written with alpha last. The data holds the two
     * colour-block marks and a desc list whose single name/value pair should become one row.
     */
    private static final String DATA = "{\"style\":{\"fontSize\":\"12\",\"colors\":[\"#333333FF\"]},"
            + "\"data\":{\"colorBlock\":{\"leftMarkText\":\"最新:\",\"leftMarkContent\":\"买入\",\"leftMarkValue\":\"1.5\","
            + "\"rightMarkText\":\"一月前:\",\"rightMarkContent\":\"增持\",\"rightMarkValue\":\"2\"},"
            + "\"desc\":{\"content\":[{\"name\":\"评级机构\",\"value\":\"12家\"}]}}}";

    @Test
    public void scriptDataShowsTheRatingRows() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        HxModuleManager.getInstance().registerModule("ifind", new HostModuleImp()); // the host's JSON adapters
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HummerContext context = new HummerContext(new HummerLayout(activity), "rating");
        HummerRegister$$ifind_module.register(context);
        BaseInvoker invoker = context.getInvoker("HXInvestLevelView");
        assertNotNull(invoker);

        // Every call uses the same instance id 41, so setData and clearData reach the view that
        // constructor created.
        invoker.onInvoke(context, 41, "constructor", "rating");
        invoker.onInvoke(context, 41, "setData", DATA);
        InvestmentRatingView view = ((HXHMRatingView) new BaseInvoker.InstanceManager().c(41)).getView();
        ViewGroup rows = (ViewGroup) view.getChildAt(1);
        assertEquals(1, rows.getChildCount());
        TextView row = (TextView) rows.getChildAt(0);
        // The row text is the name and the value joined by a space. Its colour is the script's
        // #333333FF read with alpha last, which gives ARGB 0xFF333333.
        assertEquals("评级机构 12家", row.getText().toString());
        assertEquals(0xFF333333, row.getCurrentTextColor());

        // clearData empties the same container the test already holds rather than swapping in a
        // new one, so that reference now shows zero children.
        invoker.onInvoke(context, 41, "clearData");
        assertEquals(0, rows.getChildCount());
    }
}
