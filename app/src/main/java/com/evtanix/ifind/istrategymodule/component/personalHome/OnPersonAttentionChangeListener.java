package com.evtanix.ifind.istrategymodule.component.personalHome;

/**
 * 关注状态变化的监听
 */
public interface OnPersonAttentionChangeListener {
    /**
     * 关注的状态变化
     * @param userId 关注修改的用户的userID
     * @param focus 关注：true，取消关注false
     */
    void onAttentionChanged(String userId, boolean focus);
}
