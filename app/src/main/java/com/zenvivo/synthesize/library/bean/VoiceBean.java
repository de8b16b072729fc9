/*
 * Mutable holder for five integer voice settings: pitch, volume, speed, intonation and mode. Each
 * field is 0 until it is set, and no setter checks a range, so any int is stored as given.
 */
package com.zenvivo.synthesize.library.bean;

/**
 * 合成音色参数：发音人、音量、语速、语调、采样模式
 */
public class VoiceBean {

    private int pitch;
    private int volume;
    private int speed;
    private int intonation;
    private int mode;

    public int getPitch() {
        return pitch;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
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

    public int getIntonation() {
        return intonation;
    }

    public void setIntonation(int intonation) {
        this.intonation = intonation;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
