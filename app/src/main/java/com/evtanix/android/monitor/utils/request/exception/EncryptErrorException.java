/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.evtanix.android.monitor.utils.request.exception;

/**
 * 加密上传内容失败（AES 密钥或压缩加密出错）
 */
public class EncryptErrorException extends RuntimeException {

    public EncryptErrorException(String message) {
        super(message);
    }
}
