/*
 * Swaps the module registered under "ifind" for one that records the parameters of events of type
 * 4097 and passes every get to a real HostModuleImp. It then opens the area page, gives it the
 * flow's values and two areas, and picks the second area. The recorded jump must target 1840 and
 * carry the same four values, and the static last area name must be the picked one. The tear-down
 * puts back whichever module was registered before.
 */
package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.other.PageChooseSaleArea1839Fragment;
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
 * Choosing a broker's area as route 1839 opens it: the areas show as rows, and picking one goes to
 * the branch list (1840, in the add-account flow) with the flow's values.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseSaleAreaTest {

    /**
     * Holds the module registered under "ifind" before the test replaced it, so the tear-down can
     * restore it for later tests.
     */
    private IModule hostBefore;

    @After
    public void tearDown() {
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
    }

    @Test
    public void pickedAreaOpensTheBranchList() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the log settings are read once, here on the main thread (as the app's start does), not first on a pool thread
        Log.isEnabled();
        // the app's host module, recording the frame jumps the page asks for (event 4097)
        final List<Object> jumps = new ArrayList<>();
        // A real host module answers the page's get queries; only execute is intercepted.
        final HostModuleImp host = new HostModuleImp();
        hostBefore = HxModuleManager.getInstance().getModule("ifind");
        HxModuleManager.getInstance().registerModule("ifind", new IModule() {
            @Override
            public void execute(ModuleEvent event) {
                // Only events of type 4097 are recorded; all others are dropped.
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
        ChooseSaleArea page = (ChooseSaleArea) LayoutInflater.from(activity)
                .inflate(new PageChooseSaleArea1839Fragment().getLayoutResId(), null);
        activity.setContentView(page);
        // These four flow values must come back unchanged in the jump's parameter.
        page.parseRuntimeParam(new EQParam(0, new String[]{"测试证券", "1", "2", "true"}));
        AddSales.SalesItemModel shanghai = new AddSales.SalesItemModel();
        shanghai.setName("上海");
        AddSales.SalesItemModel beijing = new AddSales.SalesItemModel();
        beijing.setName("北京");
        page.setData(new AddSales.SalesItemModel[]{shanghai, beijing});

        ListView list = (ListView) page.findViewById(R.id.sale_list);
        // Gives the list a fixed 480 by 800 size before its rows are built and clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("北京", ((TextView) row.findViewById(R.id.sales_item_text)).getText().toString());

        // The click is made by calling onItemClick directly with position 1 and id 1, which is the
        // Beijing row.
        page.onItemClick(list, row, 1, 1);
        // Runs any work posted to the main looper so that a posted jump is recorded before the
        // jumps are counted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Exactly one jump is expected from the single pick.
        assertEquals(1, jumps.size());
        EQGotoFrameAction jump = (EQGotoFrameAction) jumps.get(0);
        assertEquals(1840, jump.getGotoFrameId());
        assertTrue(jump.getParam().getValue() instanceof String[]);
        assertArrayEquals(new String[]{"测试证券", "1", "2", "true"}, (String[]) jump.getParam().getValue());
        assertEquals("北京", ChooseSaleArea.getLastQSAreaName());
        // The last area name is static, so it is cleared here to keep it from reaching other tests
        // in the same process.
        ChooseSaleArea.resetLastQSAreaName();
    }
}
