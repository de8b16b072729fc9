package com.evtanix.android.network

/**
 *  Util class for ip stack detection and adaption.
 *  all interfaces need to be compatible with ipv4 and ipv6.
 */
public class IPStackUtil {

    companion object {
        const val ipStackUnknown: Int = 0
        const val ipStackIpv4Only: Int = 1
        const val ipStackIpv6Only: Int = 2
        const val ipStackDualStack: Int = 3

        /**
         * Every native call is guarded by this flag, so a failed library load makes the class fall
         * back to the unchanged or unknown result.
         */
        private var nativeLoaded: Boolean

        init {
            // Catches Throwable because a missing library surfaces as an UnsatisfiedLinkError,
            // which is not an Exception.
            nativeLoaded = try {
                System.loadLibrary("network_util")
                true
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }

        /**
         * Detect local ip stack.
         *
         * @return one of ipStackIpv4Only/ipStackIpv6Only/ipStackDualStack/ipStackUnknown
         */
        fun detectLocalIpStack() = if (isIpStackSupported()) localIpstackDetect() else ipStackUnknown

        /**
         * True only when the native library is loaded, unless setIpStackSupported has overridden
         * the flag.
         */
        fun isIpStackSupported() = nativeLoaded

        ///NOT thread-safe!
        internal fun setIpStackSupported(enable: Boolean) {
            nativeLoaded = enable
        }

        ///NAT64地址转换，对IPv4地址格式不作校验
        external private fun convertV4toNat64V6(ipv4: String?): String?
        external private fun localIpstackDetect() : Int

        /**
         * Adapt ipv4 address to local ip stack.
         * Returns the original value if empty or the native library is not available.
         *
         * @param ipv4 IPv4 address in string, format not verified.
         * @return adapted ip address according to current ip stack.
         */
        fun adaptIpv4Address(ipv4: String?) = if (ipv4.isNullOrEmpty())
                                                /**
                                                 * Null or empty input is returned as given, without
                                                 * calling into native code.
                                                 */
                                                ipv4
                                              else if (isIpStackSupported())
                                                /**
                                                 * Returns the result of the NAT64 conversion; the
                                                 * IPv4 format is not checked before the call.
                                                 */
                                                convertV4toNat64V6(ipv4)
                                              else
                                                ipv4
    }
}
