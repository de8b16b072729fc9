package com.evtanix.ifind.tool.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES over the whole 8-byte blocks of a buffer, in place (ECB, no padding); a tail shorter than
 * a block is left as it is, so the length never changes.
 */
public class DESEngine {

    private final byte[] key;

    public DESEngine(byte[] key) {
        this.key = key;
    }

    public void crypt(byte[] data, int length, boolean encrypt) {
        crypt(data, 0, length, encrypt);
    }

    /**
     * Same as above for the part of the buffer from offset on, length bytes long.
     */
    public void crypt(byte[] data, int offset, int length, boolean encrypt) {
        int blocks = Math.min(length, data.length - offset) / 8 * 8;
        if (blocks <= 0) {
            return;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
            cipher.doFinal(data, offset, blocks, data, offset);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
