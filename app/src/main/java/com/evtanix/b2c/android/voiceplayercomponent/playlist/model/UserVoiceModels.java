/*
 * Holds a Gson-mapped voice list response with status code and message, system voices under the
 * "data" key and the user's custom voices under "voiceInfos". It also has a user id, set through
 * setUserId, that isSameUser compares against. findUsableVoiceModel picks a default voice by
 * preferring system voices and falling back on finished custom voices, which getFinishedInfos
 * filters out and marks as custom. needCreateEnter combines the count of custom voices with a
 * settings flag to decide whether a create entry is shown.
 */
package com.evtanix.b2c.android.voiceplayercomponent.playlist.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.utils.UserUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserVoiceModels implements Serializable {

    /**
     * 自定义音色状态
     */
    static public String STATUS_VOICE_MODEL_FINISHED = "finish";

    /**
     * 最大自定义音色数量
     */
    static public int MAX_VOICE_MODEL = 4;

    @SerializedName("code")
    private int statusCode;

    @SerializedName("msg")
    private String statusMsg;

    private String userId;

    @SerializedName("voiceInfos")
    private List<VoiceModel> voiceInfos;

    @SerializedName("data")
    private List<VoiceModel> systemVoice;

    public List<VoiceModel> getSystemVoice() {
        return systemVoice;
    }

    // 查找可用音色
    public VoiceModel findUsableVoiceModel() {
        VoiceModel voiceModel = null;
        // A non-empty system list always wins. Custom voices are used only when there are no
        // system voices and the user is logged in, so the result is null when neither holds.
        if (getSystemVoice() != null && !getSystemVoice().isEmpty()) {
            voiceModel = getSystemVoice().get(0);
        } else if (getFinishedInfos() != null && !getFinishedInfos().isEmpty()) {
            if (UserUtils.isLogin()) {
                voiceModel = getFinishedInfos().get(0);
            }
        }
        return voiceModel;
    }

    public boolean isSameUser(String userId) {
        // TextUtils.equals treats two nulls as equal, so an instance with no user id matches a
        // null argument.
        return TextUtils.equals(userId, this.userId);
    }

    /**
     * 自定义音色总数小于4 && 已开启音色设置 就展示创建入口
     */
    public boolean needCreateEnter() {
        boolean isShowAddCustomVoice = VoicePlayerManager.instance().getSettingsProvider().showAddCustomVoice();
        // A null voiceInfos gives false whatever the setting says. All custom voices count,
        // finished or not, so with MAX_VOICE_MODEL at 4, three entries still allow creation and
        // four do not.
        return voiceInfos != null && (voiceInfos.size() < MAX_VOICE_MODEL && isShowAddCustomVoice);
    }


    public List<VoiceModel> getFinishedInfos() {
        // A new list is built on each call, but the VoiceModel objects in it are the ones held in
        // voiceInfos, and each gets its custom flag set as a side effect.
        List<VoiceModel> list = new ArrayList<>();
        if (voiceInfos == null) {
            return list;
        }
        for (VoiceModel voiceInfo : voiceInfos) {
            // Calling equals on the constant avoids a NullPointerException for a voice with no
            // status.
            if (STATUS_VOICE_MODEL_FINISHED.equals(voiceInfo.status)) {
                voiceInfo.setCustom(true);
                list.add(voiceInfo);
            }
        }
        return list;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public class VoiceModel implements Serializable {

        public boolean isCustom() {
            return isCustom;
        }

        public void setCustom(boolean custom) {
            isCustom = custom;
        }

        /**
         * getFinishedInfos sets this to true for finished entries of voiceInfos, and nothing shown
         * here sets it back to false.
         */
        private boolean isCustom;

        @SerializedName("icon")
        private String icon;

        @SerializedName("status")
        private String status;//状态字段

        @SerializedName("voiceName")
        private String voiceName;

        @SerializedName("voiceType")
        private String voiceType;

        @SerializedName("sample")
        private String sample;

        @SerializedName("priority")
        private String priority;

        @SerializedName("modelName")
        private String modelName;//模型名

        public String getIcon() {
            return icon;
        }

        public String getModelName() {
            return modelName;
        }

        public String getVoiceName() {
            return voiceName;
        }
    }

}
