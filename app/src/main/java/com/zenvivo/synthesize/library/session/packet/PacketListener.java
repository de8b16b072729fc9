/*
 * Callback for one received packet: the header bytes, a payload slice given by offset and length,
 * and a type.
 */
package com.zenvivo.synthesize.library.session.packet;

public interface PacketListener {

    void onPacket(byte[] header, byte[] payload, int offset, int length, int type);
}
