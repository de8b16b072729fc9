/*
 * Callback receiving a boolean charge flag together with a phone number string.
 */
package com.evtanix.android.ui.listener;

public interface OnPhoneNumChargeListener {

    void onPhoneNumCharge(boolean isCharge, String phoneNum);
}
