/*
 * Runs the radio web page's one-time popups and its debug menu. Two SharedPreferences entries in
 * "sp_name_voice_pop" gate the popups: once the collect flag is set, neither popup request is made
 * again, and the today entry stores the day a tip was last shown, so the tip appears at most once
 * per day. Both popups query the first page of the collect list and act only when it is non-empty.
 * The more menu offers environment switching and hiding the player, with each action registered in
 * a MoreFuncPool and looked up when an item is clicked.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.presenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.base.BasePresenter;
import com.evtanix.b2c.android.voiceplayercomponent.client.GetCollectListHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.module.more_func.MoreFunc;
import com.evtanix.b2c.android.voiceplayercomponent.module.more_func.MoreFuncPool;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.RadioHomeParams;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.RadioWebFragment;
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.VoiceRadioHomeFragment;
import com.evtanix.b2c.android.voiceplayercomponent.network.AbsHttpClient;
import com.evtanix.b2c.android.voiceplayercomponent.utils.CollectionsUtils;
import com.evtanix.b2c.android.voiceplayercomponent.utils.DateUtil;
import com.evtanix.b2c.android.voiceplayercomponent.utils.VoiceDebugTools;
import com.evtanix.hxutils.util.SPUtils;
import com.zenvivo.b2c.android.hux.IShareClickListener;
import com.zenvivo.b2c.android.hux.activity_view.ShareComponent;
import com.zenvivo.b2c.android.hux.model.ShareBean;

import java.util.ArrayList;
import java.util.List;

public class RadioWebPresenter extends BasePresenter<RadioWebViewer> {

    private ShareComponent shareComponent;

    public RadioWebPresenter(RadioWebViewer viewer) {
        super(viewer);
    }

    public void loadCollectPop() {
        // Returns at once when the collect flag is already set, so the list is requested only
        // until a non-empty result has been seen.
        if (SPUtils.getBoolean(getViewerActivity(), "sp_name_voice_pop", "sp_key_voice_collect_pop", false)) {
            return;
        }
        AbsHttpClient httpClient = new GetCollectListHttpClient(1);
        httpClient.setCallback(new CollectListCallback(this));
        httpClient.requestGet();
    }

    public void onCollectList(List audioInfoList) {
        markCollectPopShown(audioInfoList);
    }

    private void markCollectPopShown(List audioInfoList) {
        if (getViewerActivity() == null) {
            return;
        }
        // An empty or null list leaves the flag unset, so the check runs again on the next call.
        if (!CollectionsUtils.isEmptyList(audioInfoList)) {
            SPUtils.commitBoolean(getViewerActivity(), "sp_name_voice_pop", "sp_key_voice_collect_pop", true);
        }
    }

    public void loadTodayPop() {
        // The collect flag suppresses the daily tip as well.
        if (SPUtils.getBoolean(getViewerActivity(), "sp_name_voice_pop", "sp_key_voice_collect_pop", false)) {
            return;
        }
        String savedTodayStr = SPUtils.getStringWithDefault(getViewerActivity(), "sp_name_voice_pop", "sp_key_voice_today_more_pop", "");
        // The day is a compact year-month-day string compared for exact equality with the stored
        // one, so the tip becomes possible again once the string changes.
        String todayStr = "" + DateUtil.formatTime(System.currentTimeMillis(), "yyyyMMdd");
        if (todayStr.equals(savedTodayStr)) {
            return;
        }
        AbsHttpClient httpClient = new GetCollectListHttpClient(1);
        httpClient.setCallback(new TodayPopCallback(this, todayStr));
        httpClient.requestGet();
    }

    public void onTodayList(final String todayStr, List audioInfoList) {
        markTodayPopShown(todayStr, audioInfoList);
    }

    private void markTodayPopShown(String todayStr, List audioInfoList) {
        if (getViewer() == null) {
            return;
        }
        if (!CollectionsUtils.isEmptyList(audioInfoList)) {
            // The date is written only after the tip is shown for a non-empty list, so an empty
            // result lets a later call on the same day try again.
            getViewer().showCollectTip();
            SPUtils.commitString(getViewerActivity(), "sp_name_voice_pop", "sp_key_voice_today_more_pop", todayStr);
        }
    }

    public void showMoreMenu() {
        if (getViewerActivity() == null) {
            return;
        }
        MoreFuncPool moreFuncPool = new MoreFuncPool();

        List mList = new ArrayList();
        // The label names the environment to switch to, the opposite of the current one; the
        // action's id comes from moreFuncPool, and the click handler looks actions up with
        // findFunc(position).
        mList.add(new ShareBean(R.drawable.icon_voice_ths_logo, "切换到" + (VoiceDebugTools.isDevEnv() ? "正式" : "测试"), moreFuncPool.idOf(() -> {
            switchEnv();
        })));
        mList.add(new ShareBean(R.drawable.icon_voice_ths_logo, "隐藏播放条", moreFuncPool.idOf(() -> {
            hideVoicePlayer();
        })));

        // Kept in a field so the click handler can dismiss the menu it belongs to.
        shareComponent = (new ShareComponent.Builder(getViewerActivity()).setFunctionList(mList).setListener(new IShareClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                MoreFunc moreFunc = moreFuncPool.findFunc(position);
                if (moreFunc != null) {
                    moreFunc.run();
                }
                // The menu closes after any click, even when no action matches the position.
                if (shareComponent != null) {
                    shareComponent.dismiss();
                }
            }

            @Override
            public void onCancel() {
                // Cancel releases the registered actions and the component reference.
                moreFuncPool.clear();
                shareComponent = null;
            }
        }).build());
        shareComponent.show();
    }

    private void hideVoicePlayer() {
        // The viewer must be a RadioWebFragment whose parent is a VoiceRadioHomeFragment,
        // otherwise these casts throw ClassCastException.
        VoiceRadioHomeFragment voiceRadioHomeFragmet = (VoiceRadioHomeFragment) ((RadioWebFragment) getViewer()).getParentFragment();
        voiceRadioHomeFragmet.animatePlayerView(false);
    }

    private void switchEnv() {
        // The environment flips first, so the toast reads isDevEnv() after the change and names
        // the new environment; the home fragment then reloads with the web home parameters.
        VoiceDebugTools.setClientEnv(!VoiceDebugTools.isDevEnv());
        ToastUtils.showShort("已切换到" + (VoiceDebugTools.isDevEnv() ? "测试" : "正式"));
        VoiceRadioHomeFragment voiceRadioHomeFragmet = (VoiceRadioHomeFragment) ((RadioWebFragment) getViewer()).getParentFragment();
        voiceRadioHomeFragmet.handleParams(RadioHomeParams.getVoiceWebHomeParams());
    }

    public boolean isDebugEnabled() {
        return VoiceDebugTools.enableDebug();
    }
}
