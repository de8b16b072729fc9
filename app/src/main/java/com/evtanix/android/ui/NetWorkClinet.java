package com.evtanix.android.ui;

/**
 * 网络模块
 */

public interface NetWorkClinet extends ITCPClient {
}
