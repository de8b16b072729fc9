package com.evtanix.ifind.istrategymodule.component.personalHome;

/**
 * Description: web 页面的监听
 */

public interface PersonWebListener {
    //消息监听
    void onWebMessage(String message);
}
