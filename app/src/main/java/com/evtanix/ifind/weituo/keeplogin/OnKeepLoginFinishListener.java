/*
 * Callback for the PublicKeep checks: either no keep-login was needed, or a result with code,
 * message and login info.
 */
package com.evtanix.ifind.weituo.keeplogin;

import com.evtanix.ifind.weituo.TransLoginInfo;

public interface OnKeepLoginFinishListener {
    void onKeepLoginFinished();

    void onKeepLoginResult(String errCode, String errorMsg,TransLoginInfo transLoginInfo);
}
