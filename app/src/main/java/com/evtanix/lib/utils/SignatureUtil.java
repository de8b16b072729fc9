/*
 * Computes and compares SHA-1 fingerprints of signing certificates, both for the running app and
 * for an archive file on disk. For a file, getManifestCertificateBytes pulls the encoded
 * certificate that signs its AndroidManifest.xml entry, and getCertificateHex or
 * getCertificateSha1 turn it into lowercase hex through bytesToHex. For the installed app,
 * getCurrentSignatureSha1 hashes the first package signature, and isSignatureMatched compares that
 * digest with a fixed expected value. Each method first offers its call to PatchProxy with the
 * shared static changeQuickRedirect and runs its own body only when the proxy reports no result,
 * and failures come back as null or empty strings rather than checked exceptions.
 */
package com.evtanix.lib.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class SignatureUtil {
    /**
     * Compared with equals, so it must stay as 40 lowercase hex characters, the exact form
     * bytesToHex gives for a 20-byte SHA-1 digest; uppercase or separated text would never match.
     */
    private static final String EXPECTED_SIGNATURE_SHA1 = "77f14aeabb5620a3b98bc0008dc4e4650ec61f35";

    private static final String SHA1_ALGORITHM = "SHA-1";
    private static final String ANDROID_MANIFEST_NAME = "AndroidManifest.xml";
    /**
     * Passed by every method here to PatchProxy.proxy; whenever the proxy reports a call as
     * supported, that method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String bytesToHex(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 104331, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF stops sign extension, so a byte of -1 becomes 255 and yields
            // 'f','f' instead of a negative index; 0x0A yields '0','a'. An empty array gives an
            // empty string.
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static boolean isSignatureMatched() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 104333, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // getCurrentSignatureSha1 returns an empty string on failure, so a failed lookup counts as
        // a mismatch rather than throwing.
        return EXPECTED_SIGNATURE_SHA1.equals(getCurrentSignatureSha1());
    }

    public static PackageInfo getApkPackageInfo(File patchFile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patchFile}, null, changeQuickRedirect, true, 104330, new Class[]{File.class}, PackageInfo.class);
        if (proxyResult.isSupported) {
            return (PackageInfo) proxyResult.result;
        }
        // A null or missing file returns null before the package manager is asked to parse the
        // archive.
        if (patchFile == null || !patchFile.exists()) {
            return null;
        }
        return Utils.getApp().getPackageManager().getPackageArchiveInfo(patchFile.getAbsolutePath(), 16512);
    }

    public static String getCertificateHex(File patchFile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patchFile}, null, changeQuickRedirect, true, 104328, new Class[]{File.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String hex = "";
        if (patchFile == null || !patchFile.exists()) {
            return hex;
        }
        // This hex is of the whole encoded certificate, two characters per byte, not of a digest;
        // the empty string covers both a missing file and a file without a signed manifest.
        byte[] bytes = getManifestCertificateBytes(patchFile);
        if (bytes != null) {
            hex = bytesToHex(bytes);
        }
        return hex;
    }

    public static String getCertificateSha1(File patchFile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patchFile}, null, changeQuickRedirect, true, 104329, new Class[]{File.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String hex = "";
        if (patchFile == null || !patchFile.exists()) {
            return hex;
        }
        byte[] bytes = getManifestCertificateBytes(patchFile);
        if (bytes != null) {
            try {
                // SHA-1 over the same kind of encoded certificate bytes that
                // getCurrentSignatureSha1 hashes for the installed app, so the two results can be
                // compared directly; if SHA-1 is unavailable the empty string is returned.
                MessageDigest mdSha1 = MessageDigest.getInstance(SHA1_ALGORITHM);
                mdSha1.update(bytes);
                byte[] hash = mdSha1.digest();
                hex = bytesToHex(hash);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return hex;
    }

    private static byte[] getManifestCertificateBytes(File patchFile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patchFile}, null, changeQuickRedirect, true, 104332, new Class[]{File.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        JarFile jarFile = null;
        int bufferSize = 4096;
        byte[] readBuffer = new byte[bufferSize];
        try {
            // The single-argument JarFile constructor opens the archive with verification on,
            // which is what lets the manifest entry report its signer certificates.
            jarFile = new JarFile(patchFile);
            JarEntry manifestEntry = jarFile.getJarEntry(ANDROID_MANIFEST_NAME);
            if (manifestEntry == null) {
                return null;
            }

            InputStream inputStream = jarFile.getInputStream(manifestEntry);

            if (inputStream == null) {
                return null;
            }

            // the entry has to be read completely before its certificates are available
            while (inputStream.read(readBuffer, 0, bufferSize) != -1) {
                // ignore these bytes
            }

            // Only the first certificate of the entry is used and any further signers are ignored;
            // an unsigned entry gives null.
            Certificate[] tmpCerts = manifestEntry.getCertificates();
            if (tmpCerts != null && tmpCerts.length > 0) {
                return tmpCerts[0].getEncoded();
            }
            return null;

        } catch (IOException e) {
            // Both I/O and encoding failures collapse to null, which the public callers turn into
            // an empty string; the finally block still closes the jar.
            e.printStackTrace();
            return null;

        } catch (CertificateEncodingException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getCurrentSignatureSha1() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 104327, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // Takes the first signature of this app's own package, fetched through PrivacyProxy
            // with GET_SIGNATURES, and parses it as an X.509 certificate.
            Signature signature = PrivacyProxy.getPackageInfo(Utils.getApp().getPackageManager(), Utils.getApp().getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signature
                            .toByteArray()));
            // The digest covers the full encoded certificate, not only its public key, matching
            // what getCertificateSha1 hashes for a file.
            byte[] publicKey = MessageDigest.getInstance(SHA1_ALGORITHM).digest(cert.getEncoded());
            return bytesToHex(publicKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only after one of the three caught exceptions; the empty string never equals a
        // real 40-character digest.
        return "";
    }
}
