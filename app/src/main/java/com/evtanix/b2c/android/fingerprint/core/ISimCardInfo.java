/*
 * Declares SIM and carrier readings. The fingerprint builder uses every one of them except
 * getSimOperator, and takes the operator from the network source instead.
 */
package com.evtanix.b2c.android.fingerprint.core;

import android.content.Context;

public interface ISimCardInfo {

    int getSimCount(Context context);

    int getSimState(Context context);

    String getSimOperator(Context context);

    String getVoiceMailNumber(Context context);

    String getSimSerialNumber(Context context); //SIM卡的序列号

    String getSimCountryIso(Context context);

    String getNetworkCountryIso(Context context);

    String getCarrierName(Context context);
}
