/*
 * Feeds a RecyclerView of play items from one of two sources: the current play-list handler's
 * list, or paged play history loaded through PlayerRecordMgr. setHistoryMode runs loadData; in
 * history mode that clears the list, sets loading and requests page 1, and onHistoryLoaded and
 * onMoreLoaded then replace the data and call setNoMore. setNoMore refreshes the header view that
 * stands in for an empty list. loadMore works only in history mode, with one request at a time,
 * and appended history data is pushed back to the list source under "history". Rows highlight the
 * controller's current item and animate it while it plays, and a click must pass a network check
 * before it reaches the OnItemClickListener.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.playlist.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.core.PlayerRecordMgr;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.data.Callback;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.adapter.BaseLoadMoreRecyclerAdapter;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.VoicePlayListHandler;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.ui.AntiDuplicationOnClickListener;
import com.evtanix.b2c.android.voiceplayercomponent.ui.view.anim.PlayingAnimView;
import com.evtanix.b2c.android.voiceplayercomponent.utils.CollectionsUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ListUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.NetHelper;

import java.util.List;

/**
 * Description: 播放列表Adapter
 */
public class PlayListAdapter extends BaseLoadMoreRecyclerAdapter<VoicePlayData> {
    /**
     * Used only for the network check when an item is clicked.
     */
    private final Context context;
    /**
     * Set by loadData and read again when an async result arrives, so a history page that lands
     * after switching back to the live list is dropped.
     */
    private boolean historyMode = false;
    private boolean loading = false;    // 是否正在加载数据, 内部控制
    /**
     * True while a next-page request is out; loadMore ignores further calls until onMoreLoaded
     * clears it.
     */
    private boolean loadingMore = false;

    /**
     * Shown in place of the list when there are no items; tapping it reloads the current mode.
     */
    private View headerView;
    /**
     * Captured in onAttachedToRecyclerView; until then, and while headerView is null,
     * updateEmptyView does nothing.
     */
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;

    public PlayListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Live mode takes the handler's list at once and reports false to the callback; history mode
     * reports true later, from onHistoryLoaded, once page 1 arrives.
     */
    private void loadData(boolean historyMode, @Nullable Callback<Boolean> callback) {
        this.historyMode = historyMode;
        // 仅历史模式下允许上拉加载更多
        setLoadMoreEnabled(historyMode);
        if (historyMode) {
            loading = true;
            // Clears rows left from the previous mode while page 1 is still on its way.
            setData(null);
            PlayerRecordMgr.getInstance().loadPage(1, data -> onHistoryLoaded(callback, data));
        } else {
            loading = false;
            VoicePlayListHandler listHandler = VoicePlayController.getInstance()
                    .getListHandlerSource().getCurrentHandler();
            if (listHandler != null) {
                setData(listHandler.getPlayList());
            } else {
                setData(null);
            }
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    /**
     * Exactly one of header and list is visible: with 0 items the header shows, and inside it the
     * spinner takes the place of the empty text while loading is true.
     */
    private void updateEmptyView() {
        if (headerView != null && recyclerView != null) {
            headerView.setVisibility(getItemCount() > 0 ? View.GONE : View.VISIBLE);
            recyclerView.setVisibility(getItemCount() > 0 ? View.VISIBLE : View.GONE);

            View emptyText = headerView.findViewById(R.id.empty_text);
            emptyText.setVisibility(loading ? View.GONE : View.VISIBLE);
            headerView.findViewById(R.id.empty_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    //---- interface ---------------------------------------------------------------------------------------------------

    public void setHistoryMode(boolean flag, Callback<Boolean> callback) {
        loadData(flag, callback);
    }

    /**
     * Matches the controller's current item by seq, so a different instance with the same seq
     * still counts as current.
     */
    public int getCurrentPosition() {
        VoicePlayData current = VoicePlayController.getInstance().getCurrentData();
        return ListUtils.indexOf(getData(), current, (data, currentData) ->
                data != null && TextUtils.equals(data.seq, currentData.seq));
    }

    /**
     * The reply goes to onMoreLoaded, which treats it as the whole list so far rather than only
     * the new page.
     */
    public void loadMore() {
        if (!historyMode || loadingMore) {
            return;
        }

        loadingMore = true;
        PlayerRecordMgr.getInstance().loadNextPage(data -> onMoreLoaded(data));
    }

    /**
     * Rebinds every row so each one reads the controller's current item and playing state again.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        if (this.headerView != null) {
            this.headerView.setOnClickListener(v -> onHeaderClick(v));
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    //---- create view holder ------------------------------------------------------------------------------------------

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.voice_item_play_list_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips other holder types and any position past the data list, so only data rows are
        // bound.
        if (!(holder instanceof MyViewHolder)) {
            return;
        }
        if (position >= getData().size()) {
            return;
        }

        MyViewHolder viewHolder = (MyViewHolder) holder;
        final VoicePlayData data = getData().get(position);
        VoicePlayData playingData = VoicePlayController.getInstance().getCurrentData();
        // The highlight uses equals here, unlike the seq match in getCurrentPosition.
        boolean selected = playingData != null && playingData.equals(data);
        viewHolder.bind(data, selected, VoicePlayController.getInstance().isVoicePlaying());

        holder.itemView.setOnClickListener(new AntiDuplicationOnClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (!NetHelper.isNetworkAvailable(context)) {
                    ToastUtils.showShort(R.string.network_not_connected);
                    return;
                }
                if (itemClickListener != null) {
                    // position and data are the values captured at bind time, while historyMode is
                    // read at the moment of the click.
                    itemClickListener.onItemClick(historyMode, position, data);
                }
            }
        });
    }

    @Override
    public void setNoMore(boolean noMore) {
        // Each setNoMore also refreshes the empty view, which is how the load results reach the
        // header.
        super.setNoMore(noMore);
        updateEmptyView();
    }

    // ---- internal methods -------------------------------------------------------------------------------------------

    private void onHistoryLoaded(Callback callback, List<VoicePlayData> data) {
        // Cleared before the mode check so that a later header tap can reload even when this
        // result is dropped.
        loading = false;
        if (historyMode) {
            setData(data);
            // Fewer than 10 items on page 1 ends load-more: 7 items gives noMore true, and 10
            // gives false.
            setNoMore(CollectionsUtils.sizeOf(data) < 10);
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    private void onMoreLoaded(List<VoicePlayData> data) {
        loadingMore = false;
        if (historyMode) {
            // Counted before the reply replaces the whole list, so the difference is the number of
            // new items; for example, 20 shown and 28 returned gives 8, which is under 10, so no
            // more.
            int shownCount = getData().size();
            setData(data);
            setNoMore(CollectionsUtils.sizeOf(data) - shownCount < 10);
        }
    }

    private void onHeaderClick(View v) {
        // 点击空视图后事件
        if (loading) {
            return;
        }
        loadData(historyMode, null);
    }

    @Override
    public void appendData(List<VoicePlayData> data) {
        super.appendData(data);
        updateEmptyView();
        // 历史模式下，追加新数据后同步到播放列表源中
        if (historyMode) {
            // Keeps the controller's "history" play list in step with the rows this adapter holds.
            VoicePlayController.getInstance().getListHandlerSource().refreshPlayList("history", getData());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    //---- internal class ----------------------------------------------------------------------------------------------

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        PlayingAnimView animView;

        public MyViewHolder(@NonNull View view) {
            super(view);

            animView = view.findViewById(R.id.playing_image);
            titleView = view.findViewById(R.id.title_play_list_item);
        }

        /**
         * Holders are recycled, so both branches set color, visibility and animation state in full
         * rather than relying on earlier values.
         */
        void bind(VoicePlayData data, boolean selected, boolean playing) {
            if (data == null) {
                return;
            }

            // Theme 0 picks the day colors; any other value picks the night colors.
            int theme = VoicePlayerManager.instance().getSettingsProvider().getTheme();

            titleView.setText(data.title);
            Resources resources = titleView.getResources();

            if (selected) {
                int selectedColor = resources.getColor(theme == 0 ?
                        R.color.hux_color_E93030_FD4332 :
                        R.color.hux_color_E93030_FD4332_night);
                titleView.setTextColor(selectedColor);
                animView.setColor(selectedColor);
                animView.setVisibility(View.VISIBLE);
                // A selected item that is paused keeps its icon visible but still.
                if (playing) {
                    animView.startAnim();
                } else {
                    animView.cancelAnim();
                }
            } else {
                int unSelectedColor = resources.getColor(theme == 0 ?
                        R.color.hux_color_323232_D2D2D3 :
                        R.color.hux_color_323232_D2D2D3_night);
                titleView.setTextColor(unSelectedColor);
                animView.cancelAnim();
                animView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * item click listener.
     */
    public interface OnItemClickListener {

        /**
         * item click.
         *
         * @param history  use the history data.
         * @param position clicked item position.
         * @param data     play data.
         */
        void onItemClick(boolean history, int position, VoicePlayData data);
    }
}
