package com.evtanix.android.service.dns;

/**
 * Lets callers exclude hosts from pre-resolved DNS.
 */
public interface DegradationFilter {
    /**
     * 过滤输入的是否属于不要使用预处理DNS解析
     *
     * @param host 输入的host
     * @return true -> 为不预解析的
     */
    boolean shouldDegrade(String host);
}
