/*
 * Entry points that resolve a host, either returning a DnsStruct directly or reporting through an
 * IDns callback.
 */
package com.evtanix.android.service.dns;

/**
 * dns解析类统一的调用接口
 */

public interface IDoDns {
    DnsStruct resolve(String host);
    void resolveAsync(String host,IDns dns);
}
