package com.evtanix.android.ui.frameworkjson.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.ui.frameworkjson.model.IModel;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A table whose first row is excluded (a header row) counts only the rows it shows: an empty
 * answer sends no update.
 */
@RunWith(RobolectricTestRunner.class)
public class TcpDataReceiverTest {
    private final List<Integer> totals = new ArrayList<>();
    // Held by the test: the receiver keeps its listener only weakly.
    private final IModel.OnUpdateDataListener listener = (id, data) -> totals.add(((HQDataModel) data).totalSize);

    @Test
    public void emptyTableWithAnExcludedRowSendsNoUpdate() {
        TcpDataReceiver receiver = new TcpDataReceiver();
        receiver.setReqIds(new int[]{55});
        receiver.setExcludeIds(new int[]{0});
        receiver.setUpdateListener(listener);
        StuffTableStruct table = new StuffTableStruct(false);
        table.setDataTable(new Hashtable<>());
        table.setRow(0);

        receiver.dispatchStruct(table);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(new ArrayList<Integer>(), totals);
    }
}
