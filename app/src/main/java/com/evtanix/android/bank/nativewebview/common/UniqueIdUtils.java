package com.evtanix.android.bank.nativewebview.common;

import java.util.UUID;

/**
 * <p>Description: 请求的追踪 id</p>
 */
public class UniqueIdUtils {

    /**
     * @return a new id for each call, 32 hex digits
     */
    public static String getUniqueId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
