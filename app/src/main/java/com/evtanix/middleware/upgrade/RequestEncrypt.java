/*
 * Prepares outgoing request packets that carry the 34-byte extended head. doRequestEncrypt has
 * SecurityModuleManager compute a CRC over the version bytes, the magic, the body and the session
 * id, writes it into the head, encrypts the body, and returns the head followed by the ciphertext.
 * If the CRC or the encryption fails, it switches MiniDataHeadVersionSwitch off and cuts the
 * packet back to a 28-byte head. initVersion must run before any request is encrypted, because the
 * checksum input starts with versionBytes.
 */
package com.evtanix.middleware.upgrade;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.ExceptionReport;
import com.evtanix.middleware.security.SecurityModuleManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

public class RequestEncrypt {

    private static final String LOG_TAG = "RequestEncrypt";

    /**
     * Set only by initVersion, and written first into every CRC input by checkSumBuilder.
     */
    private static byte[] versionBytes;

    public static void initVersion() {
        versionBytes = "AF037.08.211.1.1".getBytes();
    }

    /**
     * ERR_CRC is -1 so that it matches the failure value of getCrcValue and of the native CRC that
     * encrypt tests for.
     */
    private static final int SUCCESS = 0;
    private static final int ERR_CRC = -1;
    private static final int ERR_BASE64 = -2;
    private static final int ERR_NO_BODY = -3;
    private static final byte[] HEAD_MAGIC = "TONG".getBytes();
    private static final byte[] DEFAULT_SESSION_ID = "0".getBytes();

    /**
     * Null or empty input throws NullPointerException. A non-extended head is returned untouched.
     * Success returns the encrypted packet. A CRC or encryption failure turns the new head version
     * off, reports the error string and returns a 28-byte-head copy. A body-less packet comes back
     * as the input buffer, which by then holds the written checksum.
     */
    public static byte[] doRequestEncrypt(byte[] inputBuffer, String sessionid, int reqType) {
        if (inputBuffer == null || inputBuffer.length == 0) {
            throw new NullPointerException("input buffer is null");
        }

        if (!HeadBuffProcess.getReqInstance().isExtendedHead(inputBuffer)) {
            Log.i("AM_MINIDATAHEAD", "RequestEncrypt_doRequestEncrypt: old version buff, "
                    + HeadBuffProcess.getReqInstance().dumpHead(inputBuffer));
            return inputBuffer;
        }
        WrapData outbuff = encrypt(inputBuffer, sessionid, reqType);
        if (outbuff.isSuccess()) {
            return outbuff.data;
        } else if (outbuff.needsDowngrade()) {
            MiniDataHeadVersionSwitch.setNewVersion(false);
            byte[] oldbuff = downgradeBuffer(inputBuffer);
            Log.d("AM_MINIDATAHEAD", "RequestEncrypt_doRequestEncrypt: encrypt failed, protocaldowngrade, errorStr="
                    + outbuff);
            // 上报日志
            ExceptionReport.getInstance().reportLog("socketlib", "AM_MINIDATAHEAD", outbuff.getErrorString(), null);
            return oldbuff;
        }
        return inputBuffer;
    }

    /**
     * Removes the six bytes at offsets 28–33 and rewrites page id and head length for the old
     * head; for example, a 50-byte input becomes 44 bytes, made of bytes 0–27 followed by bytes
     * 34–49.
     */
    private static byte[] downgradeBuffer(byte[] inb) {
        if (!HeadBuffProcess.getReqInstance().isExtendedHead(inb)) {
            throw new IllegalStateException("go wrong way");
        }
        byte[] outb = new byte[inb.length - (34 - 28)];
        System.arraycopy(inb, 0, outb, 0, 28);
        System.arraycopy(inb, 34, outb, 28,
                inb.length - 34);
        // 修改包头中的功能号为oldtype
        HeadBuffProcess.writePageId(outb, (short) 0xff00);
        HeadBuffProcess.writeHeadLength(outb, (short) 28);
        return outb;
    }

    /**
     * Works on inb in place: the checksum is written into its head before the body check, so even
     * the ERR_NO_BODY result returns inb carrying the checksum.
     */
    private static WrapData encrypt(byte[] inb, String sessionid, int reqType) {
        int crcValue = getCrcValue(inb, sessionid);
        if (crcValue == -1) {
            Log.d("AM_MINIDATAHEAD", "RequestEncrypt_encrypt: crcValue is -1, Fatal Error from nativelib");
            return new WrapData(ERR_CRC);
        }

        HeadBuffProcess.getReqInstance().setCheckSum(inb, crcValue);

        if (inb.length <= 34) {
            Log.d("AM_MINIDATAHEAD", "RequestEncrypt_encrypt: no body data, buff=" + Arrays.toString(inb));
            return new WrapData(ERR_NO_BODY, inb);
        }

        byte[] bodyBytes = Arrays.copyOfRange(
                inb, 34, inb.length
        );

        byte[] encryptedBytes = SecurityModuleManager.getInstance().encrypt(bodyBytes);

        Log.i("AM_MINIDATAHEAD",
                "RequestEncrypt_encrypt: crcvalue=" + crcValue + ", sessionid="
                        + (TextUtils.isEmpty(sessionid) ? sessionid : "***") + ", bodylen=" + bodyBytes.length
                        + ", bufflen=" + inb.length);

        // An empty or null ciphertext is reported as ERR_BASE64, which makes doRequestEncrypt
        // downgrade the packet.
        if (encryptedBytes == null || encryptedBytes.length == 0) {
            return new WrapData(ERR_BASE64);
        }

        // Must come before the head copy below, or retObj would keep the plaintext body length.
        HeadBuffProcess.getReqInstance().setDataLen(inb, encryptedBytes.length);

        // For example, a 20-byte ciphertext gives a 54-byte packet: 34 head bytes, then the
        // ciphertext.
        byte[] retObj = new byte[encryptedBytes.length + 34];
        System.arraycopy(inb, 0, retObj, 0, 34);
        System.arraycopy(encryptedBytes, 0, retObj, 34, encryptedBytes.length);

        return new WrapData(SUCCESS, retObj);
    }

    /**
     * @param inSid session asid
     * @param inb   request buffer including headbuff
     * @return crc int value, -1 on failure
     */
    private static int getCrcValue(byte[] inb, String inSid) {
        byte[] cb = checkSumBuilder(inb, inSid);
        Log.i("AM_MINIDATAHEAD", "RequestEncrypt_getCrcValue: crcbuffsize=" + (cb != null ? cb.length : 0));
        if (cb == null) {
            return ERR_CRC;
        }
        // A native result of -1 cannot be told apart from a build failure; encrypt treats both as
        // ERR_CRC.
        return SecurityModuleManager.getInstance().calculateCrc(cb);
    }

    /**
     * @param inb request buffer including headbuff
     * @param sid session asid
     * @return byte array for crc checking
     */
    private static byte[] checkSumBuilder(byte[] inb, String sid) {
        Objects.requireNonNull(inb, "input buffer is null");
        // crc version + "TONG" + body buffer + sessionid
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            bout.write(versionBytes);
            bout.write(HEAD_MAGIC);
            bout.write(inb, 34, inb.length - 34);
            // A null or empty sid falls back to DEFAULT_SESSION_ID, so the CRC input always ends
            // with a session part.
            bout.write(TextUtils.isEmpty(sid) ? DEFAULT_SESSION_ID : sid.getBytes());
        } catch (IOException e) {
            Log.d("AM_MINIDATAHEAD", "RequestEncrypt_checkSumBuilder: e=" + e);
            return null;
        }
        return bout.toByteArray();
    }

    /**
     * errorCode selects success, downgrade (CRC or encryption failure) or neither (no body). data
     * is the new packet on success, inb for ERR_NO_BODY, and null otherwise.
     */
    public static class WrapData {
        private int errorCode;
        public byte[] data;

        WrapData(int errorCode) {
            this.errorCode = errorCode;
        }

        WrapData(int errorCode, byte[] data) {
            this.errorCode = errorCode;
            this.data = data;
        }

        String getErrorString() {
            if (errorCode == ERR_CRC) {
                return "crc failed";
            } else if (errorCode == ERR_BASE64) {
                return "base64 failed";
            } else if (errorCode == ERR_NO_BODY) {
                return "req buff has no body";
            }
            return "ok";
        }

        boolean isSuccess() {
            return errorCode == SUCCESS;
        }

        /**
         * ERR_NO_BODY is left out, so a body-less packet keeps its extended head and is sent as it
         * is.
         */
        boolean needsDowngrade() {
            return errorCode == ERR_BASE64 || errorCode == ERR_CRC;
        }

        @Override
        public String toString() {
            return "WrapData{" +
                    "errorCode=" + errorCode +
                    ", data=" + Arrays.toString(data) +
                    '}';
        }

    }

}
