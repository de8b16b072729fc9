/*
 * Callbacks for a received package: its mini head with the body struct, or a result code with the
 * head and a RequestInfo.
 */
package com.evtanix.middleware.session;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.protocol.RequestInfo;

public interface IRequestPackageInfoListener {

    /**
     * @param head mini头
     * @param data 包体
     */
    void onPackageData(MiniDataHead head, StuffBaseStruct data);

    void onRequestInfo(int code, MiniDataHead head, RequestInfo info);
}
