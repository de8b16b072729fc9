/*
 * Checks that a TLS peer's certificate names the requested host. verifyHostname consults a code
 * switch and, when checking is on, calls matchesCertificateHost. That method reads the first peer
 * certificate, getSubjectAltNames pulls its DNS and IP subject alternative names, and matchesName
 * compares each name with the host. The first match returns true. A missing certificate, an
 * unverified peer or no match returns false. The subject common name is not consulted.
 */
package com.evtanix.ifind.tool;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.config.CodeSwitch;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.bouncycastle.x509.extension.X509ExtensionUtil;

public class HttpsAuthUtils {
    private static final String WILDCARD_PREFIX = "*.";
    /**
     * General name tags from X.509: 2 is dNSName and 7 is iPAddress.
     */
    private static final int DNS_NAME_TYPE = 2;
    private static final int IP_ADDRESS_TYPE = 7;

    private static String stripWildcard(String subjectHostName) {
        if (subjectHostName == null) {
            return null;
        }
        if (subjectHostName.startsWith(WILDCARD_PREFIX)) {
            return subjectHostName.substring(2);
        }
        return subjectHostName;
    }

    /**
     * Each entry from X509ExtensionUtil is a list whose first item is the type tag and whose last
     * item is the value. Entries shorter than two, or of other types, are skipped. Any parsing
     * error is logged, and the names gathered so far are returned.
     */
    private static ArrayList<String> getSubjectAltNames(X509Certificate certificate) {
        ArrayList<String> altNames = new ArrayList<>();
        if (certificate == null) {
            return altNames;
        }
        Collection<?> subjectAlternativeNames = null;
        try {
            subjectAlternativeNames = X509ExtensionUtil.getSubjectAlternativeNames(certificate);
            if (subjectAlternativeNames.isEmpty()) {
                return altNames;
            }

            for (Object o: subjectAlternativeNames) {
                if (o instanceof ArrayList) {
                    ArrayList<?> alternativeNameList = (ArrayList<?>) o;
                    int size = alternativeNameList.size();
                    if (size < 2) {
                        continue;
                    }
                    Object type = alternativeNameList.get(0);
                    if (type instanceof Integer) {
                        if (((Integer) type).intValue() == DNS_NAME_TYPE) {
                            altNames.add((String) alternativeNameList.get(alternativeNameList.size() - 1).toString());
                            continue;
                        } else if (((Integer) type).intValue() == IP_ADDRESS_TYPE) {
                            String ip = "";
                            Object deviceIp = alternativeNameList.get(alternativeNameList.size() - 1);
                            if (deviceIp instanceof byte[]) {
                                byte[] bytes = (byte[]) deviceIp;
                                for (byte b : bytes) {
                                    ip = ip + (b & 0xff) + ".";
                                }
                                if (ip.length() >= 1) {
                                    ip = ip.substring(0, ip.length() - 1);
                                }
                                altNames.add(ip);
                            }
                        }
                    }
                }
            }

        } catch (CertificateParsingException err) {
            err.printStackTrace();
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (Exception exe) {
            exe.printStackTrace();
        }

        return altNames;
    }

    public static boolean verifyHostname(String hostname, SSLSession session) {
        boolean isVerifyError = CodeSwitch.getSwitchFlagWithDefault("switch_hostname_verifier", true);
        if (!isVerifyError) { // 默认开启hostname验证，开关关闭时不做验证
            return true;
        }
        if (hostname == null || session == null) {
            return false;
        }
        return matchesCertificateHost(hostname, session);
    }

    private static boolean matchesCertificateHost(String hostNameInUrl, SSLSession sslSession) {
        if (hostNameInUrl == null || sslSession == null) {
            return false;
        }
        try {
            Certificate[] certificates = sslSession.getPeerCertificates();
            // Only the first certificate, the peer's own, is checked; names from the rest of the
            // chain are ignored.
            if (certificates != null && certificates.length >= 1 && certificates[0] instanceof X509Certificate) {
                ArrayList<String> subjectName = getSubjectAltNames((X509Certificate) certificates[0]);
                for (String name : subjectName) {
                    // 主机名须与证书名相同，或与通配符名匹配（通配符仅匹配一级子域名）
                    if (matchesName(hostNameInUrl, name)) {
                        return true;
                    }
                }
            }
        } catch (SSLPeerUnverifiedException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Comparison is case-insensitive, using Locale.US. Example: the name "*.example.com" matches
     * "a.example.com" (label "a"). It does not match "a.b.example.com", because the label "a.b"
     * has a dot. It does not match "example.com", because no dot comes before the base.
     */
    private static boolean matchesName(String host, String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String lowerHost = host.toLowerCase(Locale.US);
        String lowerName = name.toLowerCase(Locale.US);
        if (!lowerName.startsWith(WILDCARD_PREFIX)) {
            return lowerHost.equals(lowerName);
        }
        String base = stripWildcard(lowerName);
        if (TextUtils.isEmpty(base) || !lowerHost.endsWith("." + base)) {
            return false;
        }
        // The label is the part of the host before ".base"; it must be a single non-empty label.
        String label = lowerHost.substring(0, lowerHost.length() - base.length() - 1);
        return !label.isEmpty() && label.indexOf('.') < 0;
    }
}
