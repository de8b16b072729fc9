/*
 * Holds the selected voice model name and voice name for the current user, caching both in fields
 * and persisting them in a preferences file named per user. loadForUser switches the user and
 * reloads the stored names, then fills any name that is still empty from the given models without
 * writing it back. The getters read storage lazily while a field is null, and the setters update
 * the field and storage together.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.UserVoiceModels;
import com.evtanix.hxutils.util.SPUtils;

/**
 * 用户声音模型持久化存储管理
 */
public class VoiceModelStorage {
    private final Context context;
    private String modelName;
    private String voiceName;
    private String userId;

    VoiceModelStorage(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    @NonNull
    private String getPrefsName() {
        // Appends the user id to the base name so each user gets a separate file; a null id uses
        // the base name alone, the same one PlayerSpeedStorage uses.
        return "sp_name_voice_player_storage" + (userId == null ? "" : userId);
    }

    /**
     * 根据用户id加载持久化存储的声音模型信息。若当前用户无模型信息，则使用可用的声音模型信息。
     *
     * @param userId      用户id
     * @param voiceModels 声音模型信息
     */
    public void loadForUser(String userId, @Nullable UserVoiceModels voiceModels) {
        // Storage is read only when the id changes, so repeated calls for one user keep any
        // in-memory fallback; a first call with a null id matches the initial null and reads
        // nothing.
        if (TextUtils.equals(userId, this.userId) == false) {
            this.userId = userId;
            modelName = SPUtils.getString(context, getPrefsName(), "sp_key_voice_model");
            voiceName = SPUtils.getString(context, getPrefsName(), "sp_key_voice_name");
        }
        if (TextUtils.isEmpty(this.modelName) && voiceModels != null) {
            // Fallback names come from findUsableVoiceModel and are kept in memory only, never
            // committed to preferences.
            UserVoiceModels.VoiceModel model = voiceModels.findUsableVoiceModel();
            if (model != null) {
                this.modelName = model.getModelName();
            }
        }
        if (TextUtils.isEmpty(this.voiceName) && voiceModels != null) {
            UserVoiceModels.VoiceModel model = voiceModels.findUsableVoiceModel();
            if (model != null) {
                this.voiceName = model.getVoiceName();
            }
        }
    }

    public String getModelName() {
        if (modelName != null) {
            return modelName;
        }
        // Reached only while the field is null; if this read also yields null, the next call reads
        // again.
        modelName = SPUtils.getString(context, getPrefsName(), "sp_key_voice_model");
        return modelName;
    }

    public String getVoiceName() {
        if (voiceName != null) {
            return voiceName;
        }
        voiceName = SPUtils.getString(context, getPrefsName(), "sp_key_voice_name");
        return voiceName;
    }

    public boolean isCustom() {
        // Not cached, so each call reads preferences.
        return SPUtils.getBoolean(context, getPrefsName(), "sp_key_voice_custom", false);
    }

    public void clearSelection() {
        modelName = null;
        voiceName = null;
        SPUtils.removeCommitDefault(getPrefsName(), "sp_key_voice_name");
        SPUtils.removeCommitDefault(getPrefsName(), "sp_key_voice_model");
    }

    public void setCustom(boolean isCustom) {
        SPUtils.commitBoolean(context, getPrefsName(), "sp_key_voice_custom", isCustom);
    }

    public void setModelName(@NonNull String modelName) {
        this.modelName = modelName;
        SPUtils.commitString(context, getPrefsName(), "sp_key_voice_model", modelName);
    }

    public void setVoiceName(@NonNull String voiceName) {
        this.voiceName = voiceName;
        SPUtils.commitString(context, getPrefsName(), "sp_key_voice_name", voiceName);
    }
}
