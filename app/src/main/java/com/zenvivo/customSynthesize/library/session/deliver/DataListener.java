/*
 * Callback contract for a received packet's header, body bytes, body length, connection id and
 * session type.
 */
package com.zenvivo.customSynthesize.library.session.deliver;

public interface DataListener {
    void onDataReceived(byte[] headBuffer, byte[] contentBuffer, int contentLen, int connectId, int sessionType);
}
