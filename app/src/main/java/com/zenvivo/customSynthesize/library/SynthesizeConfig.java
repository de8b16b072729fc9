/*
 * A process-wide singleton holding the synthesis and playback settings. Other classes read these
 * settings when they build requests: the token and synthesis bodies take getEngineName,
 * getEndSilence, getUserId and getAudioType at build time, so a change applies to the next body
 * built. setPlaybackRate requires supportPlayRateAndProgress to be on first, and either
 * setProgressEnabled or setSupportPlayRateAndProgress sets it. While the speaker is playing, the
 * new rate is applied at once.
 */
package com.zenvivo.customSynthesize.library;

import android.media.PlaybackParams;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zenvivo.customSynthesize.library.data.DebugLog2;
import com.zenvivo.customSynthesize.library.synthesize.SynthesisSpeaker;

/**
 * 合成引擎配置管理类
 */
@SuppressWarnings("unused")
public class SynthesizeConfig {

    private static SynthesizeConfig instance;
    private int audioType = 0;
    /**
     * The default of 8 lies inside the [0, 20] range that setEndSilence clamps to.
     */
    private int endSilence = 8;

    private String engineName = "";
    @Nullable
    private PlaybackParams playbackParams;
    private int sampleRate = 8000;

    private int volume = 50;
    private boolean supportPlayRateAndProgress = false;
    private String userId;
    private boolean progressEnabled = true;
    private int speed = 50;
    private String logPath = "";
    private String serverHost = "speech.example";
    private boolean debug = false;

    /** @return SynthesizeConfig单例对象 */
    public synchronized static SynthesizeConfig getInstance() {
        if (instance == null) {
            instance = new SynthesizeConfig();
        }
        return instance;
    }

    /** 获取音频格式 */
    public int getAudioType() {
        // For example, setAudioType(3) stores 3, but this getter then returns 0, so callers only
        // ever see 0 or 1.
        if (audioType == 1) {
            return 1;
        }
        // 其他取值均按 0 处理
        return 0;
    }

    /**
     * 判断语音中尾部静音断句长度
     *
     * @return 静音长度
     */
    public int getEndSilence() {
        return endSilence;
    }

    /** 获取本地日志文件存放路径 */
    public String getLogPath() {
        return logPath;
    }

    /** 设置语音合成服务域名 */
    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }


    /** 获取语音合成服务域名 */
    public String getServerHost() {
        return serverHost;
    }

    /** 获取语速 */
    public int getSpeed() {
        return speed;
    }

    /** 获取云合成的引擎名字 */
    public String getEngineName() {
        return engineName;
    }


    /**
     * 获取倍速播放对象
     *
     * @return 播放倍速
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    public PlaybackParams getPlaybackParams() {
        // Created on first read and then kept, so later reads and setPlaybackRate share one
        // PlaybackParams and keep any speed set earlier.
        if (playbackParams == null) {
            playbackParams = new PlaybackParams();
        }
        return playbackParams;
    }

    /**
     * 获取采样率
     *
     * @return 语音采样率
     */
    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * 获取合成音量
     *
     * @return 合成音量
     */
    public int getVolume() {
        return volume;
    }

    /**
     * 设置用户信息
     *
     * @param userId 用户信息
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * 获取当前用户信息
     *
     * @return 当前用户信息
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 获取进度开关状态
     *
     * @return 进度回调状态
     */
    public boolean isProgressEnabled() {
        return progressEnabled;
    }

    /** 获取当前debug状态 */
    public boolean isDebug() {
        return debug;
    }

    /** @param audioType 音频格式 */
    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    /**
     * 进度回调开关；播放速率与进度控制随之开关（the player turns it on before it sets the rate）
     *
     * @param progressEnabled 是否开启进度回调
     */
    public void setProgressEnabled(boolean progressEnabled) {
        this.progressEnabled = progressEnabled;
        // Both flags take the same value, so turning progress off also makes setPlaybackRate
        // throw.
        this.supportPlayRateAndProgress = progressEnabled;
    }

    /**
     * 设置语音中尾部静音断句长度
     *
     * @param endSilence 范围： [0, 20]
     */
    public void setEndSilence(int endSilence) {
        // Clamps to [0, 20]: -5 becomes 0, 25 becomes 20, and 12 is kept.
        if (endSilence < 0) {
            endSilence = 0;
        }
        this.endSilence = endSilence > 20 ? 20 : endSilence;
    }

    /** 设置本地日志文件存放路径 */
    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    /** @param engineName云合成的引擎名字 */
    public void setEngineName(String engineName) {
        this.engineName = engineName;
    }

    /**
     * 设置倍速播放
     *
     * @param rate 播放速率(其中1.0为正常语速)
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean setPlaybackRate(float rate) {
        DebugLog2.print("mIsSupportPlayRateAndProgress -> " + supportPlayRateAndProgress, "SynthesizeConfig");
        // Throws before the speed is stored, so a rejected call leaves playbackParams unchanged.
        if (!supportPlayRateAndProgress) {
            throw new IllegalArgumentException("设置倍速播放前请先调用 SynthesizeConfig.getInstance()" +
                    ".setSupportPlayRateAndProgress(true);");
        }

        if (playbackParams == null) {
            playbackParams = new PlaybackParams();
        }
        // The speed is stored even when nothing is playing, in the shared PlaybackParams that
        // getPlaybackParams returns.
        playbackParams.setSpeed(rate);
        // 如果语音合成正在播放，则立即修改其语速
        if (SynthesisSpeaker.getInstance().isPlaying()) {
            return SynthesisSpeaker.getInstance().setPlayRate(rate);
        }

        // When idle the method returns false, although the speed was still stored.
        return false;
    }

    /**
     * 设置采样率
     *
     * @param sampleRate 单位：Hz
     */
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * 是否支持播放速率和进度调整
     *
     * @param isSupportPlayRateAndProgress 播放速率和进度控制
     */
    public void setSupportPlayRateAndProgress(boolean isSupportPlayRateAndProgress) {
        DebugLog2.print("mIsSupportPlayRateAndProgress -> " + isSupportPlayRateAndProgress, "SynthesizeConfig");
        this.supportPlayRateAndProgress = isSupportPlayRateAndProgress;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }


}
