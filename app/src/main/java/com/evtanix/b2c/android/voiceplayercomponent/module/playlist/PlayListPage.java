/*
 * Shows a voice play list with two tabs, the play list and the history list, on a background and
 * with colors for a day or night theme chosen by the settings provider. The constructor inflates
 * the layout. initView then finds the views, picks the starting tab from the controller's current
 * data, and builds the RecyclerView around a PlayListAdapter. setHistoryMode restyles the tabs and
 * tells the adapter which list to show. Scrolling near the end, or jumping to the playing item,
 * asks the adapter to load more. While attached, the page is registered with VoicePlayController:
 * stateChange refreshes the adapter, and the other callbacks are handed to helper classes with the
 * page as target.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.playlist;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.core.PlayerRecordMgr;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisStateChangeAdapter;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisAdapterNotifier;
import com.evtanix.b2c.android.voiceplayercomponent.core.adapters.CustomSynthesisStateChangeHelper;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.module.playlist.adapter.PlayListAdapter;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.ui.view.ScrollToBottomRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.b2c.android.hux.utils.DimenUtils;
import com.zenvivo.customSynthesize.library.SpeakListenerHelper;
import com.zenvivo.customSynthesize.library.bean.AudioInfo;

/**
 * Desc 播放列表页面视图, 与列表Adapter关联, 切换播放列表与历史列表并刷新.
 */
public class PlayListPage extends LinearLayout implements View.OnClickListener, CustomSynthesisStateChangeAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = PlayListPage.class.getSimpleName();

    /**
     * Created in initView; setHistoryMode, the scroll callbacks and stateChange all act through
     * it.
     */
    private PlayListAdapter playListAdapter;
    /**
     * Supplied by the host through setCloseClickListener; it may stay null, and onClick then
     * ignores taps on the close button.
     */
    private OnClickListener closeClickListener;
    private ScrollToBottomRecyclerView recyclerView;
    /**
     * The layout is inflated with attachToRoot set to true, so this holds the page itself, and the
     * background set on it colors the whole page.
     */
    private View rootView;
    /**
     * True while the history tab is selected, false while the play list tab is. initView sets it
     * once from the current data, and after that only setHistoryMode changes it.
     */
    private boolean isHistoryMode = false;
    private TextView closeButton;
    private TextView playTitle;
    private TextView historyTitle;
    private View topDivider;
    private View bottomDivider;

    public PlayListPage(Context context) {
        this(context, null);
    }

    public PlayListPage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayListPage(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // After inflation the child views exist, so initView can find them; it must run after this
        // line.
        rootView = LayoutInflater.from(context).inflate(R.layout.voice_list_voice_play_layout, this, true);
        initView(context);
    }

    private void setHistoryMode(boolean isHistoryMode) {
        // When PatchProxy reports the call as supported, the method returns at once and skips its
        // whole body. The same guard opens most methods below.
        if (PatchProxy.proxy(new Object[]{isHistoryMode ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 48910, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The field is updated before the adapter is told, so a callback that arrives during
        // setHistoryMode is compared against the new mode.
        this.isHistoryMode = isHistoryMode;
        updateTabStyle(isHistoryMode);
        // The adapter switches lists and later reports a mode back through this callback.
        // onPlayingStateChanged only scrolls when that mode still equals the page's current one,
        // so a report for a tab the user has since left does not move the list.
        playListAdapter.setHistoryMode(isHistoryMode, isHistoryMode1 -> onPlayingStateChanged(isHistoryMode1));
    }

    private void updateHistoryVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48907, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the tab title is hidden here. isHistoryMode is not changed, and initView picks the
        // starting mode without looking at this setting.
        boolean showHis = VoicePlayerManager.instance().getSettingsProvider().showHistoryList();
        historyTitle.setVisibility(showHis?VISIBLE:GONE);
    }

    private void updateTabStyle(boolean isHistory) {
        if (PatchProxy.proxy(new Object[]{isHistory ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 48912, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A theme of 0 selects the day color resources; any other value selects the night ones.
        int theme = VoicePlayerManager.instance().getSettingsProvider().getTheme();
        int selectedColor = getResources().getColor(theme == 0?R.color.hux_color_323232_D2D2D3: R.color.hux_color_323232_D2D2D3_night);
        // DimenUtils returns pixels, so the sizes below are applied with COMPLEX_UNIT_PX and are
        // not scaled a second time as sp.
        int selectedSize = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.dp_17);
        int unselectedColor = getResources().getColor(theme == 0?R.color.hux_color_666666_A9A9A9: R.color.hux_color_666666_A9A9A9_night);
        int unselectedSize = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.dp_14);

        // The selected tab gets a bold typeface, the selected color and the dp_17 size; the other
        // tab gets the default typeface, the unselected color and dp_14.
        if (isHistory) {
            playTitle.setTypeface(Typeface.DEFAULT);
            playTitle.setTextColor(unselectedColor);
            playTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedSize);
            historyTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            historyTitle.setTextColor(selectedColor);
            historyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedSize);
        } else {
            playTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            playTitle.setTextColor(selectedColor);
            playTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedSize);
            historyTitle.setTypeface(Typeface.DEFAULT);
            historyTitle.setTextColor(unselectedColor);
            historyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedSize);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 48906, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        closeButton = findViewById(R.id.bottom_btn_close);
        topDivider = findViewById(R.id.vLineTop);
        bottomDivider = findViewById(R.id.vLineBottom);
        // The theme is read once here. A theme change after construction does not recolor the
        // background, the close button or the dividers.
        if (VoicePlayerManager.instance().getSettingsProvider().getTheme() == 0) {
            rootView.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.hux_color_FFFFFF_191919)));
            closeButton.setTextColor(getContext().getResources().getColor(R.color.hux_color_323232_D2D2D3));
            closeButton.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.hux_color_FFFFFF_1E1E1E)));
            topDivider.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.hux_color_EEEEEE_333333)));
            bottomDivider.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.hux_color_EEEEEE_333333)));
        }else{
            rootView.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.hux_color_FFFFFF_191919_night)));
            closeButton.setTextColor(getContext().getResources().getColor(R.color.hux_color_323232_D2D2D3_night));
            closeButton.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.hux_color_FFFFFF_1E1E1E_night)));
            topDivider.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.hux_color_EEEEEE_333333_night)));
            bottomDivider.setBackground(new ColorDrawable(getContext().getResources().getColor(R.color.hux_color_EEEEEE_333333_night)));
        }
        // Both titles must be found before setHistoryMode runs at the end of initView, because
        // updateTabStyle sets their style.
        playTitle = findViewById(R.id.title_list_play);
        playTitle.setOnClickListener(this);
        historyTitle = findViewById(R.id.title_list_hostory);
        historyTitle.setOnClickListener(this);
        updateHistoryVisibility();
        closeButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view_list);
        VoicePlayData currentData = VoicePlayController.getInstance().getCurrentData();
        if (currentData != null) {
            // The page starts on the history tab only when there is current data, the controller's
            // list source is the history, and the player records contain that data; in every other
            // case it keeps the default of false.
            this.isHistoryMode = VoicePlayController.getInstance().getListHandlerSource().isHistory() && PlayerRecordMgr.getInstance().getRecords().contains(currentData);
        }
        playListAdapter = new PlayListAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The recycler view reports the last visible position, and onListScrolled uses it to
        // decide on paged loading.
        recyclerView.setLastItemScrollListener(lastVisibleItemPosition -> onListScrolled(lastVisibleItemPosition));
        // The empty layout already in the inflated page is handed to the adapter as its header
        // view.
        playListAdapter.setHeaderView(findViewById(R.id.empty_layout));
        recyclerView.setAdapter(playListAdapter);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // With change animations off, changed items are rebound in place instead of being
        // cross-faded when the adapter refreshes them.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        if (VoicePlayerManager.instance().getSettingsProvider().getTheme() == 0) {
            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.hux_list_picker_divider));
        }else{
            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.hux_list_picker_divider_night));
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        // This runs last, once the adapter and the views exist. It applies the tab style and the
        // list for the mode chosen above.
        setHistoryMode(this.isHistoryMode);
    }

    private void onPlayingStateChanged(Boolean isHistoryMode) {
        if (PatchProxy.proxy(new Object[]{isHistoryMode}, this, changeQuickRedirect, false, 48916, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.isHistoryMode == isHistoryMode) {
            scrollToPlayingItem();
        }
    }

    private void onListScrolled(int lastVisibleItemPosition) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(lastVisibleItemPosition)}, this, changeQuickRedirect, false, 48917, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // More items are loaded when paging is on, the end has not been reached, and the last
        // visible row is one of the final two. For example, with 20 items, position 18 or 19
        // triggers a load.
        if (this.playListAdapter.isLoadMoreEnabled() && !this.playListAdapter.isNoMore() && lastVisibleItemPosition >= this.playListAdapter.getItemCount() - 2) {
            this.playListAdapter.loadMore();
        }
    }

    private void scrollToPlayingItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int currentIndex = this.playListAdapter.getCurrentPosition();
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        // The scroll is skipped when the adapter has no playing position, for example when it
        // returns -1, or when the position lies past the item count.
        if ((layoutManager instanceof LinearLayoutManager) && currentIndex >= 0 && currentIndex < this.playListAdapter.getItemCount()) {
            // The playing row is placed dp_47 below the top of the list rather than flush with the
            // edge.
            int totalHeight = getResources().getDimensionPixelOffset(R.dimen.dp_47);
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(currentIndex, totalHeight);
        }
        // This check runs whether or not the scroll happened. It preloads when the playing index
        // falls within the last nine positions; for example, with 30 items, any index above 20
        // triggers loadMore.
        if (this.playListAdapter.isLoadMoreEnabled() && !this.playListAdapter.isNoMore() && currentIndex > this.playListAdapter.getItemCount() - 10) {
            this.playListAdapter.loadMore();
        }
    }

    public PlayListAdapter getPlayListAdapter() {
        return this.playListAdapter;
    }

    /**
     * Registration with the controller lasts only while the view is attached; onDetachedFromWindow
     * removes it.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        VoicePlayController.getInstance().addAdapter(this);
        VoiceLog.get().i(TAG, "onAttachedToWindow");
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48909, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tapping the tab that is already selected does nothing, so the adapter is not switched or
        // reloaded again.
        if (view == this.playTitle) {
            if (isHistoryMode) {
                setHistoryMode(false);
            }
        } else if (view == this.historyTitle) {
            if (!isHistoryMode) {
                setHistoryMode(true);
            }
        } else if (view == this.closeButton && this.closeClickListener != null) {
            this.closeClickListener.onClick(view);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // This undoes the addAdapter call in onAttachedToWindow. Each attach adds the page and
        // each detach removes it.
        VoicePlayController.getInstance().removeAdapter(this);
        VoiceLog.get().i(TAG, "onDetachedFromWindow");
    }

    public void setCloseClickListener(OnClickListener onClickListener) {
        this.closeClickListener = onClickListener;
    }

    /**
     * It must be called after construction, because it forwards to the adapter that initView
     * creates.
     */
    public void setOnItemClickListener(PlayListAdapter.OnItemClickListener onItemClickListener) {
        if (PatchProxy.proxy(new Object[]{onItemClickListener}, this, changeQuickRedirect, false, 48908, new Class[]{PlayListAdapter.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.playListAdapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void stateChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check covers a call made before the adapter has been set.
        PlayListAdapter playListAdapter = this.playListAdapter;
        if (playListAdapter != null) {
            playListAdapter.refresh();
        }
    }

    @Override
    public void onAudioData(float progress, int startIndex, int endIndex, String text, AudioInfo audioInfo) {
        // Progress, the text range and the audio info are passed on to SpeakListenerHelper with
        // this page as the listener.
        SpeakListenerHelper.dispatchSpeakChange(this, progress, startIndex, endIndex, text, audioInfo);
    }

    @Override
    public void onError2(int code, String message) {
        // The error code and message are handed to the shared helper; the page handles no errors
        // itself.
        CustomSynthesisStateChangeHelper.handleError(this, code, message);
    }

    @Override
    public void onStart2() {
        CustomSynthesisStateChangeHelper.handleSpeakStart(this);
    }

    @Override
    public void bind() {
        // Binding is delegated to CustomSynthesisAdapterNotifier with this page as the adapter.
        CustomSynthesisAdapterNotifier.bindAdapter(this);
    }

    @Override
    public void onPause2() {
        CustomSynthesisStateChangeHelper.handleSpeakPause(this);
    }

    @Override
    public void onResume2() {
        CustomSynthesisStateChangeHelper.handleSpeakResume(this);
    }

    @Override
    public void onComplete() {
        CustomSynthesisStateChangeHelper.handleSpeakFinish(this);
    }

    @Override
    public void release() {
        // Release is delegated to the notifier. The controller registration is still removed only
        // in onDetachedFromWindow.
        CustomSynthesisAdapterNotifier.notifyRelease(this);
    }

    @Override
    public void onAudioInfo(AudioInfo audioInfo) {
        CustomSynthesisAdapterNotifier.notifyAudioInfo(this, audioInfo);
    }

    @Override
    public void onText(String text) {
        CustomSynthesisAdapterNotifier.notifyMessage(this, text);
    }

    @Override
    public void onChooseDataChanged(VoicePlayData data) {
        // Changes to the chosen data and to the playing data go to
        // CustomSynthesisStateChangeHelper. Any refresh of the list then arrives through
        // stateChange.
        CustomSynthesisStateChangeHelper.handleChooseDataChanged(this, data);

    }

    @Override
    public void onPlayingDataChanged(VoicePlayData data, boolean playing) {
        CustomSynthesisStateChangeHelper.handlePlayingDataChanged(this, data, playing);

    }

    @Override
    public void onSpeakChane(float progress, int startIndex, int endIndex, String text) {
        // The speak progress and text range are forwarded unchanged to the notifier with this page
        // as the source.
        CustomSynthesisAdapterNotifier.notifySpeakChange(this, progress, startIndex, endIndex, text);

    }

    @Override
    public void onSpeakStop() {
        // Like the other lifecycle callbacks, the stop event is handled entirely by the helper,
        // with this page as target.
        CustomSynthesisStateChangeHelper.handleSpeakStop(this);

    }
}
