/*
 * One-method callback; GetPropJni sends it failure messages as text.
 */
package com.evtanix.android.service.push;

public interface UploadElkInterface {

    void upload(String msg);
}
