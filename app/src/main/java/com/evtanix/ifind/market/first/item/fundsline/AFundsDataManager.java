/*
 * Drives three AFundsDataClient instances, one per fixed stock and market code pair, and combines
 * their series into a single FundsDataModel for the HS funds type. The constructor creates the
 * clients and registers itself as each one's listener. start() asks every client to request,
 * stop() removes them all from QueueManagement, and setFrameId forwards to each. Each client
 * callback replaces that client's cached LineModel, then rebuilds a model from all non-null lines
 * with their last values, so every update sent out reflects the latest reply from all three
 * clients.
 */
package com.evtanix.ifind.market.first.item.fundsline;

import android.content.Context;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.middleware.QueueManagement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class AFundsDataManager extends FundsDataManager implements AFundsDataClient.OnAFundsUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sizes the client list, the cached line array and the last-value array; LINE_COLORS,
     * STOCK_CODES and MARKET_CODES are matched to clients by position and need at least this many
     * entries.
     */
    public static final int CLIENT_COUNT = 3;

    private static final int[] LINE_COLORS = new int[] {
            R.color.common_chart_color_A32222_F06F6F,
            R.color.common_chart_color_3165A6_7EB2F3,
            R.color.common_chart_color_B17215_FEBF62,
    };
    private static final String[] STOCK_CODES = new String[] {
            "1A0001",
            "399001",
            "399006",
    };
    private static final String[] MARKET_CODES = new String[] {
            "16",
            "32",
            "32",
    };
    private List<AFundsDataClient> clients = new ArrayList<>();
    /**
     * Latest line per client index; a slot is null until that client reports data, and again after
     * it reports an empty list.
     */
    private LineModel[] lineModels = new LineModel[CLIENT_COUNT];

    public AFundsDataManager(Context context) {
        super(context);
        for (int i = 0; i < CLIENT_COUNT; i++) {
            AFundsDataClient client = new AFundsDataClient(i, STOCK_CODES[i], MARKET_CODES[i]);
            client.setListener(this);
            clients.add(client);
        }
    }

    @Override
    public void onFundsUpdate(int index, List<Float> newValues) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), newValues}, this, changeQuickRedirect, false, 80768, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no listener the update is dropped before the cache is touched, so lineModels keeps
        // its older lines.
        if (listener == null) {
            return;
        }
        // An empty list clears the slot, so a client that has lost its data drops out of the
        // chart.
        if (!newValues.isEmpty()) {
            LineModel lineModel = new LineModel(newValues, false, lineWidth, SkinManager.getInstance().getColor(LINE_COLORS[index]), true);
            lineModels[index] = lineModel;
        } else {
            lineModels[index] = null;
        }
        List<LineModel> lines = new ArrayList<>();
        FundsDataModel dataModel = new FundsDataModel();
        // Slots for clients with no line stay 0f. If only index 2 has data, ending in 1.5f,
        // lastValues is {0, 0, 1.5} while lines holds one entry, so positions in lines need not
        // match client indices.
        float[] lastValues = new float[CLIENT_COUNT];
        for (int i = 0; i < CLIENT_COUNT; i++) {
            if (lineModels[i] != null) {
                lines.add(lineModels[i]);
                lastValues[i] = lineModels[i].getValues().get(lineModels[i].getValues().size() - 1);
            }
        }
        dataModel.setValues(lastValues);
        dataModel.setLineModels(lines);
        listener.onDataUpdate(dataModel, FundsInflowContainer.FundsType.HS);
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only unregisters the clients; cached lineModels survive until the next updates replace
        // them.
        for (AFundsDataClient client : clients) {
            QueueManagement.removeClient(client);
        }
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (AFundsDataClient client : clients) {
            client.request();
        }
    }

    @Override
    public void setFrameId(int mFrameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(mFrameId)}, this, changeQuickRedirect, false, 80767, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (AFundsDataClient client : clients) {
            client.setFrameId(mFrameId);
        }
    }
}
