/*
 * Lists which connection-state changes a listener asks for, each with an int code from 1 to 3;
 * NOTICE_ALL answers true to both isNoticeConnect and isNoticeDisconnect.
 */
package com.evtanix.imsdk.Constant;

public enum StateNotificationEnum {

    NOTICE_CONNECT(1),
    NOTICE_DISCONNECT(2),
    NOTICE_ALL(3);

    int value;

    StateNotificationEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isNoticeConnect(){
        if (this == NOTICE_CONNECT || this == NOTICE_ALL){
            return true;
        }
        return false;
    }

    public boolean isNoticeDisconnect(){
        if (this == NOTICE_DISCONNECT || this == NOTICE_ALL){
            return true;
        }
        return false;
    }
}
