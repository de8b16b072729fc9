package com.evtanix.security.verify3;

/**
 * Stands in for the verify3 sign-in module (the salted password login: account encryption, the
 * salted password and its retry), which is not rebuilt. Its ciphers are not reproduced: every
 * encrypt call refuses with UnsupportedOperationException, which the login code catches, so the
 * account and the password's MD5 go out unencrypted; no answer is taken for the salt error and no
 * frame is the verify frame.
 */
public class SaltVerifyLoginUtil {

    public static final SaltVerifyLoginUtil INSTANCE = new SaltVerifyLoginUtil();
    public static final Companion Companion = new Companion();

    /** No frame id is the verify frame. */
    private static final int NO_FRAME = -1;
    /** No server error is taken for the salt error. */
    private static final int NO_ERROR_CODE = -1;

    public static SaltVerifyLoginUtil getInstance() {
        return INSTANCE;
    }

    public int getVerifyFrameId() {
        return NO_FRAME;
    }

    public String encryptByRsa(String text, String publicKey) {
        throw notRebuilt();
    }

    public String encryptPasswordWithSalt(String saltKey, String saltValue, String ssv, String crnd,
                                          String password, String publicKey) {
        throw notRebuilt();
    }

    public String encryptRetryPassword(String saltValue, String password, String publicKey) {
        throw notRebuilt();
    }

    private static UnsupportedOperationException notRebuilt() {
        return new UnsupportedOperationException("verify3 sign-in ciphers are not rebuilt");
    }

    /** Encrypts the account for the salt request. */
    public interface Encryptor {
        String encrypt(String text);
    }

    public static final class Companion {

        private Companion() {
        }

        public Encryptor getEncryptor() {
            return text -> {
                throw notRebuilt();
            };
        }

        public int getSaltErrorCode() {
            return NO_ERROR_CODE;
        }

        /** Key of the salt in a salt error's payload. */
        public String getSaltKey() {
            return "salt";
        }

        /** Key of the server salt version in a salt error's payload. */
        public String getSsvKey() {
            return "ssv";
        }
    }
}
