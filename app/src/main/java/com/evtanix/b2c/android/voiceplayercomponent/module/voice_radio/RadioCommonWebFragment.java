/*
 * Shows a web page as a child page of the radio home, taking its URL and title from the fragment
 * arguments. onViewCreated builds a ViewHolder over the view, then sets up the action bar and the
 * web view in that order, and onDestroyView resets the holder again. The action bar is stretched
 * by the status-bar height and its back button pops the page. The web view takes its user agent
 * and a theme-based error URL from the settings provider, and the page's own title fills the bar
 * only when no title was passed in.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.evtanix.b2c.android.voiceplayercomponent.ISettingsProvider;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.ui.view.BaseWebView;
import com.evtanix.b2c.android.voiceplayercomponent.utils.BarUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.DensityUtil;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ViewHolder;
import com.evtanix.b2c.android.voiceplayercomponent.webjs.StaticJsInterface;

/**
 * Description: 语音直播相关页面
 */
public class RadioCommonWebFragment extends BaseVoiceChildFragment {
    private static final String TAG = "RadioCommonWebFragment";

    public static final String ARG_URL = "url";
    public static final String ARG_TITLE = "title";
    public static final int ACTION_BAR_HEIGHT = 44;
    private ViewHolder viewHolder;
    private BaseWebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.voice_fragment_common_web, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with ViewHolder.fromFragment in onViewCreated, so the holder only spans the
        // lifetime of the view.
        viewHolder.reset();
    }

    private String title;
    private String url;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = ViewHolder.fromFragment(this);
        // With no arguments both fields become ""; with arguments but no entry for the key,
        // Bundle.getString returns null.
        title = getArguments() == null ? "" : getArguments().getString(ARG_TITLE);
        url = getArguments() == null ? "" : getArguments().getString(ARG_URL);
        VoiceLog.get().i(TAG, "getArguments=" + GsonUtils.toJson(getArguments()));
        initActionBar();
        initWebView();


    }


    // ---- include action bar -----------------------------------------------------------------------------------------

    private void initActionBar() {
        // Bar height is the status bar plus 44dp; with a 24px status bar and a density of 3 that
        // gives 24 + 132 = 156px.
        int height = BarUtils.getStatusBarHeight(getActivity()) + DensityUtil.dp2px(44.0F);
        viewHolder.setViewHeight(R.id.voice_action_bar, height);
        // Top padding equal to the status bar keeps the bar's content below the status bar.
        viewHolder.setPadding(R.id.voice_action_bar,0,BarUtils.getStatusBarHeight(getActivity()),0,0);
        viewHolder.setOnClickListenerById(R.id.action_bar_back, v -> onBackClick(v));
    }

    private void onBackClick(View v) {
        goBack();
    }

    // ---- init web view ----------------------------------------------------------------------------------------------

    private void initWebView() {
        webView = viewHolder.findView(R.id.voice_webview);
        webView.setReceivedTitleListener((view, title) -> onReceivedTitle(view, title));
        ISettingsProvider provider = VoicePlayerManager.instance().getSettingsProvider();
        // Without a settings provider the web view keeps its default user agent and error URL.
        if (provider != null) {
            webView.setUserAgent(provider.getUA());
            // Theme 0 selects the white error page; any other theme selects the night one.
            if (provider.getTheme() == 0) {
                webView.setErrorUrl(getResources().getString(R.string.radio_voice_webview_error_url_white));
            } else {
                webView.setErrorUrl(getResources().getString(R.string.radio_voice_webview_error_url_night));
            }
        }
        // The title from the arguments is shown before loading starts, so it appears at once.
        viewHolder.setText(R.id.action_bar_title, title);
        webView.loadBaseUrl(url);
    }

    private void onReceivedTitle(WebView webView, String title) {
        // A received page title fills in only when no title came from the arguments; an empty page
        // title never replaces the text shown.
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(this.title)) {
            viewHolder.setText(R.id.action_bar_title, title);
        }
    }


    @Override
    public void onPageHide() {
        super.onPageHide();
        StaticJsInterface.notifyPageShow(webView);
    }
}
