/*
 * Lazily created singleton that owns one AudioRecorder and a VoiceCollectManager built around it.
 * It forwards start, stop, upload, listener and volume calls to those two objects, while userId is
 * only stored and returned here.
 */
package com.zenvivo.voiceCollection.mylibrary;

import android.content.Context;

import com.zenvivo.voiceCollection.mylibrary.bean.VoiceCollectionInfo;
import com.zenvivo.voiceCollection.mylibrary.collect.AudioRecorder;
import com.zenvivo.voiceCollection.mylibrary.collect.VoiceCollectManager;

public class VoiceCollect {
    private static VoiceCollect dataCollectManager = null;
    private AudioRecorder audioRecord;
    private VoiceCollectManager voiceCollectManager;
    /**
     * Starts as "" and changes only through setUserId; nothing in this class reads it.
     */
    private String userId = "";

    private VoiceCollect(Context context) {
        audioRecord = new AudioRecorder(context);
        voiceCollectManager = new VoiceCollectManager(context, audioRecord);
    }

    /**
     * Only the Context from the first call builds the recorder and manager; later calls return
     * that same instance whatever context they pass.
     */
    public static VoiceCollect getInstance(Context context) {
        if (dataCollectManager == null) {
            synchronized (VoiceCollect.class) {
                if (dataCollectManager == null) {
                    dataCollectManager = new VoiceCollect(context);
                }
            }
        }
        return dataCollectManager;
    }

    /**
     * Stopping is carried out as a cancel on the manager.
     */
    public void stop() {
        voiceCollectManager.cancel();
    }

    /**
     * Reads the recorder's current level in dB.
     */
    public double getVolume() {
       return audioRecord.getVolumeDb();
    }

    public String getUserId(){
        return userId;
    }

    public void setListener(VoiceCollectListener listener) {
        voiceCollectManager.setListener(listener);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void startCollect() {
        // Always asks the manager to collect with the fixed argument 1.
        voiceCollectManager.startCollect(1);
    }

    public void upload(VoiceCollectionInfo collectionInfo) {
        // Passes the collection details to the manager's continueWith to go on with the upload.
        voiceCollectManager.continueWith(collectionInfo);
    }
}
