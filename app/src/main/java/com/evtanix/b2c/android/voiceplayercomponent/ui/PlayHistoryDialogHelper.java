/*
 * Shows a bottom sheet holding a PlayListPage and, when an entry is picked, makes the page's list
 * the shared controller's playlist and starts playing the picked position. show() builds the sheet
 * and wires the close and item listeners. An item pick flows through onItemClick into
 * playSelected, which needs a network connection, resets progress, replaces the list, starts
 * playback, records the item with AShareNewsMgr and closes the sheet. The only state kept is the
 * Context given to the constructor.
 */
package com.evtanix.b2c.android.voiceplayercomponent.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.core.AShareNewsMgr;
import com.evtanix.b2c.android.voiceplayercomponent.core.ListHandlerSource;
import com.evtanix.b2c.android.voiceplayercomponent.core.PlayCallbacks;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.module.playlist.PlayListPage;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.utils.NetHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.b2c.android.hux.bottomsheets.BottomSheets;

public class PlayHistoryDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used to build the page and the sheet, and for the network check before playback.
     */
    @NonNull
    private final Context context;

    public PlayHistoryDialogHelper(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Entry point bound to the page's item listener in show(). It passes every argument unchanged
     * to playSelected.
     */
    private void onItemClick(PlayListPage playListPage, BottomSheets bottomSheets, boolean isHistoryList, int position, VoicePlayData voicePlayData) {
        if (!PatchProxy.proxy(new Object[]{playListPage, bottomSheets, new Byte(isHistoryList ? (byte) 1 : (byte) 0), position, voicePlayData}, this, changeQuickRedirect, false, 49306, new Class[]{PlayListPage.class, BottomSheets.class, Boolean.TYPE, Integer.TYPE, VoicePlayData.class}, Void.TYPE).isSupported) {
            playSelected(playListPage, bottomSheets, isHistoryList, position, voicePlayData);
        }
    }


    /**
     * position indexes the adapter's data, and that whole list becomes the new playlist.
     * isHistoryList picks the list type to record: "history" for the history list, otherwise
     * whatever type ListHandlerSource last stored as non-history.
     */
    private void playSelected(@NonNull PlayListPage playListPage, @NonNull BottomSheets bottomSheets, boolean isHistoryList, int position, VoicePlayData voicePlayData) {
        if (!PatchProxy.proxy(new Object[]{playListPage, bottomSheets, new Byte(isHistoryList ? (byte) 1 : (byte) 0), position, voicePlayData}, this, changeQuickRedirect, false, 49305, new Class[]{PlayListPage.class, BottomSheets.class, Boolean.TYPE, Integer.TYPE, VoicePlayData.class}, Void.TYPE).isSupported) {
            // When offline, nothing changes apart from the toast; the sheet stays open so another
            // pick can be tried.
            if (!NetHelper.isNetworkAvailable(context)) {
                ToastUtils.showShort(R.string.network_not_connected);
                return;
            }
            // Progress is reset before the list is swapped and playback starts; placing this after
            // playThis2 would clear progress of the item that has just begun.
            VoicePlayController.getInstance().resetProgress();

            ListHandlerSource listHandlerSource = VoicePlayController.getInstance().getListHandlerSource();
            if (isHistoryList) {
                // For example, picking the third row of the history list calls
                // setPlayList("history", 2, data).
                listHandlerSource.setPlayList("history", position, playListPage.getPlayListAdapter().getData());
            } else {
                listHandlerSource.setPlayList(listHandlerSource.getLastNonHistoryType(), position, playListPage.getPlayListAdapter().getData());
            }
            // Uses the same position given to setPlayList, so it indexes into the list just
            // installed.
            VoicePlayController.getInstance().playThis2(position, PlayCallbacks.retryCallback);
            AShareNewsMgr.getInstance().addPlayData(voicePlayData);

            // The sheet is closed only on this online path, after playback has been requested.
            bottomSheets.dismiss();
        }
    }

    /**
     * Creates a new page and sheet on every call; nothing is reused between calls.
     */
    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49304, new Class[0], void.class).isSupported) {
            PlayListPage playListPage = new PlayListPage(context);

            // The page is the sheet's whole content, so its own close button and item picks are
            // the paths in this class that dismiss the sheet.
            BottomSheets bottomSheets = new BottomSheets.Builder(context)
                    .setCancelOnTouchOutside(true)
                    .setContentView(playListPage)
                    .setContentType(1)
                    .setCancelable(false)
                    .build();

            playListPage.setCloseClickListener(v -> {
                if (!PatchProxy.proxy(new Object[]{bottomSheets, v}, null, changeQuickRedirect, true, 49307, new Class[]{BottomSheets.class, View.class}, Void.TYPE).isSupported) {
                    bottomSheets.dismiss();
                }
            });
            // The lambda captures this call's page and sheet, so playSelected reads that page's
            // adapter and dismisses that sheet.
            playListPage.setOnItemClickListener((isHistoryList, position, voicePlayData) -> onItemClick(playListPage, bottomSheets, isHistoryList, position, voicePlayData));
            bottomSheets.show();
        }
    }
}
