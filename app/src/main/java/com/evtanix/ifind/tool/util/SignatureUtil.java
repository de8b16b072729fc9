/*
 * Reads the signing certificate of an APK file, or of the running app, and turns it into a
 * lowercase hex string, either in full or as a SHA-1 digest. getCertificateHex and getFileSha1
 * both rely on getCertificateBytes, which opens the APK as a jar and takes the first certificate
 * that signs AndroidManifest.xml. getAppSignatureSha1 instead asks the package manager, through
 * PrivacyProxy, for this app's first signature. Every method first calls PatchProxy.proxy with
 * changeQuickRedirect, so a loaded patch can supply the result instead. Caught checked exceptions
 * are logged, and the method then returns "" or null.
 */
package com.evtanix.ifind.tool.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.evtanix.ifind.tool.log.Log;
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

    private static final String SHA1_ALGORITHM = "SHA-1";
    private static final String MANIFEST_ENTRY_NAME = "AndroidManifest.xml";
    /**
     * Shared patch redirect handed to PatchProxy.proxy by every method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 签名信息转换为字符串
     *
     * @param bytes 字节
     */
    public static String toHex(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 86129,
                new Class[]{byte[].class}, String.class);
        // When a patch handles the call, its result is returned and the body below is skipped; the
        // same pattern opens each method.
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each byte becomes exactly two characters, so the builder is sized to bytes.length * 2
        // and never grows.
        StringBuilder buffer = new StringBuilder(bytes.length * 2);
        for (byte aByte : bytes) {
            // The high nibble is written first, then the low one; masking with 0xf drops sign
            // extension, e.g. byte -1: (-1 >> 4) & 0xf = 15 and -1 & 0xf = 15, giving "ff", while
            // 0x0a gives "0a".
            buffer.append("0123456789abcdef".charAt((aByte >> 4) & 0xf))
                    .append("0123456789abcdef".charAt(aByte & 0xf));
        }
        return buffer.toString();
    }

    /**
     * 获取apk文件相应的PackageInfo
     *
     * @param context 上下文
     * @param apkFile apk文件
     * @return PackageInfo
     */
    public static PackageInfo getApkPackageInfo(Context context, File apkFile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, apkFile}, null, changeQuickRedirect, true, 86128,
                new Class[]{Context.class, File.class}, PackageInfo.class);
        if (proxyResult.isSupported) {
            return (PackageInfo) proxyResult.result;
        }
        // Returns null when the file is missing or the context is null; only configuration and
        // meta-data flags are requested here.
        if (apkFile != null && apkFile.exists() && context != null) {
            return context.getPackageManager().
                    getPackageArchiveInfo(apkFile.getAbsolutePath(),
                            PackageManager.GET_CONFIGURATIONS | PackageManager.GET_META_DATA);
        }
        return null;
    }

    /**
     * 获取apk文件的签名信息
     *
     * @param apkFile apk文件
     * @return 签名信息
     */
    public static String getCertificateHex(File apkFile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{apkFile}, null, changeQuickRedirect, true, 86126,
                new Class[]{File.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // An empty string, not null, reports a missing file or an unreadable certificate.
        String certificateStr = "";
        if (apkFile == null || !apkFile.exists()) {
            return certificateStr;
        }
        byte[] certificate = getCertificateBytes(apkFile);
        if (certificate != null) {
            // The whole DER certificate is encoded, so the string is twice the certificate's byte
            // length.
            certificateStr = toHex(certificate);
        }
        return certificateStr;
    }

    /**
     * 获取apk文件签名证书的sha1
     *
     * @param file 文件
     * @return 签名证书sha1
     */
    public static String getFileSha1(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 86127,
                new Class[]{File.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String certificateSha1 = "";
        if (file == null || !file.exists()) {
            return certificateSha1;
        }
        byte[] certificate = getCertificateBytes(file);
        if (certificate != null) {
            try {
                // The digest covers the certificate bytes, not the file contents, giving 20 bytes
                // and so 40 hex characters.
                MessageDigest sha1 = MessageDigest.getInstance(SignatureUtil.SHA1_ALGORITHM);
                sha1.update(certificate);
                byte[] digest = sha1.digest();
                certificateSha1 = toHex(digest);
            } catch (NoSuchAlgorithmException e) {
                Log.printStackTrace(e);
            }
        }
        return certificateSha1;
    }

    /**
     * Returns the DER bytes of the first certificate on AndroidManifest.xml, or null if the entry
     * is absent or unsigned, or if reading or encoding fails; the jar is closed on every path.
     */
    private static byte[] getCertificateBytes(File apkFile) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{apkFile}, null, changeQuickRedirect, true, 86130,
                new Class[]{File.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        JarFile jarFile = null;
        try {
            // JarFile(File) opens with verification on, which is what lets the entry report its
            // signers after it is read.
            jarFile = new JarFile(apkFile);
            JarEntry je = jarFile.getJarEntry(MANIFEST_ENTRY_NAME);
            if (je == null) {
                return null;
            }
            InputStream is = jarFile.getInputStream(je);
            if (is == null) {
                return null;
            }
            // The 4 KiB buffer only drains the stream; its contents are discarded.
            final int bufferSize = 4 * 1024;
            byte[] buffer = new byte[bufferSize];
            // the entry must be read fully before its certificates are available
            while (is.read(buffer, 0, bufferSize) != -1) {
                //do nothing
            }
            // Null means the entry carries no signature; only the first certificate is used.
            Certificate[] cs = je.getCertificates();
            if (cs != null && cs.length > 0) {
                return cs[0].getEncoded();
            }
        } catch (IOException e) {
            Log.printStackTrace(e);
        } catch (CertificateEncodingException e) {
            Log.printStackTrace(e);
        } finally {
            // The finally block also runs on the early null returns inside the try, so the jar is
            // closed in those cases too.
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    Log.printStackTrace(e);
                }
            }
        }
        return null;
    }

    public static String getAppSignatureSha1(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 86125,
                new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Stays empty when the context is null or the lookup or certificate parsing fails.
        String signatureSha1 = "";
        if (context == null) {
            return signatureSha1;
        }
        try {
            int flag = PackageManager.GET_SIGNATURES;
            PackageInfo packageInfo = PrivacyProxy.getPackageInfo(context.getPackageManager(), context.getPackageName(), flag);
            Signature signatures[] = packageInfo.signatures;
            // Only the first signature is taken.
            Signature signature = signatures[0];
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            // The signature bytes are parsed as X.509 and re-encoded, so this digest is computed
            // over the same kind of input as getFileSha1 and can be compared with it.
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
            MessageDigest md = MessageDigest.getInstance(SHA1_ALGORITHM);
            md.update(cert.getEncoded());
            byte[] digest = md.digest();
            signatureSha1 = toHex(digest);
        } catch (PackageManager.NameNotFoundException e) {
            Log.printStackTrace(e);
        } catch (CertificateException e) {
            Log.printStackTrace(e);
        } catch (NoSuchAlgorithmException e) {
            Log.printStackTrace(e);
        }
        return signatureSha1;
    }
}
