/*
 * Drives data browser page 283 through the same registries the app uses rather than stubbing the
 * page. DataBrowserModuleImp registers its layouts while a HostModuleImp sits under the ifind key,
 * and the user template is loaded into the DBTemplateManager singleton. The inflated
 * DBTemplateTable1 is then fed server answers through DBTemplateTable1RequestCallback. Every
 * static or singleton value the test changes is saved first and restored in tearDown, so other
 * tests see the registries as they were.
 */
package com.evtanix.ifind.databrowser.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.ui.LayoutInflaterFactory;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.table.model.ListStateStruct;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.databrowser.DBTemplateManager;
import com.evtanix.ifind.databrowser.DataBrowserModuleImp;
import com.evtanix.ifind.databrowser.R;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.IModule;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.imp.HostModuleImp;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Data browser page 283 (the layout DataBrowserModuleImp registers for it): opened on a user template of two
 * stocks and two items, the server's answer shows 暂无数据 for an answer without rows, and the next
 * answer fills its table (code, name, then the items).
 */
@RunWith(RobolectricTestRunner.class)
public class DBTemplateTable1Test {

    /**
     * Declared as GBK and encoded with GBK when loaded. Id 9901 and node name t are the same
     * values the page parameter carries, and the two items become the columns after code and name.
     */
    private static final String TEMPLATE = "<?xml version=\"1.0\" encoding=\"GBK\"?><root><node name=\"t\" type=\"1\">"
            + "<thscodes>600000.SH,000001.SZ</thscodes><items><item name=\"0123\"/><item name=\"0456\"/></items></node></root>";

    private SparseIntArray layoutsBefore;
    private Object hstockBefore;
    private Object userTempBefore;
    private ListStateStruct stateBefore;
    private DBTemplateTable1 table;

    /**
     * Reads and then replaces a private field of the DBTemplateManager singleton by reflection,
     * returning the old value so tearDown can hand it back through the same call.
     */
    private static Object swap(String field, Object value) throws Exception {
        Field f = DBTemplateManager.class.getDeclaredField(field);
        f.setAccessible(true);
        Object before = f.get(DBTemplateManager.getInstance());
        f.set(DBTemplateManager.getInstance(), value);
        return before;
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the given string
     * exactly, returning the first match in child order, or null.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @After
    public void tearDown() throws Exception {
        if (table != null) {
            table.onRemove();
        }
        // The static request flag is cleared so that a later page does not start with the state
        // this page left behind.
        DBTemplateTable1.bRequestAlready = false;
        ListStateStruct.setDefault(stateBefore);
        LayoutInflaterFactory.extraLayouts = layoutsBefore;
        swap("hstockModels", hstockBefore);
        swap("userStockTempModels", userTempBefore);
    }

    @Test
    public void emptyAnswerShowsNoDataAndAnAnswerFillsTheTable() throws Exception {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        stateBefore = ListStateStruct.getDefault();
        // Cloned so the layouts the module adds below change only the live array, not the saved
        // copy; a null registry is saved as null.
        layoutsBefore = LayoutInflaterFactory.extraLayouts == null ? null : LayoutInflaterFactory.extraLayouts.clone();
        // the module registers its page layouts with the host module, as the app starts it
        IModule hostBefore = HxModuleManager.getInstance().getModule("ifind");
        HxModuleManager.getInstance().registerModule("ifind", new HostModuleImp());
        new DataBrowserModuleImp().execute(new ModuleEvent(4096, activity));
        // The previous module goes back at once, so only the layout registration sees the
        // HostModuleImp.
        HxModuleManager.getInstance().registerModule("ifind", hostBefore);
        // the user's template (two stocks, two items) and the item catalogue, as the data browser loads them
        hstockBefore = swap("hstockModels", new HashMap<>());
        userTempBefore = swap("userStockTempModels", null);
        DBTemplateManager.getInstance().loadUserStockTemp(9901, new ByteArrayInputStream(TEMPLATE.getBytes("GBK")));

        View page = LayoutInflater.from(activity).inflate(LayoutInflaterFactory.resolveLayoutId(283), null);
        activity.setContentView(page);
        table = (DBTemplateTable1) page.findViewById(R.id.data_id_databrowser_table);
        EQParam param = new EQParam(42, new String[]{"9901", "t", "0"});
        param.pageId = 2805;
        table.parseRuntimeParam(param);
        table.onForeground();
        // Runs what the page posted to the main thread while coming to the foreground, so its
        // request helper holds the request id that is read next.
        shadowOf(Looper.getMainLooper()).idle();

        // The same id goes into both onParse and NotifyHttpFinish, and the callback is built for
        // helper 1, so both answers count as replies to the page's own request.
        int request = table.getRequestHelper(1).responseResult;
        DBTemplateTable1RequestCallback answer = new DBTemplateTable1RequestCallback(table, false, 1);
        // One entry with an empty code and no rows is the empty answer that must raise the no-data
        // dialog.
        answer.NotifyHttpFinish(request, answer.onParse(request, "{\"data\":[{\"thscode\":\"\",\"rows\":[]}]}"), 200);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog noData = ShadowDialog.getLatestDialog();
        assertTrue(noData.isShowing());
        assertNotNull(findText(noData.getWindow().getDecorView(), "暂无数据"));
        noData.dismiss();
        answer.NotifyHttpFinish(request, answer.onParse(request, "{\"data\":["
                + "{\"thscode\":\"600000.SH\",\"rows\":[\"浦发银行\",\"12.5\",\"3\",\"\"]},"
                + "{\"thscode\":\"000001.SZ\",\"rows\":[\"平安银行\",\"10.1\",\"4\",\"\"]}]}"), 200);
        shadowOf(Looper.getMainLooper()).idle();
        // Cells are indexed by row and then column: column 0 is thscode and the next columns
        // follow the rows array in order. So [0][2] is 12.5 from the first entry, and [1][3] is 4,
        // the third value of the second entry.
        AndroidColumnDragableTableModel shown = table.getSimpleListAdapter().getModel();
        assertEquals(2, table.getSimpleListAdapter().getCount());
        assertEquals("600000.SH", shown.getCellValues()[0][0]);
        assertEquals("浦发银行", shown.getCellValues()[0][1]);
        assertEquals("12.5", shown.getCellValues()[0][2]);
        assertEquals("4", shown.getCellValues()[1][3]);
        // column ids keep the item ids behind a "1", after code and name
        assertEquals(10456, shown.getColumnIds()[3]);
    }
}
