/*
 * Keeps one process-wide set of device identifiers in fields of a singleton: MAC, IMEI, IMSI and
 * ICCID, a local unique id, and a server-issued id. The fields are seeded from the
 * "hardwareinfo.dat" preference file when the object is first used. If the MAC, IMSI or new IMEI
 * is still missing, the telephony values and the MAC are read from the system, which needs
 * READ_PHONE_STATE. The public set methods validate a value, store it in its field and persist it,
 * so later runs load it again. Each get*ByType call chooses between the cached or system value and
 * a value derived from the MD5 of the unique id.
 */
package com.evtanix.ifind.tool.hardware

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.evtanix.android.theme.util.ThemeStringUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.CommonUtils
import com.evtanix.ifind.tool.util.MD5Util
import com.evtanix.ifind.tool.util.SPUtils
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy
import com.zenvivo.android.b2c.privacy.provider.PrivacyResolver
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import java.util.Locale
import java.util.regex.Pattern

object HardwareInfo : IHardwareInfoService {
    private const val TAG = "HardwareInfo"

    // length of MD5 cut, and MD5 type used for the generated MAC
    private const val MD5_CUT_DIGIT = 15
    /**
     * Number of random characters added after the "feef" prefix when the Android id is rejected,
     * which gives a 16-character id.
     */
    private const val RANDOM_ID_LENGTH = 12
    /**
     * Passed as the second argument of MD5Util.md5 when deriving the MAC. generateImei and
     * generateImsi pass 1 and 2 instead.
     */
    private const val MD5_TYPE_MAC = 3

    // length of MAC
    private const val MAC_CUT_DIGIT = 12
    /**
     * Six two-character groups use exactly the 12 characters kept by MAC_CUT_DIGIT.
     */
    private const val MAC_PART_COUNT = 6

    private var macAddress: String = "" // 正确获取的MAC
    private var uniqueId: String = ""
    /**
     * Set only by setServerUdid. While it is empty, SERVER lookups fall back to the local unique
     * id.
     */
    private var serverUdid: String = ""
    /**
     * Only loaded from preferences, because no method here assigns it. The OLD_* lookups and
     * isImeiValid therefore see only a previously stored value.
     */
    private var imei: String = ""
    /**
     * Holds the system IMEI accepted by setImei, and the SYSTEM_* IMEI lookups read it.
     */
    private var imeiNew: String = ""
    private var iccid: String = ""
    private var imsi: String = ""

    private const val EMPTY = ""

    /**
     * For the two SYSTEM types, an empty cache triggers one readFromSystem call. SYSTEM_WITH_UDID
     * then falls back to generateImei, while SYSTEM_WITHOUT_UDID returns whatever is left, which
     * may be "". The OLD types never read the system.
     */
    fun getImeiByType(imeiType: IMEIType): String {
        return when (imeiType) {
            IMEIType.IMEI_UDID -> generateImei()
            IMEIType.SYSTEM_WITH_UDID -> if (imeiNew.isEmpty()) {
                readFromSystem()
                if (imeiNew.isEmpty()) generateImei() else imeiNew
            } else {
                imeiNew
            }
            IMEIType.SYSTEM_WITHOUT_UDID -> if (imeiNew.isEmpty()) {
                readFromSystem()
                imeiNew
            } else {
                imeiNew
            }
            IMEIType.OLD_WITH_UDID -> if (imei.isEmpty()) generateImei() else imei
            IMEIType.OLD_WITH_OUT_UDID -> imei
        }
    }

    fun getUdidByType(udidType: UDIDType): String {
        return when (udidType) {
            // SYSTEM always goes through uniqueID, which works out and persists the id on first
            // use.
            UDIDType.SERVER -> if (serverUdid.isEmpty()) uniqueID else serverUdid
            UDIDType.SYSTEM -> uniqueID
        }
    }

    /**
     * Both SYSTEM_MAC types first call resetMacAddressIfNeed. CHECKED_MAC returns the derived MAC
     * only if it matches the colon-separated hex pattern.
     */
    fun getMacByType(macType: MACType): String {
        return when (macType) {
            MACType.MAC_UDID -> generateMac()
            MACType.CHECKED_MAC -> checkedMac
            MACType.SYSTEM_MAC_WITH_UDID -> {
                resetMacAddressIfNeed()
                if (macAddress.isEmpty()) generateMac() else macAddress
            }
            MACType.SYSTEM_MAC_WITHOUT_UDID -> {
                resetMacAddressIfNeed()
                macAddress
            }
        }
    }

    /**
     * Works like the IMEI lookup. A cached IMSI wins; otherwise the system is read once, then
     * WITH_UDID falls back to generateImsi while WITHOUT_UDID may return "".
     */
    fun getImsiByType(imsiType: IMSIType): String {
        return when (imsiType) {
            IMSIType.IMSI_UDID -> generateImsi()
            IMSIType.SYSTEM_IMSI_WITH_UDID -> if (imsi.isNotEmpty()) {
                imsi
            } else {
                readFromSystem()
                if (imsi.isNotEmpty()) imsi else generateImsi()
            }
            IMSIType.SYSTEM_IMSI_WITHOUT_UDID -> if (imsi.isNotEmpty()) imsi else {
                readFromSystem()
                imsi
            }
        }
    }

    /**
     * Returns the first non-loopback IPv4 address, in interface enumeration order. Returns null
     * when there is none or when the enumeration throws SocketException.
     */
    fun getIpAddress(): String? {
        try {
            val en: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val intf = en.nextElement()
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        return inetAddress.getHostAddress().toString()
                    }
                }
            }
        } catch (ex: SocketException) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Preferences must be loaded before hasCachedIds runs; otherwise the check would see empty
     * fields and read the system on every start.
     */
    init {
        loadFromPreferences()

        if (!hasCachedIds()) {
            readFromSystem()
        }
    }

    /**
     * True only when the MAC, IMSI and new IMEI are all non-empty. ICCID and the unique id are not
     * checked.
     */
    private fun hasCachedIds(): Boolean {
        return !(macAddress.isEmpty() || imsi.isEmpty() || imeiNew.isEmpty())
    }

    // 从系统读取
    private fun readFromSystem() {
        val context = HXCommonContext.getApplicationContext()
        // Without the permission the method returns here, so it also skips the MAC read at the
        // end.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "readIIMUFromSystem()--> !RuntimePermissionUtil.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)")
            return
        }

        try {
            // Any exception in the telephony reads is logged and swallowed, and the MAC read after
            // the try still runs.
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            telephonyManager?.let {
                // 获取imsi和imei
                val tempImsi = PrivacyProxy.getSubscriberId(it)
                val tempImei = PrivacyProxy.getDeviceId(it)
                var tempIccid: String
                // From API 22 on, the ICCID comes from the first active subscription, or "" when
                // there is none. Earlier versions read the SIM serial number.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    val subscriptionManager = SubscriptionManager.from(context)
                    val subscriptionList = subscriptionManager.activeSubscriptionInfoList
                    tempIccid = if (!subscriptionList.isNullOrEmpty()) {
                        // 保存第一个卡的iccid
                        PrivacyProxy.getIccidBySub(subscriptionList[0])
                    } else {
                        EMPTY
                    }
                } else {
                    tempIccid = PrivacyProxy.getSimSerialNumber(it)
                }

                // Each setter ignores null, empty or invalid values, so a failed read leaves the
                // earlier cached value in place.
                setImei(tempImei)
                setImsi(tempImsi)
                setIccid(tempIccid)
                Log.i(TAG, "readIIMUFromSystem()--> imsi-imei = $tempImsi-$tempImei")
            }
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }
        setMacAddress(CommonUtils.getMacAddress(context))
    }

    // 读取固化的Android_Id
    private val uniqueID: String
        get() {
            // The result is memoized in uniqueId, which is also loaded from preferences. The
            // Android id is read again only while that preference is empty.
            val context = HXCommonContext.getApplicationContext()
            if (!TextUtils.isEmpty(uniqueId)) {
                return uniqueId
            }
            uniqueId = PrivacyProxy.getSecureString(context.contentResolver, Settings.Secure.ANDROID_ID)
                    ?: EMPTY
            // An id that is empty, "null", shorter than 15 characters, or equal to the one
            // rejected constant is replaced by "feef" plus 12 random characters.
            if (!isValidUniqueId(uniqueId)) {
                uniqueId = "feef" + CommonUtils.randomString(RANDOM_ID_LENGTH)
            }

            // Written on each computation, so a random id comes back unchanged through
            // loadFromPreferences on later runs.
            SPUtils.putString("hardwareinfo.dat", "sp_key_hardware_unique", uniqueId)
            return uniqueId
        }

    // 校验生成的mac地址，无效时返回空
    private val checkedMac: String
        get() {
            // Returns "" when the derived string is not six colon-separated hex pairs.
            val mac = generateMac()
            return when (isValidMac(mac)) {
                true -> mac
                false -> return EMPTY
            }
        }

    private fun generateImei(): String {
        // A stored plugin IMEI overrides the derived value; no method here writes that key.
        val imeiFromPlugin = SPUtils.getString("hardwareinfo.dat", "sp_key_hardware_imei_from_plugin")
        if (!TextUtils.isEmpty(imeiFromPlugin)) {
            return imeiFromPlugin!!
        }
        // Keeps the first 15 characters of the hash of the unique id and passes them through
        // replaceLetterToNumber. The result stays the same for as long as the unique id does.
        var s = MD5Util.md5(uniqueID, 1)
        s = s.substring(0, MD5_CUT_DIGIT)
        return ThemeStringUtils.replaceLetterToNumber(s)
    }

    private fun generateImsi(): String {
        // Derived the same way as generateImei, but with hash type 2.
        var imsi = MD5Util.md5(uniqueID, 2)
        imsi = imsi.substring(0, MD5_CUT_DIGIT)
        return ThemeStringUtils.replaceLetterToNumber(imsi)
    }

    private fun generateMac(): String {
        // Example: if the first 12 hash characters are "a1b2c3d4e5f6", the loop takes pairs at
        // offsets 0, 2, 4, 6, 8 and 10 and joins them as "a1:b2:c3:d4:e5:f6".
        var textUdid = MD5Util.md5(uniqueID, MD5_TYPE_MAC)
        textUdid = textUdid.substring(0, MAC_CUT_DIGIT)
        val mac = StringBuffer()
        var p = 0
        var i = 0
        while (i < MAC_PART_COUNT) {
            // Adds a separator before each group except the first.
            if (mac.isNotEmpty()) {
                mac.append(":")
            }
            val s = textUdid.substring(p, p + 2)
            mac.append(s)
            p += 2
            i++
        }
        return mac.toString()
    }

    private fun isValidUniqueId(id: String): Boolean {
        if (TextUtils.isEmpty(id)) {
            return false
        }
        if (TextUtils.equals("9774d56d682e549c", id)) {
            return false
        }
        if (TextUtils.equals("null", id)) {
            return false
        }
        // The minimum length is MD5_CUT_DIGIT (15), so a normal 16-character Android id passes.
        return if (id.length < MD5_CUT_DIGIT) {
            false
        } else true
    }

    private fun isValidMac(mac: String?): Boolean {
        // Compiled on each call. It accepts only colon-separated hex pairs, so dash-separated
        // forms fail.
        val pattern = Pattern.compile("([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}")
        val macMatcher = pattern.matcher(mac)
        return macMatcher.matches()
    }

    // 从配置文件读取信息
    private fun loadFromPreferences() {
        // A missing key becomes "", which every lookup treats as "not known yet".
        macAddress = SPUtils.getString("hardwareinfo.dat", "sp_key_hardware_mac") ?: EMPTY
        imei = SPUtils.getString("hardwareinfo.dat", "sp_key_hardware_imei") ?: EMPTY
        imeiNew = SPUtils.getString("hardwareinfo.dat", "sp_key_hardware_imei_new") ?: EMPTY
        imsi = SPUtils.getString("hardwareinfo.dat", "sp_key_hardware_imsi") ?: EMPTY
        uniqueId = SPUtils.getString("hardwareinfo.dat", "sp_key_hardware_unique") ?: EMPTY
        serverUdid = SPUtils.getString("hardwareinfo.dat", "sp_key_hardware_unique_server") ?: EMPTY
        iccid = SPUtils.getString("hardwareinfo.dat", "sp_key_hardware_iccid_new") ?: EMPTY
    }

    //如果已经重置，不重置MAC地址
    private fun resetMacAddressIfNeed() {
        // setMacAddress sets this flag once it stores a valid MAC, so later calls return here and
        // keep the cached address. Calling setMacResetFlag(false) enables the query again.
        if (SPUtils.getBoolean("hardwareinfo.dat", "sp_key_hardware_mac_reset_flag", false)) {
            return
        }
        val realAddress = PrivacyResolver.getService().getMacAddress(HXCommonContext.getApplicationContext())
        Log.i(TAG, "macinfo resetMacAddressIfNeed: before and after $macAddress $realAddress")
        // setMacAddress ignores an empty or invalid result and keeps the earlier address.
        setMacAddress(realAddress)
    }

    fun setMacResetFlag(value: Boolean) {
        SPUtils.putBoolean("hardwareinfo.dat", "sp_key_hardware_mac_reset_flag", value)
    }

    // 设置IMEI
    fun setImei(imeiFromSystem: String?) {
        if (imeiFromSystem.isNullOrEmpty()) {
            return
        }
        // Values that start with six zeros or equal "null" are dropped silently, leaving imeiNew
        // as it was.
        if (isValidImei(imeiFromSystem)) {
            imeiNew = imeiFromSystem
            SPUtils.putString("hardwareinfo.dat", "sp_key_hardware_imei_new", imeiFromSystem)
        }
    }

    // 设置IMSI
    fun setImsi(imsiString: String?) {
        if (imsiString.isNullOrEmpty()) {
            return
        }
        // An IMSI that starts with "000" or equals "null" is rejected by isValidImsi.
        if (isValidImsi(imsiString)) {
            imsi = imsiString
            SPUtils.putString("hardwareinfo.dat", "sp_key_hardware_imsi", imsiString)
        }
    }

    private fun isValidImsi(imsiString: String?): Boolean {
        if (TextUtils.isEmpty(imsiString)) {
            return false
        }
        if (imsiString!!.startsWith("000")) {
            return false
        }
        return if (TextUtils.equals("null", imsiString)) {
            false
        } else true
    }

    // 设置Mac地址
    fun setMacAddress(macString: String?) {
        if (macString.isNullOrEmpty())
            return

        // Validity here comes from CommonUtils.isValidMac, not from this object's isValidMac
        // pattern.
        if (CommonUtils.isValidMac(macString)) {
            macAddress = macString
            Log.i(TAG, "setMACString $macString")
            SPUtils.putString("hardwareinfo.dat", "sp_key_hardware_mac", macAddress)
            // Setting this flag stops resetMacAddressIfNeed from querying the privacy service on
            // later lookups.
            SPUtils.putBoolean("hardwareinfo.dat", "sp_key_hardware_mac_reset_flag", true)
        }
    }

    // 设置后台下发的udid
    override fun setServerUdid(serverUDID: String?) {
        if (serverUDID.isNullOrEmpty()) {
            return
        }
        // Checked only for non-empty, and it overwrites any earlier server id.
        serverUdid = serverUDID
        SPUtils.putString("hardwareinfo.dat", "sp_key_hardware_unique_server", serverUdid)
    }

    /**
     * IMEI是否有效
     */
    fun isImeiValid(): Boolean {
        // Checks the legacy imei field, not imeiNew.
        return isValidImei(imei)
    }

    /**
     * 验证imei是否有效
     */
    private fun isValidImei(imeiString: String?): Boolean {
        if (TextUtils.isEmpty(imeiString)) {
            return false
        }
        if (imeiString!!.startsWith("000000")) {
            return false
        }
        return if (TextUtils.equals("null", imeiString)) {
            false
        } else true
    }

    override fun getUdid(): String {
        return getUdidByType(UDIDType.SYSTEM)
    }

    /**
     * Returns the server-issued UDID, or the local unique id when none has been set.
     */
    override fun getOsVersion(): String {
        return getUdidByType(UDIDType.SERVER)
    }

    override fun getAndroidId(): String {
        // Returns the system IMEI with no derived fallback, so it may be "".
        return getImeiByType(IMEIType.SYSTEM_WITHOUT_UDID)
    }

    override fun getImei(): String {
        // Returns the IMSI derived from the unique id, never the system IMSI.
        return getImsiByType(IMSIType.IMSI_UDID)
    }

    override fun getDeviceModel(): String {
        // Returns the stored plugin IMEI if there is one, otherwise the IMEI derived from the
        // unique id.
        return getImeiByType(IMEIType.IMEI_UDID)
    }

    /**
     * Returns the cached ICCID, reading the system once when it is empty. The result may still be
     * "" without the permission or an active SIM.
     */
    override fun getMacAddress3(): String {
        if (iccid.isNotEmpty()) {
            return iccid
        } else {
            readFromSystem()

            return iccid
        }
    }


    // 设置ICCID
    fun setIccid(iccidString: String?) {
        if (iccidString.isNullOrEmpty()) {
            return
        }
        if (isValidIccid(iccidString)) {
            iccid = iccidString
            SPUtils.putString("hardwareinfo.dat", "sp_key_hardware_iccid_new", iccid)
        }
    }

    private fun isValidIccid(iccidString: String?): Boolean {
        if (TextUtils.isEmpty(iccidString)) {
            return false
        }

        // Only empty strings and "null" are rejected; there is no format or length check.
        return if (TextUtils.equals("null", iccidString)) {
            false
        } else true
    }

    /*
     * 将 MAC 的大小写统一、"-" 和 ":" 号都去掉，便于比较。
     */
    private fun normalizeMac(mac: String?): String? {
        // Example: " AA-BB-CC:dd:ee:ff " becomes "aabbccddeeff".
        return mac?.trim()?.lowercase(Locale.getDefault())?.replace("-", "")?.replace(":", "")
    }

    /**
     * A null list gives false. Both sides are normalized first, so case, dashes, colons and
     * surrounding spaces do not affect the match.
     */
    fun isMacInList(macAddress: String, mConfigs: Array<String>?): Boolean {
        if (mConfigs == null) {
            return false
        }

        val targetMac = normalizeMac(macAddress)
        for (item in mConfigs) {
            if (targetMac == normalizeMac(item)) {
                return true
            }
        }

        return false
    }

    /**
     * UDID 类型
     */
    enum class UDIDType {
        /**
         * 获取系统的UDID
         */
        SYSTEM,

        /**
         * 后台获取UDID
         */
        SERVER;
    }

    /**
     * imei类型
     */
    enum class IMEIType {
        /**
         * 获取到的系统IMEI, 含UDID成分的
         */
        SYSTEM_WITH_UDID,

        /**
         * 获取到的系统IMEI, 不含UDID成分的
         */
        SYSTEM_WITHOUT_UDID,

        /**
         * 老版本，含UDID成分的IMEI
         */
        OLD_WITH_UDID,

        /**
         * 老版本，获取到的系统IMEI, 不含UDID成分的
         */
        OLD_WITH_OUT_UDID,

        /**
         * Udid生成IMEI
         */
        IMEI_UDID;
    }

    /**
     * mac类型
     */
    enum class MACType {
        /**
         * 获取到的系统MAC, 含UDID成分的
         */
        SYSTEM_MAC_WITH_UDID,

        /**
         * 获取到的系统MAC, 不含UDID成分的
         */
        SYSTEM_MAC_WITHOUT_UDID,

        /**
         * 检验过的MAC地址
         */
        CHECKED_MAC,

        /**
         * UDID生成MAC
         */
        MAC_UDID
    }

    /**
     * imsi类型
     */
    enum class IMSIType {
        /**
         * 获取到的系统IMSI, 包含UDID成分的
         */
        SYSTEM_IMSI_WITH_UDID,

        /**
         * 获取到的系统IMSI, 不包含UDID成分的
         */
        SYSTEM_IMSI_WITHOUT_UDID,

        /**
         * 生成的IMSI
         */
        IMSI_UDID
    }
}
