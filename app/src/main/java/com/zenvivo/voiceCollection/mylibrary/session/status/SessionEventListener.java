package com.zenvivo.voiceCollection.mylibrary.session.status;

import com.zenvivo.voiceCollection.mylibrary.session.BaseSession;

/**
 * 会话事件监听
 *
 */
public interface SessionEventListener {

    /**
     * 会话事件回调
     *
     * @param session -- 触发事件的会话
     * @param action -- 会话动作
     */
    public void onStateChanged(BaseSession session, int action);
}
