/*
 * Shows a radio's audio list inside a drag panel, loading it page by page, with a header that
 * holds a play-all button and a title. initWithRadioId stores the data source and the adapter,
 * registers the adapter with VoicePlayController and requests page 1. Scrolling near the end of
 * the list requests the next page. Each request sets isRequesting and posts a 12-second timeout. A
 * response or the timeout clears the flag, and a timeout also marks the list as finished. Each
 * page with a positive total rebinds the play-all button and the title to the loaded items.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget.drag;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.data.Callback;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.model.PageAudioList;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.adapter.PlayStationRecyclerAdapter;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget.VoicePlayAllButton;
import com.evtanix.b2c.android.voiceplayercomponent.ui.view.ScrollToBottomRecyclerView;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ClickDelegate;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class AudioListDragContentView extends LinearLayout implements DragContent {
    /**
     * Passed to every PatchProxy.proxy call; when the result reports isSupported, the method
     * returns early, or returns the proxy's result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = AudioListDragContentView.class.getSimpleName();
    /**
     * A page with fewer items than this, or a null page, marks the list as having no more pages.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Example: with 20 items, a last visible position of 17 satisfies 17 >= 20 - 3, so the next
     * page is requested.
     */
    private static final int PREFETCH_OFFSET = 3;
    private static final int REQUEST_TIMEOUT_MS = 12 * 1000;

    /**
     * Used in scrollToTop as the jump target before a smooth scroll, and in onPlayAllClicked as
     * the distance below which scrolling is smooth.
     */
    private static final int SCROLL_BACK_POSITION = 16;
    /**
     * The playing item needs no scroll if it lies between the first visible position and this many
     * positions after it.
     */
    private static final int SMOOTH_SCROLL_RANGE = 5;

    /**
     * Number of the last page applied, starting at 1; the next request uses currentPage + 1.
     */
    private int currentPage = 1;
    /**
     * Blocks overlapping page loads; set in requestPage and cleared by applyPageData or
     * onRequestTimeout.
     */
    private boolean isRequesting = false;
    private ScrollToBottomRecyclerView recyclerView;
    private PlayStationRecyclerAdapter adapter;
    private String radioId;
    private DataSource<PageAudioList> dataSource;
    private LinearLayoutManager layoutManager;

    private VoicePlayAllButton playAllButton;
    private View headerView;

    /**
     * Kept as one instance so removeCallbacks cancels the same Runnable that postDelayed queued.
     */
    private final Runnable requestTimeoutTask = this::onRequestTimeout;

    public AudioListDragContentView(Context context) {
        this(context, null);
    }

    public AudioListDragContentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioListDragContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated and attached before initViews, because initViews looks up its
        // child views.
        LayoutInflater.from(context).inflate(R.layout.voice_layout_audio_list_drag_view, this, true);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        headerView = findViewById(R.id.drag_play_header);
        recyclerView = findViewById(R.id.dragRecyclerView);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        playAllButton = findViewById(R.id.drag_play_btn);
        // Binds the button with no list and a count of 0, so a play-all click before any data
        // shows the no-radio toast.
        updatePlayData(null, 0);
        headerView.setOnClickListener(ClickDelegate.wrapWithDefaultDelay(this::onHeaderClicked));
    }

    /**
     * Must run before the list scrolls, since onLastItemVisible and isRadioPlaying read adapter
     * without a null check.
     */
    public void initWithRadioId(String radioId, DataSource<PageAudioList> dataSource) {
        if (PatchProxy.proxy(new Object[]{radioId, dataSource}, this, changeQuickRedirect, false, 49107, new Class[]{String.class, DataSource.class}, Void.TYPE).isSupported) {
            return;
        }
        this.radioId = radioId;
        this.dataSource = dataSource;

        recyclerView = findViewById(R.id.dragRecyclerView);
        adapter = new PlayStationRecyclerAdapter(radioId);
        recyclerView.setAdapter(adapter);
        recyclerView.setLastItemScrollListener(this::onLastItemVisible);

        playAllButton.setPlayType(radioId);
        playAllButton.setCheckCurrPlayDelegate(this::isRadioPlaying);

        // Registered here and removed in onDetachedFromWindow.
        VoicePlayController.getInstance().addAdapter(adapter);
        requestPage(1);
    }

    /**
     * The listeners capture this list and count, and each call replaces them, so the button always
     * acts on the latest loaded data.
     */
    public void updatePlayData(List<AudioInfo> list, int count) {
        if (PatchProxy.proxy(new Object[]{list, count}, this, changeQuickRedirect, false, 49108, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (playAllButton == null) {
            return;
        }
        playAllButton.refresh();
        playAllButton.setPlayStatusListener(playAllButtonStatus -> onPlayStatusChanged(count, playAllButtonStatus));
        playAllButton.setPlayDelegate(() -> onPlayAllClicked(list));
        updateTitle(count);
    }

    private void updateTitle(int count) {
        if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 49109, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (playAllButton == null) {
            return;
        }
        TextView titleText = (TextView) findViewById(R.id.drag_title);
        if (titleText != null) {
            VoiceLog.get().i(TAG, "updateTitle  {} {} {}", playAllButton.isCurrPlayRadio(), playAllButton.isIconStatusPlaying(), count);
            // Example: this radio is current and paused with a count of 25, so the continue text
            // is shown with 25.
            if (playAllButton.isCurrPlayRadio() && !playAllButton.isIconStatusPlaying() && count > 0) {
                titleText.setText(String.format(getResources().getString(R.string.voice_format_continue_all), count));
            } else {
                // Otherwise the title shows stop text while the icon is playing and play text if
                // not, with negative counts shown as 0.
                titleText.setText(String.format(getResources().getString(playAllButton.isIconStatusPlaying() ? R.string.voice_format_stop_all : R.string.voice_format_play_all), Math.max(0, count)));
            }
        }
    }

    private void applyPageData(int page, PageAudioList pageData) {
        if (PatchProxy.proxy(new Object[]{page, pageData}, this, changeQuickRedirect, false, 49111, new Class[]{Integer.TYPE, PageAudioList.class}, Void.TYPE).isSupported) {
            return;
        }
        // State is reset before the adapter check, so a late response still clears the flag and
        // cancels the timeout.
        this.currentPage = page;
        isRequesting = false;
        removeCallbacks(requestTimeoutTask);
        if (adapter == null) {
            return;
        }
        // Page 1 replaces the list, and later pages append to it.
        if (page == 1) {
            adapter.setData(pageData != null ? pageData.audio_list : null);
        } else {
            adapter.appendData(pageData != null ? pageData.audio_list : null);
        }
        adapter.setNoMore(pageData == null || pageData.audio_list == null || pageData.audio_list.size() < PAGE_SIZE);
        // Example: a reported total of 18 with 25 items loaded is replaced by the loaded data
        // size, 25.
        if (pageData != null && pageData.total_count < adapter.getItemCount()) {
            pageData.total_count = adapter.getData().size();
        }
        if (pageData != null && pageData.total_count > 0) {
            updatePlayData(adapter.getData(), pageData.total_count);
        }
    }

    /**
     * Ignored while a load is in flight; without a data source nothing happens and the flag stays
     * unchanged.
     */
    private void requestPage(int page) {
        if (PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 49110, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VoiceLog.get().i(TAG, "requestPage  page=" + page + ";isRequesting=" + isRequesting);
        if (isRequesting) {
            return;
        }
        if (dataSource != null) {
            isRequesting = true;
            removeCallbacks(requestTimeoutTask);
            // Any earlier timeout is removed first so that only one is pending.
            postDelayed(requestTimeoutTask, REQUEST_TIMEOUT_MS);
            // The lambda keeps the requested page, so the response is applied as that page.
            dataSource.loadPage(page, pageData -> onPageLoaded(page, pageData));
        }
    }

    @Override
    public boolean isAlwaysCanDrag(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 49113, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A touch inside the header always starts a drag, whatever the list's scroll position.
        return ViewUtils.isInside(headerView, event);
    }

    @Override
    public boolean isOnTop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49112, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Also true when nothing is fully visible, because findFirstCompletelyVisibleItemPosition
        // then returns -1.
        return layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() <= 0;
    }

    public boolean isOnBottom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49116, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With an empty adapter marked as finished, -1 >= -1 holds, so the list counts as at the
        // bottom.
        return adapter != null && layoutManager != null
                && adapter.isNoMore()
                && layoutManager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // The pending timeout is cancelled as well, so it does not run after detach.
        VoicePlayController.getInstance().removeAdapter(adapter);
        removeCallbacks(requestTimeoutTask);
    }

    @Override
    public void scrollToTop(boolean immediately) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(immediately ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49114, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When immediately is true the list animates; otherwise it jumps to 0.
        if (immediately) {
            // Example: a first visible position of 40 jumps to 16, then animates from there to 0.
            if (layoutManager.findFirstVisibleItemPosition() > SCROLL_BACK_POSITION) { // scroll back
                recyclerView.scrollToPosition(SCROLL_BACK_POSITION);
            }
            recyclerView.smoothScrollToPosition(0);
        } else {
            recyclerView.scrollToPosition(0);
        }
    }

    private void onHeaderClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 49122, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        scrollToTop(true);
    }

    private void onLastItemVisible(int lastPosition) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(lastPosition)}, this, changeQuickRedirect, false, 49121, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // lastPosition > 0 keeps an empty or one-row list from requesting; noMore stops requests
        // after a short page or a timeout.
        if (!isRequesting && lastPosition > 0 && lastPosition >= adapter.getItemCount() - PREFETCH_OFFSET
                && !adapter.isNoMore()) {
            requestPage(currentPage + 1);
        }
    }

    /**
     * The radioId argument is not read; the answer comes from the adapter reporting a playing
     * position (>= 0).
     */
    private boolean isRadioPlaying(String radioId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{radioId}, this, changeQuickRedirect, false, 49120, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return adapter.getPlayingPosition() >= 0;
    }

    private void onRequestTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marking no more pages keeps scrolling from retrying; a late response still goes through
        // applyPageData, which sets noMore again.
        isRequesting = false;
        if (adapter != null) {
            adapter.setNoMore(true);
        }
    }

    private void onPageLoaded(int page, PageAudioList pageData) {
        if (PatchProxy.proxy(new Object[]{page, pageData}, this, changeQuickRedirect, false, 49117, new Class[]{Integer.TYPE, PageAudioList.class}, Void.TYPE).isSupported) {
            return;
        }
        applyPageData(page, pageData);
    }

    private void onPlayStatusChanged(int count, boolean isPlaying) {
        if (PatchProxy.proxy(new Object[]{count, Byte.valueOf(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 49119, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateTitle(count);
    }

    private void onPlayAllClicked(List<AudioInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 49118, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // When this radio is already current, playback toggles and the playing item is brought
        // into view.
        if (playAllButton.isCurrPlayRadio()) {
            VoicePlayController.getInstance().toggleVoicePlayer2(getContext());
            int playIndex = adapter.getPlayingPosition();
            int startPosition = layoutManager.findFirstVisibleItemPosition();
            if (playIndex >= 0) {
                // Example: first visible 10 and playing 30 means 30 > 15; the distance of 20 is
                // not below 16, so it jumps instead of animating.
                if (playIndex > startPosition + SMOOTH_SCROLL_RANGE || playIndex < startPosition) {
                    if (Math.abs(startPosition - playIndex) < SCROLL_BACK_POSITION) {
                        recyclerView.smoothScrollToPosition(playIndex);
                    } else {
                        recyclerView.scrollToPosition(playIndex);
                    }
                }
            }
        } else {
            // With no radio id or no loaded items, a toast is shown instead of starting playback.
            if (TextUtils.isEmpty(radioId) || list == null || list.size() <= 0) {
                ToastUtils.showShort(R.string.voice_text_no_radio);
            } else {
                // Starts this radio at index 0 of the captured list.
                VoicePlayerManager.instance().getVoicePlayerService().startVoiceController(radioId, list, 0);
                scrollToTop(true);
            }
        }
    }

    /**
     * Page numbers start at 1; the callback result goes to applyPageData, where null counts as an
     * empty last page.
     */
    public interface DataSource<T> {
        void loadPage(int page, Callback<T> callback);
    }
}
