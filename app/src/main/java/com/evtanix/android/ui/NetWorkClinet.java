package com.evtanix.android.ui;

import com.evtanix.lib.communication.ITCPClient;

/**
 * 网络模块
 */

public interface NetWorkClinet extends ITCPClient {
}
