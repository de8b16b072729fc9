/*
 * Shows one radio station's detail page and its draggable audio list. onViewCreated reads the
 * radio and audio ids from the arguments and leaves through goBack when the radio id is empty.
 * Otherwise it sizes the action bar, wires the drag view to the scroll view, applies the per-id
 * background and listens for login changes. onResume asks RadioStationPresenter for the detail and
 * the listen count. The presenter answers through the RadioStationViewer methods renderRadioInfo,
 * setCollected, setListenNum and showAudioList. The drag-view and scroll listeners switch the
 * action bar between normal and top mode, and show or hide the home fragment's player view.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.ui.util.StatusBarUtils;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.core.LocalBroadcastMgr;
import com.evtanix.b2c.android.voiceplayercomponent.core.PlayCallbacks;
import com.evtanix.b2c.android.voiceplayercomponent.core.VoicePlayController;
import com.evtanix.b2c.android.voiceplayercomponent.data.Callback;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.model.AudioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.model.RadioInfo;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.presenter.RadioStationPresenter;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.presenter.RadioStationViewer;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget.BottomHideObserveScrollView;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget.drag.StationDragView;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.VoicePlayListHandler;
import com.evtanix.b2c.android.voiceplayercomponent.report.ActionReportUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.BarUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.DensityUtil;
import com.evtanix.b2c.android.voiceplayercomponent.utils.FormatUtil;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ResUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.UserUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class RadioStationFragment extends BaseVoiceChildFragment implements RadioStationViewer {

    /**
     * Base action bar height; initActionBar adds the status bar height to it.
     */
    public static final int ACTION_BAR_HEIGHT_DP = 44;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ARG_RADIO_ID = "radio_id";
    public static final String ARG_AUDIO_ID = "audio_id";
    /**
     * Created at field initialization with this fragment as its viewer, so it exists before any
     * lifecycle callback.
     */
    private final RadioStationPresenter presenter = new RadioStationPresenter(this);
    /**
     * Assigned in onViewCreated. Every view update below dereferences it, so they must not run
     * before that.
     */
    private ViewHolder viewHolder;
    private String radioId;
    /**
     * The audio to start playback around in showAudioList. It is cleared after its first use, so
     * later audio pages do not reuse it.
     */
    private String audioId;
    /**
     * Favorite count excluding the current user's own collect. For example, when the server
     * reports 10 and the station is collected, 9 is stored: setCollected(true) then shows 10 and
     * setCollected(false) shows 9.
     */
    private int favoriteNum;
    /**
     * Registered in onViewCreated and unregistered in onDestroyView. It reloads the detail only
     * for the login-change action, and only once a radio id is known.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 48978, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if (TextUtils.isEmpty(radioId)) {
                return;
            }
            if ("BROAD_CAST_LOGIN_CHANGE".equals(intent.getAction())) {
                presenter.loadRadioDetail(radioId);
            }
        }
    };

    /**
     * Top mode shows the top layout and the bar's collect button, hides the normal layout and
     * makes the bar background opaque. Normal mode fades the background in over the first 60dp of
     * scroll. For example, with density 3, a scrollY of 90px gives 90/180, which is 0.5 alpha.
     */
    private void updateActionBarMode(boolean isTopActionBar) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTopActionBar ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48961, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        viewHolder.setVisible(R.id.radio_station_normal_layout, !isTopActionBar);
        viewHolder.setVisible(R.id.radio_station_top_layout, isTopActionBar);
        viewHolder.setVisible(R.id.radio_station_bar_collect_layout, isTopActionBar);
        BottomHideObserveScrollView scrollView = (BottomHideObserveScrollView) viewHolder.findView(R.id.radio_station_scrollView);
        if (!isTopActionBar && scrollView != null && !scrollView.isFarAwayTop()) {
            // scrollY -> alpha
            viewHolder.setAlpha(R.id.radio_station_actionbar_bg, scrollView.getScrollY() * 1f / DensityUtil.dp2px(60f));
        } else {
            // Callers pass arrivedTop || farAwayTop, so in normal mode this branch is reached only
            // when the scroll view is missing.
            viewHolder.setAlpha(R.id.radio_station_actionbar_bg, isTopActionBar ? 1f : 0f);
        }
    }

    /**
     * Binds one collect button; it is used for both the content button and the action bar button.
     * The click listener captures the current collected value, so the buttons must be rebound on
     * every state change, as setCollected does. A null view is ignored.
     */
    private void bindCollectButton(View viewBind, boolean collected) {
        if (PatchProxy.proxy(new Object[]{viewBind, new Byte(collected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48964, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (viewBind == null) {
            return;
        }
        ViewHolder vh = ViewHolder.fromView(viewBind);
        vh.setTextRes(R.id.radio_station_collect_text, collected ? R.string.voice_radio_collected : R.string.voice_radio_uncollected);
        vh.rootView.setAlpha(collected ? 0.8f : 1);
        vh.setTextColor(R.id.radio_station_collect_text, ResUtils.getColor(collected ? R.color.voice_alpha_50_white : R.color.voice_white));
        vh.setImageRes(R.id.radio_station_collect_icon, collected ? R.drawable.icon_voice_collected : R.drawable.icon_voice_uncollected);
        vh.setRootOnClickListener(v -> onCollectClick(collected, v));
    }

    private void initActionBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // paddingTop is the status bar height plus 44dp. For example, with a 75px status bar and
        // density 3, it is 75 + 132 = 207px.
        int initialHeight = DensityUtil.dp2px(ACTION_BAR_HEIGHT_DP);
        int marginTop = getResources().getDimensionPixelSize(R.dimen.hux_115dp);
        int paddingTop = BarUtils.getStatusBarHeight(getActivity()) + initialHeight;
        viewHolder.setViewHeight(R.id.radio_station_action_bar_container, paddingTop);
        viewHolder.setViewHeight(R.id.voice_station_action_bar, paddingTop);
        // Padding the bar by the status bar height keeps its controls below the status bar while
        // the bar spans both.
        viewHolder.setPadding(R.id.voice_station_action_bar, 0, BarUtils.getStatusBarHeight(getActivity()), 0, 0);
        viewHolder.setOnClickListenerById(R.id.radio_station_back, view -> onBackClick(view));
        // The bottom padding is the screen height minus 44dp. With a 2000px screen at density 3,
        // that is 1868px.
        viewHolder.setPadding(
                R.id.radio_station_content_container, 0,
                paddingTop, 0, getResources().getDisplayMetrics().heightPixels - initialHeight);
        // The minimum height is 2 × screen height + paddingTop − 2 × 44dp − 115dp. With the
        // numbers above, 4000 + 207 − 264 − 345 = 3598px, which is taller than the screen, so the
        // scroll view always has room to scroll.
        viewHolder.findView(R.id.radio_station_content_container).setMinimumHeight(
                getResources().getDisplayMetrics().heightPixels * 2 + paddingTop - initialHeight * 2 - marginTop);
    }

    private void initDragView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The drag view stays at least 115dp tall, and its translation is limited to and starts at
        // 240dp.
        int centerY = getResources().getDimensionPixelSize(R.dimen.hux_115dp);
        int maxTranYLimit = getResources().getDimensionPixelSize(R.dimen.hux_240dp);
        StationDragView dragView = (StationDragView) viewHolder.findView(R.id.radio_station_station_drag_view);
        dragView.setMinStayHeight(centerY);
        dragView.setMaxTranYLimit(maxTranYLimit);
        dragView.initCenterTranslationY(maxTranYLimit, true);
        // The drag view and the scroll view are dereferenced without checks; the layout must
        // contain both.
        BottomHideObserveScrollView scrollView = (BottomHideObserveScrollView) viewHolder.findView(R.id.radio_station_scrollView);
        dragView.observerScrollView(scrollView);
        dragView.setArriveBottomStatusChangeListener(bottom -> onArriveBottomChanged(bottom));
        dragView.setTranslationYChangeListener(translationY -> onTranslationYChanged(dragView, translationY));
        dragView.setArriveTopStatusChangeListener(top -> onArriveTopChanged(dragView, scrollView, top));
        scrollView.setFarAwayTopStatusChangeListener(farAwayTop -> onFarAwayTopChanged(dragView, scrollView, farAwayTop));
        scrollView.setScrollChangeListener((unused, scrolledY) -> onScrollChanged(dragView, unused, scrolledY));
        // Relies on radioId having been read in onViewCreated before this method runs. Audio pages
        // are fetched through the presenter by loadAudioList.
        dragView.initAudioListDragContent(radioId, (page, cb) -> loadAudioList(page, cb));
        // Sets the player view's initial state from where the drag view starts, before any
        // listener has fired.
        if (getRadioHomeFragment() != null) {
            getRadioHomeFragment().animatePlayerView(!dragView.isArrivedBottom());
        }
    }

    private void onCollectClick(boolean collected, View view) {
        if (PatchProxy.proxy(new Object[]{new Byte(collected ? (byte) 1 : (byte) 0), view}, this, changeQuickRedirect, false, 48969, new Class[]{Boolean.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Proceeds only when isLoginOrPrompt returns true. Only a new collect is reported, not an
        // uncollect, and the presenter receives the toggled state.
        if (UserUtils.isLoginOrPrompt()) {
            if (!collected) {
                ActionReportUtils.reportAction("voice_float_diantai.shoucang");
            }
            presenter.postFavorite(radioId, !collected);
        }
    }

    private void onBackClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48977, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        goBack();
    }

    /**
     * The player view is shown whenever the drag view is not at the bottom.
     */
    private void onArriveBottomChanged(boolean bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(bottom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48976, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getRadioHomeFragment() != null) {
            getRadioHomeFragment().animatePlayerView(!bottom);
        }
    }

    /**
     * Checks the bottom state again on every translation step, so the player view follows
     * continuous drags and not only bottom-state changes.
     */
    private void onTranslationYChanged(StationDragView dragView, float translationY) {
        if (PatchProxy.proxy(new Object[]{dragView, Float.valueOf(translationY)}, this, changeQuickRedirect, false, 48975, new Class[]{StationDragView.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getRadioHomeFragment() != null) {
            getRadioHomeFragment().animatePlayerView(!dragView.isArrivedBottom());
        }
    }

    private void onArriveTopChanged(StationDragView dragView, BottomHideObserveScrollView scrollView, boolean top) {
        if (PatchProxy.proxy(new Object[]{dragView, scrollView, new Byte(top ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48974, new Class[]{StationDragView.class, BottomHideObserveScrollView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the current state of both widgets instead of the passed flag, so top mode stays on
        // while either one still holds.
        updateActionBarMode(dragView.isArrivedTop() || scrollView.isFarAwayTop());
    }

    private void onFarAwayTopChanged(StationDragView dragView, BottomHideObserveScrollView scrollView, boolean farAway) {
        if (PatchProxy.proxy(new Object[]{dragView, scrollView, new Byte(farAway ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48973, new Class[]{StationDragView.class, BottomHideObserveScrollView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateActionBarMode(dragView.isArrivedTop() || scrollView.isFarAwayTop());
    }

    private void onScrollChanged(StationDragView dragView, int unUsedX, int scrolledY) {
        if (PatchProxy.proxy(new Object[]{dragView, new Integer(unUsedX), new Integer(scrolledY)}, this, changeQuickRedirect, false, 48972, new Class[]{StationDragView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // While the drag view is at the top, the bar stays opaque and scrolling does not change
        // its alpha.
        if (!dragView.isArrivedTop()) {
            // scrolledY -> alpha
            viewHolder.setAlpha(R.id.radio_station_actionbar_bg, scrolledY * 1f / DensityUtil.dp2px(60f));
        }
    }

    private void loadAudioList(int page, Callback callback) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(page), callback}, this, changeQuickRedirect, false, 48971, new Class[]{Integer.TYPE, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Always uses this fragment's radioId; page and callback come from the drag view.
        presenter.loadAudioList(radioId, page, callback);
    }

    @Override // RadioStationViewer
    public void setCollected(boolean collected) {
        if (PatchProxy.proxy(new Object[]{new Byte(collected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 48963, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The ripple view is shown only while the station is not collected. The count adds the
        // user's own collect back to favoriteNum.
        viewHolder.setVisible(R.id.waterRipperView, !collected);
        viewHolder.setText(R.id.radio_station_collect_num, FormatUtil.formatCount(favoriteNum + (collected ? 1 : 0)));
        viewHolder.setBackgroundRes(R.id.radio_station_collect_layout, R.drawable.voice_shape_collect_btn);
        viewHolder.setVisible(R.id.radio_station_collect_layout, true);
        bindCollectButton(viewHolder.findView(R.id.radio_station_collect_layout), collected);
        bindCollectButton(viewHolder.findView(R.id.radio_station_bar_collect_layout), collected);
    }

    @Override // RadioStationViewer
    public void setListenNum(int playNum) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(playNum)}, this, changeQuickRedirect, false, 48965, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        viewHolder.setText(R.id.radio_station_play_num, FormatUtil.formatCount(playNum));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 48957, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view.
        return inflater.inflate(R.layout.voice_fragment_radio_station, container, false);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Matches the registration in onViewCreated; the holder is then reset to drop its view
        // references.
        LocalBroadcastMgr.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        viewHolder.reset();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Detail and listen count are fetched on every resume, including the first, since
        // onViewCreated starts no load. The listen count is requested for the radio id with an
        // "r_pc_" prefix.
        if (!TextUtils.isEmpty(radioId)) {
            presenter.loadRadioDetail(radioId);
            presenter.loadListenNum("r_pc_" + radioId);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 48958, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Must come first, because every init step below goes through viewHolder.
        viewHolder = ViewHolder.fromFragment(this);
        radioId = getArguments() == null ? null : getArguments().getString(ARG_RADIO_ID);
        audioId = getArguments() == null ? null : getArguments().getString(ARG_AUDIO_ID);
        // An empty radio id ends the page here, before any listener or receiver is set up.
        if (TextUtils.isEmpty(radioId)) {
            VoiceLog.get().e("RadioStationFragment", "radioId is empty!!!");
            goBack();
            return;
        }
        StatusBarUtils.setStatusBarLightMode(getActivity(), false);
        initActionBar();
        initDragView();
        viewHolder.setImageRes(R.id.radio_station_bg, RadioStationBackgroundProvider.getBackgroundRes(radioId));
        viewHolder.setBackgroundColor(R.id.radio_station_actionbar_bg, RadioStationBackgroundProvider.getBackgroundColor(radioId));
        ActionReportUtils.reportAction("voice_float_diantai.all");
        LocalBroadcastMgr.getInstance(getActivity()).registerReceiver(loginReceiver, "BROAD_CAST_LOGIN_CHANGE");
    }

    // RadioStationViewer
    @Override
    public void renderRadioInfo(@Nullable RadioInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 48962, new Class[]{RadioInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null) {
            return;
        }
        // Removes the user's own collect from the server count so setCollected can add it back.
        // The value written to the collect count below is the same sum.
        favoriteNum = info.favorite_num - (info.isCollected() ? 1 : 0);
        setCollected(info.isCollected());
        viewHolder.setText(R.id.radio_station_intro, info.intro);
        viewHolder.setText(R.id.radio_station_top_title, info.radio_name);
        viewHolder.setText(R.id.radio_station_title, info.radio_name);
        viewHolder.setImageUri(R.id.radio_station_image, info.cover);
        viewHolder.setImageUri(R.id.radio_station_owner_avatar, info.avatar);
        viewHolder.setImageUri(R.id.radio_station_bar_cover, info.cover);
        viewHolder.setText(R.id.radio_station_owner_name, info.creator);
        viewHolder.setText(R.id.radio_station_collect_num, FormatUtil.formatCount(info.favorite_num));
        View introView = viewHolder.findView(R.id.radio_station_intro);
        // Posted so that the intro has been laid out and has a real height when it is measured.
        introView.post(() -> updateDragMaxLimit(introView));
    }

    private void updateDragMaxLimit(View introView) {
        if (PatchProxy.proxy(new Object[]{introView}, this, changeQuickRedirect, false, 48970, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        StationDragView dragView = (StationDragView) viewHolder.findView(R.id.radio_station_station_drag_view);
        if (dragView != null) {
            VoiceLog.get().d("RadioStationFragment", "introView.getHeight()=" + introView.getHeight());
            // A height between 2px and 50dp is taken as a single-line intro. The drag limit is
            // then held at the center position, so the content cannot be pulled to the top.
            // Heights of 0 or 1 fall to the else branch.
            if (introView.getHeight() > 1 && introView.getHeight() < DensityUtil.dp2px(50f)) {// 兼容布局，UI简介仅显示一行时，不允许滚动拉取到内容区顶部
                dragView.setMaxTranYLimit(dragView.getCenterTranY());
            } else {
                dragView.setMaxTranYLimit(-1);
            }
        }
    }

    // RadioStationViewer
    @Override
    public void showAudioList(List<AudioInfo> audios) {
        if (PatchProxy.proxy(new Object[]{audios}, this, changeQuickRedirect, false, 48966, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored once the fragment is detached; audioId is then kept.
        if (getActivity() == null) {
            return;
        }
        VoicePlayListHandler handler = VoicePlayController.getInstance().getListHandlerSource().getCurrentHandler();
        // Builds a play list around audioId and starts playback only when nothing is queued; an
        // existing play list is left playing.
        if (handler == null || handler.isEmpty()) {
            VoicePlayController.getInstance().getListHandlerSource().setPlayListAroundSeq(radioId, audioId, audios);
            VoicePlayController.getInstance().playVoiceWithCallback(PlayCallbacks.retryCallback);
        }
        // Cleared after every delivered list, whether or not playback was started.
        audioId = null;
    }
}
