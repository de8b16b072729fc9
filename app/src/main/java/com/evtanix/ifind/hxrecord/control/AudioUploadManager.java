/*
 * Keeps one upload controller per record id in a map and starts each controller as it is
 * registered. upload() either rebinds the listener of an existing controller or creates and starts
 * a new one. removeUploadCtrl only drops the map entry and does not stop the controller.
 */
package com.evtanix.ifind.hxrecord.control;

import com.evtanix.ifind.hxrecord.upload.AudioUploadCtrl;
import com.evtanix.ifind.tool.log.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：用于管理上传任务。创建一个上传任务，存放在此管理类中。
 */

public class AudioUploadManager {
    private static AudioUploadManager instance;
    private final String tag = "AudioUploadManager";

    private Map<String, AudioUploadCtrl> uploadCtrls;

    public AudioUploadManager() {
        uploadCtrls = new HashMap<>();
    }

    /**
     * Lazily creates the shared instance, checking again under the class lock before creating it.
     */
    public static AudioUploadManager getInstance() {
        if (instance == null) {
            synchronized (AudioUploadManager.class) {
                if (instance == null) {
                    instance = new AudioUploadManager();
                }
            }
        }
        return instance;
    }

    public void addUploadCtrl(final String uuid, AudioUploadCtrl uploadCtrl) {
        putUploadCtrl(uuid, uploadCtrl, false);
    }

    /**
     * Replaces any controller already stored under the uuid and immediately calls
     * uploadWithoutLack with isFinish; a null controller is ignored.
     */
    public void putUploadCtrl(final String uuid, AudioUploadCtrl uploadCtrl, boolean isFinish) {
        if (uploadCtrl != null) {
            uploadCtrls.put(uuid, uploadCtrl);
            uploadCtrl.uploadWithoutLack(isFinish);
        }
    }

    public void removeUploadCtrl(String uuid) {
        if (uploadCtrls.get(uuid) != null){
            uploadCtrls.remove(uuid);
        }
    }

    /**
     * An existing controller only gets the new listener and is not restarted, so a different path
     * passed here is ignored for it.
     */
    public void upload(String tid, String path, AudioUploadCtrl.IUploadListener listener) {
        if (uploadCtrls.get(tid) != null) {
            Log.i(tag, "已存在");
            uploadCtrls.get(tid).setUploadListener(listener);
        } else {
            Log.i(tag, "新建");
            addUploadCtrl(tid, new AudioUploadCtrl(tid, path, listener));
        }
    }

    public AudioUploadCtrl getUploadCtrl(String uuid){
        if (uuid != null && uploadCtrls.get(uuid) != null){
            return uploadCtrls.get(uuid);
        }else {
            return null;
        }
    }
}
