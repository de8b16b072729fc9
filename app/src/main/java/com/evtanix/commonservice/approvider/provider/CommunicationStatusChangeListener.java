/*
 * Callback for status changes of a communication protocol, with fifteen shared numbered status
 * constants; implementers receive a type and a status, and one overload also receives an error
 * code.
 */
package com.evtanix.commonservice.approvider.provider;

/**
 * 通信协议状态监听器
 */
public interface CommunicationStatusChangeListener {
    int STATUS_1 = 1;
    int STATUS_2 = 2;
    int STATUS_3 = 3;
    int STATUS_4 = 4;
    int STATUS_5 = 5;
    int STATUS_6 = 6;
    int STATUS_7 = 7;
    int STATUS_8 = 8;
    int STATUS_9 = 9;
    int STATUS_10 = 10;
    int STATUS_11 = 11;
    int STATUS_12 = 12;
    int STATUS_13 = 13;
    int STATUS_14 = 14;
    int STATUS_15 = 15;

    void onStatusChange(int type, int status, int errorCode);

    void onStatusChange(int type, int status);
}
