package com.evtanix.android.monitor.utils.request.exception;

/**
 * 网络层失败，上传任务据此判断可以重试
 */
public class NetErrorException extends RuntimeException {
}
