package standin;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The quote server stand-in's side of the app's request key (part of {@link QuoteStandIn}): the app sends the
 * trade frames with a key block as their text, its session random (a short, little-endian) and a random 16-byte
 * key, raw RSA-encrypted with the public key of its {@code pubkey.dat} (the modulus at byte 194, exponent 65537;
 * the app's asset is this server's key pair: the private key is the resource {@code standin/session-key.pem}).
 * A block opens only when it carries the random this server gave the connection. Data encrypted with the key
 * (two-key triple DES, ECB, whole 8-byte blocks) begins with the request id, the session random and the type
 * (three shorts), which are dropped.
 */
final class SessionKey {
    /** The key block is as long as the RSA modulus (512 bits). */
    static final int BLOCK_LENGTH = 64;
    /** Type bits: the request's body is encrypted with the key; with DATA_ONLY only its data. */
    static final int ENCRYPTED = 0x10000000;
    static final int DATA_ONLY = 0x50000000;
    private static final int RANDOM_AND_KEY = 2 + 16;

    private final PrivateKey privateKey;
    /** The key the connection a thread serves has sent last. */
    private final ThreadLocal<SecretKeySpec> connectionKey = new ThreadLocal<>();

    SessionKey() throws IOException {
        try (InputStream in = SessionKey.class.getResourceAsStream("session-key.pem")) {
            String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
            byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Opens the key block at the start of payload; true when it carries the connection's session random. */
    boolean open(byte[] payload, Integer sessionRandom) {
        if (sessionRandom == null) {
            return false;
        }
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/NoPadding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            // the 18 bytes the app encrypted stand right-aligned in the block, zeros before them
            byte[] block = rsa.doFinal(payload, 0, BLOCK_LENGTH);
            byte[] plain = Arrays.copyOfRange(block, block.length - RANDOM_AND_KEY, block.length);
            if (new BigInteger(1, block).bitLength() > RANDOM_AND_KEY * 8
                    || littleShort(plain, 0) != (short) sessionRandom.intValue()) {
                return false;
            }
            byte[] ede = Arrays.copyOfRange(plain, 2, 2 + 24);
            System.arraycopy(plain, 2, ede, 16, 8);
            connectionKey.set(new SecretKeySpec(ede, "DESede"));
            return true;
        } catch (java.security.GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * The plain bytes of payload from {@code from} on, with the three leading shorts dropped; null without a key,
     * for a length that is not whole blocks, or for another session's random.
     */
    byte[] decrypt(byte[] payload, int from, Integer sessionRandom) {
        SecretKeySpec key = connectionKey.get();
        if (key == null || sessionRandom == null || (payload.length - from) % 8 != 0 || payload.length - from < 8) {
            return null;
        }
        try {
            Cipher des = Cipher.getInstance("DESede/ECB/NoPadding");
            des.init(Cipher.DECRYPT_MODE, key);
            byte[] plain = des.doFinal(payload, from, payload.length - from);
            return littleShort(plain, 2) == (short) sessionRandom.intValue() ? Arrays.copyOfRange(plain, 6, plain.length) : null;
        } catch (java.security.GeneralSecurityException e) {
            return null;
        }
    }

    private static short littleShort(byte[] bytes, int at) {
        return (short) ((bytes[at] & 0xFF) | (bytes[at + 1] & 0xFF) << 8);
    }
}
