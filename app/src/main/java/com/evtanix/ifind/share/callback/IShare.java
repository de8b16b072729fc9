/*
 * An implementation shares a model, which may be null, under a key that may also be null.
 */
package com.evtanix.ifind.share.callback;

import androidx.annotation.Nullable;

import com.evtanix.ifind.share.model.ShareModel;

/**
 * 一种分享渠道（微信、QQ、微博、复制链接等）：按渠道 key 分享 shareModel 中的内容。
 */
public interface IShare {

    void share(@Nullable String key, @Nullable ShareModel shareModel);
}
