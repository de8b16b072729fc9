/*
 * Contract through which RealDataSubcriber forwards each real-time data package along with its
 * type, header and deliverer.
 */
package com.evtanix.middleware.data;

import com.evtanix.middleware.session.MiniDataHead;
import com.evtanix.middleware.session.PackageDeliverer;

public interface OnRealDataListener {

    void onRealData(int dataType, MiniDataHead head, StuffBaseStruct data, PackageDeliverer
            deliverer);
}
