/*
 * Resolves a domain through a chosen DNS server with dnsjava and records the outcome in a
 * DnsStruct: valid IPs, TTL, timing, error text, a result code, and signatures taken from any TXT
 * answer. The resolve overloads all lead to resolveWithServer, with a 5-second timeout and an
 * A-only query by default. verifyDnsStruct later checks a filled DnsStruct. IPv4 addresses must
 * carry a CRC check encoded in a 1.1.x.x entry, and when IPv6 is supported the IPv6 list must also
 * hash to the signature parsed from TXT.
 */
package com.evtanix.android.service.dns;

import android.text.TextUtils;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.connection.Ipv6SupportUtils;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.MD5Util;
import com.evtanix.ifind.tool.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.SimpleResolver;

/**
 * 通过指定的DNS服务器解析域名，并校验解析结果<br>
 */
public class THSDns {

    /**
     * Same redirect check as in the other classes: a supported redirect's result replaces the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 校验字符串前缀
     */
    private static final String VERIFY_PREFIX = "VERIFY_SALT_PLACEHOLDER_";

    /**
     * The four %s slots take the per-octet sums from verifyThsV4Ips; the bare prefix is also
     * appended before the outer hash in verifyThsV6Ips.
     */
    private static final String VERIFY_FORMAT = VERIFY_PREFIX + "%s_%s_%s_%s";

    private static final String IP_SEPARATOR_REGEX = "\\.";

    private static final int FLAG_NONE = 0;

    private static final int FLAG_SUCCESS = 1;

    private static final int FLAG_TIMEOUT = 2;

    private static final int LOOKUP_TYPE_IPV4 = 3;

    private static final int FLAG_NETWORK_ERROR = 4;

    private static final int FLAG_MISC = 8;

    private static final int LOOKUP_TYPE_ANY = 255;

    /**
     * These texts are compared exactly against the Lookup error string to choose result codes 4
     * and 2.
     */
    private static final String MSG_NETWORK_ERROR = "network error";

    private static final String MSG_TIMED_OUT = "timed out";

    /**
     * 默认超时时间，单位为秒
     */
    static final int DEFAULT_TIMEOUT_SEC = 5;

    /**
     * 解析域名，使用默认的DNS服务器，得到的结果会被记录在返回的{@link DnsStruct}对象中，包括ip、签名等
     *
     * @param domain 待解析的域名
     * @return 返回{@link DnsStruct}对象，不能为null
     */
    public static DnsStruct resolve(String domain) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{domain}, null, changeQuickRedirect, true, 43457, new Class[]{String.class}, DnsStruct.class);
        if (proxy.isSupported) {
            return (DnsStruct) proxy.result;
        }
        return resolveWithDefaultServer(null, domain);
    }

    /**
     * 解析域名，使用用户指定的DNS服务器地址，得到的结果会被记录在返回的{@link DnsStruct}对象中，包括ip、签名等
     *
     * @param dnsServerAddress 指定的DNS服务器
     * @param domain           待解析域名
     * @return 返回{@link DnsStruct}对象，不能为null
     */
    public static DnsStruct resolveWithDefaultServer(String dnsServerAddress, String domain) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dnsServerAddress, domain}, null, changeQuickRedirect, true, 43458, new Class[]{String.class, String.class}, DnsStruct.class);
        if (proxy.isSupported) {
            return (DnsStruct) proxy.result;
        }
        // Passes a 5-second timeout and false, so only A records are queried.
        return resolveWithServer(dnsServerAddress, domain, 5, false);
    }

    /**
     * 解析域名，当{@code supportIpv6 == true}时查询所有类型的记录（ANY），否则只查询A记录
     *
     * @param dnsServerAddress DNS服务器
     * @param domain           待解析域名
     * @param timeoutSec       超时时间，单位为秒
     * @param supportIpv6      是否支持IPv6解析
     * @return 返回{@link DnsStruct}对象，不能为null
     */
    public static DnsStruct resolveWithServer(final String dnsServerAddress, final String domain, int timeoutSec, boolean supportIpv6) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dnsServerAddress, domain, new Integer(timeoutSec), new Byte(supportIpv6 ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 43459, new Class[]{String.class, String.class, Integer.TYPE, Boolean.TYPE}, DnsStruct.class);
        if (proxy.isSupported) {
            return (DnsStruct) proxy.result;
        }
        // A null or empty domain is rejected with an exception instead of producing a failed
        // DnsStruct.
        if (TextUtils.isEmpty(domain)) {
            throw new IllegalArgumentException("Error, argument for 'domain' is empty or null");
        }
        // A zero or negative timeout falls back to 5 seconds.
        if (timeoutSec <= 0) {
            timeoutSec = 5;
        }
        DnsStruct dnsStruct = new DnsStruct(domain);
        dnsStruct.setServerIp(dnsServerAddress);
        try {
            // markStart and markFinish bracket only the lookup, so the recorded time excludes
            // answer parsing.
            dnsStruct.markStart();
            Resolver simpleResolver = new SimpleResolver(dnsServerAddress);
            simpleResolver.setTimeout(timeoutSec);
            // Record type 255 asks for any record type; type 1 asks only for A records.
            Lookup lookup = new Lookup(domain, supportIpv6 ? 255 : 1);
            // Passing null keeps answers out of the shared default cache, so each call queries the
            // server.
            lookup.setCache(null);
            lookup.setResolver(simpleResolver);
            lookup.run();
            dnsStruct.markFinish();
            // A result of 0 is success. The result code is then left at its DnsStruct default,
            // while the failure branch below sets one.
            if (lookup.getResult() == 0) {
                Record[] answers = lookup.getAnswers();
                List<String> ips = new ArrayList<>();
                // Each non-TXT record overwrites the TTL, so the last such record's TTL is kept;
                // with no such records it stays 0.
                long ttl = 0;
                for (Record record : answers) {
                    if (record != null) {
                        // TXT记录中携带签名
                        if (record.getType() == 16) {
                            parseSignTxt(record.rdataToString(), dnsStruct);
                        } else {
                            ttl = record.getTTL();
                            String rdata = record.rdataToString();
                            // Record data that is not a valid IP is logged and dropped instead of
                            // added to the list.
                            if (TcpDnsUtil.isValidIp(rdata)) {
                                ips.add(rdata);
                                Log.i("THSDNS", "THSDns_dns(): ip '" + rdata);
                            } else {
                                Log.d("THSDNS", "THSDns_dns(): ip '" + rdata + "' invalid.");
                            }
                        }
                    }
                }
                dnsStruct.setTtl(ttl);
                dnsStruct.setIpList(ips);
                dnsStruct.setNetworkType(HXNetworkManager.getNetworkType());
                ElkLogUploadManager.logDebug("THSDNS", "THSDns_dns(): domain=" + domain);
                ElkLogUploadManager.logDebug("THSDNS", "THSDns_dns(): dns success and ip list size = " + ips.size());
                dnsStruct.setErrInfo(lookup.getErrorString());
            } else {
                String errorString = lookup.getErrorString();
                dnsStruct.setErrInfo(errorString);
                // A network error maps to code 4 and a timeout to code 2; any other failure text
                // becomes code 32, which ReportServer counts as STATUS_ERROR along with 4.
                if (MSG_NETWORK_ERROR.equals(errorString)) {
                    dnsStruct.setResCode(4);
                } else if (MSG_TIMED_OUT.equals(errorString)) {
                    dnsStruct.setResCode(2);
                } else {
                    dnsStruct.setResCode(32);
                }
                ElkLogUploadManager.logDebug("THSDNS", "THSDns_dns(): domain=" + domain);
                ElkLogUploadManager.logDebug("THSDNS", "THSDns_dns(): dns faild with error info :" + errorString);
            }
        } catch (Exception | Error throwable) {
            Log.printStackTrace(throwable);
            dnsStruct.setResCode(32);
            dnsStruct.setErrInfo("clientException:" + throwable.getMessage());
            ElkLogUploadManager.logDebug("THSDNS", "THSDns_dns(): Occur exception with domain = " + domain + ", exception info -> " + throwable.getMessage());
        }
        return dnsStruct;
    }

    /**
     * Stores the raw TXT text, then strips quotes and splits on '$'. A part starting with 4=> sets
     * the IPv4 signature; every other part is treated as IPv6 with any 6=> prefix removed, so the
     * last such part wins. For example, "4=>abc$6=>def" sets v4 to abc and v6 to def.
     */
    public static void parseSignTxt(String txt, DnsStruct dnsStruct) {
        if (PatchProxy.proxy(new Object[]{txt, dnsStruct}, null, changeQuickRedirect, true, 43460, new Class[]{String.class, DnsStruct.class}, Void.TYPE).isSupported || TextUtils.isEmpty(txt) || dnsStruct == null) {
            return;
        }
        ElkLogUploadManager.logDebug("THSDNS", "parseSignTxt txt" + txt);
        dnsStruct.setSignTxt(txt);
        for (String part : txt.replaceAll("\"", "").split("\\$")) {
            if (part.startsWith("4=>")) {
                String v4Sign = part.replaceFirst("4=>", "");
                dnsStruct.setV4Sign(v4Sign);
                Log.i("THSDNS", "parseSignTxt v4Sign" + v4Sign);
            } else {
                String v6Sign = part.replaceFirst("6=>", "");
                dnsStruct.setV6Sign(v6Sign);
                Log.i("THSDNS", "parseSignTxt v6Sign" + v6Sign);
            }
        }
    }

    /**
     * With IPv6 support, both the IPv4 check and the IPv6 signature check must pass; otherwise the
     * IPv4 check alone decides.
     */
    public static boolean verifyDnsStruct(DnsStruct dnsStruct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dnsStruct}, null, changeQuickRedirect, true, 43461, new Class[]{DnsStruct.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (dnsStruct == null) {
            return false;
        }
        if (Ipv6SupportUtils.isSupportIpv6()) {
            if (!verifyThsV4Ips(dnsStruct.getV4Ips()) || !verifyThsV6Ips(dnsStruct.getV6Ips(), dnsStruct)) {
                return false;
            }
            return true;
        }
        return verifyThsV4Ips(dnsStruct.getV4Ips());
    }

    /**
     * Rejects a null or empty list and any non-empty entry without exactly four dot-separated
     * parts. Octets of the 1.1.x.x entry are kept, and the last one wins if several appear. Octets
     * of every other entry are summed by position, and non-integer octets are skipped.
     */
    public static boolean verifyThsV4Ips(String[] ips) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ips}, null, changeQuickRedirect, true, 43462, new Class[]{String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (ips != null && ips.length != 0) {
            int[] verifyBits = new int[4];
            int[] bitSums = {0, 0, 0, 0};
            boolean hasVerifyIp = false;
            for (String ip : ips) {
                if (!TextUtils.isEmpty(ip)) {
                    String[] parts = ip.split(IP_SEPARATOR_REGEX);
                    if (parts.length != 4) {
                        return false;
                    }
                    // 1.1.x.x 为校验ip，其余ip各段累加
                    boolean isVerifyIp = ip.startsWith("1.1.");
                    if (isVerifyIp) {
                        hasVerifyIp = true;
                    }
                    for (int bit = 0; bit < 4; bit++) {
                        String part = parts[bit];
                        if (StringUtils.isInt(part)) {
                            if (isVerifyIp) {
                                verifyBits[bit] = Integer.parseInt(part);
                            } else {
                                bitSums[bit] = bitSums[bit] + Integer.parseInt(part);
                            }
                        } else {
                            Log.d("THSDNS", "ip bit " + part + " not a integer with ip " + ip);
                        }
                    }
                }
            }
            // Without a 1.1.x.x entry there is nothing to compare the checksum against.
            if (!hasVerifyIp) {
                ElkLogUploadManager.logDebug("THSDNS", "The ip list not contains verify ip(1.1.x.x) when execute THSDns#verifyThsIps().");
                return false;
            }
            int sum0 = bitSums[0];
            int sum1 = bitSums[1];
            int sum2 = bitSums[2];
            int sum3 = bitSums[3];
            String verification = String.format(VERIFY_FORMAT, Integer.valueOf(sum0), Integer.valueOf(sum1), Integer.valueOf(sum2), Integer.valueOf(sum3));
            int crc = CRCUtil.crc16(verification.getBytes());
            if (crc == -1) {
                ElkLogUploadManager.logDebug("THSDNS", "Verify failed cause crc16 verification code : " + crc + " when execute THSDns#verifyThsIps().");
                return false;
            }
            // The CRC's high byte must equal the verify entry's third octet and its low byte the
            // fourth. A CRC of 4660 (0x1234) gives 18 and 52, so the entry must be 1.1.18.52.
            int high8 = (crc >> 8) & 255;
            int low8 = crc & 255;
            int verifyBit2 = verifyBits[2];
            int verifyBit3 = verifyBits[3];
            Log.i("THSDNS", "verification = " + crc + ",high8 = " + high8 + ", vBit2 = " + verifyBit2 + ",low8==" + low8 + ", vBit3 = " + verifyBit3);
            return high8 == verifyBit2 && low8 == verifyBit3;
        }
        ElkLogUploadManager.logDebug("THSDNS", "ips is empty when execute THSDns#verifyThsIps().");
        return false;
    }

    /**
     * Returns false when no IPv6 signature was parsed. Otherwise it sorts the given array in place
     * and joins it with '|'. It hashes that with MD5, appends the prefix, hashes again and
     * compares the result with the stored signature; for example, {b, a} is joined as a|b before
     * hashing.
     */
    public static boolean verifyThsV6Ips(String[] ips, DnsStruct dnsStruct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ips, dnsStruct}, null, changeQuickRedirect, true, 43463, new Class[]{String[].class, DnsStruct.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (dnsStruct != null && !TextUtils.isEmpty(dnsStruct.getV6Sign())) {
            StringBuilder builder = new StringBuilder();
            if (ips != null && ips.length > 0) {
                Log.i("THSDNS", "verifyThsV6Ips before verify v6 ips sort =" + Arrays.toString(ips));
                Arrays.sort(ips);
                Log.i("THSDNS", "verifyThsV6Ips after verify v6 ips sort =" + Arrays.toString(ips));
                for (int i = 0; i < ips.length; i++) {
                    builder.append(ips[i]);
                    if (i != ips.length - 1) {
                        builder.append("|");
                    }
                }
            }
            Log.i("THSDNS", "verifyThsV6Ips 被加密ip字符串:" + builder.toString());
            String signature = MD5Util.md5(MD5Util.md5(builder.toString()) + VERIFY_PREFIX);
            Log.i("THSDNS", "verifyThsV6Ips md5 加密后字符串:" + signature);
            return dnsStruct.getV6Sign().equals(signature);
        }
        return false;
    }

    /**
     * All members are static; the private constructor keeps instances from being made.
     */
    private THSDns() {
    }
}
