/*
 * Single callback reporting a status code for a given connection type.
 */
package com.zenvivo.synthesize.library.session.status;

public interface StatusListener {

    void onStatusChanged(int type, int status);
}
