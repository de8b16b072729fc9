/*
 * Notified after a download installs host maps with non-empty content.
 */
package com.zenvivo.android.b2c.http.domain.impl;

/**
 * 域名映射更新回调
 */

public interface THSDomainEnableCallBack {
    void onDomainUpdated();
}
