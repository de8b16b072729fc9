/*
 * A public wrapper around a single VoicePlayData. Every getter and setter reads or writes that
 * object directly, and toVoicePlayData hands out the same instance, so changes made through either
 * side are seen by both. Equality and hashing delegate to the wrapped data.
 */
package com.evtanix.b2c.android.voiceplayercomponent;

import androidx.annotation.Keep;

import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayDataTransform;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

/**
 * 对外的数据类。
 * 使用时可调用{@link #equals(Object)}、{@link #hashCode()}确定两个{@link VoicePlayModel}是否较为一致。
 */
@Keep
public class VoicePlayModel implements VoicePlayDataTransform {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Never null: the no-argument constructor and the null branch of the data constructor both
     * create an empty VoicePlayData.
     */
    private final VoicePlayData mData;

    public VoicePlayModel(VoicePlayData mData) {
        if (mData == null) {
            this.mData = new VoicePlayData();
        } else {
            this.mData = mData;
        }
    }

    /**
     * The seq goes through the VoicePlayData constructor, while title and originUrl are set on the
     * fields afterwards.
     */
    public VoicePlayModel(String title, String seq, String url) {
        mData = new VoicePlayData(seq);
        mData.title = title;
        mData.originUrl = url;
    }

    public VoicePlayModel() {
        this.mData = new VoicePlayData();
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain
     * VoicePlayModel, even with equal data.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 48545, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            VoicePlayModel that = (VoicePlayModel) o;
            return mData.equals(that.mData);
        }
    }

    public String getContent() {
        return mData.content;
    }

    public VoicePlayData.ErrorInfo getErrorInfo() {
        return mData.errorInfo;
    }

    public int getFrom() {
        return mData.from;
    }

    public String getImgUrl() {
        return mData.logoImg;
    }

    public String getOriginUrl() {
        return mData.originUrl;
    }

    @Override
    public String getSeq() {
        return mData.seq;
    }

    public String getSource() {
        return mData.source;
    }

    public long getSynthesisTimes() {
        return mData.synthesisTimes;
    }

    public String getTitle() {
        return mData.title;
    }

    /**
     * Hashes the class object together with mData, mirroring the class check and data comparison
     * in equals.
     */
    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48546, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return Arrays.hashCode(new Object[]{VoicePlayModel.class, mData});
    }


    /**
     * Folds element's data into this model's data through VoicePlayData.merge; element must not be
     * null.
     */
    public void merge(VoicePlayModel element) {
        if (PatchProxy.proxy(new Object[]{element}, this, changeQuickRedirect, false, 48544, new Class[]{VoicePlayModel.class}, Void.TYPE).isSupported) {
            return;
        }
        mData.merge(element.mData);
    }

    public void setContent(String content) {
        this.mData.content = content;
    }

    public void setFrom(int from) {
        this.mData.from = from;
    }

    public void setImgUrl(String imgUrl) {
        this.mData.logoImg = imgUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.mData.originUrl = originUrl;
    }

    public void setSeq(String code) {
        this.mData.seq = code;
    }

    public void setSource(String source) {
        this.mData.source = source;
    }

    public void setTitle(String title) {
        this.mData.title = title;
    }

    /**
     * Returns the internal instance itself, not a copy.
     */
    @Override
    public VoicePlayData toVoicePlayData() {
        return mData;
    }
}
