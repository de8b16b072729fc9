/*
 * Callback that receives one packet's head and a body slice, tagged with a session type.
 */
package com.zenvivo.recognize.library.longSpeech.session.packet;

public interface PacketCallback {
    void onPacketReceived(byte[] head, byte[] body, int offset, int len, int sessionType);
}
