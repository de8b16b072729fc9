package com.evtanix.android.component.hangqingcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evtanix.hexinuilib.component.theme.ThemeInflaterFactory;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.solnedex.android.theme.skin.ThemeSkinPairsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stock-index futures list (route ifind.id/5320), inflated from its page layout under the
 * app's theme inflater: the header row sits above the list, and the market type picks title,
 * columns and request (all contracts ask by request type on their own page id, the A50 futures by
 * classify id without the turnover column).
 */
@RunWith(RobolectricTestRunner.class)
public class GZQHStockTableNewTest {

    @Test
    public void marketTypePicksColumnsAndRequest() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getLayoutInflater().setFactory(new ThemeInflaterFactory(new ThemeSkinPairsManager()));
        GZQHStockTableNew page = (GZQHStockTableNew) activity.getLayoutInflater()
                .inflate(new GZQHStockTableNewFragment().getLayoutResId(), null);
        assertTrue(page.indexOfChild(page.findViewById(R.id.dragable_listview_header))
                < page.indexOfChild(page.findViewById(R.id.dragable_listview)));

        page.parseRuntimeParam(new EQParam(40, 6));
        assertEquals("全部合约", page.getTitleStruct().getTitle());
        assertEquals(0x6B3, page.getBaseDataCollect().getPageId());
        assertEquals("rowcount=20\nstartrow=0\nreqtype=3", page.createRequestStr(0, 20, null, false));

        page.parseRuntimeParam(new EQParam(40, 4));
        assertEquals("富时中国A50", page.getTitleStruct().getTitle());
        assertEquals(0x68C, page.getBaseDataCollect().getPageId());
        assertArrayEquals(new int[]{0x37, 0xa, 0x8802, 0x8805, 0xd, 0x41, 0x4}, page.getBaseDataCollect().ids);
        assertEquals("rowcount=20\nstartrow=0\nclassifyId=12", page.createRequestStr(0, 20, null, false));
    }
}
