/*
 * Base for pages hosted as child fragments of VoiceRadioHomeFragment: goBack asks that parent to
 * pop this page, and onPageShow and onPageHide are empty hooks for subclasses to override.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio;

import androidx.annotation.Nullable;

import com.evtanix.b2c.android.voiceplayercomponent.base.BaseFragment;

/**
 * Description: 语音直播子页面
 */
public class BaseVoiceChildFragment extends BaseFragment {

    public void goBack(){
        // With no parent fragment getRadioHomeFragment returns null, and then goBack does nothing.
        if (getRadioHomeFragment() != null) {
            getRadioHomeFragment().popFragment(this);
        }
    }

    @Nullable
    public VoiceRadioHomeFragment getRadioHomeFragment() {
        return (VoiceRadioHomeFragment) getParentFragment();
    }

    /**
     * 页面展示回调
     */
    public void onPageShow() {

    }

    /**
     * 页面隐藏回调
     */
    public void onPageHide() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
