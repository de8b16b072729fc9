/*
 * Shows the radio home web page inside the parent radio home fragment, with a custom action bar
 * laid out below the status bar. It routes web-page jump requests back to the parent through a
 * handler stored on RadioVoiceJsInterface. It also shows tip bubbles when the presenter calls back
 * through the RadioWebViewer methods. onViewCreated must bind viewHolder first, because the action
 * bar, web view and tip methods all look their views up through it. The jump handler is set here,
 * cleared in onDestroyView and set again in onPageHide.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.voiceplayercomponent.ISettingsProvider;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.presenter.RadioWebPresenter;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.presenter.RadioWebViewer;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget.MsgRedPop;
import com.evtanix.b2c.android.voiceplayercomponent.ui.view.BaseWebView;
import com.evtanix.b2c.android.voiceplayercomponent.utils.BarUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.DensityUtil;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ResUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.UserUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ViewHolder;
import com.evtanix.b2c.android.voiceplayercomponent.utils.VoiceDebugTools;
import com.evtanix.b2c.android.voiceplayercomponent.webjs.RadioVoiceJsInterface;
import com.evtanix.b2c.android.voiceplayercomponent.webjs.StaticJsInterface;

public class RadioWebFragment extends BaseVoiceChildFragment implements RadioWebViewer {
    /**
     * action bar 高度，不包含status bar
     */
    public static final int ACTION_BAR_HEIGHT_DP = 44;
    /**
     * 气泡提示开始时间
     */
    public static final int TIP_DELAY_MS = 500;
    /**
     * 气泡提示显示时间
     */
    public static final int TIP_DURATION_MS = 3000;

    /**
     * Created along with the fragment and given this fragment as its RadioWebViewer, so presenter
     * results come back through showCollectTip and showMoreTip.
     */
    private final RadioWebPresenter presenter = new RadioWebPresenter(this);
    private ViewHolder viewHolder;
    private BaseWebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.voice_fragment_radio_web, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Has to run before every later step, since each of them finds views through viewHolder.
        viewHolder = ViewHolder.fromFragment(this);
        registerJumpAction();
        setupActionBar();
        initWebView();
        // Runs last, once the action bar buttons exist, because the tips it may trigger are
        // anchored to those buttons.
        presenter.loadTodayPop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static handler so JS calls made after the view is gone no longer reach this
        // fragment or its parent.
        RadioVoiceJsInterface.setRadioVoiceJumpAction(null);
        viewHolder.reset();
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        // Puts this fragment's handler back into the static slot on RadioVoiceJsInterface, then
        // tells the page through its JS bridge.
        registerJumpAction();
        // 通知js页面展示，如果需要刷新页面可以走该回调
        StaticJsInterface.notifyPageShow(webView);
    }

    @Override
    public void showCollectTip() {
        if (getActivity() != null) {
            // Does nothing once the fragment is detached; otherwise the bubble appears after
            // TIP_DELAY_MS and stays for TIP_DURATION_MS.
            MsgRedPop.showRedMsg(getActivity(), viewHolder.findView(R.id.action_bar_to_collect)
                    , ResUtils.getString(R.string.voice_pop_tip_action_bar_collect), TIP_DELAY_MS, TIP_DURATION_MS);
        }
    }

    @Override
    public void showMoreTip() {
        if (getActivity() != null) {
            MsgRedPop.showRedMsg(getActivity(), viewHolder.findView(R.id.action_bar_more)
                    , ResUtils.getString(R.string.voice_pop_tip_action_bar_more), TIP_DELAY_MS, TIP_DURATION_MS);
        }
    }

    private void setupActionBar() {
        // 设置action bar
        int topHeight = DensityUtil.dp2px(ACTION_BAR_HEIGHT_DP) + BarUtils.getStatusBarHeight(getActivity());
        viewHolder.setViewHeight(R.id.voice_home_web_action_bar, topHeight);
        viewHolder.setPadding(R.id.voice_home_web_action_bar, 0, BarUtils.getStatusBarHeight(getActivity()), 0, 0);
        viewHolder.setOnClickListenerById(R.id.action_bar_back, this::onBackClicked);
        viewHolder.setOnClickListenerById(R.id.action_bar_to_collect, this::onCollectClicked);
        // The more button is visible and clickable only when the presenter reports debug enabled.
        if (presenter.isDebugEnabled()) {
            viewHolder.setVisible(R.id.action_bar_more, true);
            viewHolder.setOnClickListenerById(R.id.action_bar_more, this::onMoreClicked);
        } else {
            viewHolder.setVisible(R.id.action_bar_more, false);
        }
    }

    private void initWebView() {
        webView = viewHolder.findView(R.id.voice_webview);
        ISettingsProvider settingsProvider = VoicePlayerManager.instance().getSettingsProvider();
        // Without a settings provider, the user agent and error URL are left unchanged; theme 0
        // picks the white error page and any other value picks the night one.
        if (settingsProvider != null) {
            webView.setUserAgent(settingsProvider.getUA());
            if (settingsProvider.getTheme() == 0) {
                webView.setErrorUrl(getResources().getString(R.string.radio_voice_webview_error_url_white));
            } else {
                webView.setErrorUrl(getResources().getString(R.string.radio_voice_webview_error_url_night));
            }
        }
        // VoiceDebugTools.selector chooses between the two page URL string resources.
        webView.loadBaseUrl(getString(VoiceDebugTools.selector(
                R.string.radio_voice_page_url, R.string.radio_voice_page_url_test)));
    }

    /**
     * 注册js调用android的方法
     */
    private void registerJumpAction() {
        // Both jumps are ignored when getRadioHomeFragment returns null; otherwise they add a
        // station or common web page on top in the parent.
        RadioVoiceJsInterface.setRadioVoiceJumpAction(new RadioVoiceJumpAction() {
            @Override
            public void jumpToRadio(Context context, String radioId, String audioId) {
                if (getRadioHomeFragment() != null) {
                    getRadioHomeFragment().openRadioStation(radioId, audioId);
                }
            }

            @Override
            public void jumpToAudio(Context context, String url, String title) {
                if (getRadioHomeFragment() != null) {
                    getRadioHomeFragment().openCommonWeb(url, title);
                }
            }
        });
    }

    /**
     * 点击返回
     *
     * @param v View
     */
    private void onBackClicked(View v) {
        goBack();
    }

    /**
     * 点击收藏
     *
     * @param v View
     */
    private void onCollectClicked(View v) {
        // Continues only if the user is logged in. The collect pop is loaded only after the parent
        // has actually been asked to open the collect page.
        if (UserUtils.isLoginOrPrompt()) {
            if (getRadioHomeFragment() != null) {
                getRadioHomeFragment().openCommonWeb(
                        getString(VoiceDebugTools.selector(
                                R.string.radio_voice_collect_page_url,
                                R.string.radio_voice_collect_page_url_test))
                        , getString(R.string.voice_more_title_my_collect));
                // 已点击收藏
                presenter.loadCollectPop();
            }
        }
    }

    /**
     * 点击更多
     *
     * @param v View
     */
    private void onMoreClicked(View v) {
        presenter.showMoreMenu();
    }
}
