/*
 * Computes the checksum bit by bit, most significant bit first, over each byte in order.
 */
package com.evtanix.android.service.dns;

/**
 * THS DNS 校验码：CRC-16/CCITT（多项式 0x1021，初值 0xFFFF），结果为 0..0xFFFF，输入为空时返回 -1。
 */
final class CRCUtil {

    private CRCUtil() {
    }

    static int crc16(byte[] data) {
        if (data == null || data.length == 0) {
            return -1;
        }
        int crc = 0xFFFF;
        for (byte b : data) {
            // Masking with 0xFF stops negative bytes from sign-extending into the high bits before
            // the shift.
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                // Bits above 15 pile up during the shifts but never feed back, since only bit 15
                // is tested; the final mask drops them.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
