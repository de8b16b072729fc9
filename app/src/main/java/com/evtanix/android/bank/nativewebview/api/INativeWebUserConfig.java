/*
 * Host-supplied user agent and user ID, read through two getters.
 */
package com.evtanix.android.bank.nativewebview.api;

/**
 * <p>Description: 定义的一些接口，需要外部处理的时候</p>
 */

public interface INativeWebUserConfig {

    String getUserAgent();

    String getUserId();
}
