/*
 * Mutable voice settings for custom synthesis. Every field starts at 0 except the sample rate.
 */
package com.zenvivo.customSynthesize.library.bean;

/**
 * 定制合成的音色参数：采样率、发音人（0 女声）、音量、语速、语调、风格
 */
public class VoiceBean {

    /**
     * The rate is fixed at 16000 samples per second: there is no setter, so every instance reports
     * this value.
     */
    private int sampleRate = 16000;
    private int sex;
    /**
     * Volume, speed and pitch stay 0 until set, and no range is checked here.
     */
    private int volume;
    private int speed;
    private int pitch;
    private int style;

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getPitch() {
        return pitch;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public String toString() {
        return "VoiceBean{sex=" + sex + ", volume=" + volume + ", speed=" + speed + ", pitch=" + pitch
                + ", style=" + style + "}";
    }
}
