/*
 * Holds the options for opening the radio home as a Serializable object, so it can travel in an
 * Intent or a Bundle. A private constructor leaves two factories as the only way to create one:
 * the web home opens singleTask and the detail page opens standard with radio and audio ids.
 * Fluent setters adjust the reset flag and the launch mode afterwards, and @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Description: 语音直播主页参数
 */
@Keep
public class RadioHomeParams implements Serializable {


    // ---- launch mode ---------------------------------------------------------------------------------------------
    public static final int standard = 0;
    public static final int singleTask = 1;
    public static final int singleInstance = 2;
    public static final int singleTop = 3;

    // ---- page type ---------------------------------------------------------------------------------------------
    public static final int PAGE_TYPE_WEB = 0;
    public static final int PAGE_TYPE_DETAIL = 1;

    /**
     * Defaults for a fresh object: no reset, standard launch mode, web page type.
     */
    private boolean resetPage = false;
    private int launchMode = standard;
    private int pageType = PAGE_TYPE_WEB;
    private String radioId;
    private String audioId;

    private RadioHomeParams(){}

    public static RadioHomeParams getVoiceWebHomeParams(){
        RadioHomeParams radioHomeParams = new RadioHomeParams();
        radioHomeParams.launchMode = singleTask;
        radioHomeParams.resetPage = false;
        radioHomeParams.pageType = PAGE_TYPE_WEB;
        return radioHomeParams;
    }

    /**
     * resetPage keeps its default of false here.
     */
    public static RadioHomeParams getVoiceRadioDetailParams(String radioId,String audioId){
        RadioHomeParams radioHomeParams = new RadioHomeParams();
        radioHomeParams.launchMode = standard;
        radioHomeParams.pageType = PAGE_TYPE_DETAIL;
        radioHomeParams.radioId = radioId;
        radioHomeParams.audioId = audioId;
        return radioHomeParams;
    }

    /**
     * Returns this for chaining, for example getVoiceWebHomeParams().setResetPage(true).
     */
    public RadioHomeParams setResetPage(boolean resetPage) {
        this.resetPage = resetPage;
        return this;
    }

    public boolean isResetPage() {
        return resetPage;
    }

    public RadioHomeParams setLaunchMode(int launchMode) {
        this.launchMode = launchMode;
        return this;
    }

    public int getLaunchMode() {
        return launchMode;
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * null for objects built by getVoiceWebHomeParams, which set no ids.
     */
    public String getRadioId() {
        return radioId;
    }

    public String getAudioId() {
        return audioId;
    }
}
