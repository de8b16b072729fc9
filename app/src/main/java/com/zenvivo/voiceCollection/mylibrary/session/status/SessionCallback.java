/*
 * Two no-argument callbacks report a session's success or failure.
 */
package com.zenvivo.voiceCollection.mylibrary.session.status;

public interface SessionCallback {
    /**
     * 成功回调
     */
    public void onSuccess();


    /**
     * 失败回调
     */
    public void onFailure();




}
