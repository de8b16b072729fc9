/*
 * Contract for a host resolver: lookups that return one string or all of them, plus switches for
 * caching, degradation filtering, enabling, blacklisting and fixed mappings.
 */
package com.evtanix.android.service.dns;

import java.util.ArrayList;

public interface TcpDnsService {
    String resolveHost(String host);

    String[] resolveHostAll(String host);

    void setCacheEnabled(boolean b);

    void setDegradationFilter(DegradationFilter degradationFilter);

    void setDnsEnabled(boolean h5IsDegraded);

    void setHostBlacklist(ArrayList<String> characters);

    void putHostMapping(String key, String value);
}
